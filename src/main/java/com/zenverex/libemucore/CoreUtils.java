/*
 * Loads the emulator core catalogue from XML into a static map from platform to its cores. It then
 * answers lookups by category and core file name, lists cores whose native library is present, and
 * builds download URLs. init or setCoreInfoMetaFileCachePath must run first; until the map is
 * built, the lookup methods return null or empty results. Category names pass through
 * getXJCoreCategory, so an alias such as "nes" matches the platform whose short name is "fc".
 */
package com.zenverex.libemucore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import com.valranex.common.inet.XjHttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CoreUtils {
    /**
     * When set, this path replaces the workspace path as the XML location.
     */
    private static String coreInfoMetaFilePath;
    /**
     * Null until a parse finishes without an exception; each successful parse replaces the whole
     * map.
     */
    private static Map<PlatformInfo, List<CoreInfo>> defaultCoreInfos;

    /**
     * Alias table for getXJCoreCategory, built on its first call and then reused.
     */
    private static Map<String, String> _xjCategoryMap;

    /**
     * Parses in one pass. A platform tag starts a new platform and core list, and a core tag
     * starts a new core. Text tags fill whichever one is current. A closing core tag adds the core
     * to the list, and a closing platform tag puts the list in the map.
     */
    private static void buildDefaultCoreInfos(Context context) {
        Map<PlatformInfo, List<CoreInfo>> cInfo = new HashMap<>();
        try {
            InputStream is = null;
            String path = Paths.getPathInWorkspace("c_info.xml");
            if (coreInfoMetaFilePath != null) {
                path = coreInfoMetaFilePath;
            }
            File metaFile = new File(path);
            // Whichever path was chosen is used only if that file exists; otherwise the bundled
            // asset is read.
            if (metaFile.exists()) {
                is = new FileInputStream(metaFile);
            } else {
                is = context.getAssets().open("c_info.xml");
            }

            XmlPullParser parser = Xml.newPullParser();
            // Namespace processing is off, so tags are matched by their plain names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);

            PlatformInfo platformInfo = null;
            List<CoreInfo> infoList = null;
            CoreInfo coreInfo = null;
            // True only between a core's start and end tags; it decides whether name and
            // description go to the core or to the platform.
            boolean subCore = false;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (name.equals("platform")) {
                            platformInfo = new PlatformInfo();
                            infoList = new ArrayList<>();
                        } else if (name.equals("core")) {
                            coreInfo = new CoreInfo();
                            subCore = true;
                        }
                        // This is a separate chain from the platform/core test, so name and
                        // description tags are routed by subCore.
                        if (name.equals("name")) {
                            String value = parser.nextText();
                            // Newlines become spaces and the ends are trimmed, so a value wrapped
                            // over lines reads as one line.
                            value = value.replace('\n', ' ').trim();
                            if (subCore) {
                                coreInfo.setName(value);
                            } else {
                                platformInfo.setName(value);
                            }
                        } else if (name.equals("shortName")) {
                            String value = parser.nextText();
                            platformInfo.setShortName(value);
                        } else if (name.equals("description")) {
                            String value = parser.nextText();
                            value = value.replace('\n', ' ').trim();
                            if (subCore) {
                                coreInfo.setDescription(value);
                            } else {
                                platformInfo.setDescription(value);
                            }
                        } else if (name.equals("version")) {
                            String value = parser.nextText();
                            coreInfo.setVersion(value);
                        } else if (name.equals("fileName")) {
                            String value = parser.nextText();
                            coreInfo.setFileName(value);
                        } else if (name.equals("retroFileName")) {
                            String value = parser.nextText();
                            coreInfo.setRetroFileName(value);
                        } else if (name.equals("shared")) {
                            String value = parser.nextText();
                            // Only the exact text "true" marks a core as shared; anything else is
                            // false.
                            coreInfo.setShared(value.equals("true"));
                        } else if (name.equalsIgnoreCase("icon")) {
                            String value = parser.nextText();
                            coreInfo.setIcon(value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equals("core")) {
                            subCore = false;
                            // The category comes from the enclosing platform's short name after
                            // alias mapping; a short name "nes" gives "fc". The platform's
                            // shortName tag must come before the core closes.
                            coreInfo.setXjCategory(getXJCoreCategory(platformInfo.getShortName()));
                            String icon = coreInfo.getIcon();
                            // A missing or empty icon becomes a URL under the core server's icons
                            // folder, named after the retro file name.
                            if (TextUtils.isEmpty(icon) || icon.length() < 1) {
                                icon = XjHttp.getCoreUrl() + "emulatorfile/icons/" + coreInfo.getRetroFileName() + ".png";
                                coreInfo.setIcon(icon);
                            }
                            infoList.add(coreInfo);
                        } else if (name.equals("platform")) {
                            cInfo.put(platformInfo, infoList);
                        }
                        break;
                }
                eventType = parser.next();
            }
            is.close();

            // Assigned only after the whole document is read, so a parse error keeps any
            // previously built map.
            defaultCoreInfos = cInfo;
        } catch (Exception e) {
            Log.e("libEmuCore", "Failed to parse core info xml.");
        }
    }

    /**
     * Maps the category alias, then matches the platform short name and the core file name, both
     * ignoring case. For example, "snes" searches platforms with short name "sfc". Returns null
     * for null arguments, an unbuilt map or no match.
     */
    public static CoreInfo getCoreInfo(String category, String coreName) {
        if (defaultCoreInfos == null || category == null || coreName == null) {
            return null;
        }
        String pCategory = getXJCoreCategory(category);
        // Unlike getCoreInfosByPlatform, this keeps scanning every platform with a matching short
        // name until a core matches.
        for (PlatformInfo info : defaultCoreInfos.keySet()) {
            if (pCategory.equalsIgnoreCase(info.getShortName())) {
                List<CoreInfo> infoList = defaultCoreInfos.get(info);
                if (infoList == null) continue;

                for (CoreInfo cInfo : infoList) {
                    if (coreName.equalsIgnoreCase(cInfo.getFileName())) {
                        return cInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list holding the cores of the matching platform; it is empty for null, an
     * unbuilt map or no match.
     */
    public static List<CoreInfo> getCoreInfosByPlatform(String category) {
        List<CoreInfo> coreInfos = new ArrayList<>();
        if (defaultCoreInfos == null || category == null) {
            return coreInfos;
        }
        String pCategory = getXJCoreCategory(category);
        // Any category starting with "mame", such as "mameplus", is forced back to "mame" instead
        // of its alias "arcade". This test is case-sensitive.
        if (category.startsWith("mame")) {
            pCategory = "mame";
        }
        for (PlatformInfo info : defaultCoreInfos.keySet()) {
            if (pCategory.equalsIgnoreCase(info.getShortName())) {
                List<CoreInfo> infoList = defaultCoreInfos.get(info);
                if (infoList != null) {
                    coreInfos.addAll(infoList);
                }
                // Stops at the first matching platform, so a second platform with the same short
                // name adds nothing.
                break;
            }
        }
        return coreInfos;
    }

    /**
     * Returns the shared map field itself, or null after logging an error when it is not yet
     * built.
     */
    public static Map<PlatformInfo, List<CoreInfo>> getDefaultCoreInfos() {
        if (defaultCoreInfos == null) {
            Log.e("libEmuCore", "No core infos, build default core infos by calling 'CoreUtils#init(Context context)' first.");
        }
        return defaultCoreInfos;
    }

    /**
     * Keeps only cores whose lib<fileName>.so under the core path gets a positive
     * Native.checkLibrary result. Platforms left with no such cores are omitted from the new map.
     */
    public static Map<PlatformInfo, List<CoreInfo>> getInstalledCoreInfos() {
        Map<PlatformInfo, List<CoreInfo>> coreInfos = new HashMap<>();
        if (defaultCoreInfos == null) {
            return coreInfos;
        }

        for (PlatformInfo pInfo : defaultCoreInfos.keySet()) {
            List<CoreInfo> cores = defaultCoreInfos.get(pInfo);
            if (cores == null)
                continue;

            List<CoreInfo> list = new ArrayList<>();
            for (CoreInfo c : cores) {
                String coreName = "lib" + c.getLaunchName() + ".so";
                String cPath = Paths.getPathForCore(coreName);
                if (Native.checkLibrary(cPath) > 0) {
                    list.add(c);
                }
            }

            if (!list.isEmpty()) {
                coreInfos.put(pInfo, list);
            }
        }

        return coreInfos;
    }

    /**
     * The URL has the form core server URL + emulatorfile/<category>/<ABI>/lib<fileName>.zip,
     * where the category is the one set during parsing.
     */
    public static String getUrlForCore(CoreInfo core) {
        String url = XjHttp.getCoreUrl() + "emulatorfile/" + core.getXjCategory() + "/" + Native.getAbi() + "/lib" + core.getLaunchName() + ".zip";
        return url;
    }

    /**
     * Alias lookup ignores case, so "NES" gives "fc". A category with no alias is returned as
     * given, in its original case; null gives null.
     */
    public static String getXJCoreCategory(String category) {
        if (category == null) return null;
        if (_xjCategoryMap == null) {
            _xjCategoryMap = new HashMap<>();
            _xjCategoryMap.put("mame", "arcade");
            _xjCategoryMap.put("mameplus", "arcade");
            _xjCategoryMap.put("gb", "gbc");
            _xjCategoryMap.put("nes", "fc");
            _xjCategoryMap.put("snes", "sfc");
            _xjCategoryMap.put("gg", "md");
            _xjCategoryMap.put("naomi", "dc");
            _xjCategoryMap.put("ws", "wsc");
        }

        String key = category.toLowerCase();
        if (_xjCategoryMap.containsKey(key)) {
            key = _xjCategoryMap.get(key);
        } else {
            key = category;
        }
        return key;
    }

    /**
     * Parses the XML on the calling thread and must run before any lookup.
     */
    public static void init(Context context) {
        buildDefaultCoreInfos(context);
    }

    /**
     * Stores the path and reparses at once. If no file exists at path, the bundled asset is read
     * instead.
     */
    public static void setCoreInfoMetaFileCachePath(Context context, String path) {
        coreInfoMetaFilePath = path;
        buildDefaultCoreInfos(context);
    }
}
