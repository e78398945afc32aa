/*
 * Places components on screen from their flag bits: 8 marks the top edge and 0x10 the bottom,
 * while 2, 0x20 and 4 pick left, centre and right. layoutComponents splits the list into these six
 * groups. Top groups go through layoutColumn, which stacks rows downward from the top margin, and
 * bottom groups through layoutRow, which stacks rows upward from the bottom margin. In each call,
 * components sharing a groupId form one row ordered by column. The bottom-centre rows are placed
 * last and raised above any bottom-left or bottom-right row they overlap horizontally.
 */
package com.lorlaro.libdroidvirualpad;

import android.util.Log;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

public class VPLayout {
    /**
     * Returns one VPRect per row in the order placed, bottom row first, so later entries lie
     * higher; leftRects and rightRects are such lists from earlier calls, or null to skip the
     * overlap check.
     */
    public static ArrayList layoutRow(ArrayList components, int width, int height, int margin, int spacing, int alignment,
            ArrayList leftRects, ArrayList rightRects) {
        ArrayList rects = new ArrayList();
        // Ascending ids, so the lowest groupId takes the bottom row.
        ArrayList groupIds = sortedGroupIds(components, true);
        int rowBottom = height - margin;
        for (Integer groupId : (ArrayList<Integer>) groupIds) {
            ArrayList group = new ArrayList();
            for (Object component : components) {
                if (((VPComponent) component).groupId == groupId.intValue()) {
                    group.add(component);
                }
            }
            Comparator<VPComponent> comparator = (c1, c2) -> Integer.compare(c1.column, c2.column);
            ArrayList sorted = new ArrayList(group);
            Collections.sort(sorted, comparator);
            int totalWidth = 0;
            int rowHeight = 0;
            for (VPComponent component : (ArrayList<VPComponent>) sorted) {
                totalWidth += component.width + spacing;
                rowHeight = Math.max(component.height, rowHeight);
            }
            // The spacing after the last component is taken back: widths 100 and 80 with spacing
            // 10 give 190.
            int rowWidth = totalWidth - spacing;
            // 32 = centre, 4 = right, 2 = left
            int x;
            // Centring 190 in a width of 1000 gives x 405; any alignment value not listed puts the
            // row at x 0.
            if (alignment == 32) {
                x = (width - rowWidth) / 2;
            } else if (alignment == 4) {
                x = width - rowWidth - margin;
            } else if (alignment == 2) {
                x = margin;
            } else {
                x = 0;
            }
            int y = rowBottom - rowHeight;
            VPRect rect = new VPRect();
            rect.left = x;
            rect.top = y;
            rect.width = rowWidth;
            rect.height = rowHeight;
            if (leftRects != null || rightRects != null) {
                Log.w("VPView", "Occlusion check for: " + rect);
                int leftIndex;
                findLeft: {
                    if (leftRects != null) {
                        // Scanning from the end finds the highest overlapping row first, since
                        // later entries were stacked above earlier ones.
                        for (leftIndex = leftRects.size() - 1; leftIndex >= 0; leftIndex--) {
                            VPRect other = (VPRect) leftRects.get(leftIndex);
                            if (other != null) {
                                int otherWidth = other.width;
                                int otherLeft = other.left;
                                int rectLeft = rect.left;
                                // This checks horizontal overlap only. The vertical position is
                                // handled by moving the row above the other rectangle's top.
                                if (rectLeft < otherWidth + otherLeft && rectLeft + rect.width > otherLeft) {
                                    Log.w("VPView", "Occlusion found at left: " + leftIndex + leftRects.get(leftIndex));
                                    break findLeft;
                                }
                            }
                        }
                    }
                    leftIndex = -1;
                }
                int rightIndex;
                findRight: {
                    if (rightRects != null) {
                        for (rightIndex = rightRects.size() - 1; rightIndex >= 0; rightIndex--) {
                            VPRect other = (VPRect) rightRects.get(rightIndex);
                            if (other != null) {
                                int otherWidth = other.width;
                                int otherLeft = other.left;
                                int rectLeft = rect.left;
                                if (rectLeft < otherWidth + otherLeft && rectLeft + rect.width > otherLeft) {
                                    Log.w("VPView", "Occlusion found at right: " + rightIndex + rightRects.get(rightIndex));
                                    break findRight;
                                }
                            }
                        }
                    }
                    rightIndex = -1;
                }
                // With no overlap, bottom stays y + rowHeight, so the row still rises by one
                // spacing. With an overlap whose top is 500, rowHeight 80 and spacing 10, bottom
                // becomes 500 and y 410.
                int bottom = y + rowHeight;
                if (leftIndex >= 0) {
                    VPRect other = (VPRect) leftRects.get(leftIndex);
                    bottom = Math.min(bottom, other.top);
                }
                if (rightIndex >= 0) {
                    VPRect other = (VPRect) rightRects.get(rightIndex);
                    bottom = Math.min(bottom, other.top);
                }
                // The row is lifted so that its bottom sits one spacing above the highest
                // overlapping rectangle's top edge.
                y = bottom - rowHeight - spacing;
                rect.top = y;
            }
            for (int index = 0; index < sorted.size(); index++) {
                VPComponent component = (VPComponent) sorted.get(index);
                // Each component is centred vertically in its row; height 60 in a row of 80 sits
                // 10 below y.
                int componentTop = (rowHeight - component.height) / 2 + y;
                component.left = x;
                component.top = componentTop;
                component.dirty = true;
                x += component.width + spacing;
            }
            // The next group's row must end one spacing above this row's top.
            rowBottom = y - spacing;
            rects.add(rect);
        }
        return rects;
    }

