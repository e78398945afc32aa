/*
 * All parsing happens in the constructor, and each field is assigned as soon as it is read. If
 * parsing fails partway, the earlier fields and any nodes already added keep their values while
 * valid stays false, so callers must check valid and not the contents.
 */
package com.lorlaro.libdroidvirualpad.layouts;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A layout read from a config JSON (the format VirtualControllerView.saveConfig writes):
 * width, height, padding, spacing, joystick2dpad, dpad8direction, autoLayout and the nodes with
 * id, align, width, height, x, y, row, column, enabled. valid stays false when it can't be read.
 */
public class JsonConfigLayoutMeta extends VPPlatformLayoutMeta {
    public JsonConfigLayoutMeta(String json) {
        try {
            JSONObject root = new JSONObject(json);
            width = root.optInt("width", 0);
            height = root.optInt("height", 0);
            // A missing key keeps the current value, which is the base class default (padding 16,
            // spacing 8, the flags true).
            padding = root.optInt("padding", padding);
            spacing = root.optInt("spacing", spacing);
            joystickToDpad = root.optBoolean("joystick2dpad", joystickToDpad);
            dpad8Direction = root.optBoolean("dpad8direction", dpad8Direction);
            autoLayout = root.optBoolean("autoLayout", autoLayout);
            // A missing or non-array "nodes" throws, which lands in the catch below.
            JSONArray array = root.getJSONArray("nodes");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jnode = array.getJSONObject(i);
                Node node = new Node();
                // id is the only key a node must have. A node without it aborts the loop, and the
                // nodes read before it stay in the list.
                node.id = jnode.getInt("id");
                node.align = jnode.optInt("align", 0);
                // 0 means the creator's default size for that component.
                node.width = jnode.optDouble("width", 0);
                node.height = jnode.optDouble("height", 0);
                node.x = jnode.optInt("x", 0);
                node.y = jnode.optInt("y", 0);
                node.row = jnode.optInt("row", 0);
                node.column = jnode.optInt("column", 0);
                node.enabled = jnode.optBoolean("enabled", true);
                nodes.add(node);
            }
            valid = true;
        } catch (Exception e) {
            // Only logged, under the tag "VPView"; valid staying false is the sole sign of
            // failure.
            Log.e("VPView", "JsonConfigLayoutMeta: " + e.getMessage());
        }
    }
}
