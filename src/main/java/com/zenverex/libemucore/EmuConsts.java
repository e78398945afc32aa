/*
 * Maps integer codes to enum constants for core runtime errors and emulator notifications. Each
 * fromValue falls back to kUnknown for a code it does not list.
 */
package com.zenverex.libemucore;

public class EmuConsts {
    public enum RuntimeError {
        kOK(0),
        /**
         * kUnknown is -1, so fromValue(-1) and any unlisted code both give kUnknown.
         */
        kUnknown(-1),
        kCantLoadCore(-1000),
        kCantLoadContent(-999);

        private final int value;

        RuntimeError(int value) {
            this.value = value;
        }

        /**
         * Scans values() in order: -999 gives kCantLoadContent, and 5 gives kUnknown.
         */
        public static RuntimeError fromValue(int value) {
            for (RuntimeError error : RuntimeError.values()) {
                if (error.getValue() == value) {
                    return error;
                }
            }
            return kUnknown;
        }

        public int getValue() {
            return value;
        }
    }

    public enum EmuNotification {
        kUnknown(-1),
        kGeometryChanged(11),
        kSetRotation(12),
        kSetDiskCount(13),
        kAppThreadEnd(14),
        kEmuCountTimes5(15),
        kEmuFaultError(16);

        private final int value;

        EmuNotification(int value) {
            this.value = value;
        }

        /**
         * Same scan: 13 gives kSetDiskCount, and 0 gives kUnknown.
         */
        public static EmuNotification fromValue(int value) {
            for (EmuNotification notification : EmuNotification.values()) {
                if (notification.getValue() == value) {
                    return notification;
                }
            }
            return kUnknown;
        }

        public int getValue() {
            return value;
        }
    }

}
