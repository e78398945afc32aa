/*
 * A plain data object whose only logic is getFixedCode; the id and the enabled flag are whatever
 * the code building it supplies.
 */
package com.lorlaro.retrorunner.data;

/**
 * A cheat of the running game: its code, a description, the id the core gave it, whether it is on,
 * and a tag the caller may set.
 */
public class Cheat {
    private String code;
    private String description;
    private long id;
    private boolean enabled;
    private int userTag;

    public Cheat() {
    }

    public Cheat(String code, String description, long id, boolean enabled, int userTag) {
        this.code = code;
        this.description = description;
        this.id = id;
        this.enabled = enabled;
        this.userTag = userTag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    /**
     * The code as the core takes it: a code typed on several lines (or split by spaces) becomes one
     * line of parts joined by "+".
     */
    public String getFixedCode() {
        if (code == null) {
            return null;
        }
        // Trimming first stops outer whitespace from turning into a leading or trailing "+": "AAAA
        // BBBB\nCCCC" becomes "AAAA+BBBB+CCCC", and a blank code becomes "".
        return code.trim().replaceAll("\\s+", "+");
    }
}
