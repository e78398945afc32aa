/*
 * Each field copies its value from R when the class is initialised. Code written against these
 * names therefore gets the same resource as with R, and every new resource the menus use needs a
 * line here too.
 */
package com.lorlaro.retrorunner;

/**
 * The in-game menu screens' resource ids under the names their code uses; an R-like holder over
 * the app's R.
 */
public final class ResourceIds {
    /**
     * View ids inside the menu layouts below; a view is found only when it is looked up in the
     * layout that declares it.
     */
    public static final class id {
        public static final int rr_cheat_add = R.id.rr_cheat_add;
        public static final int rr_cheat_back = R.id.rr_cheat_back;
        public static final int rr_emu_cheat_list = R.id.rr_emu_cheat_list;
        public static final int rr_emu_confirm_cancel = R.id.rr_emu_confirm_cancel;
        public static final int rr_emu_confirm_confirm = R.id.rr_emu_confirm_confirm;
        public static final int rr_emu_confirm_title = R.id.rr_emu_confirm_title;
        public static final int rr_emu_disks_container = R.id.rr_emu_disks_container;
        public static final int rr_emu_state_action_add = R.id.rr_emu_state_action_add;
        public static final int rr_emu_state_action_list = R.id.rr_emu_state_action_list;
        public static final int rr_emu_vp_save_paths = R.id.rr_emu_vp_save_paths;
        public static final int rr_emu_vp_scale_list_container = R.id.rr_emu_vp_scale_list_container;
        public static final int rr_lp_toggle = R.id.rr_lp_toggle;
        public static final int rr_menu_back = R.id.rr_menu_back;
        public static final int rr_menu_cheat = R.id.rr_menu_cheat;
        public static final int rr_menu_keymap = R.id.rr_menu_keymap;
        public static final int rr_menu_layout = R.id.rr_menu_layout;
        public static final int rr_menu_reset = R.id.rr_menu_reset;
        public static final int rr_menu_shutdown = R.id.rr_menu_shutdown;
        public static final int rr_menu_state_list = R.id.rr_menu_state_list;
    }

    /**
     * Layouts the in-game menu inflates for its pages: cheats, the confirm dialog, disks, the main
     * menu, states and pad configuration.
     */
    public static final class layout {
        public static final int rr_emu_cheat_list_view = R.layout.rr_emu_cheat_list_view;
        public static final int rr_emu_confirm_dialog = R.layout.rr_emu_confirm_dialog;
        public static final int rr_emu_disk_pick_view = R.layout.rr_emu_disk_pick_view;
        public static final int rr_emu_menu_view = R.layout.rr_emu_menu_view;
        public static final int rr_emu_state_operat_view = R.layout.rr_emu_state_operat_view;
        public static final int rr_emu_vp_save_config_view = R.layout.rr_emu_vp_save_config_view;
        public static final int rr_emu_vp_scale_pick_view = R.layout.rr_emu_vp_scale_pick_view;
    }

    /**
     * The background colour of the menu window.
     */
    public static final class color {
        public static final int rr_menu_window_bg = R.color.rr_menu_window_bg;
    }
}
