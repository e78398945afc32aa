/*
 * Holds only nested interfaces; the private constructor stops it from being instantiated.
 */
package com.lorlaro.libdroidvirualpad;

/**
 * Small function types of the pad.
 */
public final class VPFunction {
    private VPFunction() {
    }

    // picks a value out of an item
    public interface Selector<T, R> {
        R select(T item);
    }
}
