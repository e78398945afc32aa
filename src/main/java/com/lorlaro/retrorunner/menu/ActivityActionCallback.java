/*
 * Adapts the two-argument callback interface to handlers on two activities. Action 0 reads the
 * arguments as a position and a Cheat for the cheat list activity, and any other action reads them
 * as two Integers for the state activity. A null Integer argument throws NullPointerException when
 * it is unboxed.
 */
package com.lorlaro.retrorunner.menu;

import com.lorlaro.retrorunner.RRBaseActivity;
import com.lorlaro.retrorunner.data.Cheat;
import com.lorlaro.retrorunner.misc.RRFunc;

/**
 * 按action分派到对应activity中的实际处理函数
 * action - 0为金手指列表项操作，其余为存档操作
 */
public final class ActivityActionCallback implements RRFunc.F2 {
    public final int action;
    public final RRBaseActivity activity;

    /**
     * The activity must be the subclass that the chosen action casts to, or invoke throws
     * ClassCastException.
     */
    public ActivityActionCallback(RRBaseActivity activity, int ordinal) {
        this.action = ordinal;
        this.activity = activity;
    }

    @Override
    public final void invoke(Object any, Object any2) {
        switch (action) {
            case 0: {
                final int position = (Integer) any;
                final Cheat cheat = (Cheat) any2;
                RRCheatListActivity.dispatchCellItemAction((RRCheatListActivity) activity, position, cheat);
                return;
            }
            default: {
                final int id = (Integer) any;
                final int slotId = (Integer) any2;
                RRStateOperateActivity.dispatchStateAction((RRStateOperateActivity) activity, id, slotId);
            }

        }
    }
}