    /**
     * Components with neither bit 8 nor 0x10, or with no horizontal bit, are not moved. One
     * carrying several of these bits lands in each matching list and keeps the position from the
     * last call that places it.
     */
    public static void layoutComponents(ArrayList components, int width, int height, int margin, int spacing) {
        ArrayList topComponents = new ArrayList();
        for (Object component : components) {
            if ((((VPComponent) component).flags & 8) != 0) {
                topComponents.add(component);
            }
        }
        ArrayList bottomComponents = new ArrayList();
        for (Object component : components) {
            if ((((VPComponent) component).flags & 0x10) != 0) {
                bottomComponents.add(component);
            }
        }
        ArrayList topLeft = new ArrayList();
        for (Object component : topComponents) {
            if ((((VPComponent) component).flags & 2) != 0) {
                topLeft.add(component);
            }
        }
        ArrayList topCenter = new ArrayList();
        for (Object component : topComponents) {
            if ((((VPComponent) component).flags & 0x20) != 0) {
                topCenter.add(component);
            }
        }
        ArrayList topRight = new ArrayList();
        for (Object component : topComponents) {
            if ((((VPComponent) component).flags & 4) != 0) {
                topRight.add(component);
            }
        }
        layoutColumn(topLeft, width, height, margin, spacing, 2);
        layoutColumn(topCenter, width, height, margin, spacing, 32);
        layoutColumn(topRight, width, height, margin, spacing, 4);
        ArrayList bottomLeft = new ArrayList();
        for (Object component : bottomComponents) {
            if ((((VPComponent) component).flags & 2) != 0) {
                bottomLeft.add(component);
            }
        }
        ArrayList bottomCenter = new ArrayList();
        for (Object component : bottomComponents) {
            if ((((VPComponent) component).flags & 0x20) != 0) {
                bottomCenter.add(component);
            }
        }
        ArrayList bottomRight = new ArrayList();
        for (Object component : bottomComponents) {
            if ((((VPComponent) component).flags & 4) != 0) {
                bottomRight.add(component);
            }
        }
        // Arguments are evaluated left to right, so the bottom-left rows and then the bottom-right
        // rows are placed before the centre rows are checked against them.
        layoutRow(bottomCenter, width, height, margin, spacing, 32,
                layoutRow(bottomLeft, width, height, margin, spacing, 2, null, null),
                layoutRow(bottomRight, width, height, margin, spacing, 4, null, null));
    }

    /**
     * Builds rows as layoutRow does, but stacks them downward and makes no overlap check.
     */
    public static void layoutColumn(ArrayList components, int width, int height, int margin, int spacing, int alignment) {
        // Descending ids, so the highest groupId takes the top row.
        ArrayList groupIds = sortedGroupIds(components, false);
        // portrait screens start further down
        int y;
        if (width < height) {
            y = margin + 100;
        } else {
            y = margin;
        }
        for (Integer groupId : (ArrayList<Integer>) groupIds) {
            ArrayList group = new ArrayList();
            for (Object component : components) {
                if (((VPComponent) component).groupId == groupId.intValue()) {
                    group.add(component);
                }
            }
            Comparator<VPComponent> comparator = (c1, c2) -> Integer.compare(c1.column, c2.column);
            ArrayList sorted = new ArrayList(group);
            Collections.sort(sorted, comparator);
            int totalWidth = 0;
            int rowHeight = 0;
            for (VPComponent component : (ArrayList<VPComponent>) sorted) {
                totalWidth += component.width + spacing;
                rowHeight = Math.max(component.height, rowHeight);
            }
            int rowWidth = totalWidth - spacing;
            int x;
            if (alignment == 32) {
                x = (width - rowWidth) / 2;
            } else if (alignment == 4) {
                x = width - rowWidth - margin;
            } else if (alignment == 2) {
                x = margin;
            } else {
                x = 0;
            }
            for (int index = 0; index < sorted.size(); index++) {
                VPComponent component = (VPComponent) sorted.get(index);
                int componentTop = (rowHeight - component.height) / 2 + y;
                component.left = x;
                component.top = componentTop;
                component.dirty = true;
                x += component.width + spacing;
            }
            // The next row starts one spacing below this row's tallest component.
            y += rowHeight + spacing;
        }
    }

    /**
     * Returns the distinct group ids in the requested order; an empty list gives an empty result,
     * and the layout methods then place nothing.
     */
    public static ArrayList sortedGroupIds(ArrayList components, boolean ascending) {
        new HashMap();
        // A set drops repeated ids, so each group yields exactly one row.
        HashSet groupIds = new HashSet();
        for (VPComponent component : (ArrayList<VPComponent>) components) {
            groupIds.add(component.groupId);
        }
        ArrayList list = new ArrayList(groupIds);
        VPLayout$2 comparator = new VPLayout$2(ascending);
        ArrayList sorted = new ArrayList(list);
        Collections.sort(sorted, comparator);
        return sorted;
    }
}
