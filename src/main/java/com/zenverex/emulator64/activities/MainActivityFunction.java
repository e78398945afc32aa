/*
 * Two MainActivity callbacks in one class, chosen by the index fixed at construction. Index 0
 * returns the gameId extra or null, and any other index schedules MainActivityRunnable index 0,
 * which runs the update check, on the UI thread after 4000 ms.
 */
package com.zenverex.emulator64.activities;

import android.content.Intent;

import com.blankj.utilcode.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityFunction implements Function0 {
    public final /* synthetic */ int index;
    public final /* synthetic */ MainActivity activity;

    public MainActivityFunction(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        switch (this.index) {
            case 0:
                int i = MainActivity.defaultTabPosition;
                Intent intent = mainActivity.getIntent();
                // A null Intent is handled, so a missing Intent and a missing extra both give
                // null.
                if (intent == null) {
                    return null;
                }
                return intent.getStringExtra("gameId");
            default:
                // Returns Unit at once; the update check itself runs 4000 ms later.
                ViewUtils.runOnUiThreadDelayed(new MainActivityRunnable(mainActivity, 0), 4000L);
                return Unit.INSTANCE;
        }
    }
}
