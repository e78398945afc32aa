/*
 * Writes a send-progress line into the fragment's status text: mode 0 reports a success, and any
 * other mode reports that item index is ready.
 */
package com.zenverex.emulator64.fragment;

import android.widget.TextView;


import java.util.ArrayList;

public final class SendFileStatusUpdater implements Runnable {
    public final int mode;
    public final SendFileFragment fragment;
    public final int index;

    public SendFileStatusUpdater(SendFileFragment fragment, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TextView textView = fragment.getBinding().d;
                ArrayList fileInfos = fragment.getFileInfos();
                // With index 3 and five files this reads "[3/5] - success"; if the file list is
                // null the total prints as "null".
                textView.setText("[" + index + "/" + (fileInfos != null ? Integer.valueOf(fileInfos.size()) : null) + "] - success");
                break;
            default:
                TextView statusTextView = fragment.getBinding().d;
                ArrayList files = fragment.getFileInfos();
                Integer totalFiles = files != null ? Integer.valueOf(files.size()) : null;
                // Here index appears twice, e.g. "[3/5] id 3 - ready".
                statusTextView.setText("[" + index + "/" + totalFiles + "] id " + index + " - ready");
                break;
        }
    }
}
