/*
 * Runs the in-game menu. Each button is wired through MenuClickListener2 with an index from 0 to
 * 7. The handlers either open another screen or post a numbered Command through the
 * CommunicateManager singleton. Every handler closes this menu with finish, so the menu does not
 * remain behind after a choice. The static on...Click methods are entry points that forward to the
 * private handlers.
 */
package com.lorlaro.retrorunner.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorlaro.retrorunner.RRBaseActivity;
import com.lorlaro.retrorunner.ResourceIds;
import com.lorlaro.retrorunner.communicate.Command;
import com.lorlaro.retrorunner.communicate.CommunicateManager;

public class RRMenuActivity extends RRBaseActivity {
    private void initViewEvents() {
        findViewById(ResourceIds.id.rr_menu_back).setOnClickListener(new MenuClickListener2(this, 0));
        findViewById(ResourceIds.id.rr_menu_shutdown).setOnClickListener(new MenuClickListener2(this, 1));
        findViewById(ResourceIds.id.rr_menu_state_list).setOnClickListener(new MenuClickListener2(this, 2));
        findViewById(ResourceIds.id.rr_menu_cheat).setOnClickListener(new MenuClickListener2(this, 3));
        findViewById(ResourceIds.id.rr_menu_layout).setOnClickListener(new MenuClickListener2(this, 4));
        findViewById(ResourceIds.id.rr_menu_reset).setOnClickListener(new MenuClickListener2(this, 5));
        findViewById(ResourceIds.id.rr_menu_keymap).setOnClickListener(new MenuClickListener2(this, 6));
        findViewById(ResourceIds.id.rr_lp_toggle).setOnClickListener(new MenuClickListener2(this, 7));
    }

    private void onChangeLayout() {
        // Finishes before posting, the same order used by the reset, shutdown and toggle handlers;
        // the command carries only code 107.
        finish();
        CommunicateManager.getInstance().postCommand(new Command(107));
    }

    private void onCheatMgr() {
        // Starts the cheat list before finishing, so the new screen takes the menu's place.
        startActivity(getIntentForStartActivity(RRCheatListActivity.class));
        finish();
    }

    private void onKeyMap() {
        Intent intent = new Intent();
        // Targets a button-mapping activity by its full class name within this app's package, so a
        // name mismatch only shows up at run time.
        intent.setClassName(getApplicationContext().getPackageName(), "com.zenverex.emulator64.activities.ButtonMappingActivity");
        // Passes the inherited romPath as the game path extra.
        intent.putExtra("extra_game_path", romPath);
        startActivity(intent);
        finish();
    }

    private void onReset() {
        finish();
        CommunicateManager.getInstance().postCommand(new Command(102));
    }

    private void onShutdown() {
        finish();
        CommunicateManager.getInstance().postCommand(new Command(101));
    }

    private void onStateMgr() {
        Intent intent = getIntentForStartActivity(RRStateOperateActivity.class);
        // The state screen is always opened with Operate set to Save from this menu.
        intent.putExtra("Operate", "Save");
        startActivity(intent);
        finish();
    }

    private void onToggleLp() {
        finish();
        CommunicateManager.getInstance().postCommand(new Command(108));
    }

    public static void onCheatMenuClick(RRMenuActivity activity, View ignored) {
        activity.onCheatMgr();
    }

    public static void onKeyMapClick(RRMenuActivity activity, View ignored) {
        activity.onKeyMap();
    }

    public static void onChangeLayoutClick(RRMenuActivity activity, View ignored) {
        activity.onChangeLayout();
    }

    public static void onMenuBackClick(RRMenuActivity activity, View ignored) {
        activity.finish();
    }

    public static void onStateMgrClick(RRMenuActivity activity, View ignored) {
        activity.onStateMgr();
    }

    public static void onToggleLpClick(RRMenuActivity activity, View ignored) {
        activity.onToggleLp();
    }

    public static void onResetClick(RRMenuActivity activity, View ignored) {
        activity.onReset();
    }

    public static void onShutdownClick(RRMenuActivity activity, View ignored) {
        activity.onShutdown();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.convertActivityToTranslucent(this);
        getWindow().setBackgroundDrawableResource(ResourceIds.color.rr_menu_window_bg);
        setContentView(ResourceIds.layout.rr_emu_menu_view);
        // Listeners are attached only after setContentView, since findViewById needs the inflated
        // layout.
        initViewEvents();
    }
}
