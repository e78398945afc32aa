// Stand-in for PictureSelector PictureSelector (not served): there is no gallery screen here, so a pick takes the newest images of the phone's Pictures folder (see PictureSelectionModel) and a preview shows nothing.
package com.luck.picture.lib.basic;

import android.content.Context;
import androidx.fragment.app.Fragment;

public final class PictureSelector {

    private final Context context;
    private final Fragment fragment;

    private PictureSelector(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireContext(), fragment);
    }

    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(context, fragment, selectMimeType);
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel();
    }
}
