/*
 * Lists the device's storage volumes with their path, state, removability and sizes. listSdCards
 * picks a public or a reflective way to read each path by SDK level and wraps each volume in an
 * SDCardInfo, whose constructor queries the filesystem once for total and free bytes.
 */
package com.zenverex.emulator64.utils;

import android.os.Build;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SDCardUtils2 {
    public static ArrayList<SDCardInfo> listSdCards() {
        ArrayList result = new ArrayList();
        // "storage" is the system storage service name; a null manager yields an empty list rather
        // than an exception.
        StorageManager manager = (StorageManager) Utils.getApp().getSystemService("storage");
        if (manager == null) {
            return result;
        }

        int sdkVersion = Build.VERSION.SDK_INT;
        List volumes = manager.getStorageVolumes();

        try {
            if (sdkVersion >= 30) {
                for (Object volumeObj : volumes) {
                    StorageVolume volume = (StorageVolume) volumeObj;
                    boolean isRemovable = volume.isRemovable();
                    String state = volume.getState();
                    File dir = volume.getDirectory();
                    // A volume with a null directory is skipped, so the result can be shorter than
                    // volumes.
                    if (dir != null) {
                        String path = dir.getAbsolutePath();
                        result.add(new SDCardInfo(path, state, isRemovable));
                    }
                }
            } else {
                // getPath() is hidden before API 30
                Method getPathMethod = StorageVolume.class.getMethod("getPath");

                for (Object volumeObj : volumes) {
                    StorageVolume volume = (StorageVolume) volumeObj;
                    boolean isRemovable = volume.isRemovable();
                    String state = volume.getState();
                    // A volume whose path comes back null is still added, with its total size left
                    // at zero.
                    String path = (String) getPathMethod.invoke(volume);
                    result.add(new SDCardInfo(path, state, isRemovable));
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static class SDCardInfo {
        public final String path;
        public final String state;
        public final boolean removable;
        // 单位: Byte
        public final long totalSize;
        // 单位: Byte
        public final long availableSize;

        /**
         * @param path 路径
         * @param state 状态
         * @param isRemovable 是否可移动
         */
        public SDCardInfo(String path, String state, boolean isRemovable) {
            this.path = path;
            this.state = state;
            this.removable = isRemovable;
            // Zero is the fallback for both sizes when a step fails or the path is empty.
            long totalSize = 0L;
            long availableSize = 0L;
            try {
                if (!TextUtils.isEmpty(path)) {
                    StatFs stat = new StatFs(path);
                    long blockSize = stat.getBlockSizeLong();
                    long blockCount = stat.getBlockCountLong();
                    // Total is block size times block count, e.g. 4096-byte blocks times 1,000,000
                    // blocks gives 4,096,000,000 bytes.
                    totalSize = blockSize * blockCount;
                }
                // Runs even when path is empty; if StatFs throws first, this is skipped and both
                // sizes stay zero, while a failure here keeps the total already computed.
                availableSize = FileUtils.getFsAvailableSize(path);
            } catch (Exception ignored) {
            }
            this.totalSize = totalSize;
            this.availableSize = availableSize;
        }

        /**
         * get SDCardInfo {@link String}
         *
         * @return SDCardInfo {@link String}
         */
        @Override
        public final String toString() {
            // Sizes are shown through Formatter.formatFileSize, so the text holds a human-readable
            // unit, not raw bytes.
            return "SDCardInfo {path = " + this.path + ", state = " + this.state + ", isRemovable = " + this.removable + ", totalSize = " + Formatter.formatFileSize(Utils.getApp(), this.totalSize) + ", availableSize = " + Formatter.formatFileSize(Utils.getApp(), this.availableSize) + "}";
        }
    }
}
