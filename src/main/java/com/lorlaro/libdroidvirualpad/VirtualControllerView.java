/*
 * Renders a virtual gamepad as one Android View and passes touches on its components to the
 * components' own handlers. The constructor fills a VPComponentCreator with images and key codes
 * chosen by the layout type. loadLayouts parses one layout meta per orientation, and
 * buildComponents, which reruns on every layout pass, creates a separate component list for
 * portrait and for landscape from those metas. Calls such as pressButton, setSpeedLevel and
 * setButtonsVisibility made before a list exists are queued and applied by the next build. In edit
 * mode, touches select and drag components instead, and saveConfig writes the current
 * orientation's layout back as JSON.
 */
package com.lorlaro.libdroidvirualpad;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorlaro.libdroidvirualpad.layouts.FullLayoutMeta;
import com.lorlaro.libdroidvirualpad.layouts.JsonConfigLayoutMeta;
import com.lorlaro.libdroidvirualpad.layouts.VPPlatformLayoutMeta;
import com.lorlaro.retrorunner.R;
import com.lorlaro.retrorunner.RetroRunnerActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both orientation lists stay alive at once. getNodes picks between them by isPortrait, which only
 * buildComponents sets, so each public method acts on whichever orientation was built last.
 */
public class VirtualControllerView extends View {
    // --------------------------------------------------------
    // 内部数据类
    // --------------------------------------------------------
    public class ButtonChange {
        public int componentId = -1;   // >0 表示有效
        public int enabledChange = -1; // 0=false,1=true,-1=无变化
        public int valueChange = -1;   // -1=无变化
    }

    // 组件 id -> 组件创建时要设置的值（如速度）
    public final HashMap<Integer, Integer> pendingOverrides = new HashMap<>();

    // 负责根据布局创建组件，保存各按钮的图片与 KeyCode
    public final VPComponentCreator componentCreator;
    // 玩家指定按钮的显示文本
    public final HashMap<Integer, String> customTexts = new HashMap<>();

    /**
     * pressButton and setSpeedLevel queue changes here; applyPendingChanges consumes and empties
     * the list at each build. Access goes through synchronized methods on this view.
     */
    public final ArrayList<ButtonChange> pendingChanges = new ArrayList<>();

    /**
     * Moves from -1 to 0 when setButtonsVisibility is called before any nodes exist, and to 1 once
     * buildComponents replays that call. While it is 1, a call made with no nodes is dropped.
     */
    public int visibilityState = -1;   // -1:未设置, 0:pending, 1:已应用
    public boolean pendingVisible = true;
    public boolean pendingHideOthers = false;


    /**
     * When true, touches select and drag components, every component is drawn including disabled
     * ones, and pressButtons and releaseButtons take effect.
     */
    public boolean editMode = false;
    /**
     * Set by updateJoystickMismatch when only one of the two ids 19 and 20 is present in the built
     * list.
     */
    public boolean joystickMismatch = false;
    /**
     * Derived from the view size in buildComponents as height greater than width, so a square view
     * counts as landscape.
     */
    public boolean isPortrait = false;
    public String layoutType = "retro";

    /**
     * Handed to each component as its callback only when a list is created, so replacing it later
     * does not reach components already built.
     */
    public VPEventCallback eventCallback = null;

    public VPPlatformLayoutMeta portraitMeta = null;
    public VPPlatformLayoutMeta landscapeMeta = null;

    public ArrayList<VPComponent> portraitNodes = null;
    public ArrayList<VPComponent> landscapeNodes = null;


