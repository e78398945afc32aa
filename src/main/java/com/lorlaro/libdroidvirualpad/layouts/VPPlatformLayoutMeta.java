/*
 * A plain holder that subclasses fill in their constructors. The creator reads nodes and
 * joystickToDpad from it, while padding, spacing and autoLayout are left to whatever performs the
 * layout.
 */
package com.lorlaro.libdroidvirualpad.layouts;

import java.util.ArrayList;

/**
 * A pad layout: the components (nodes) it shows, and how they are laid out. With autoLayout the
 * nodes are placed by row/column and side (align flags); otherwise at their x/y.
 */
public class VPPlatformLayoutMeta {
    /**
     * One component of the layout; width and height are fractions of the view's width and height
     * (0 = the component's default size).
     */
    public static class Node {
        public int id;
        public int align;
        public double width;
        public double height;
        public int x;
        public int y;
        public int row;
        public int column;
        public boolean enabled = true;

        public Node() {
        }

        public Node(int id, int align, int row, int column, boolean enabled) {
            this.id = id;
            this.align = align;
            this.row = row;
            this.column = column;
            this.enabled = enabled;
        }
    }

    /**
     * Subclasses set this to true only after they finish filling the layout.
     */
    public boolean valid = false;
    public boolean autoLayout = true;
    /**
     * The creator reads this to make the left stick draw and act as a d-pad.
     */
    public boolean joystickToDpad = true;
    public boolean dpad8Direction = true;
    public int padding = 16;
    public int spacing = 8;
    /**
     * Only JsonConfigLayoutMeta sets these from its config; they stay 0 for the built-in layout.
     */
    public int width;
    public int height;
    /**
     * Final, so subclasses add to it rather than replace it; its order becomes the order of the
     * created components.
     */
    public final ArrayList<Node> nodes = new ArrayList<>();
}
