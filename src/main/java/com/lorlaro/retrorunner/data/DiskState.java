package com.lorlaro.retrorunner.data;

/**
 * Disk count and position for multi-disk content; the values mean nothing unless isValid is true.
 */
public class DiskState {
    /**
     * total disks count, default is 1
     */
    public int total = 1;

    /**
     * current disk index, from 0
     */
    public int current = 0;

    public boolean isValid = false;
}
