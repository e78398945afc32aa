/*
 * Routes a click to one of fourteen actions, chosen by a mode fixed at construction, and applies
 * it to a single untyped target. Each branch casts the target to the type it expects, so the mode
 * and target must be paired correctly or the click throws ClassCastException. Some branches finish
 * or dismiss the target directly. Several pass the target and the clicked view to static handlers
 * of dialog classes. Others change state on the target itself.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorlaro.retrorunner.menu.AddCheatCodeDialog;
import com.lorlaro.retrorunner.menu.LayoutPickDialog;
import com.lorlaro.retrorunner.menu.OrientationPickDialog;
import com.lorlaro.retrorunner.menu.RRDiskPickDialog;
import com.lorlaro.retrorunner.menu.VPSaveConfigDialog;
import com.lorlaro.retrorunner.menu.VirtualPadScalePickDialog;
import com.lorlaro.retrorunner.views.RRCheatListCellView;
import com.valranex.common.channel.IChannelApp;
import com.valranex.common.utils.ChannelUtils;
import com.valranex.libaidoo.StageSelectActivity;
import com.valranex.libaidoo.base.BaseMenuActivity;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.king.camera.scan.BaseCameraScanActivity;
import com.king.camera.scan.BaseCameraScanFragment;
import com.zenverex.emulator64.base.BaseBottomSheetDialogFragment;

/**
 * Click listener that forwards a view's click to one of several
 * menu, dialog or dismiss handlers, selected by a mode at construction.
 */
public final class MenuClickListener implements View.OnClickListener {

    /** Selects which handler to forward the click to. */
    public final int mode;

    /** Object the selected handler works on. */
    public final Object target;

    /**
     * For mode 12 the target must be a String. For every other mode it must be an instance of the
     * class that the branch casts to.
     */
    public MenuClickListener(int mode, @NonNull Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Object target = this.target;
        switch (mode) {
            case 0: // BaseMenuActivity: finish
                int defaultFlag = BaseMenuActivity.defaultFlag;
                ((BaseMenuActivity) target).finish();
                break;
            case 1: // BaseBottomSheetDialogFragment: dismiss
                ((BaseBottomSheetDialogFragment) target).dismiss();
                break;
            case 2: // AddCheatCodeDialog
                // Modes 2 to 7 and the default branch pass both the target and the clicked view,
                // so the handler can tell which view was pressed.
                AddCheatCodeDialog.dismissFromClick((AddCheatCodeDialog) target, v);
                break;
            case 3: // LayoutPickDialog
                LayoutPickDialog.handleAspectRatioClick((LayoutPickDialog) target, v);
                break;
            case 4: // OrientationPickDialog
                OrientationPickDialog.handleOrientationClick((OrientationPickDialog) target, v);
                break;
            case 5: // RRDiskPickDialog
                RRDiskPickDialog.dispatchOrientationSelected((RRDiskPickDialog) target, v);
                break;
            case 6: // VPSaveConfigDialog
                VPSaveConfigDialog.dispatchSavePathSelected((VPSaveConfigDialog) target, v);
                break;
            case 7: // VirtualPadScalePickDialog
                VirtualPadScalePickDialog.dispatchScaleSelected((VirtualPadScalePickDialog) target, v);
                break;
            case 8: // StageSelectActivity: return stage 2 as the result and finish
                int stageMode = StageSelectActivity.STAGE_MODE;
                StageSelectActivity activity = (StageSelectActivity) target;
                // Builds a result intent that carries cmd, stage 2 and a fixed file path.
                // setResult with -1, which is Activity.RESULT_OK, must run before finish so the
                // caller receives these extras.
                Intent intent = new Intent();
                intent.putExtra("cmd", 0x13);
                intent.putExtra("stage", 2);
                intent.putExtra("file", "/storage/emulated/0/GameHub/roms/ARCADE/9310051/fba2012/stage2");
                activity.setResult(-1, intent);
                activity.finish();
                break;
            case 9: // MaterialDatePicker: toggle input mode
                MaterialDatePicker picker = (MaterialDatePicker) target;
                picker.A.setEnabled(picker.A().K());
                picker.y.toggle();
                // Flips n between 0 and 1: an n of 1 becomes 0, while 0 or any other value becomes
                // 1. This happens before E and D are called, so they see the updated value.
                picker.n = picker.n == 1 ? 0 : 1;
                picker.E(picker.y);
                picker.D();
                break;
            case 10: // BaseCameraScanActivity: toggle torch
                BaseCameraScanActivity scanActivity = (BaseCameraScanActivity) target;
                // Nothing happens when d is null. Otherwise the negated result of d.c() goes to
                // d.b, and view c, if present, gets the same value as its selected state. For
                // example, if c() returned false, b receives true and the view becomes selected.
                if (scanActivity.d != null) {
                    boolean torchEnabled = scanActivity.d.c();
                    scanActivity.d.b(!torchEnabled);
                    View torchView = scanActivity.c;
                    if (torchView != null) {
                        torchView.setSelected(!torchEnabled);
                    }
                }
                break;
            case 11: // BaseCameraScanFragment: toggle torch
                // Runs the same toggle as mode 10, applied to the fragment's d and c fields.
                BaseCameraScanFragment fragment = (BaseCameraScanFragment) target;
                if (fragment.d != null) {
                    boolean currentTorch = fragment.d.c();
                    fragment.d.b(!currentTorch);
                    View fragTorchView = fragment.c;
                    if (fragTorchView != null) {
                        fragTorchView.setSelected(!currentTorch);
                    }
                }
                break;
            case 12: // Launch through the channel app
                // The target is cast to String and passed as the argument after the channel app.
                // The remaining arguments are fixed.
                IChannelApp.DefaultImpls.launchGame(ChannelUtils.INSTANCE.getChannelApp(),
                        (String) target, null, null, false, 30);
                break;
            // Every mode above 12 or below 0 lands here, so the target must then be an
            // RRCheatListCellView.
            default: // RRCheatListCellView
                RRCheatListCellView.handleClick((RRCheatListCellView) target, v);
                break;
        }
    }
}
