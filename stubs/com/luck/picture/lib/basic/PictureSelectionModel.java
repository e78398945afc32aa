// Stand-in for PictureSelector PictureSelectionModel (not served): the pick settings; with no gallery screen, forResult
// picks the newest images in the Pictures folder of the phone's first storage volume (after the already selected ones, up
// to maxSelectNum), crops each new one through the crop engine when one is set (its result is the media's cutPath) and
// reports them on the main thread; with no image there it reports onCancel.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class PictureSelectionModel {

    private final Context context;
    private final Fragment fragment;
    /**
     * This is ignored, so only images are picked whatever is asked, unlike PictureSelector, where
     * ofAll also offers videos.
     */
    private final int selectMimeType;
    private int maxSelectNum = 1;
    private int minSelectNum;
    private final List<LocalMedia> selectedData = new ArrayList<>();
    private CropFileEngine cropEngine;
    private ImageEngine imageEngine;

    PictureSelectionModel(Context context, Fragment fragment, int selectMimeType) {
        this.context = context;
        this.fragment = fragment;
        this.selectMimeType = selectMimeType;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * This is stored but never checked, while PictureSelector won't confirm a pick with fewer than
     * this many items.
     */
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

    /**
     * This is only stored, and nothing is ever loaded through it, while PictureSelector draws its
     * gallery thumbnails through this engine.
     */
    public PictureSelectionModel setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : newestImages()) {
            if (selectedData.size() + picked.size() >= maxSelectNum) break;
            if (selectedData.stream().noneMatch(m -> file.getPath().equals(m.getRealPath()))) {
                picked.add(LocalMedia.generateLocalMedia(context, file.getPath()));
            }
        }
        if (picked.isEmpty()) {
            main.post(listener::onCancel);
            return;
        }
        if (cropEngine != null) {
            FragmentManager manager = fragment != null ? fragment.getChildFragmentManager() : ((FragmentActivity) context).getSupportFragmentManager();
            CropResultFragment crop = new CropResultFragment();
            manager.beginTransaction().add(crop, CropResultFragment.class.getName()).commitNow();
            for (LocalMedia media : picked) {
                crop.media = media;
                File destination = new File(context.getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
                cropEngine.onStartCrop(crop, Uri.fromFile(new File(media.getRealPath())), Uri.fromFile(destination), new ArrayList<>(), CropResultFragment.REQUEST_CROP);
            }
            manager.beginTransaction().remove(crop).commitNow();
        }
        ArrayList<LocalMedia> result = new ArrayList<>(selectedData);
        result.addAll(picked);
        main.post(() -> listener.onResult(result));
    }

    /** Images of the Pictures folder on the first storage volume, newest first. */
    private List<File> newestImages() {
        List<StorageVolume> volumes = context.getSystemService(StorageManager.class).getStorageVolumes();
        File root = volumes.isEmpty() ? null : volumes.get(0).getDirectory();
        File[] files = root == null ? null : new File(root, Environment.DIRECTORY_PICTURES).listFiles(f -> {
            String mimeType = LocalMedia.generateLocalMedia(context, f.getPath()).getMimeType();
            return f.isFile() && mimeType != null && mimeType.startsWith("image/");
        });
        List<File> images = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        images.sort(Comparator.comparingLong(File::lastModified).reversed());
        return images;
    }

    /** Receives the crop engine's result for [media], as the picker's own screen does. */
    public static final class CropResultFragment extends Fragment {
        static final int REQUEST_CROP = 69;
        LocalMedia media;

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Uri output = data == null ? null : data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK && output != null) {
                media.setCutPath(output.getPath());
            }
        }
    }
}
