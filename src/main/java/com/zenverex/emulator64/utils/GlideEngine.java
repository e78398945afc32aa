/*
 * Gives the picture picker one shared ImageEngine that loads each requested url into its ImageView
 * through Glide. The instance lives in InstanceHolder, so it is created the first time getInstance
 * or createGlideEngine touches that class, and both return the same object.
 */
package com.zenverex.emulator64.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picker's image engine: loads gallery and preview images with Glide. One instance serves all
 * pickers.
 */
public final class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }

    public static final class InstanceHolder {
        public static final GlideEngine instance = new GlideEngine();
    }

    public static GlideEngine getInstance() {
        return InstanceHolder.instance;
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
