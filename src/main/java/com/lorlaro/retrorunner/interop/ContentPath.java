/*
 * String command names for save-state, cheat, arcade-cheat, audio and disk queries, grouped as
 * get, add, update, delete and set operations. Each value is the lowercase form of its constant
 * name without the CMD_ prefix.
 */
package com.lorlaro.retrorunner.interop;

public class ContentPath {
    
    public static final String CMD_GET_SAVE_STATES = "get_save_states";
    public static final String CMD_ADD_SAVE_STATE_TASK = "add_save_state_task";
    public static final String CMD_DELETE_SAVE_STATE = "delete_save_state";
    public static final String CMD_GET_AUDIO_ENABLED= "get_audio_enabled";
    public static final String CMD_GET_CHEATS = "get_cheats";
    public static final String CMD_ADD_CHEAT = "add_cheat";
    public static final String CMD_DELETE_CHEAT = "delete_cheat";
    public static final String CMD_UPDATE_CHEAT = "update_cheat";
    public static final String CMD_GET_DISK_COUNT="get_disk_count";
    public static final String CMD_GET_ARCADE_CHEATS = "get_arcade_cheats";
    public static final String CMD_SET_ARCADE_CHEAT = "set_arcade_cheat";
}
