/*
 * Mutable rectangle of position and size; layoutRow returns one per row and prints them in its log
 * messages.
 */
package com.lorlaro.libdroidvirualpad;

import android.annotation.SuppressLint;

@SuppressLint({"DefaultLocale"})
public class VPRect {
    public int left;
    public int top;
    public int width;
    public int height;

    public VPRect() {
    }

    @Override
    public final String toString() {
        String text = String.format(" VPRect: [%d, %d], [%d x %d]", this.left, this.top, this.width, this.height);
        return text;
    }
}
