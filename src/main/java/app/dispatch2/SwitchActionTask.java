/*
 * Bundles thirteen unrelated deferred actions into one Runnable made of an owner object and two
 * argument slots, which run reads according to kind. Kinds 0 to 10 forward to callbacks: group
 * download listeners, surface processing and video capture, media renderer, DRM and media-source
 * dispatchers, Room query interception, and a popup that explains permissions. Kind 11 sizes and
 * installs the screenshot adapter of the game introduction fragment, and the default branch shows
 * a send-failure status. No state is shared between kinds, and every branch casts its slots
 * without checking, so the caller must pair the objects with the right kind.
 */
package app.dispatch2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.VideoCapture;
import androidx.core.util.Preconditions;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.room.QueryInterceptorDatabase;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.elvishew.xlog.Logger;
import com.valranex.common.R;
import com.valranex.common.extension.LoggerExtensionKt;
import com.valranex.common.permission.PermissionDescription;
import com.valranex.common.utils.ImagePath;
import com.luck.picture.lib.entity.LocalMedia;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchGroupListener;
import com.tonyodev.fetch2.model.FetchGroupInfo;
import com.zenverex.emulator64.databinding.FragmentGameIntroductionBinding;
import com.zenverex.emulator64.databinding.FragmentSendFileBinding;
import com.zenverex.emulator64.fragment.GameIntroductionFragment;
import com.zenverex.emulator64.fragment.ImagePreviewClickListener;
import com.zenverex.emulator64.fragment.SendFileFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.builders.ListBuilder;

import kotlinx.coroutines.CoroutineScope;

import text.TextJoiner;

