/*
 * Turns touches on a square area into a virtual analogue stick. onTouch measures each touch from
 * the centre, caps it at the radius, and derives a thumb offset and per-axis values in -1..1.
 * updateDirection then maps the angle to one of eight direction masks and reports either axis
 * values or button changes through the callback, depending on suppressed. draw renders either a
 * pressed image chosen by the current mask or a background with the thumb moved by the stored
 * offset. The setBounds family keeps the area square, so radius is half of its side.
 */
package com.lorlaro.libdroidvirualpad;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;


import java.util.HashMap;

public class VPJoystick extends VPComponent {
    /**
     * Half the side of the square bounds, set by setBounds and the two radius refresh methods; it
     * is the divisor for the normalized values and the dead zone.
     */
    public double radius;
    /**
     * Raw touch offset from the centre in pixels, not capped; onTouch compares each new touch with
     * these to skip repeated positions.
     */
    public double deltaX;
    public double deltaY;
    /**
     * Length of the touch offset, capped at radius.
     */
    public double distance;
    /**
     * Direction of the touch in radians from Math.atan2, in -π..π; positive values mean the touch
     * lies below the centre (larger y).
     */
    public double angle;
    /**
     * Thumb displacement from the centre: the touch direction with its length capped at radius.
     */
    public double offsetX;
    public double offsetY;
    /**
     * Offsets divided by radius, kept in -1..1 and snapped to ±1 beyond ±0.98.
     */
    public double normalizedX;
    public double normalizedY;
    /**
     * Direction bits now held: 2 left, 4 up, 8 right, 16 down, combined for diagonals as
     * updateDirection assigns them.
     */
    public int directionMask = 0;
    /**
     * When set, direction changes go out as button events and axis events are withheld; when
     * clear, only axis events go out.
     */
    public boolean suppressed = false;
    public boolean pressed = false;

    /**
     * Images for the idle state: key 2 is the background, key 4 the thumb.
     */
    public final HashMap normalDrawables = new HashMap();
    /**
     * Maps each single direction bit to the key code sent in button events.
     */
    public final HashMap buttonCodes = new HashMap();
    /**
     * Images for the pressed state, keyed by direction mask, with key 0 used while active is set.
     */
    public final HashMap pressedDrawables = new HashMap();

