/*
 * Supplies values to OpCheatsInGameActivity, chosen by the index fixed at construction. Index 0
 * finds the save item in the toolbar menu, 1 rebuilds a Cheat2 from JSON carried in the cheat_id
 * extra, and any other index reads the emuId extra.
 */
package com.zenverex.emulator64.activities;

import com.valranex.common.db.table.Cheat2;
import com.google.gson.Gson;
import com.zenverex.emulator64.R;
import com.zenverex.emulator64.databinding.ActivityAddCheatsInGameBinding;

import kotlin.jvm.functions.Function0;

public final class OpCheatsInGameFunction implements Function0 {
    public final /* synthetic */ int index;
    public final /* synthetic */ OpCheatsInGameActivity activity;

    public OpCheatsInGameFunction(OpCheatsInGameActivity opCheatsInGameActivity, int i) {
        this.index = i;
        this.activity = opCheatsInGameActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OpCheatsInGameActivity opCheatsInGameActivity = this.activity;
        switch (this.index) {
            case 0:
                int i = OpCheatsInGameActivity.DEFAULT_VALUE;
                return ((ActivityAddCheatsInGameBinding) opCheatsInGameActivity.getBinding()).toolbar.getMenu().findItem(R.id.action_save);
            case 1:
                int i2 = OpCheatsInGameActivity.DEFAULT_VALUE;
                // The cheat_id extra is parsed as a whole Cheat2 in JSON; a missing extra gives
                // null rather than a default object.
                String stringExtra = opCheatsInGameActivity.getIntent().getStringExtra("cheat_id");
                if (stringExtra == null) {
                    return null;
                }
                // Gson throws JsonSyntaxException on malformed text, and a new Gson instance is
                // built on each call.
                return (Cheat2) new Gson().fromJson(stringExtra, Cheat2.class);
            default:
                int i3 = OpCheatsInGameActivity.DEFAULT_VALUE;
                // Returns -1 when emuId is absent, while ArchiveOperateFunction defaults the same
                // key to 0.
                return Integer.valueOf(opCheatsInGameActivity.getIntent().getIntExtra("emuId", -1));
        }
    }
}
