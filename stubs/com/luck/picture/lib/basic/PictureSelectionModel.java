// Stand-in for PictureSelector PictureSelectionModel (not served): the pick settings; forResult reports no selection (onCancel) on the main thread.
package com.luck.picture.lib.basic;

import android.os.Handler;
import android.os.Looper;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {

    private final int selectMimeType;
    private int maxSelectNum = 1;
    private int minSelectNum;
    private final List<LocalMedia> selectedData = new ArrayList<>();
    private CropFileEngine cropEngine;
    private ImageEngine imageEngine;

    PictureSelectionModel(int selectMimeType) {
        this.selectMimeType = selectMimeType;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel setSelectedData(List<LocalMedia> selectedData) {
        this.selectedData.clear();
        this.selectedData.addAll(selectedData);
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine cropEngine) {
        this.cropEngine = cropEngine;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }
}
