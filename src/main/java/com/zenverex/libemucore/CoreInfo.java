/*
 * Holds the descriptive fields of one emulator core; the strings default to empty and isShared to
 * false. The launch name is the same stored value as the file name. Setting the category "mame"
 * stores "arcade" instead.
 */
package com.zenverex.libemucore;

public class CoreInfo {
    private String version = "";
    private String build = "";
    private String name = "";
    private String fileName = "";
    private String retroFileName = "";
    private String description = "";
    private String xjCategory = "";
    /**
     * After parsing, CoreUtils replaces an empty icon with a URL built from the retro file name.
     */
    private String icon = "";
    private boolean isShared = false;

    public String getBuild() {
        return build;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * CoreUtils builds both the library name lib<fileName>.so and the download zip name from this
     * value.
     */
    public String getLaunchName() {
        return fileName;
    }

    public String getName() {
        return name;
    }

    public String getRetroFileName() {
        return retroFileName;
    }

    public String getVersion() {
        return version;
    }

    public String getXjCategory() {
        return xjCategory;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRetroFileName(String retroFileName) {
        this.retroFileName = retroFileName;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The argument must not be null. Only the exact lowercase "mame" is remapped here, while
     * CoreUtils.getXJCoreCategory maps the other aliases before calling this.
     */
    public void setXjCategory(String xjCategory) {
        this.xjCategory = xjCategory;
        if (xjCategory.equals("mame")) {
            this.xjCategory = "arcade";
        }
    }
}
