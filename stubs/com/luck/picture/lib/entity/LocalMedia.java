// Stand-in for PictureSelector LocalMedia (PictureSelector not served): one media file (path, real path, cropped path, mime type).
package com.luck.picture.lib.entity;

import android.content.Context;
import android.webkit.MimeTypeMap;

public class LocalMedia {

    private String path;
    private String realPath;
    private String cutPath;
    private String mimeType;

    public static LocalMedia generateLocalMedia(Context context, String path) {
        LocalMedia media = new LocalMedia();
        media.path = path;
        media.realPath = path.startsWith("content://") ? null : path;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // The mime type comes from the name's extension only; PictureSelector's also fills in the
        // file's size and dimensions.
        media.mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return media;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getMimeType() {
        return mimeType;
    }
}
