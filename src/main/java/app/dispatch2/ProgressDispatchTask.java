/*
 * Wraps a callback that carries two long counts and sends it to one of three listener types chosen
 * by kind: a FetchListener with a DownloadInfo, or the inner listener b of an audio or video
 * renderer event dispatcher with a String. Because target and payload are untyped, a kind paired
 * with the wrong objects fails with ClassCastException when run is called.
 */
package app.dispatch2;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.Serializable;

public final class ProgressDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;
    /**
     * Passed on unchanged and always in the order downloaded then total, ahead of the DownloadInfo
     * or String.
     */
    public final long downloaded;
    public final long total;

    public ProgressDispatchTask(Object target, Serializable payload, long downloaded, long total, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FetchListener l = (FetchListener) target;
                DownloadInfo info = (DownloadInfo) payload;
                l.r(info, downloaded, total);
                break;
            }
            case 1: {
                AudioRendererEventListener.EventDispatcher l = (AudioRendererEventListener.EventDispatcher) target;
                int i = Util.a_4;
                l.b.p(downloaded, total, (String) payload);
                break;
            }
            default: {
                VideoRendererEventListener.EventDispatcher l = (VideoRendererEventListener.EventDispatcher) target;
                int i = Util.a_4;
                l.b.x(downloaded, total, (String) payload);
                break;
            }
        }
    }
}
