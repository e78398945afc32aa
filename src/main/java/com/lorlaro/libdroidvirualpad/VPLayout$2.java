/*
 * Orders Integer group ids for sortedGroupIds: low to high when ascending is true, high to low
 * otherwise.
 */
package com.lorlaro.libdroidvirualpad;

import java.util.Comparator;

class VPLayout$2 implements Comparator {
    public final boolean ascending;

    public VPLayout$2(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public final int compare(Object first, Object second) {
        Integer p1 = (Integer) first;
        Integer p2 = (Integer) second;
        int result;
        if (this.ascending) {
            if (p1.intValue() > p2.intValue()) {
                result = 1;
            } else {
                result = -1;
            }
        } else {
            if (p1.intValue() <= p2.intValue()) {
                result = 1;
            } else {
                result = -1;
            }
        }
        return result;
    }
}
