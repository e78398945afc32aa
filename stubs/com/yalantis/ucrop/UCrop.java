// Stand-in for uCrop (LuckSiege uCrop not served): no crop screen; start() copies the source image to the destination uncropped and returns RESULT_OK with the output to the fragment.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options;
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    /**
     * This stub opens no crop screen: it copies the source bytes to the destination and calls the
     * fragment's onActivityResult synchronously, so the options, the image engine and dataSource
     * have no effect, while uCrop starts its crop activity and the result arrives later.
     */
    public void start(Activity activity, Fragment fragment, int requestCode) {
        ContentResolver resolver = activity.getContentResolver();
        int resultCode;
        Intent data = new Intent();
        // a file destination is written directly (as ContentResolver reads a file source), not through a file descriptor
        try (InputStream in = resolver.openInputStream(source);
             OutputStream out = "file".equals(destination.getScheme()) ? new FileOutputStream(destination.getPath()) : resolver.openOutputStream(destination)) {
            if (in == null || out == null) {
                throw new IOException("cannot open " + source + " or " + destination);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | SecurityException e) {
            resultCode = Activity.RESULT_CANCELED;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public static class Options {

        private boolean circleDimmedLayer;
        private float aspectRatioX;
        private float aspectRatioY;

        public void setCircleDimmedLayer(boolean isCircle) {
            circleDimmedLayer = isCircle;
        }

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }
    }
}
