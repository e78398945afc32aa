/*
 * Lists the save-state slots for the current game and sends load, save and add requests to the
 * emulator as Commands. Slot files sit at a ROM-derived prefix from GameUtils as prefix.stateN,
 * each with a matching .png preview. syncStateFromDisk rebuilds the rows from those files on each
 * resume. actionViewMap tracks which slot has a row, and a null or missing entry means no row.
 * Slot 0 is the quick save, and slots 1 to 20 are numbered.
 */
package com.lorlaro.retrorunner.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorlaro.retrorunner.RRBaseActivity;
import com.lorlaro.retrorunner.ResourceIds;
import com.lorlaro.retrorunner.communicate.Command;
import com.lorlaro.retrorunner.communicate.CommunicateManager;
import com.lorlaro.retrorunner.views.RRStateListItemView;
import com.zenverex.libemucore.GameUtils;

import text.TextJoiner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("SimpleDateFormat")
public class RRStateOperateActivity extends RRBaseActivity {
    private LinearLayout actionAdd;
    private LinearLayout stateList;
    private int operation = 104;
    private HashMap<Integer, RRStateListItemView> actionViewMap = new HashMap<>();

    private void addState(View ignored) {
        // Picks the lowest numbered slot from 1 to 20 that has no row; with slots 1 and 2 present,
        // slot 3 is requested. If all 20 slots are filled, nothing is posted and the screen stays
        // open.
        for (int i = 1; i < 0x15; ++i) {
            RRStateListItemView actionView = actionViewMap.get(i);
            if (actionView == null) {
                // Closes the screen before posting the command, with the chosen slot as its
                // argument.
                finish();
                Command command = new Command(104, i, null);
                CommunicateManager.getInstance().postCommand(command);
                Log.d("RetroRunner", "[State] send add state command: " + i);
                return;
            }
        }
    }

    private void checkConfirmForDelete(final int stateIdx) {
        Dialog confirmDialog = new Dialog(this);
        confirmDialog.setContentView(ResourceIds.layout.rr_emu_confirm_dialog);
        TextView titleView = (TextView) confirmDialog.findViewById(ResourceIds.id.rr_emu_confirm_title);
        titleView.setText("确认删除[即时存档 " + stateIdx + "]吗？");

        confirmDialog.findViewById(ResourceIds.id.rr_emu_confirm_cancel).setOnClickListener(new DialogClickListener(confirmDialog, 1));
        confirmDialog.findViewById(ResourceIds.id.rr_emu_confirm_confirm).setOnClickListener(v -> onConfirmStateDeleteClick(this, confirmDialog, stateIdx, v));
        confirmDialog.show();
    }

    private void deleteState(int stateIdx) {
        String romPrefixPath = GameUtils.getRomWithoutExtSavingPathPrefix(romPath, null, null);
        // For prefix /sd/game and slot 3 this is /sd/game.state3, and the preview below is
        // /sd/game.state3.png.
        String saveFilePath = romPrefixPath + ".state" + stateIdx;
        File file = new File(saveFilePath);
        // Missing files are skipped, so deleting a slot whose file is already gone still removes
        // its row.
        if (file.exists()) {
            file.delete();
        }
        saveFilePath = TextJoiner.concat(saveFilePath, ".png");
        file = new File(saveFilePath);
        if (file.exists()) {
            file.delete();
        }
        RRStateListItemView actionView = actionViewMap.get(stateIdx);
        if (actionView == null) {
            return;
        }
        stateList.removeView(actionView);
        // Stores null instead of removing the key; get returns null either way, so addState and
        // syncStateFromDisk treat the slot as empty.
        actionViewMap.put(stateIdx, null);
        // Freeing a numbered slot means fewer than 20 exist, so the add button is shown again;
        // deleting slot 0 leaves it as it is.
        if (stateIdx > 0) {
            actionAdd.setVisibility(View.VISIBLE);
        }
    }

