/*
 * Handles a click on a home list item according to its holder kind. Plain items go to the
 * adapter's item callback, and ad kinds go straight to the ad handler without passing through that
 * callback.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.entities.Android64Ad;
import com.zenverex.emulator64.utils.XJUtils;

public final class HomeItemClickListener implements View.OnClickListener {
    // View holder kind: 2, 5 and above are ads, the rest are plain items
    public final int type;

    public final HomeAdapter adapter;

    public final Object item;

    public HomeItemClickListener(HomeAdapter adapter, Object item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Kinds 0, 1, 3 and 4 pass the item on unchanged, whatever its class.
                this.adapter.getOnItemClick().invoke(this.item);
                return;
            case 1:
                this.adapter.getOnItemClick().invoke(this.item);
                return;
            case 2: {
                // For kinds 2, 5 and above the item must be an Android64Ad, or the cast throws
                // ClassCastException before the handler runs.
                Android64Ad ad = (Android64Ad) this.item;
                XJUtils.INSTANCE.handleAndroid64Ad(ad);
                return;
            }
            case 3:
                this.adapter.getOnItemClick().invoke(this.item);
                return;
            case 4:
                this.adapter.getOnItemClick().invoke(this.item);
                return;
            case 5: {
                Android64Ad ad = (Android64Ad) this.item;
                XJUtils.INSTANCE.handleAndroid64Ad(ad);
                return;
            }
            default: {
                Android64Ad ad = (Android64Ad) this.item;
                XJUtils.INSTANCE.handleAndroid64Ad(ad);
                return;
            }
        }
    }
}
