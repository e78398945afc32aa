/*
 * Selector that groups components by their groupId.
 */
package com.lorlaro.libdroidvirualpad;

class VPLayout$1 implements VPFunction.Selector<VPComponent, Integer> {
    @Override
    public Integer select(VPComponent component) {
        return component.groupId;
    }
}
