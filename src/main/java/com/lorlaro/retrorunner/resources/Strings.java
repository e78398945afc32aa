/*
 * Holds the user-facing messages in English, simplified Chinese or traditional Chinese, chosen
 * once by the locale tag given to the constructor. Matching is exact after lowercasing, so a tag
 * such as "zh" or "en_US" falls back to English. A null locale throws NullPointerException. The
 * fields stay public and can be reassigned.
 */
package com.lorlaro.retrorunner.resources;

public class Strings {
    public String StateSaved;
    public String Exiting;
    public String VP_MenuTitle;
    public String VP_SelectTitle;
    public String VP_StartTitle;
    public String NoDiskToChange;
    public String DiskChangeSuccess;
    public String UnknownError;


    public Strings(final String locale) {
        // Lowercasing lets "ZH-CN" and "zh-cn" select the same language.
        final String loc = locale.toLowerCase();
        switch (loc) {
            case "zh-cn": {
                initZhCN();
                break;
            }
            case "zh-tw": {
                initZhTW();
                break;
            }
            case "en": {
                initEn();
                break;
            }
            // Any unrecognised tag, including the empty string, gets English.
            default:
                initEn();
        }
    }

    /**
     * Each init method assigns all eight fields, so whichever language is chosen, no message is
     * left null.
     */
    private void initEn() {
        NoDiskToChange = "No disk to change";
        DiskChangeSuccess = "Disk change successful";
        UnknownError = "Something seems to have gone wrong";
        StateSaved = "State saved";
        VP_MenuTitle = "Menu";
        VP_SelectTitle = "Select";
        VP_StartTitle = "Start";
        Exiting = "Exiting...";
    }

    private void initZhCN() {
        NoDiskToChange = "没有可切换的磁盘";
        DiskChangeSuccess = "磁盘切换成功";
        UnknownError = "似乎出了什么问题";
        StateSaved = "存档成功";
        VP_MenuTitle = "菜单";
        VP_SelectTitle = "选择";
        VP_StartTitle = "开始";
        Exiting = "正在退出...";
    }

    private void initZhTW() {
        NoDiskToChange = "沒有可切換的磁碟";
        DiskChangeSuccess = "磁碟切換成功";
        UnknownError = "似乎出了什麼問題";
        StateSaved = "存檔成功";
        VP_MenuTitle = "選單";
        VP_SelectTitle = "選擇";
        VP_StartTitle = "開始";
        Exiting = "正在退出...";
    }
}
