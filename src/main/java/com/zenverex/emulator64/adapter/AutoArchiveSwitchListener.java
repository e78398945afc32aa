/*
 * Saves the auto-archive setting when its switch changes, letting it be on only for a vip user.
 */
package com.zenverex.emulator64.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.utils.ChannelUtils;
import com.valranex.common.utils.MMKVUtils2;
import com.valranex.common.utils.XJUtils2;

import kotlin.reflect.KProperty;

public final class AutoArchiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoArchiveFragment fragment;

    public AutoArchiveSwitchListener(AutoArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The stored state is cleared first on every change, so unchecking, or checking as a
        // non-vip user, leaves it false; only the vip branch sets it back to true.
        MMKVUtils2.INSTANCE.setAutoSaveState(false);
        if (isChecked) {
            if (ChannelUtils.INSTANCE.getChannelUser().isVip()) {
                LoggerExtensionKt.getLogger(this.fragment).log(Log.DEBUG, "auto save state = true");
                MMKVUtils2.INSTANCE.setAutoSaveState(true);
            } else {
                // Turning the box back off fires this listener again with isChecked false, which
                // only rewrites false; the login check then gets the type 2 supplier, whose invoke
                // just logs.
                this.fragment.getBinding().cbAutoArchive.setChecked(false);
                XJUtils2.INSTANCE.checkChannelLogin(new AutoArchiveAdapterSupplier(this.fragment, 2));
            }
        }

    }
}
