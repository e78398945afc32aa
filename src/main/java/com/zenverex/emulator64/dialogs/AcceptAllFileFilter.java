/*
 * A java.io.FileFilter that accepts every file it is given, so nothing is filtered out.
 */
package com.zenverex.emulator64.dialogs;

import java.io.File;
import java.io.FileFilter;

public final class AcceptAllFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return true;
    }
}
