/*
 * Static one-call wrappers that create a ContentInfo builder or set fields on TrackChangeEvent and
 * ContentInfo builders. Each setter changes the passed builder in place and returns nothing, so
 * the caller builds from its own reference.
 */
package media.builder;

import android.content.ClipData;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class MediaBuilderHelper {
    public static void setTrackState(TrackChangeEvent.Builder builder) {
        // setTrackState and setTrackStateOff differ only in writing 1 or 0, so whichever runs last
        // on a builder decides the state.
        builder.setTrackState(1);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String containerMimetype) {
        builder.setContainerMimeType(containerMimetype);
    }

    public static ContentInfo.Builder builderImpl31(ClipData clip, int sourceValue) {
        return new ContentInfo.Builder(clip, sourceValue);
    }

    public static void setTrackStateOff(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float videoFrameRate) {
        builder.setVideoFrameRate(videoFrameRate);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int trackChangeReason) {
        builder.setTrackChangeReason(trackChangeReason);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        // Replaces the builder's flags with the given value rather than adding to earlier ones.
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