    public VPJoystick() {
        // fills the direction-bit to key-code table
        buttonCodes.put(2, 21);
        buttonCodes.put(4, 19);
        buttonCodes.put(8, 22);
        buttonCodes.put(16, 20);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.pressed) {
            boolean active = this.active;
            // A diagonal such as 24 needs its own entry; a missing entry draws nothing.
            Drawable drawable = (Drawable) pressedDrawables.get(active ? 0 : directionMask);
            if (drawable != null) {
                int left = this.left;
                int top = this.top;
                drawable.setBounds(left, top, width + left, height + top);
                drawable.draw(canvas);
            }
        } else {
            HashMap normalDrawables = this.normalDrawables;
            Drawable background = (Drawable) normalDrawables.get(2);
            if (background != null) {
                int left = this.left;
                int top = this.top;
                background.setBounds(left, top, width + left, height + top);
                background.draw(canvas);
            }
            Drawable thumb = (Drawable) normalDrawables.get(4);
            if (thumb != null) {
                double left = this.left;
                double radius = this.radius;
                double centerY = this.top + radius;
                // The thumb is 60% of the side, centred on the centre plus the offset; with width
                // 200, radius 100 and offsetX 30 it spans left + 70 to left + 190.
                double halfSize = width * 0.6 / 2.0;
                double thumbX = left + radius + offsetX;
                double thumbY = centerY + offsetY;
                thumb.setBounds((int) (thumbX - halfSize), (int) (thumbY - halfSize), (int) (thumbX + halfSize),
                        (int) (thumbY + halfSize));
                thumb.draw(canvas);
            }
        }
    }

    @Override
    public final boolean onTouch(int pointerId, int action, int touchX, int touchY) {
        // A press (action 1) outside the bounds is ignored. A press inside the bounds falls
        // through and claims the stick.
        if (action == 1 && !contains(touchX, touchY)) {
            return false;
        }
        // Action 0, a release, resets the stick, but only for the pointer that owns it. This clears
        // all motion state, frees the pointer and reports neutral.
        if (action == 0) {
            if (pointerId == this.pointerId) {
                deltaX = 0.0;
                deltaY = 0.0;
                distance = 0.0;
                angle = 0.0;
                offsetX = 0.0;
                offsetY = 0.0;
                normalizedX = 0.0;
                normalizedY = 0.0;
                this.pointerId = -1;
                setButtonState(0);
                dirty = true;
                updateDirection();
                return true;
            }
            return false;
        }
        // Action 2 counts only for the owning pointer; any other action reaching here, including
        // an in-bounds press, makes the caller the owner.
        if (action == 2 && pointerId != this.pointerId) {
            return false;
        }
        this.pointerId = pointerId;
        double left = this.left;
        double radius = this.radius;
        double centerY = top + radius;
        // Offsets are measured from the centre at (left + radius, top + radius).
        double dx = touchX - (left + radius);
        double dy = touchY - centerY;
        // An unchanged position updates nothing and returns dirty as it already stands.
        if (dx != deltaX || dy != deltaY) {
            deltaX = dx;
            deltaY = dy;
            distance = Math.sqrt(dy * dy + dx * dx);
            double newAngle = angle = Math.atan2(deltaY, deltaX);
            // Capping keeps the thumb on or inside the circle: a touch 150 right of centre with
            // radius 100 gives offsetX 100 and normalizedX 1.
            if (distance > this.radius) {
                distance = this.radius;
            }
            dirty = true;
            // Offsets are rebuilt from angle and the capped distance; a touch at (60, 80) from
            // centre with radius 100 gives distance 100, offsets 60 and 80, normalized 0.6 and
            // 0.8.
            offsetX = Math.cos(newAngle) * distance;
            double newOffsetY = offsetY = Math.sin(angle) * distance;
            double scaledX = offsetX / this.radius;
            normalizedX = scaledX;
            double scaledY = newOffsetY / this.radius;
            normalizedY = scaledY;
            // snap values close to the edge to full deflection
            if (scaledX > 0.98) {
                normalizedX = 1.0;
            } else if (scaledX < -0.98) {
                normalizedX = -1.0;
            }
            if (scaledY > 0.98) {
                normalizedY = 1.0;
            } else if (scaledY < -0.98) {
                normalizedY = -1.0;
            }
            // Keeps each axis within -1..1 whatever the steps above produced; zero is left as is.
            double clampedX = normalizedX;
            if (clampedX > 0.0) {
                normalizedX = Math.min(clampedX, 1.0);
            } else if (clampedX < 0.0) {
                normalizedX = Math.max(clampedX, -1.0);
            }
            double clampedY = normalizedY;
            if (clampedY > 0.0) {
                normalizedY = Math.min(clampedY, 1.0);
            } else if (clampedY < 0.0) {
                normalizedY = Math.max(clampedY, -1.0);
            }
            updateDirection();
        }
        return dirty;
    }

    @Override
    public final void setBounds(int x, int y, int width, int height) {
        // Non-square bounds are logged and cut to the smaller side at the same x and y; 300 x 200
        // becomes 200 x 200 with radius 100.
        if (width != height) {
            Log.e("VPView", "joystick bounds should be square");
        }
        int size = Math.min(width, height);
        this.radius = size / 2.0;
        super.setBounds(x, y, size, size);
    }

    @Override
    public final void recalculateRadius() {
        // Runs after the superclass step, then re-squares whatever width and height it leaves and
        // sets radius to half the side.
        super.recalculateRadius();
        int size = Math.min(this.width, this.height);
        this.radius = size / 2.0;
        super.setBounds(this.left, this.top, size, size);
    }

    @Override
    public final void updateRadiusFromSize() {
        super.updateRadiusFromSize();
        int size = Math.min(this.width, this.height);
        this.radius = size / 2.0;
        super.setBounds(this.left, this.top, size, size);
    }

    public final void updateDirection() {
        // Dead zone: a distance under 20% of radius clears all direction bits, so with radius 100
        // a distance of 19 gives mask 0.
        if (distance / radius < 0.2) {
            setButtonState(0);
        } else {
            // eight sectors of 45 degrees, centred on the axes and diagonals
            double angle = this.angle;
            // The bounds are π/8, 3π/8, 5π/8 and 7π/8; an angle of 0.5 falls between π/8 and 3π/8
            // and gives 24, right plus down.
            if (angle >= -0.39269908169872414 && angle < 0.39269908169872414) {
                setButtonState(8);
            } else if (angle >= 0.39269908169872414 && angle < 1.1780972450961724) {
                setButtonState(24);
            } else if (angle >= 1.1780972450961724 && angle < 1.9634954084936207) {
                setButtonState(16);
            } else if (angle >= 1.9634954084936207 && angle < 2.748893571891069) {
                setButtonState(18);
            } else if (!(angle >= 2.748893571891069) && !(angle < -2.748893571891069)) {
                if (angle >= -2.748893571891069 && angle < -1.9634954084936207) {
                    setButtonState(6);
                } else if (angle >= -1.9634954084936207 && angle < -1.1780972450961724) {
                    setButtonState(4);
                } else if (angle >= -1.1780972450961724 && angle < -0.39269908169872414) {
                    setButtonState(12);
                }
            } else {
                setButtonState(2);
            }
        }
        // Axis values go out on every call, inside the dead zone too, unless suppressed is set.
        if (suppressed) {
            return;
        }
        VPEventCallback callback = this.callback;
        if (callback != null) {
            callback.onAxisEvent(axisId, (float) normalizedX, (float) normalizedY);
        }
    }

    public final void setButtonState(int state) {
        boolean changed = false;
        // Checks the four bits 2, 4, 8 and 16; other bits in state are not compared but are stored
        // with the rest.
        for (int bit = 1; bit < 5; bit++) {
            int mask = 1 << bit;
            int wasSet = (this.directionMask & mask) != 0 ? 1 : 0;
            int isSet;
            if ((state & mask) != 0) {
                isSet = 1;
            } else {
                isSet = 0;
            }
            // Going from 8 to 24 flips only bit 16, so one event with isSet 1 and that bit's key
            // code is sent.
            if (wasSet != isSet && callback != null) {
                Integer keyCode = (Integer) buttonCodes.get(mask);
                if (keyCode != null) {
                    if (suppressed) {
                        callback.onButtonEvent(isSet, keyCode);
                    }
                    changed = true;
                }
            }
        }
        // The mask is stored only if some bit changed while a callback was set and a key code
        // existed; with no callback, directionMask and the pressed image keep their old values.
        if (changed) {
            this.directionMask = state;
        }
    }
}
