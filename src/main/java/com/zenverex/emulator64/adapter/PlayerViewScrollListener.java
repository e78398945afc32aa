/*
 * Ties a video player's playback to whether its PlayerView is shown, checked on each scroll change
 * of the view tree.
 */
package com.zenverex.emulator64.adapter;

import android.view.ViewTreeObserver;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

/**
 * Plays the video while its view is shown and pauses it once it is scrolled out of sight.
 */
public final class PlayerViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final PlayerView playerView;

    public PlayerViewScrollListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void onScrollChanged() {
        // isShown is true only if the view is attached and it and every ancestor are VISIBLE, so a
        // hidden parent also pauses playback.
        if (this.playerView.isShown()) {
            Player player = this.playerView.getPlayer();
            // Play and pause are issued only when the state differs, so repeated scroll events
            // leave a playing or paused player alone, and a null player is skipped.
            if (player != null && !player.isPlaying()) {
                player = this.playerView.getPlayer();
                if (player != null) {
                    player.play();
                }
            }
        } else {
            Player player = this.playerView.getPlayer();
            if (player != null && player.isPlaying()) {
                player = this.playerView.getPlayer();
                if (player != null) {
                    player.pause();
                }
            }
        }

    }
}
