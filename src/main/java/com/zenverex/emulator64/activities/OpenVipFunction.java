/*
 * Two OpenVipActivity callbacks, chosen by the index fixed at construction. Index 0 injects a
 * StateView into the binding's layoutContent and returns it, and any other index reruns initData
 * and returns Unit.
 */
package com.zenverex.emulator64.activities;

import com.github.nukc.stateview.StateView;
import com.zenverex.emulator64.base.BaseActivity;
import com.zenverex.emulator64.databinding.ActivityOpenVipBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenVipFunction implements Function0 {
    public final /* synthetic */ int index;
    public final /* synthetic */ OpenVipActivity activity;

    public OpenVipFunction(OpenVipActivity openVipActivity, int i) {
        this.index = i;
        this.activity = openVipActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BaseActivity openVipActivity = this.activity;
        switch (this.index) {
            case 0:
                int i = OpenVipActivity.defaultIndex;
                int i2 = StateView.i;
                // Needs the binding inflated first, since it reaches layoutContent through
                // getBinding.
                return StateView.Companion.inject(((ActivityOpenVipBinding) openVipActivity.getBinding()).layoutContent);
            default:
                int i3 = OpenVipActivity.defaultIndex;
                // Reruns the activity's initData, so whatever that method loads is fetched again.
                openVipActivity.initData();
                return Unit.INSTANCE;
        }
    }
}
