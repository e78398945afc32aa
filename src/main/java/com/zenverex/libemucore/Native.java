/*
 * Loads the emucore native library and declares its library-check and ABI queries.
 */
package com.zenverex.libemucore;

public class Native {
    static {
        System.loadLibrary("emucore");
    }

    public static native int checkLibrary(String path);

    public static native String getAbi();
}
