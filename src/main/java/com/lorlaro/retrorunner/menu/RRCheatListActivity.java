/*
 * Shows the emulator's cheat list and keeps it in step with the native runner. The list lives in
 * the adapter's cheats field, which is filled from NativeRunner on resume when it is empty.
 * Adding, toggling and deleting each call the matching NativeRunner method first, then change that
 * list and refresh the view. Deletion goes through a confirm dialog whose cancel button uses
 * DialogClickListener and whose confirm button calls onConfirmDeleteClick. setupView must run
 * before onResume, because onResume reads the adapter that setupView creates.
 */
package com.lorlaro.retrorunner.menu;


import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorlaro.retrorunner.NativeRunner;
import com.lorlaro.retrorunner.RRBaseActivity;
import com.lorlaro.retrorunner.ResourceIds;
import com.lorlaro.retrorunner.data.Cheat;
import com.lorlaro.retrorunner.misc.RRFunc;
import com.lorlaro.retrorunner.views.RRCheatListCellView;

import java.util.ArrayList;
import java.util.List;

public class RRCheatListActivity extends RRBaseActivity {
    private CheatListAdapter cheatListAdapter;

    /**
     * Builds a new confirm dialog for each delete request and captures the cheat in the confirm
     * button's lambda.
     */
    private void checkConfirmForDelete(final Cheat cheat) {
        Dialog confirmDialog = new Dialog(this);
        confirmDialog.setContentView(ResourceIds.layout.rr_emu_confirm_dialog);
        TextView titleView = (TextView) confirmDialog.findViewById(ResourceIds.id.rr_emu_confirm_title);
        titleView.setText("确认删除[" + cheat.getDescription() + "]吗？");

        confirmDialog.findViewById(ResourceIds.id.rr_emu_confirm_cancel).setOnClickListener(new DialogClickListener(confirmDialog, 0));
        confirmDialog.findViewById(ResourceIds.id.rr_emu_confirm_confirm).setOnClickListener(v -> onConfirmDeleteClick(this, confirmDialog, cheat, v));
        confirmDialog.show();
    }

    private void getCheatListFromEmu() {
        // Clears first so a reload replaces the entries rather than appending to them; a null
        // result from the runner leaves the list empty, and the view is refreshed either way.
        cheatListAdapter.cheats.clear();
        ArrayList<Cheat> cheats = NativeRunner.getCheatList();
        if(cheats!=null){
            cheatListAdapter.cheats.addAll(cheats);
        }
        cheatListAdapter.notifyDataSetChanged();
    }

    private void onAddCheatDialogCallback(Cheat cheat) {
        // The runner assigns the id, and storing it on the cheat lets later toggle and delete
        // calls through onCellItemAction pass its id check.
        long retId = NativeRunner.addCheat(cheat.getCode(), cheat.getDescription(), cheat.getEnabled());
        cheat.setId(retId);
        cheatListAdapter.cheats.add(cheat);
        cheatListAdapter.notifyDataSetChanged();
    }

    private void onCellItemAction(int action, Cheat cheat) {
        // A cheat with id 0 or a negative id is ignored for every action, so nothing is sent to
        // the runner and no dialog is shown.
        if(cheat.getId() < 1){
            return;
        }
        if (action == RRCheatListCellView.ACTION_ENABLE || action == RRCheatListCellView.ACTION_DISABLE) {
            // Both actions send the cheat's current enabled flag, so the flag on the object
            // decides the new state rather than the action code.
            NativeRunner.updateCheatEnableState(cheat.getId(), cheat.getEnabled());
        } else if (action == RRCheatListCellView.ACTION_DELETE) {
            checkConfirmForDelete(cheat);
        }
    }

    public static void onConfirmDeleteClick(RRCheatListActivity activity, Dialog confirmDialog, Cheat cheat, View ignored) {
        // Removes the cheat from the runner before dropping it from the adapter list;
        // List.remove(Object) matches the entry by equals.
        confirmDialog.dismiss();
        NativeRunner.removeCheat(cheat.getId());
        activity.cheatListAdapter.cheats.remove(cheat);
        activity.cheatListAdapter.notifyDataSetChanged();
    }

    public static void onCancelDeleteClick(Dialog confirmDialog, View ignored) {
        confirmDialog.dismiss();
    }

    public static void dispatchAddCheatCallback(RRCheatListActivity activity, Cheat cheat) {
        activity.onAddCheatDialogCallback(cheat);
    }

    public static void dispatchCellItemAction(RRCheatListActivity activity, int action, Cheat cheat) {
        activity.onCellItemAction(action, cheat);
    }

    private void setupView() {
        findViewById(ResourceIds.id.rr_cheat_add).setOnClickListener(new CheatListClickListener(this, 0));
        findViewById(ResourceIds.id.rr_cheat_back).setOnClickListener(new CheatListClickListener(this, 1));
        ListView cheatListView = (ListView) findViewById(ResourceIds.id.rr_emu_cheat_list);
        // The adapter hands this callback to each cell view it creates, so cell actions reach the
        // activity through it.
        cheatListAdapter = new CheatListAdapter(new ActivityActionCallback(this, 0));
        cheatListView.setAdapter(cheatListAdapter);
        cheatListView.setLongClickable(true);
        cheatListView.setOnItemLongClickListener(new CheatLongClickListener());
    }

    public static void onAddCheatClick(RRCheatListActivity activity, View ignored) {
        AddCheatCodeDialog dialog = new AddCheatCodeDialog(activity);
        dialog.setOnCheatAddedCallback(cheat -> dispatchAddCheatCallback(activity, cheat));
        dialog.show();
    }

    public static boolean onCheatItemLongClick(AdapterView parent, View view, int position, long id) {
        return true;
    }

    public static void onBackClick(RRCheatListActivity activity, View ignored) {
        activity.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.convertActivityToTranslucent(this);
        getWindow().setBackgroundDrawableResource(ResourceIds.color.rr_menu_window_bg);
        setContentView(ResourceIds.layout.rr_emu_cheat_list_view);
        setupView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching only when the list is empty keeps cheats added in this session from being
        // reloaded on every resume; if the runner has none, the fetch repeats on each resume.
        if (cheatListAdapter.cheats.isEmpty()) {
            getCheatListFromEmu();
        }
    }

    public static class CheatListAdapter extends BaseAdapter {
        List<Cheat> cheats = new ArrayList<>();
        private RRFunc.F2<Integer, Cheat> onActionCallback;

        public CheatListAdapter(RRFunc.F2<Integer, Cheat> onCellItemCallback) {
            this.onActionCallback = onCellItemCallback;
        }

        @Override
        public int getCount() {
            return cheats.size();
        }

        @Override
        public Object getItem(int position) {
            return cheats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when Android supplies one. Only new cells get the action
            // callback, since a recycled one already carries it, while setData rebinds the cell
            // every time.
            RRCheatListCellView cellView = (RRCheatListCellView) convertView;
            if (null == cellView) {
                cellView = new RRCheatListCellView(parent.getContext());
                cellView.setOnActionCallback(onActionCallback);
            }
            cellView.setData(cheats.get(position));
            return cellView;
        }
    }
}