    /**
     * Picks one of three button styles from the layout type and registers a ButtonMeta per button
     * type, holding the up image, the down image and the key code that button reports. The type is
     * lower-cased, so "MAME" and "mame" behave alike. An empty or null type keeps the default
     * "retro", which, like any other unlisted value, gets the Normal style.
     */
    public VirtualControllerView(RetroRunnerActivity context, String layoutType) {
        super(context);
        if(!TextUtils.isEmpty(layoutType)) {
            this.layoutType = layoutType.toLowerCase();
        }

        VPComponentCreator.ButtonMetaType buttonStyle = VPComponentCreator.ButtonMetaType.Normal;
        if (this.layoutType.equalsIgnoreCase("md")) {
            buttonStyle = VPComponentCreator.ButtonMetaType.MD;
        } else if (this.layoutType.equalsIgnoreCase("arcade") ||
                this.layoutType.equalsIgnoreCase("mame") ||
                this.layoutType.equalsIgnoreCase("mameplus")) {
            buttonStyle = VPComponentCreator.ButtonMetaType.Arcade6;
        }

        // The creator is filled completely before being stored in the final field at the end, so
        // componentCreator never holds a half-populated map.
        VPComponentCreator creator = new VPComponentCreator();
        creator.context = getContext();
        // Keys are VPComponentType values, and each put replaces any earlier entry for the same
        // type.
        HashMap buttonMetas = creator.buttonMetas;

        switch (buttonStyle) {
            case Normal:
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_A, new VPComponentCreator.ButtonMeta(R.drawable.button_a, R.drawable.button_a_down, 96));//KeyEvent.KEYCODE_BUTTON_A
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_B, new VPComponentCreator.ButtonMeta(R.drawable.button_b, R.drawable.button_b_down, 97));//KeyEvent.KEYCODE_BUTTON_B
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_C, new VPComponentCreator.ButtonMeta(R.drawable.button_c, R.drawable.button_c_down, 99));//KeyEvent.KEYCODE_BUTTON_X
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_D, new VPComponentCreator.ButtonMeta(R.drawable.button_d, R.drawable.button_d_down, 100));//KeyEvent.KEYCODE_BUTTON_Y

                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_X, new VPComponentCreator.ButtonMeta(R.drawable.button_x, R.drawable.button_x_down, 99));//KeyEvent.KEYCODE_BUTTON_X
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Y, new VPComponentCreator.ButtonMeta(R.drawable.button_y, R.drawable.button_y_down, 100));//KeyEvent.KEYCODE_BUTTON_Y
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Z, new VPComponentCreator.ButtonMeta(R.drawable.button_z, R.drawable.button_z_down, 101));//KeyEvent.KEYCODE_BUTTON_Z
                break;
            // BUTTON_D gets no entry in this style, unlike Normal and MD.
            case Arcade6:
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_A, new VPComponentCreator.ButtonMeta(R.drawable.button_a, R.drawable.button_a_down, 100));//KeyEvent.KEYCODE_BUTTON_Y
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_B, new VPComponentCreator.ButtonMeta(R.drawable.button_b, R.drawable.button_b_down, 99));//KeyEvent.KEYCODE_BUTTON_X
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_C, new VPComponentCreator.ButtonMeta(R.drawable.button_c, R.drawable.button_c_down, 102));//KeyEvent.KEYCODE_BUTTON_L1

                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_X, new VPComponentCreator.ButtonMeta(R.drawable.button_x, R.drawable.button_x_down, 97));//KeyEvent.KEYCODE_BUTTON_B
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Y, new VPComponentCreator.ButtonMeta(R.drawable.button_y, R.drawable.button_y_down, 96));//KeyEvent.KEYCODE_BUTTON_A
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Z, new VPComponentCreator.ButtonMeta(R.drawable.button_z, R.drawable.button_z_down, 103));//KeyEvent.KEYCODE_BUTTON_R1
                break;
            case MD:
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_A, new VPComponentCreator.ButtonMeta(R.drawable.button_a, R.drawable.button_a_down, 100));//KeyEvent.KEYCODE_BUTTON_Y
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_B, new VPComponentCreator.ButtonMeta(R.drawable.button_b, R.drawable.button_b_down, 97));//KeyEvent.KEYCODE_BUTTON_B
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_C, new VPComponentCreator.ButtonMeta(R.drawable.button_c, R.drawable.button_c_down, 96));//KeyEvent.KEYCODE_BUTTON_A
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_D, new VPComponentCreator.ButtonMeta(R.drawable.button_d, R.drawable.button_d_down, 100));//KeyEvent.KEYCODE_BUTTON_Y

                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_X, new VPComponentCreator.ButtonMeta(R.drawable.button_x, R.drawable.button_x_down, 102));//KeyEvent.KEYCODE_BUTTON_L1
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Y, new VPComponentCreator.ButtonMeta(R.drawable.button_y, R.drawable.button_y_down, 99));//KeyEvent.KEYCODE_BUTTON_X
                buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Z, new VPComponentCreator.ButtonMeta(R.drawable.button_z, R.drawable.button_z_down, 104));//KeyEvent.KEYCODE_BUTTON_L2
                break;
        }

        // 其他虚拟摇杆按钮
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_L, new VPComponentCreator.ButtonMeta(R.drawable.button_l, R.drawable.button_l_down, 102));//KeyEvent.KEYCODE_BUTTON_L1
        // These shared entries, starting with BUTTON_L just above, are registered after the switch
        // for every style.
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_L2, new VPComponentCreator.ButtonMeta(R.drawable.button_l2, R.drawable.button_l2_down, 104));//KeyEvent.KEYCODE_BUTTON_L2
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_R, new VPComponentCreator.ButtonMeta(R.drawable.button_r, R.drawable.button_r_down, 103));//KeyEvent.KEYCODE_BUTTON_R1
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_R2, new VPComponentCreator.ButtonMeta(R.drawable.button_r2, R.drawable.button_r2_down, 105));//KeyEvent.KEYCODE_BUTTON_R2
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_SELECT, new VPComponentCreator.ButtonMeta(R.drawable.button_select, R.drawable.button_select_down, 109));//KeyEvent.KEYCODE_BUTTON_SELECT
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_START, new VPComponentCreator.ButtonMeta(R.drawable.button_start, R.drawable.button_start_down, 108));//KeyEvent.KEYCODE_BUTTON_START
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MENU, new VPComponentCreator.ButtonMeta(R.drawable.button_menu, R.drawable.button_menu_down, 82));//KeyEvent.KEYCODE_MENU
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MACRO1, new VPComponentCreator.ButtonMeta(R.drawable.button_macro1, R.drawable.button_macro1_down, 313));
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MACRO2, new VPComponentCreator.ButtonMeta(R.drawable.button_macro2, R.drawable.button_macro2_down, 314));
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MACRO3, new VPComponentCreator.ButtonMeta(R.drawable.button_macro3, R.drawable.button_macro3_down, 315));
        buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MACRO4, new VPComponentCreator.ButtonMeta(R.drawable.button_macro4, R.drawable.button_macro4_down, 316));
        // 麦克风固定KeyCode为 104
        buttonMetas.put(VPComponentCreator.VPComponentType.NDS_MIC, new VPComponentCreator.ButtonMeta(R.drawable.nds_mic_button, R.drawable.nds_mic_button, 104));
        componentCreator = creator;
    }

    /**
     * Reads a layout JSON packaged in the app assets, with a file name built from the container
     * and an optional layout type, and returns it as a UTF-8 string. Any failure, such as a
     * missing asset, is logged and yields null, which TextUtils.isEmpty in loadLayouts treats as
     * an empty config.
     */
    public static String loadLayoutJson(RetroRunnerActivity ctx, String container, String layoutType) {
        String layoutJson = null;
        try {
            // Open the file
            String strFileName = "vp_" + container.toLowerCase();
            // Example: container "NES" with type "MD" opens "vp_nes_md_layout.json"; with an empty
            // type it opens "vp_nes_layout.json".
            if (TextUtils.isEmpty(layoutType)) {
                strFileName += "_layout.json";
            } else {
                strFileName += ("_" + layoutType.toLowerCase() + "_layout.json");
            }
            // Opened through the activity's AssetManager, so only files packaged with the app are
            // found.
            InputStream is = ctx.getAssets().open(strFileName);
            // The buffer is sized by available() and filled by a single read call.
            int size = is.available();
            // Read the entire asset into a local byte buffer
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            // Convert the buffer to a string
            layoutJson = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            Log.e("VPView", "getDefaultLayoutMetaJson: " + ex.getMessage());
        }
        return layoutJson;
    }

    /**
     * 统一获取当前活动的节点列表
     */
    private ArrayList<VPComponent> getNodes() {
        // Returns null until buildComponents has created the list for the current orientation;
        // every caller in this class checks for that.
        return isPortrait ? portraitNodes : landscapeNodes;
    }

    // --------------------------------------------------------
    // 内部方法
    // --------------------------------------------------------
    public static void toggleJoysticks(ArrayList<VPComponent> nodes) {
        // Flips the pressed flag of the components with ids 19 and 20, casting them to VPJoystick.
        // If an id appears several times the last match wins, and a missing id is skipped. The
        // list is passed in, so the method works on either orientation.
        VPJoystick primitiveLeft = null;
        VPJoystick primitiveRight = null;
        for (VPComponent v : nodes) {
            if (v.id == 19) {
                primitiveLeft = (VPJoystick) v;
            }
            if (v.id == 20) {
                primitiveRight = (VPJoystick) v;
            }
        }

        if (primitiveLeft != null) {
            primitiveLeft.pressed = !primitiveLeft.pressed;
        }
        if (primitiveRight != null) {
            primitiveRight.pressed = !primitiveRight.pressed;
        }
    }

    /**
     * With nodes present, it sets visible on each component and redraws. When ignoreMic is false
     * the component with id 18 keeps its current visibility; when true, that component is changed
     * too. Without nodes, the request is stored for buildComponents to replay.
     */
    public final void setButtonsVisibility(boolean visible, boolean ignoreMic) {
        ArrayList<VPComponent> viewNodes = getNodes();
        if (viewNodes != null) {
            for (VPComponent node : viewNodes) {
                if (ignoreMic) {
                    node.visible = visible;
                } else if (node.id != 18) {
                    node.visible = visible;
                }
            }
            invalidate();
        } else {
            // 组件尚未创建，先记下，创建后再应用
            if (visibilityState != 1) {
                // Only the latest request before the first build is kept, since each call
                // overwrites the stored pair.
                pendingHideOthers = ignoreMic;
                pendingVisible = visible;
                visibilityState = 0;
            }
        }
    }

    public final void updateJoystickMismatch(ArrayList<VPComponent> nodes) {
        VPComponent left = null;
        VPComponent right = null;
        for (VPComponent node : nodes) {
            if (node.id == 19) left = node;
            if (node.id == 20) right = node;
        }
        // True when exactly one of ids 19 and 20 exists; both present or both absent give false.
        joystickMismatch = (left == null && right != null) || (left != null && right == null);
    }

    /**
     * Writes the current orientation's layout as JSON to configPath and does nothing before nodes
     * exist. Errors while building or writing are logged, not thrown.
     */
    public final void saveConfig(String configPath) {
        ArrayList<VPComponent> nodes = getNodes();
        if (nodes == null) return;
        // The meta of the same orientation as the nodes supplies the global padding, spacing and
        // joystick-to-dpad values.
        VPPlatformLayoutMeta meta = isPortrait ? portraitMeta : landscapeMeta;

        JSONObject json = new JSONObject();
        try {
            int width = getWidth();
            int height = getHeight();
            // --- [全局属性] ---
            json.put("width", width);
            json.put("height", height);
            json.put("padding", meta.padding);
            json.put("spacing", meta.spacing);
            json.put("joystick2dpad", meta.joystickToDpad);
            // These two flags are written as fixed values, so the file always records
            // dpad8direction true and autoLayout false, whatever the meta holds.
            json.put("dpad8direction", true);
            json.put("autoLayout", false);
            // --- [节点数组] ---
            JSONArray jsonArray = new JSONArray();
            for (VPComponent component : nodes) {
                // Sizes are stored as fractions of the view, while x and y stay absolute pixels;
                // for example, a component 120 px wide in a 1080 px view is stored as 0.111.
                JSONObject jnode = new JSONObject();
                jnode.put("id", component.id);
                jnode.put("align", component.align);
                // save config, 即便 autoLayout, 也要把 x,y 保存起来
                jnode.put("width", component.componentWidth * 1.0 / width);
                jnode.put("height", component.componentHeight * 1.0 / height);
                jnode.put("x", component.x);
                jnode.put("y", component.y);
                jnode.put("row", component.row);
                jnode.put("column", component.column);
                jnode.put("enabled", component.enabled);
                jsonArray.put(jnode);
            }
            json.put("nodes", jsonArray);

            String jsonString = json.toString();
            /////////////////// saveStringToPath
            try {
                File file = new File(configPath);
                // FileWriter opens the file for overwrite, so an existing file loses its previous
                // content.
                if (!file.exists()) file.createNewFile();
                Writer writer = new FileWriter(file);
                writer.write(jsonString);
                writer.flush();
                writer.close();
            } catch (Exception ex) {
                Log.e("VPView", "saveStringToPath: ", ex);
            }

        } catch (Exception e) {
            Log.e("VPView", "toConfigJsonString: ", e);
        }
    }

    // --------------------------------------------------------
    // Override
    // --------------------------------------------------------
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Before the first build, all touches go to the default View handling.
        ArrayList<VPComponent> nodes = getNodes();
        if (nodes == null) return super.dispatchTouchEvent(event);

        boolean consumed = false;

        // In edit mode, touches never reach a component's onTouch; they only change selection and
        // position.
        if (editMode) {
            boolean needRedraw = false;
            // 1. 获取当前选中的节点
            VPComponent currentSelected = null;
            for (VPComponent n : nodes) {
                if (n.selected) {
                    currentSelected = n;
                    break;
                }
            }
            final VPComponent active = currentSelected;

            // 按 pointerIndex 取触点位置
            final int pIndex = event.getActionIndex();
            // The point of the pointer that caused the event. For ACTION_MOVE the action index is
            // 0, so dragging follows the first pointer.
            final int tx = (int) event.getX(pIndex);
            final int ty = (int) event.getY(pIndex);

            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Touching outside the selected component deselects it. Touching inside leaves
                    // its flag set, while the loop below still selects the first component hit.
                    if (active != null && !active.contains(tx, ty)) {
                        active.selected = false;
                        needRedraw = true;
                    }
                    // Only the first hit in list order is selected, and its drag offset is the
                    // touch point minus its origin; for example, a touch at (300,400) on a
                    // component at (250,380) gives offset (50,20).
                    for (VPComponent n : nodes) {
                        if (n.contains(tx, ty)) {
                            n.selected = true;
                            n.dragOffsetX = tx - n.x;
                            n.dragOffsetY = ty - n.y;
                            needRedraw = true;
                            break; // 只选中第一个命中的控件
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 移动核心逻辑
                    if (active != null) {
                        // Continuing that example, a move to (320,450) places the component at
                        // (270,430), keeping the grab point under the finger.
                        int mx = tx - active.dragOffsetX;
                        int my = ty - active.dragOffsetY;
                        active.x = mx;
                        active.y = my;
                        active.needsRedraw = true;
                        needRedraw = true;
                    }
                    break;
            }

            // Events that changed nothing, including up events, fall through to the default View
            // handling.
            if (needRedraw) {
                invalidate();
                consumed = true;
            } else {
                consumed = super.dispatchTouchEvent(event);
            }
            return consumed;
        }

        // Outside edit mode, moves are routed by tracked pointer id, and all other actions are
        // offered to each enabled component.
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_MOVE) {
            ///////////////////////////
            // 任意触点移动，不需要知道 pointerIndex
            ///////////////////////////
            boolean isMove = false;
            // Every pointer in a move event is checked, since several fingers may drag different
            // components at once.
            for (int i = 0; i < event.getPointerCount(); i++) {
                int adventid = event.getPointerId(i);
                // Note: 不论是否 enabled, 找到当前跟踪该 pointer 的组件
                VPComponent comp = null;
                for (VPComponent n : nodes) {
                    if (n.pointerId == adventid) {
                        comp = n;
                        break;
                    }
                }
                // 只有匹配成功的才分发 move
                if (comp != null && comp.onTouch(adventid, MotionEvent.ACTION_MOVE, (int) event.getX(i), (int) event.getY(i))) {
                    isMove = true;
                }
            }
            if (isMove) {
                invalidate();
            }
            // The default handling runs even when a component took the move.
            consumed = super.dispatchTouchEvent(event);
            return consumed;
        }

        ///////////////////////////
        // 按钮消费逻辑
        ///////////////////////////
        boolean isDown = (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN);
        boolean needRedraw = false;

        // 只把触发本次事件的 pointer 分发给已启用的组件
        for (int c = 0; c < nodes.size(); c++) {
            // Each enabled component is offered the event and decides in onTouch whether the point
            // concerns it; disabled components never get down or up events.
            VPComponent comp = nodes.get(c);
            if (!comp.enabled) continue;
            for (int i = 0; i < event.getPointerCount(); i++) {
                // Only the pointer at the action index is passed, so in a multi-touch event the
                // other fingers are not sent again.
                if (i != event.getActionIndex()) continue;
                // Down and pointer-down pass 1; every other action, including up, pointer-up and
                // cancel, passes 0.
                if (comp.onTouch(event.getPointerId(i), isDown ? 1 : 0, (int) event.getX(i), (int) event.getY(i))) {
                    needRedraw = true;
                }
            }
        }
        // The event counts as consumed only if some component reported a change.
        if (needRedraw) {
            invalidate();
            consumed = true;
        } else consumed = super.dispatchTouchEvent(event);

        return consumed;
    }


    /**
     * Draws the default View content first, then the current orientation's components in list
     * order, so later components paint over earlier ones.
     */
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        ArrayList<VPComponent> nodes = getNodes();
        if (nodes == null) return;
        if (editMode) {
            // 编辑模式绘制所有组件（包括未启用的）
            for (VPComponent node : nodes) {
                node.draw(canvas);
            }
        } else {
            // 普通模式仅绘制启用组件
            for (VPComponent node : nodes) {
                if (node.enabled) node.draw(canvas);
            }
        }
    }

    // ---------- 公共 API ----------
    public final synchronized void pressButton(int compId) {
        // Queues a change that sets the component's enabled flag to true. It reaches the
        // components only at the next buildComponents, and ids below 1 are ignored.
        if (compId < 1) return;
        ButtonChange change = new ButtonChange();
        change.componentId = compId;
        change.enabledChange = 1;
        pendingChanges.add(change);
    }

    /**
     * Labels are read by componentCreator.create only when a list is first built, so components
     * already created keep their old text.
     */
    public final void setButtonLabel(int compId, String label) {
        if (compId >= 1 && !TextUtils.isEmpty(label)) {
            customTexts.put(compId, label);
        }
    }

    /**
     * Speed targets the component with id 22. A value below 1 drops the stored override without
     * queuing any change, so an existing component keeps its current value.
     */
    public final synchronized void setSpeedLevel(int speed) {
        if (speed < 1) {
            pendingOverrides.remove(Integer.valueOf(22));
        } else {
            // [持久化存储]：确保组件重新创建（如旋转屏）时能读到这个值
            pendingOverrides.put(22, speed);

            // [待应用修改]：下次构建组件时应用到已有组件
            ButtonChange change = new ButtonChange();
            // Example: setSpeedLevel(3) stores 3 for lists created later and queues value 3 for
            // the next applyPendingChanges on an existing list.
            change.componentId = 22;
            change.valueChange = speed;
            pendingChanges.add(change);
        }
    }

    // ---------- 其他接口 ----------
    public synchronized boolean getButtonsVisibility() {
        // Reports the visible flag of the first component whose id is not 18. Returns false when
        // there are no nodes or only id 18.
        ArrayList<VPComponent> viewNodes = getNodes();
        if (viewNodes == null) return false;
        for (VPComponent node : viewNodes) {
            if (node.id != 18) return node.visible;
        }
        return false;
    }

    /**
     * Does nothing before the current orientation is built, so the flag cannot be set early.
     */
    public final void setEditMode(boolean editMode) {
        ArrayList<VPComponent> nodes = getNodes();
        if (nodes == null) return;

        this.editMode = editMode;
        // 进入编辑模式时，关闭当前方向的自动布局
        if (editMode) {
            // Turning off autoLayout stops buildComponents from repositioning components the user
            // drags; leaving edit mode does not turn it back on.
            if (isPortrait) {
                portraitMeta.autoLayout = false;
            } else {
                landscapeMeta.autoLayout = false;
            }
        }
        // Selection is cleared on both entry and exit, so no component stays selected across
        // modes.
        for (VPComponent n : nodes) {
            n.editing = editMode;
            n.needsRedraw = true;
            n.selected = false;
        }
        invalidate();
    }

    /**
     * Sets up the metas and builds components for the current size. Without reset, an already
     * built current orientation makes this return at once, leaving the callback and metas
     * untouched.
     */
    public final void loadLayouts(VPEventCallback callback, String portraitCfg, String landscapeCfg, Boolean reset) {
        // reset is a boxed Boolean, so a null argument throws NullPointerException on unboxing. A
        // true value discards both lists, so both orientations are rebuilt.
        if (reset) {
            if (portraitNodes != null) {
                portraitNodes.clear();
                portraitNodes = null;
            }
            if (landscapeNodes != null) {
                landscapeNodes.clear();
                landscapeNodes = null;
            }
        }
        if (getNodes() != null) {
            return;
        }
        this.eventCallback = callback;
        String portraitJson = portraitCfg;
        String landscapeJson = landscapeCfg;

        // 只给了一个方向的配置时，另一个方向使用同一配置
        if (TextUtils.isEmpty(portraitJson) && !TextUtils.isEmpty(landscapeJson))
            portraitJson = landscapeJson;

        if (TextUtils.isEmpty(landscapeJson) && !TextUtils.isEmpty(portraitJson))
            landscapeJson = portraitJson;

        // A config that JsonConfigLayoutMeta marks invalid falls back to FullLayoutMeta. If both
        // configs are empty, the metas keep their earlier values, which are null on first use.
        if (!TextUtils.isEmpty(portraitJson)) {
            portraitMeta = new JsonConfigLayoutMeta(portraitJson);
            if (!portraitMeta.valid) portraitMeta = new FullLayoutMeta();
        }
        if (!TextUtils.isEmpty(landscapeJson)) {
            landscapeMeta = new JsonConfigLayoutMeta(landscapeJson);
            if (!landscapeMeta.valid) landscapeMeta = new FullLayoutMeta();
        }

        // With zero size this build returns early, and the next layout pass builds instead.
        buildComponents();
    }

    // --------------------------------------------------------
    // 内部布局逻辑
    // --------------------------------------------------------
    public final void buildComponents() {
        int w = getWidth();
        int h = getHeight();
        // A view that has not been laid out reports zero size, so building waits for layout.
        if (w == 0 || h == 0) {
            Log.e("VPView", "zero size , can't build.");
            return;
        }
        isPortrait = (h > w);
        if (isPortrait) {
            // no data
            if (portraitNodes == null) {
                portraitNodes = new ArrayList<>();
                // New components get the event callback and any stored override whose key matches
                // their id, e.g. a speed of 3 stored for id 22.
                ArrayList<VPComponent> tmp = componentCreator.create(portraitMeta, w, h, customTexts);
                for(VPComponent c: tmp) {
                    c.callback = eventCallback;
                    if(pendingOverrides.containsKey(c.id)) {
                        Integer speed = pendingOverrides.get(c.id);
                        if(speed != null) {
                            c.value = speed;
                        }
                    }
                }
                portraitNodes.addAll(tmp);
            }
            // Pending changes go first, then the states copied from the other orientation, so for
            // an id in both lists the copied enabled and visible flags are the ones that remain.
            // Both steps run on every build, not only on creation.
            applyPendingChanges(portraitNodes);

            // 同步另一方向已有组件的 enabled/visible 状态
            copyComponentStates(landscapeNodes, portraitNodes);

            // Auto layout reruns on each build with the current size, so it overrides stored
            // positions whenever autoLayout is on.
            if (portraitMeta.autoLayout) {
                VPLayout.layoutComponents(portraitNodes, w, h, portraitMeta.padding, portraitMeta.spacing);
            }
            updateJoystickMismatch(portraitNodes);
        } else {
            // no data
            if (landscapeNodes == null) {
                // Same steps as the portrait branch, with the meta, the list and the direction of
                // the state copy swapped.
                ArrayList<VPComponent> tmp = componentCreator.create(landscapeMeta, w, h, customTexts);
                for(VPComponent c: tmp) {
                    c.callback = eventCallback;
                    if(pendingOverrides.containsKey(c.id)) {
                        Integer speed = pendingOverrides.get(c.id);
                        if(speed != null) {
                            c.value = speed;
                        }
                    }
                }
                landscapeNodes = new ArrayList<>();
                landscapeNodes.addAll(tmp);
            }
            applyPendingChanges(landscapeNodes);
            copyComponentStates(portraitNodes, landscapeNodes);

            if (landscapeMeta.autoLayout) {
                VPLayout.layoutComponents(landscapeNodes, w, h, landscapeMeta.padding, landscapeMeta.spacing);
            }
            updateJoystickMismatch(landscapeNodes);
        }

        // 如果之前有 pending 调用，进行恢复
        if (visibilityState == 0) {
            // The queued visibility is replayed once, after states are copied, so it overrides the
            // copied visible flags. Setting the state to 1 stops later calls made without nodes
            // from being queued.
            setButtonsVisibility(pendingVisible, pendingHideOthers);
            visibilityState = 1;
        }
        invalidate();
    }

    /**
     * Copies enabled and visible from each old component to the first new one with the same id.
     * Ids found in only one list are left alone, and a null list makes this a no-op.
     */
    public final synchronized void copyComponentStates(ArrayList<VPComponent> oldNodes, ArrayList<VPComponent> newNodes) {
        if (oldNodes == null || newNodes == null) {
            return;
        }
        // 匹配 ID 进行状态同步
        for (VPComponent oldN : oldNodes) {
            VPComponent newN = null;
            for (VPComponent n : newNodes) {
                if (n.id == oldN.id) {
                    newN = n;
                    break;
                }
            }
            if (newN != null) {
                newN.enabled = oldN.enabled;
                newN.visible = oldN.visible;
            }
        }
    }

    /**
     * Every layout pass rebuilds, but each orientation's list is created only once. Later passes
     * reapply pending changes, state copying and auto layout at the new size.
     */
    @Override
    public final void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        // 布局后按新尺寸重新构建
        buildComponents();
    }

    /**
     * Flips enabled on the first selected component; outside edit mode, draw and touch handling
     * then skip it while disabled.
     */
    public final void toggleSelected() {
        List<VPComponent> nodes = getNodes();
        if (nodes == null) return;
        VPComponent selected = null;
        for (VPComponent n : nodes) {
            if (n.selected) {
                selected = n;
                break;
            }
        }
        if (selected != null) {
            selected.enabled = !selected.enabled;
            invalidate();
        }
    }

    // 把待处理的按钮修改应用到组件上
    public final synchronized void applyPendingChanges(ArrayList<VPComponent> nodes) {
        if (pendingChanges.isEmpty()) return;

        for (ButtonChange change : pendingChanges) {
            if (change.componentId < 1) continue;
            // A change with neither field set carries nothing to apply and is skipped.
            if (change.enabledChange == -1 && change.valueChange == -1) continue;

            VPComponent node = null;
            for (VPComponent n : nodes) {
                if (n.id == change.componentId) {
                    node = n;
                    break;
                }
            }
            // A change whose id has no component in this list is still dropped by the clear below,
            // so it is not retried for the other orientation.
            if (node != null) {
                if (change.enabledChange >= 0) {
                    node.enabled = (change.enabledChange == 1);
                }
                if (change.valueChange >= 0) {
                    node.value = change.valueChange;
                }
            }
        }
        pendingChanges.clear();
    }

    /**
     * Works only in edit mode: releases the selected component, or every component when none is
     * selected, then redraws.
     */
    public final void releaseButtons() {
        if (!editMode) return;
        List<VPComponent> nodes = getNodes();
        if (nodes == null) return;

        VPComponent selected = null;
        for (VPComponent n : nodes) {
            if (n.selected) {
                selected = n;
                break;
            }
        }
        if (selected != null) {
            selected.release();
        } else {
            for (VPComponent n : nodes) {
                n.release();
            }
        }
        invalidate();
    }

    /**
     * Edit-mode counterpart of releaseButtons, calling press on the selected component or, when
     * none is selected, on all of them.
     */
    public final void pressButtons() {
        if (!editMode) return;
        List<VPComponent> nodes = getNodes();
        if (nodes == null) return;

        VPComponent selected = null;
        for (VPComponent n : nodes) {
            if (n.selected) {
                selected = n;
                break;
            }
        }
        if (selected != null) {
            selected.press();
        } else {
            for (VPComponent n : nodes) {
                n.press();
            }
        }
        invalidate();
    }
}
