/*
 * Runs a stored Kotlin callback, either directly or by handing it to a dialog shown through the
 * channel view. The integer mode picks the path each time the task runs.
 */
package R;

import com.valranex.common.utils.ChannelUtils;
import com.valranex.common.utils.XJUtils2;

import kotlin.jvm.functions.Function0;

public final class ActionTask implements Runnable {
    public final Function0 action;
    public final int mode;

    public ActionTask(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        // Mode 0 invokes the action right away. Every other value, including negatives, passes the
        // action to showOpenVipDialog instead of invoking it here.
        switch (mode) {
            case 0:
                action.invoke();
                break;
            default:
                XJUtils2 instance = XJUtils2.INSTANCE;
                ChannelUtils.INSTANCE.getChannelView().showOpenVipDialog(null, action);
                break;
        }
    }
}
