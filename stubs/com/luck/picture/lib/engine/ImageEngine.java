// Stand-in for PictureSelector ImageEngine (PictureSelector not served): loads an image into a view for the picker.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Only one method here, while PictureSelector's ImageEngine also loads album covers and grid
 * thumbnails.
 */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
