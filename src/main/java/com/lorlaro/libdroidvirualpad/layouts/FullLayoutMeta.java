/*
 * Each node carries only an id, side flags, a row, a column and the enabled state. Width, height
 * and x/y all stay 0, so sizes are the creator's defaults and positions come only from the auto
 * layout. autoLayout keeps its default of true.
 */
package com.lorlaro.libdroidvirualpad.layouts;

/**
 * The built-in layout with every component, used when no config can be read: d-pad bottom left,
 * face buttons bottom right, shoulders at the top corners, select/start bottom centre, the right
 * stick above the face buttons, menu and NDS microphone top centre. Macro buttons, the menu
 * button, the microphone and the right stick start disabled.
 */
public class FullLayoutMeta extends VPPlatformLayoutMeta {
    /**
     * These are the side flags VPComponent lists, and they combine with |: BOTTOM | LEFT is 0x12.
     */
    private static final int LEFT = 2, RIGHT = 4, TOP = 8, BOTTOM = 0x10, CENTER = 0x20;

    public FullLayoutMeta() {
        // bottom left: the left stick / d-pad, macros above it
        nodes.add(new Node(19, BOTTOM | LEFT, 1, 1, true));
        // The Node arguments are id, align, row, column, enabled; ids 14 and 15 are the first two
        // macro types.
        nodes.add(new Node(14, BOTTOM | LEFT, 2, 1, false));
        nodes.add(new Node(15, BOTTOM | LEFT, 2, 2, false));
        // bottom right: face buttons in two rows, macros and the right stick above
        nodes.add(new Node(4, BOTTOM | RIGHT, 1, 1, true));
        // By VPComponentType ids, row 1 is D, A, B and row 2 is Y, X, C, Z. The creator drops a
        // node whose type has no button meta, so a row can come out shorter.
        nodes.add(new Node(1, BOTTOM | RIGHT, 1, 2, true));
        nodes.add(new Node(2, BOTTOM | RIGHT, 1, 3, true));
        nodes.add(new Node(6, BOTTOM | RIGHT, 2, 1, true));
        nodes.add(new Node(5, BOTTOM | RIGHT, 2, 2, true));
        nodes.add(new Node(3, BOTTOM | RIGHT, 2, 3, true));
        nodes.add(new Node(7, BOTTOM | RIGHT, 2, 4, true));
        nodes.add(new Node(16, BOTTOM | RIGHT, 3, 1, false));
        nodes.add(new Node(17, BOTTOM | RIGHT, 3, 2, false));
        nodes.add(new Node(20, BOTTOM | RIGHT, 4, 1, false));
        // bottom centre
        nodes.add(new Node(12, BOTTOM | CENTER, 1, 1, true));
        nodes.add(new Node(13, BOTTOM | CENTER, 1, 2, true));
        // top corners: shoulders
        nodes.add(new Node(8, TOP | LEFT, 2, 1, true));
        // In each top corner the second shoulder (L2, R2) takes row 1 and the first (L, R) takes
        // row 2.
        nodes.add(new Node(9, TOP | LEFT, 1, 1, true));
        nodes.add(new Node(10, TOP | RIGHT, 2, 1, true));
        nodes.add(new Node(11, TOP | RIGHT, 1, 1, true));
        // top centre
        nodes.add(new Node(18, TOP | CENTER, 1, 1, false));
        nodes.add(new Node(22, TOP | CENTER, 1, 2, false));
        // Set unconditionally, because nothing in this constructor can fail.
        valid = true;
    }
}