    private void initViewEvents() {
        findViewById(ResourceIds.id.rr_menu_back).setOnClickListener(new StateOperateClickListener(this, 0));
        actionAdd = (LinearLayout) findViewById(ResourceIds.id.rr_emu_state_action_add);
        stateList = (LinearLayout) findViewById(ResourceIds.id.rr_emu_state_action_list);
        actionAdd.setOnClickListener(new StateOperateClickListener(this, 1));
    }

    private void onStateAction(int stateIdx, int actionId) {
        // Action 1 posts code 105 and action 2 posts code 104, the same code addState uses, each
        // with the slot index; any other action asks to confirm deletion.
        if (actionId == 1) {
            finish();
            Command command = new Command(105, stateIdx, null);
            CommunicateManager.getInstance().postCommand(command);
        } else if (actionId == 2) {
            finish();
            Command command = new Command(104, stateIdx, null);
            CommunicateManager.getInstance().postCommand(command);
        } else {
            checkConfirmForDelete(stateIdx);
        }
    }

    public static void onCancelStateDeleteClick(Dialog confirmDialog, View ignored) {
        confirmDialog.dismiss();
    }

    public static void dispatchStateAction(RRStateOperateActivity activity, int stateIdx, int actionId) {
        activity.onStateAction(stateIdx, actionId);
    }

    public static void onConfirmStateDeleteClick(RRStateOperateActivity activity, Dialog confirmDialog, int stateIdx, View ignored) {
        confirmDialog.dismiss();
        activity.deleteState(stateIdx);
    }

    public static void onAddStateClick(RRStateOperateActivity activity, View ignored) {
        activity.addState(ignored);
    }

    private void syncStateFromDisk() {
        String romPrefixPath = GameUtils.getRomWithoutExtSavingPathPrefix(romPath, null, null);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int count = 0;
        // Walks all 21 slots, 0 through 20 (0x15 is 21), adding rows for files that appeared and
        // removing rows whose file is gone, so the rows match the disk on every resume.
        for (int i = 0; i < 0x15; ++i) {
            RRStateListItemView actionView = actionViewMap.get(i);
            String saveFilePath = romPrefixPath + ".state" + i;
            File file = new File(saveFilePath);
            if (!file.exists()) {
                // remove actionView if exist
                if (actionView != null) {
                    stateList.removeView(actionView);
                    actionViewMap.put(i, null);
                }
            } else {
                // create actionView if action view not exist
                if (actionView == null) {
                    // New rows are appended during the pass, so a slot that reappears after other
                    // rows exist is placed after them rather than in slot order.
                    actionView = new RRStateListItemView(stateList.getContext());
                    actionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    stateList.addView(actionView);
                    actionViewMap.put(i, actionView);
                    actionView.setSlot(i);
                }
                // Only numbered slots count toward the limit; the quick save in slot 0 does not.
                if (i > 0) count += 1;
                // The detail line shows the state file's last-modified time in yyyy-MM-dd HH:mm:ss
                // form.
                long time = file.lastModified();
                String description = format.format(new Date(time));
                actionView.setDetail(description);
                actionView.setIcon(saveFilePath + ".png");
                if (i == 0) {
                    actionView.setTitle("快速存档");
                } else {
                    actionView.setTitle("存档" + i);
                }
                // The callback is set again on every pass, on new and existing rows alike.
                actionView.setOnStateAction(new ActivityActionCallback(this, 1));
            }
        }
        // When all of slots 1 to 20 are present, count is 20 and the add button is hidden; any gap
        // shows it.
        actionAdd.setVisibility(count == 20 ? View.GONE : View.VISIBLE);
    }

    public static void onStateBackClick(RRStateOperateActivity activity, View ignored) {
        activity.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.convertActivityToTranslucent(this);
        getWindow().setBackgroundDrawableResource(ResourceIds.color.rr_menu_window_bg);
        setContentView(ResourceIds.layout.rr_emu_state_operat_view);
        getIntent().getStringExtra("Operate");
        initViewEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs from disk each time the screen returns to the front.
        syncStateFromDisk();
    }
}
