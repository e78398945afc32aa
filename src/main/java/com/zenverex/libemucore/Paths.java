/*
 * Resolves the app's working folders and offers file helpers for copying, unpacking assets, and
 * reading or writing text. Init must run first. It picks the first writable workspace among
 * external storage, the app's external files folder and the internal files folder. It also fixes a
 * per-ABI core install folder under internal storage. The core download folder is derived lazily
 * from the workspace. Every path is built with combine, which joins parts and collapses doubled
 * separators, while the file helpers catch their exceptions and answer with a boolean or null.
 */
package com.zenverex.libemucore;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Paths {
    /**
     * Runs of three and two separators that combine collapses, left behind when a part already
     * starts or ends with a separator.
     */
    private static final String _separator3 = String.format("%s%s%s", File.separator, File.separator, File.separator);
    private static final String _separator2 = String.format("%s%s", File.separator, File.separator);

    /**
     * Set only by Init, as is _coreInstallFolder. Until then the plain getters return null, and
     * the combine-based helpers throw NullPointerException because StringBuilder cannot start from
     * null.
     */
    private static String _workspace;
    private static String _coreInstallFolder;
    private static String _coreDownloadFolder;

    public static void Init(Context context) {
        // First choice is a ZenveRex folder at the external storage root. The mkdir result is
        // ignored because the writability probe decides.
        String path = combine(Environment.getExternalStorageDirectory().getAbsolutePath(), "ZenveRex");
        mkdir(path);

        if (checkFolderWriteable(path)) {
            _workspace = path;
        } else {
            // Second choice is a ZenveRex folder in the app-specific external files folder.
            String externalFilesPath = combine(context.getExternalFilesDir(null).getAbsolutePath(), "ZenveRex");
            mkdir(externalFilesPath);
            if (checkFolderWriteable(externalFilesPath)) {
                _workspace = externalFilesPath;
            } else {
                // Last resort is the internal files folder itself, with no ZenveRex subfolder;
                // combine with no parts only collapses separators.
                _workspace = combine(context.getFilesDir().getAbsolutePath());
            }
        }

        // Cores are installed per ABI under internal storage whichever workspace was chosen, as
        // <files>/cores/<abi>.
        _coreInstallFolder = combine(context.getFilesDir().getAbsolutePath(), "cores", Native.getAbi());

        // Runs after _workspace is set, so the getCoreDownloadFolder call here also caches the
        // download folder from the chosen workspace.
        Logger.w("Paths:\nworkspace: %s\n" +
                        "core download path: %s\n" +
                        "core install path: %s",
                getWorkspace(),
                getCoreDownloadFolder(),
                getCoreInstallFolder());
    }

    /**
     * Probes by creating and deleting a .check file. A leftover .check file makes createNewFile
     * return false, so the folder is reported as not writable, and any exception also gives false.
     */
    public static boolean checkFolderWriteable(String path) {
        String fileCheckPath = combine(path, ".check");

        File f = new File(fileCheckPath);

        try {
            return f.createNewFile() && f.delete();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Joins parts with the platform separator, then collapses doubled separators; for example
     * combine("/sdcard/", "cores") first builds "/sdcard//cores" and returns "/sdcard/cores". The
     * first argument must not be null.
     */
    public static String combine(String path, String... subPaths) {
        StringBuilder pathBuilder = new StringBuilder(path);
        for (String sub : subPaths) {
            pathBuilder.append(File.separator).append(sub);
        }
        return pathBuilder
                .toString()
                .replace(_separator3, File.separator)
                .replace(_separator2, File.separator);
    }

    public static boolean copy(String src, String dest) {
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            File srcFile = new File(src);
            File destFile = new File(dest);
            // Creates missing parent folders and an empty destination first. An existing
            // destination is truncated by FileOutputStream and overwritten.
            if (!destFile.exists()) {
                File destFileParent = destFile.getParentFile();
                if ((destFileParent != null) && (!destFileParent.exists())) {
                    destFile.getParentFile().mkdirs();
                }
                destFile.createNewFile();
            }
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(destFile);
            // Copies in 10240-byte chunks until read reports the end of the stream.
            byte[] buffer = new byte[10240];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            return true;
        } catch (Exception ex) {
            Logger.e("Copy file failed %s , %s", ex.getLocalizedMessage(), ex.getMessage());
            return false;
        } finally {
            // Both streams are closed here on success and failure alike.
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean copyFileFromAssets(Context context, String assetsFile, String desPath) {
        File fd = new File(desPath);
        // An existing destination counts as success and is never overwritten, so a changed asset
        // is not copied again.
        if (fd.exists()) {
            // 文件已存在
            return true;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(assetsFile);

            // 获取上一级目录
            File fileDir = fd.getParentFile();
            if (!fileDir.exists()){
                // 创建上一级目录
                fileDir.mkdirs();
            }

            if (!fd.exists()){
                // 创建文件
                fd.createNewFile();
            }

            fos = new FileOutputStream(fd);
            byte[] buffer = new byte[10240];
            int count = 0;
            while ((count = is.read(buffer)) > 0){
                fos.write(buffer, 0, count);
            }
            fos.flush();

            return true;
        } catch (Exception ex) {
            Logger.e("Copy file from assets failed %s , %s", ex.getLocalizedMessage(), ex.getMessage());
            return false;
        } finally {
            // Close errors are swallowed, since the return value already reflects the copy.
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }

            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * A missing path counts as success. File.delete removes a directory only when it is empty, so
     * a non-empty folder gives false, while an exception is reported as true.
     */
    public static boolean delete(String path) {
        try {
            File dirFile = new File(path);
            // 如果dirFile不存在则返回true，退出方法
            if (!dirFile.exists()) {
                return true;
            }
            return dirFile.delete();
        } catch (Exception ex) {
            return true;
        }
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static String findStartupGameFile(String sourceDir, String[] prefixes, String[] suffixes) {
        File dir = new File(sourceDir);
        if (!dir.exists()) {
            return null;
        }

        for (File sourceFile: dir.listFiles()) {
        }

        return null;
    }

    /**
     * Computed from _workspace on the first call and cached, so a later Init does not change it.
     */
    public static String getCoreDownloadFolder() {
        if (_coreDownloadFolder == null) {
            _coreDownloadFolder = combine(_workspace, "cores", Native.getAbi());
        }

        return _coreDownloadFolder;
    }

    public static String getCoreInstallFolder() {
        return _coreInstallFolder;
    }

    /**
     * Cuts at the last separator, so "/a/b/c.zip" gives "/a/b"; a path with no separator comes
     * back unchanged.
     */
    public static String getParent(String path) {
        return path.contains(File.separator) ? path.substring(0, path.lastIndexOf(File.separator)) : path;
    }

    public static String getPathForCore(String file) {
        // Logs at debug level on every call before resolving the file inside the install folder.
        Logger.d("getPathForCore %s, Core file name: %s", _coreInstallFolder, file);
        return combine(_coreInstallFolder, file);
    }

    public static String getPathInCoreDownloadFolder(String file) {
        return combine(getCoreDownloadFolder(), file);
    }

    public static String getPathInWorkspace(String sub) {
        return combine(_workspace, sub);
    }

    /**
     * Where the downloaded core metadata (c_info.xml) is kept: the workspace, where CoreUtils reads
     * it before falling back to the bundled asset.
     */
    public static String getPathInCoreCache(String file) {
        return getPathInWorkspace(file);
    }

    public static String getPathWithoutExtension(String fullPath) {
        // Cuts at the last dot anywhere in the path, so "/roms/game.zip" gives "/roms/game", but
        // "/a.b/c" gives "/a".
        return fullPath.contains(".") ? fullPath.substring(0, fullPath.lastIndexOf(".")) : fullPath;
    }

    public static String getWorkspace() {
        return _workspace;
    }

    public static boolean mkdir(String path) {
        File dirFile = new File(path);
        // mkdirs returns false when the folder already exists, so false alone does not mean the
        // folder is missing.
        return dirFile.mkdirs();
    }

    public static String readAllTextFromFile(String file) {
        FileInputStream is = null;
        try {
            File cfgFile = new File(file);
            if (!cfgFile.exists()) {
                return null;
            }

            is = new FileInputStream(cfgFile);
            // Sizes the buffer from available() and fills it with one read, then decodes with the
            // platform default charset. A missing file or any error gives null.
            byte[] ret = new byte[is.available()];
            is.read(ret);
            return new String(ret);
        } catch (Exception ex) {
            Logger.e("Read text from file failed %s , %s", ex.getLocalizedMessage(), ex.getMessage());
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Unzips an asset archive into desPath once, tracked by a marker file; for assetsFile
     * "cores.zip" and desPath "/x" the marker is "/x/cores.zip.installed".
     */
    public static boolean unzipFile(Context context, String assetsFile, String desPath) {
        // 简单判断
        File fd = new File(combine(desPath, assetsFile) + ".installed");
        if (fd.exists()) {
            // 文件已存在
            return true;
        }

        try {
            InputStream is = context.getAssets().open(assetsFile);
            ZipInputStream zipIs = new ZipInputStream(is);
            // zipIs.read below returns only the current entry's bytes, so each output file
            // receives just its own entry.
            for (ZipEntry ze = zipIs.getNextEntry(); ze != null; ze = zipIs.getNextEntry()) {
                File file = new File(desPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                if (ze.isDirectory()) {
                    String unzipFilePath = (desPath + File.separator + ze.getName());
                    // Directory entry names end with a separator, so the last character is dropped
                    // before mkdir.
                    unzipFilePath = unzipFilePath.substring(0, unzipFilePath.length() - 1);
                    File outputFile = new File(unzipFilePath);
                    if (!outputFile.exists()) {
                        outputFile.mkdir();
                    }
                } else {
                    File outputFile = new File(desPath + File.separator + ze.getName());
                    // Files that already exist are skipped, not overwritten.
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        while ((len = zipIs.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                    }
                }
            }
            zipIs.close();
        } catch (Exception ex) {
            // On failure no marker is written, so the next call runs the whole unzip again.
            return false;
        }

        try {
            // Written only after every entry is processed. A failure to create it is ignored and
            // still reports success, but the next call will then unzip again.
            fd.createNewFile();
        } catch (Exception e) {
        }
        return true;
    }

    public static boolean writeTextToFile(String file, String content) {
        FileOutputStream fos = null;
        try {
            File cfgFile = new File(file);
            if (!cfgFile.exists()) {
                cfgFile.createNewFile();
            }

            // Truncates any existing content and encodes with the platform default charset. A
            // missing parent folder makes createNewFile throw, which leads to false.
            fos = new FileOutputStream(cfgFile);
            fos.write(content.getBytes());
            return true;
        } catch (Exception ex) {
            Logger.e("Write text to file failed %s , %s", file, ex.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
