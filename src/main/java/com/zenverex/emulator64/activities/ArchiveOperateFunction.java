/*
 * Supplies values and actions to ArchiveOperateActivity through one Function0, with the index
 * fixed at construction choosing the branch. Indices 1, 2 and 8 and up read launch extras from the
 * activity's Intent, and 3 looks up a toolbar menu item. Index 0 builds the paging adapter from
 * the activity's loadChoose and showEmuCore values, and 4 to 7 each refresh that adapter. Each
 * instance is bound to one activity and one index, so the class can serve as several separate
 * callbacks.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.R;
import com.zenverex.emulator64.adapter.ArchiveOperatePagingAdapter;
import com.zenverex.emulator64.databinding.ActivityArchiveOperateBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArchiveOperateFunction implements Function0 {
    /**
     * Chooses the branch in invoke; any value above 10 falls to the default branch, which returns
     * the title extra.
     */
    public final /* synthetic */ int index;
    public final /* synthetic */ ArchiveOperateActivity activity;

    public ArchiveOperateFunction(ArchiveOperateActivity archiveOperateActivity, int i) {
        this.index = i;
        this.activity = archiveOperateActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ArchiveOperateActivity archiveOperateActivity = this.activity;
        switch (this.index) {
            case 0:
                int i = ArchiveOperateActivity.DEFAULT_INDEX;
                ArchiveOperateActivity archiveOperateActivity2 = this.activity;
                // Builds the adapter from the load_choose and show_emu_core flags, read through
                // getValue, plus two callbacks bound to this activity; the first wraps
                // onChildClicked, which takes an int and an Archive.
                return new ArchiveOperatePagingAdapter((Boolean) archiveOperateActivity2.loadChoose.getValue(), new ArchiveOperateActivity$adapter$2$1(2, archiveOperateActivity2, ArchiveOperateActivity.class, "onChildClicked", "onChildClicked(ILcom/valranex/common/db/table/Archive;)V", 0), new ArchiveOperateActivity$adapter$2$2(archiveOperateActivity2), (Boolean) archiveOperateActivity2.showEmuCore.getValue());
            case 1:
                int i2 = ArchiveOperateActivity.DEFAULT_INDEX;
                // Returns false when the Intent lacks load_choose.
                return Boolean.valueOf(archiveOperateActivity.getIntent().getBooleanExtra("load_choose", false));
            case 2:
                int i3 = ArchiveOperateActivity.DEFAULT_INDEX;
                return Boolean.valueOf(archiveOperateActivity.getIntent().getBooleanExtra("show_emu_core", false));
            case 3:
                int i4 = ArchiveOperateActivity.DEFAULT_INDEX;
                // Needs the binding inflated and the toolbar menu populated; findItem returns null
                // if action_front_camera is not in the menu.
                return ((ActivityArchiveOperateBinding) archiveOperateActivity.getBinding()).toolbar.getMenu().findItem(R.id.action_front_camera);
            case 4:
                int i5 = ArchiveOperateActivity.DEFAULT_INDEX;
                // Indices 4 through 7 do the same refresh, so the activity can hand out distinct
                // instances that all reload the adapter; each returns Unit.
                archiveOperateActivity.getAdapter().refresh();
                return unit;
            case 5:
                int i6 = ArchiveOperateActivity.DEFAULT_INDEX;
                archiveOperateActivity.getAdapter().refresh();
                return unit;
            case 6:
                int i7 = ArchiveOperateActivity.DEFAULT_INDEX;
                archiveOperateActivity.getAdapter().refresh();
                return unit;
            case 7:
                int i8 = ArchiveOperateActivity.DEFAULT_INDEX;
                archiveOperateActivity.getAdapter().refresh();
                return unit;
            case 8:
                int i9 = ArchiveOperateActivity.DEFAULT_INDEX;
                // getStringExtra returns null when gameId is absent, so callers get a nullable
                // value.
                return archiveOperateActivity.getIntent().getStringExtra("gameId");
            case 9:
                int i10 = ArchiveOperateActivity.DEFAULT_INDEX;
                return archiveOperateActivity.getIntent().getStringExtra("emuCore");
            case 10:
                int i11 = ArchiveOperateActivity.DEFAULT_INDEX;
                // Defaults to 0 when emuId is absent.
                return Integer.valueOf(archiveOperateActivity.getIntent().getIntExtra("emuId", 0));
            default:
                int i12 = ArchiveOperateActivity.DEFAULT_INDEX;
                return archiveOperateActivity.getIntent().getStringExtra("title");
        }
    }
}
