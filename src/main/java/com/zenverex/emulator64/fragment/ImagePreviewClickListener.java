/*
 * Opens a picture preview when an image item is tapped, loading images through GlideEngine and
 * starting at the tapped item.
 */
package com.zenverex.emulator64.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.zenverex.emulator64.utils.GlideEngine;

import java.util.ArrayList;

public final class ImagePreviewClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final GameIntroductionFragment fragment;
    public final ArrayList images;

    public ImagePreviewClickListener(GameIntroductionFragment fragment, ArrayList images) {
        this.fragment = fragment;
        this.images = images;
    }

    @Override
    public final void onClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used directly as the start index into images, so the list must
        // hold the images in the same order as the adapter's items.
        PictureSelector.create(this.fragment)
                .openPreview()
                .setImageEngine(GlideEngine.getInstance())
                .startActivityPreview(position, false, this.images);
    }
}
