/*
 * Turns a layout's nodes, in list order, into components. For each node it maps the id to a type,
 * builds a stick or a button, sizes it from the node's fractions or from density-scaled defaults,
 * and places it at the node's x/y. context and buttonMetas must be set by the caller before create
 * runs. With buttonMetas empty, only the sticks come out.
 */
package com.lorlaro.libdroidvirualpad;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorlaro.libdroidvirualpad.layouts.VPPlatformLayoutMeta;
import com.lorlaro.retrorunner.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the pad's components from a layout: sticks for ids 19 and 20, buttons for the others,
 * each button with the images and key code of its type in {@link #buttonMetas}.
 */
public class VPComponentCreator {
    public enum ButtonMetaType {
        Normal,
        Arcade6,
        MD
    }

    /**
     * The component types by the id a layout node names them with.
     */
    public enum VPComponentType {
        BUTTON_A(1),
        BUTTON_B(2),
        BUTTON_C(3),
        BUTTON_D(4),
        BUTTON_X(5),
        BUTTON_Y(6),
        BUTTON_Z(7),
        BUTTON_L(8),
        BUTTON_L2(9),
        BUTTON_R(10),
        BUTTON_R2(11),
        BUTTON_SELECT(12),
        BUTTON_START(13),
        BUTTON_MACRO1(14),
        BUTTON_MACRO2(15),
        BUTTON_MACRO3(16),
        BUTTON_MACRO4(17),
        BUTTON_MENU(18),
        JOYSTICK_LEFT(19),
        JOYSTICK_RIGHT(20),
        NDS_MIC(22);

        public final int id;

        VPComponentType(int id) {
            this.id = id;
        }

        /**
         * A linear scan over the values. An id with no constant, such as 21, gives null, and
         * create then skips that node.
         */
        public static VPComponentType fromId(int id) {
            for (VPComponentType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * A button's image when up, its image when down, and the key code it sends.
     */
    public static class ButtonMeta {
        public final int upResId;
        public final int downResId;
        public final int keyCode;

        public ButtonMeta(int upResId, int downResId, int keyCode) {
            this.upResId = upResId;
            this.downResId = downResId;
            this.keyCode = keyCode;
        }
    }

    public Context context;
    /**
     * Empty until the caller fills it. A button type with no entry here produces no component.
     */
    public final HashMap<VPComponentType, ButtonMeta> buttonMetas = new HashMap<>();

    private int dp(double value) {
        // The result is truncated: 56 dp at density 2.75 gives 154 px.
        return (int) (value * VPComponent.density);
    }

    private Drawable drawable(int resId) {
        // Called for every image of every component created, so context must already be set.
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * The components of meta's nodes for a view of width x height; nodes whose type has no
     * button meta (e.g. BUTTON_D in the Arcade6 style) or an unknown id are left out.
     */
    public ArrayList<VPComponent> create(VPPlatformLayoutMeta meta, int width, int height, HashMap<Integer, String> customTexts) {
        ArrayList<VPComponent> components = new ArrayList<>();
        // A null layout gives an empty list, not an error.
        if (meta == null) {
            return components;
        }
        for (VPPlatformLayoutMeta.Node node : meta.nodes) {
            VPComponentType type = VPComponentType.fromId(node.id);
            if (type == null) {
                continue;
            }
            VPComponent component;
            int defaultW;
            int defaultH;
            if (type == VPComponentType.JOYSTICK_LEFT || type == VPComponentType.JOYSTICK_RIGHT) {
                VPJoystick joystick = new VPJoystick();
                joystick.normalDrawables.put(2, drawable(R.drawable.vp_stick_base));
                joystick.normalDrawables.put(4, drawable(R.drawable.vp_stick_thumb));
                joystick.pressedDrawables.put(0, drawable(R.drawable.vp_dpad));
                // The same pressed image goes under the four single bits and under the four
                // two-bit sums 6, 12, 18 and 24; no other mask gets an entry.
                for (int mask : new int[] {2, 4, 8, 16, 6, 12, 18, 24}) {
                    joystick.pressedDrawables.put(mask, drawable(R.drawable.vp_dpad_pressed));
                }
                joystick.axisId = type == VPComponentType.JOYSTICK_LEFT ? 20 : 21;
                // the left stick works as a d-pad (drawn as one, sending key events) when asked
                if (type == VPComponentType.JOYSTICK_LEFT && meta.joystickToDpad) {
                    joystick.pressed = true;
                    joystick.suppressed = true;
                }
                component = joystick;
                // Sticks default to a 140 dp square when the node gives no size.
                defaultW = defaultH = dp(140);
            } else {
                ButtonMeta buttonMeta = buttonMetas.get(type);
                if (buttonMeta == null) {
                    continue;
                }
                component = new VPComponent();
                component.upDrawable = drawable(buttonMeta.upResId);
                component.downDrawable = drawable(buttonMeta.downResId);
                component.value = buttonMeta.keyCode;
                // Text is looked up by node id. A null map or a missing id leaves the button
                // without text, and sticks never get any.
                component.text = customTexts != null ? customTexts.get(node.id) : null;
                // Default sizes are 64×36 dp for shoulders, 56×28 for select, start and menu, and
                // a 56 dp square for the rest.
                switch (type) {
                    case BUTTON_L:
                    case BUTTON_L2:
                    case BUTTON_R:
                    case BUTTON_R2:
                        defaultW = dp(64);
                        defaultH = dp(36);
                        break;
                    case BUTTON_SELECT:
                    case BUTTON_START:
                    case BUTTON_MENU:
                        defaultW = dp(56);
                        defaultH = dp(28);
                        break;
                    default:
                        defaultW = defaultH = dp(56);
                        break;
                }
            }
            component.id = node.id;
            component.align = node.align;
            // flags and align both take node.align, and groupId takes node.row, so the side and
            // row the layout uses come straight from the config.
            component.flags = node.align;
            component.row = node.row;
            component.column = node.column;
            component.groupId = node.row;
            component.enabled = node.enabled;
            // A fraction of the view's size: 0.1 on a 1920 px wide view gives 192 px. Zero or
            // negative falls back to the default. Width and height scale by different view sides,
            // so a square default can become a non-square button.
            int w = node.width > 0 ? (int) (node.width * width) : defaultW;
            int h = node.height > 0 ? (int) (node.height * height) : defaultH;
            component.componentWidth = w;
            component.componentHeight = h;
            // Puts both position pairs at the node's x/y and marks dirty, so a later layout pass
            // can move left/top.
            component.setBounds(node.x, node.y, w, h);
            components.add(component);
        }
        return components;
    }
}
