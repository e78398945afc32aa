/*
 * Implemented by the host; VPComponent calls onButtonEvent from its touch handling, but only when
 * a callback is set.
 */
package com.lorlaro.libdroidvirualpad;

/**
 * What the on-screen pad reports: stick positions (axis id, x and y in [-1, 1]) and button
 * presses (action 1 down, 0 up, with the button's key code).
 */
public interface VPEventCallback {
    void onAxisEvent(int id, float x, float y);

    void onButtonEvent(int action, int keyCode);
}
