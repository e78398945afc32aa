/*
 * Two MyUploadActivity callbacks, chosen by the index fixed at construction. Index 0 builds the
 * MyUploadPagingAdapter with child-click and item-click callbacks bound to the activity. Any other
 * index calls c on the activity's adapter and returns Unit.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.adapter.MyUploadPagingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MyUploadActivityFunction implements Function0 {
    public final /* synthetic */ int index;
    public final /* synthetic */ MyUploadActivity activity;

    public MyUploadActivityFunction(MyUploadActivity myUploadActivity, int i) {
        this.index = i;
        this.activity = myUploadActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                int i = MyUploadActivity.DEFAULT_MODE;
                MyUploadActivity myUploadActivity = this.activity;
                // Wraps the activity's onChildClicked, which takes an int and an UpGame; the
                // second callback wraps onItemClicked, which takes just the UpGame.
                MyUploadActivity$adapter$2$1 o = new MyUploadActivity$adapter$2$1(2, myUploadActivity, MyUploadActivity.class, "onChildClicked", "onChildClicked(ILcom/valranex/common/entities/UpGame;)V", 0);
                return new MyUploadPagingAdapter(o, new MyUploadActivity$adapter$2$2(1, myUploadActivity, MyUploadActivity.class, "onItemClicked", "onItemClicked(Lcom/valranex/common/entities/UpGame;)V", 0));
            default:
                int i2 = MyUploadActivity.DEFAULT_MODE;
                ((MyUploadPagingAdapter) this.activity.getAdapter()).c();
                return Unit.INSTANCE;
        }
    }
}
