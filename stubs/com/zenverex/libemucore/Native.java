// Stand-in for the JNI binding of the native library libemucore.so (not in the tree; the project's
// com/zenverex/libemucore/Native.java loads it with System.loadLibrary, which fails off-device).
// No library is loaded: a core "loads" when its file exists and is not empty (nothing is embedded,
// so a bare core name is never found), and the ABI is the device's first supported one.
package com.zenverex.libemucore;

import android.os.Build;

import java.io.File;

public class Native {
    /**
     * > 0 when a core can be loaded from path; a name without a folder means a core embedded in the
     * app, of which the stand-in has none.
     */
    public static int checkLibrary(String path) {
        if (path == null || !path.contains("/")) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0 ? 1 : 0;
    }

    public static String getAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "arm64-v8a";
    }
}
