/*
 * A plain holder of one on-screen control's state, read and written directly by the creator and
 * the view that lays it out. Both contains and draw call syncPosition first, so whichever position
 * pair was changed last wins before any hit test or painting. Touches on the button go out through
 * callback as key down and up. In edit mode, press and release resize it.
 */
package com.lorlaro.libdroidvirualpad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * One control of the on-screen pad; as it stands, a button: pressing it inside its bounds sends
 * its key code down, lifting the finger sends it up. Position is kept twice: left/top (what is
 * drawn and hit) and x/y (what the layout config stores and edit-mode dragging moves); a layout
 * pass marks {@link #dirty} after moving left/top, a drag marks {@link #needsRedraw} after moving
 * x/y, and the other pair follows.
 */
public class VPComponent {
    // screen density, set by the host before components are created
    public static float density = 1f;

    public int id;
    // row the auto layout places the component in, and flags of the side it sits on
    // (2 left, 4 right, 0x20 centre, 8 top, 0x10 bottom)
    public int groupId;
    public int flags;
    public int align;
    public int row;
    public int column;
    public int x;
    public int y;
    public int left;
    public int top;
    public int width;
    public int height;
    // the size the config gives, which press/release in edit mode shrink and grow
    public int componentWidth;
    public int componentHeight;
    public int dragOffsetX;
    public int dragOffsetY;
    /**
     * -1 means no finger holds the button; onTouch stores the pressing pointer here and puts back
     * -1 on release.
     */
    public int pointerId = -1;
    // key code the button sends
    public int value;
    public int axisId;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean selected;
    public boolean editing;
    public boolean needsRedraw;
    public boolean dirty;
    public boolean active;
    public String text;
    public Drawable upDrawable;
    public Drawable downDrawable;
    public VPEventCallback callback;

    /**
     * Both Paints are static and shared by every component, and draw changes their text size and
     * colour on each call, so drawing must stay on one thread.
     */
    private static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint framePaint = new Paint();

    static {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
    }

    /**
     * Both position pairs get the same values, so the dirty flag set here only makes syncPosition
     * copy equal numbers; componentWidth/componentHeight are left as they were.
     */
    public void setBounds(int x, int y, int width, int height) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.dirty = true;
    }

    /**
     * Brings left/top and x/y together after a layout pass or a drag.
     */
    protected final void syncPosition() {
        // needsRedraw is tested first, so after a resize or drag x/y win even if dirty is also
        // set; both flags end up cleared.
        if (needsRedraw) {
            left = x;
            top = y;
            needsRedraw = false;
        } else if (dirty) {
            x = left;
            y = top;
        }
        dirty = false;
    }

    public boolean contains(int touchX, int touchY) {
        syncPosition();
        // The bounds are half-open: with left 100 and width 50, x from 100 to 149 hits and 150
        // does not, so two buttons sharing an edge never both match.
        return touchX >= left && touchX < left + width && touchY >= top && touchY < top + height;
    }

    public void draw(Canvas canvas) {
        syncPosition();
        if (!visible) {
            return;
        }
        // The down image is used only while pressed and only if there is one; with no image at
        // all, only the text and the edit frame are drawn.
        Drawable drawable = active && downDrawable != null ? downDrawable : upDrawable;
        if (drawable != null) {
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
        if (text != null) {
            // Text size is a third of the height but at least 10. For height 90 the size is 30 and
            // the baseline is top + 45 + 10, which puts the glyphs near the vertical middle.
            textPaint.setTextSize(Math.max(10f, height / 3f));
            canvas.drawText(text, left + width / 2f, top + height / 2f + textPaint.getTextSize() / 3f, textPaint);
        }
        if (editing) {
            // Selection outranks the enabled state: a selected button is framed yellow even when
            // disabled.
            framePaint.setColor(selected ? Color.YELLOW : (enabled ? Color.WHITE : Color.GRAY));
            canvas.drawRect(left, top, left + width, top + height, framePaint);
        }
    }

    /**
     * action 1 is a finger going down, 0 one lifting, 2 a move. Returns true when the button's
     * state changed.
     */
    public boolean onTouch(int pointerId, int action, int touchX, int touchY) {
        if (!visible) {
            return false;
        }
        if (action == 1) {
            // A second finger landing on a button that is already held is ignored, so the first
            // pointer keeps it.
            if (!contains(touchX, touchY) || active) {
                return false;
            }
            this.pointerId = pointerId;
            active = true;
            if (callback != null) {
                callback.onButtonEvent(1, value);
            }
            dirty = true;
            return true;
        }
        // Release does not check the bounds, so lifting after sliding off still sends key up; only
        // the pointer that pressed can release, and action 2 falls through to false.
        if (action == 0 && pointerId == this.pointerId) {
            this.pointerId = -1;
            active = false;
            if (callback != null) {
                callback.onButtonEvent(0, value);
            }
            dirty = true;
            return true;
        }
        return false;
    }

    /**
     * Shrinks the component by a tenth (edit mode).
     */
    public void press() {
        resize(0.9f);
        recalculateRadius();
    }

    /**
     * Grows the component by a tenth (edit mode).
     */
    public void release() {
        resize(1.1f);
        updateRadiusFromSize();
    }

    private void resize(float factor) {
        // The cast truncates, so a press then a release turns 100 into 90 and then 99, not back to
        // 100; the floor of 1 keeps both sizes positive.
        componentWidth = Math.max(1, (int) (componentWidth * factor));
        componentHeight = Math.max(1, (int) (componentHeight * factor));
        width = componentWidth;
        height = componentHeight;
        // Setting needsRedraw makes the next sync copy x/y to left/top, keeping the drag position
        // as the one that counts.
        needsRedraw = true;
    }

    // hooks for components whose shape follows their size
    public void recalculateRadius() {
    }

    public void updateRadiusFromSize() {
    }
}
