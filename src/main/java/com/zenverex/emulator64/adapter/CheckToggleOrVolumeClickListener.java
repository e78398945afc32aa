/*
 * Serves two kinds of clicks, picked by type. Type 0 flips the check box of a game holder, and any
 * other type toggles mute on a video player. The target object must match the type, or the cast
 * throws ClassCastException.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;
import android.widget.CompoundButton;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

public final class CheckToggleOrVolumeClickListener implements View.OnClickListener {
    // 0 = toggle the holder's check box, otherwise toggle mute on a PlayerView
    public final int type;

    public final Object target;

    public CheckToggleOrVolumeClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CompoundButton checkBox = ((ChoiceGamePagingAdapter.DlGameHolder) this.target).getBinding().checkBox;
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            default: {
                Player player = ((PlayerView) this.target).getPlayer();
                Float volume;
                if (player != null) {
                    volume = player.getVolume();
                } else {
                    volume = null;
                }
                // Only a volume of exactly 0 counts as muted, and with no player nothing changes
                // but the view is still selected. For example, volume 0.5 sets 0 and selects the
                // view, while volume 0 sets 1.0 and deselects it, so selected means muted.
                boolean muted = volume != null && volume.floatValue() == 0.0F;
                if (player != null) {
                    player.setVolume(muted ? 1.0F : 0.0F);
                }
                view.setSelected(!muted);
                return;
            }
        }
    }
}
