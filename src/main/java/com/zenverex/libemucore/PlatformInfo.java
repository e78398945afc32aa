/*
 * A plain holder of a platform's name, short name and description. The setters store whatever they
 * receive, null included, so the empty-string defaults hold only until a setter replaces them.
 */
package com.zenverex.libemucore;

/**
 * Describes one platform entry of c_info.xml. Fields default to empty strings, like CoreInfo's.
 */
public class PlatformInfo {
    private String name = "";
    private String shortName = "";
    private String description = "";

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