public final class SwitchActionTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public SwitchActionTask(Object o, Object f, Object s, int kind) {
        this.kind = kind;
        this.owner = o;
        this.first = f;
        this.second = s;
    }

    /**
     * Group-listener variant: the download goes in first and the group info in second, the same
     * order in which kind 0 reads them back.
     */
    public SwitchActionTask(FetchGroupListener l, int type, Download d, FetchGroupInfo i) {
        this.kind = 0;
        this.owner = l;
        this.first = d;
        this.second = i;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FetchGroupListener l = (FetchGroupListener) owner;
                Download d = (Download) first;
                FetchGroupInfo i = (FetchGroupInfo) second;
                l.v(d, i);
                break;
            }
            case 1: {
                // The processor's j field is read when the task runs, not when it is built;
                // exactly one of the two stored actions runs, first if j is true and second
                // otherwise.
                if (((DefaultSurfaceProcessor) owner).j) {
                    Runnable successAction = (Runnable) first;
                    successAction.run();
                } else {
                    Runnable failureAction = (Runnable) second;
                    failureAction.run();
                }
                break;
            }
            case 2: {
                SurfaceProcessorNode self = (SurfaceProcessorNode) owner;
                self.a((SurfaceEdge) first, (Map.Entry) second);
                break;
            }
            case 3: {
                VideoCapture.Defaults defaults = VideoCapture.y;
                // Throws IllegalStateException with this message when Threads.b() returns false,
                // before the flag or the builder is touched.
                Preconditions.checkState(Threads.b(), "Surface update cancellation should only occur on main thread.");
                AtomicBoolean update = (AtomicBoolean) owner;
                SessionConfig.Builder builder = (SessionConfig.Builder) first;
                CameraCaptureCallback callback = (CameraCaptureCallback) second;
                // The shared AtomicBoolean is set before the builder receives the callback, and
                // another thread can read it without locking.
                update.set(true);
                builder.n(callback);
                break;
            }
            case 4: {
                AudioRendererEventListener.EventDispatcher self = (AudioRendererEventListener.EventDispatcher) owner;
                Format format = (Format) first;
                DecoderReuseEvaluation reuse = (DecoderReuseEvaluation) second;
                int i = Util.a_4;
                // Kinds 4 and 7 pass a Format and its DecoderReuseEvaluation to the dispatcher's
                // inner listener b: audio for kind 4, video for kind 7.
                self.b.l(format, reuse);
                break;
            }
            case 5: {
                DrmSessionEventListener.EventDispatcher self = (DrmSessionEventListener.EventDispatcher) owner;
                // The window index and media period come from the dispatcher itself; only the
                // listener and the exception travel in the slots.
                int windowIndex = self.windowIndex;
                DrmSessionEventListener listener = (DrmSessionEventListener) first;
                Exception exception = (Exception)second;
                listener.onDrmSessionManagerError(windowIndex, self.mediaPeriodId, exception);
                break;
            }
            case 6: {
                MediaSourceEventListener.EventDispatcher self = (MediaSourceEventListener.EventDispatcher) owner;
                int windowIndex2 = self.windowIndex;
                MediaSourceEventListener listener2 = (MediaSourceEventListener) first;
                MediaLoadData data = (MediaLoadData) second;
                // Same pattern as kind 5: index and period come from the dispatcher, and the load
                // data comes from second.
                listener2.c0(windowIndex2, self.mediaPeriodId, data);
                break;
            }
            case 7: {
                VideoRendererEventListener.EventDispatcher self = (VideoRendererEventListener.EventDispatcher) owner;
                Format format2 = (Format) first;
                DecoderReuseEvaluation reuse2 = (DecoderReuseEvaluation) second;
                int k = Util.a_4;
                self.b.u(format2, reuse2);
                break;
            }
            case 8: {
                QueryInterceptorDatabase self = (QueryInterceptorDatabase) owner;
                String sql = (String) first;
                Object[] bindArgs = (Object[]) second;
                // Kinds 8 and 9 both hand off to static helpers on QueryInterceptorDatabase; kind
                // 8 carries the bind arguments as an array, kind 9 as a ListBuilder.
                QueryInterceptorDatabase.v(self, sql, bindArgs);
                break;
            }
            case 9: {
                QueryInterceptorDatabase self = (QueryInterceptorDatabase) owner;
                String query = (String) first;
                ListBuilder inputArguments = (ListBuilder) second;
                QueryInterceptorDatabase.n(self, query, inputArguments);
                break;
            }
            case 10: {
                Handler h = PermissionDescription.handler;
                PermissionDescription self = (PermissionDescription) owner;
                Activity activity = (Activity) first;
                List list = (List) second;
                // The description text is built even when the activity turns out to be finishing
                // and no popup is shown.
                String pds = PermissionDescription.buildDescription(activity, list);
                // A popup still showing from an earlier request is dismissed and cleared first, so
                // a new explanation never stacks on an old one.
                if (self.popupWindow != null && self.popupWindow != null && self.popupWindow.isShowing()) {
                    self.popupWindow.dismiss();
                    self.popupWindow = null;
                }
                // A new popup is built only while the activity is still alive; otherwise the old
                // popup stays closed and nothing takes its place.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ViewGroup rv = (ViewGroup) activity.getWindow().getDecorView();
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_permissions_explain, rv, false);
                    self.popupWindow = new PopupWindow(activity);
                    self.popupWindow.setContentView(view);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height
                    // fitted to the content.
                    self.popupWindow.setWidth(-1);
                    self.popupWindow.setHeight(-2);
                    self.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                    // A transparent background together with outside-touchable lets a tap outside
                    // the popup dismiss it.
                    self.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    self.popupWindow.setTouchable(true);
                    self.popupWindow.setOutsideTouchable(true);
                    TextView permissionTipTv = self.popupWindow.getContentView().findViewById(R.id.permission_tip_tv);
                    permissionTipTv.setText(pds);
                    // Gravity 48 is Gravity.TOP, so the popup sits at the top edge of the decor
                    // view with no offset.
                    self.popupWindow.showAtLocation(rv, 48, 0, 0);
                }
                break;
            }
            case 11: {
                GameIntroductionFragment self = (GameIntroductionFragment) owner;
                // Read from the laid-out list, so this is 0 if the list has not been measured yet.
                int height = ((FragmentGameIntroductionBinding) self.getBinding()).rvScreens.getHeight();
                File file = (File)first;
                CoroutineScope scope = (CoroutineScope) second;
                int width;
                Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
                // Without a file, or with one that does not decode, the item width falls back to
                // 240 dp converted to pixels.
                if (bitmap == null) {
                    LoggerExtensionKt.logger(scope).d(4, "file is empty");
                    width = SizeUtils.dp2px(240.0F);
                } else {
                    // A zero height would divide by zero; this case is not handled before the
                    // bitmap is used.
                    Logger log = LoggerExtensionKt.logger(scope);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // Scales the image to the list height while keeping its aspect ratio, in
                    // integer arithmetic: a 1080x1920 image in a 600 px tall list gives
                    // 600*1080/1920 = 337 px.
                    int scaledWidth = height * bitmap.getWidth() / bitmap.getHeight();
                    log.d(3, TextJoiner.joinInts(bitmapWidth, bitmapHeight, "bitmap.width = ", ",  bitmap.height = ", ", ").append(scaledWidth).toString());
                    width = height * bitmap.getWidth() / bitmap.getHeight();
                    // The bitmap was needed only for its size, so its pixel memory is released
                    // before the adapter is built.
                    bitmap.recycle();
                }
                // Every screenshot item uses the one width computed above, whether scaled or the
                // 240 dp fallback.
                BaseQuickAdapter adapter = new GameIntroductionFragment.Adapter(width);
                adapter.submitList(self.getGameInfo().getAllscreens());
                // One LocalMedia entry is made per screenshot, in the same order as the adapter
                // list, each from the path converted by ImagePath.toImageUrl, and the list goes to
                // the click listener.
                ArrayList localMedia = new ArrayList<>();
                for (String content : self.getGameInfo().getAllscreens()) {
                    localMedia.add(LocalMedia.generateLocalMedia(self.requireContext(), ImagePath.toImageUrl(content)));
                }
                adapter.setOnItemClickListener(new ImagePreviewClickListener(self, localMedia));
                ((FragmentGameIntroductionBinding) self.getBinding()).rvScreens.setAdapter(adapter);
                break;
            }
            default: {
                // Reached for any kind outside 0 to 11; first holds the failed file's index and
                // second the failure text.
                SendFileFragment self = (SendFileFragment) owner;
                Integer index = (Integer) first;
                String result = (String) second;
                TextView statusView = ((FragmentSendFileBinding) self.getBinding()).tvStatus;
                ArrayList fileInfos = self.fileInfos;
                // fileCount stays null when fileInfos is null, and StringBuilder prints it as
                // null; index 3 of 10 with result timeout shows [3/10] - fail(timeout).
                Integer fileCount = fileInfos != null ? fileInfos.size() : null;
                statusView.setText(new StringBuilder().append('[').append(index).append('/').append(fileCount).append("] - fail(").append(result).append(')').toString());
                break;
            }
        }
    }
}
