// Stand-in for PictureSelector PictureSelectionPreviewModel (not served): there is no preview screen, so starting a preview shows nothing.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;

public final class PictureSelectionPreviewModel {

    private ImageEngine imageEngine;

    PictureSelectionPreviewModel() {
    }

    /**
     * This is only stored, so no image is ever loaded through it.
     */
    public PictureSelectionPreviewModel setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void startActivityPreview(int currentPosition, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        // no preview screen in the stand-in
    }
}
