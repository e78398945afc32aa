/*
 * Produces values on demand for many activities, one per kind. Each branch casts the stored
 * activity to the class that kind expects, then returns the result as Object: a fragment, a state
 * view, a menu item, an adapter, a key-to-label map, or a parsed intent extra. Callers cast the
 * result back to the type they need, so a kind paired with the wrong activity fails with
 * ClassCastException. Kind 11 is an action, not a lookup: it shows a toast, finishes the settings
 * screen and returns Unit. ActivityClickDispatcher uses it as its logout callback.
 */
package com.zenverex.emulator64.activities;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.IntentCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valranex.common.entities.PlatHelpResp;
import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.zenverex.emulator64.R;
import com.zenverex.emulator64.adapter.Game2PagingAdapter;
import com.zenverex.emulator64.base.BaseActivity;
import com.zenverex.emulator64.databinding.ActivityArchiveManagerBinding;
import com.zenverex.emulator64.databinding.ActivityArchivesInGameBinding;
import com.zenverex.emulator64.databinding.ActivityGamepadConnectBinding;
import com.zenverex.emulator64.fragment.ChoiceGameFragment;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class ActivityLazyProvider implements Function0 {
    /**
     * Any value above 11 selects the branch that reads the web screen's extra.
     */
    public final int kind;
    public final BaseActivity activity;

    public ActivityLazyProvider(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0:
                int sendDefault = SendGameActivity.DEFAULT_VALUE;
                // The function-reference object records arity 1, the owner class, the method name
                // and its JVM signature. Through it, the fragment calls onBtnSendFileClicked with
                // a Set.
                return new ChoiceGameFragment(new SendGameActivity$choiceGameFragment$2$1(1, (SendGameActivity) baseActivity, SendGameActivity.class, "onBtnSendFileClicked", "onBtnSendFileClicked(Ljava/util/Set;)V", 0));
            case 1:
                int initialState = ArchiveManagerActivity.initialState;
                int stateViewValue = StateView.i;
                // StateView is attached over the archive list view, and retry clicks go back to
                // the archive activity through the listener below.
                StateView stateView = StateView.Companion.inject(((ActivityArchiveManagerBinding) ((ArchiveManagerActivity) baseActivity).getBinding()).archiveList);
                stateView.setOnRetryClickListener(new ArchiveManagerActivity$stateView$2$1$1((ArchiveManagerActivity) baseActivity));
                return stateView;
            case 2:
                int defaultTab = ArchivesInGameActivity.defaultTab;
                // Menu.findItem returns null when the toolbar menu has no item with this id.
                return ((ActivityArchivesInGameBinding) ((ArchivesInGameActivity) baseActivity).getBinding()).toolbar.getMenu().findItem(R.id.menu_delete_all);
            case 3:
                int defaultTab2 = ArchivesInGameActivity2.DEFAULT_TAB;
                // This is the same lookup as kind 2, made for the second archive screen class.
                return ((ActivityArchivesInGameBinding) ((ArchivesInGameActivity2) baseActivity).getBinding()).toolbar.getMenu().findItem(R.id.menu_delete_all);
            case 4:
                int filterDefault = FilterByParamActivity.DEFAULT_VALUE;
                // Each call builds a new adapter, so it should be invoked once per screen and the
                // result kept.
                return new Game2PagingAdapter((FilterByParamActivity) baseActivity);
            case 5:
                int initialPage = GameFavoriteActivity.INITIAL_PAGE;
                return new Game2PagingAdapter((GameFavoriteActivity) baseActivity);
            case 6:
                int gamepadDefault = GamepadConnectActivity.DEFAULT_VALUE;
                // These fourteen labels are read one by one from the binding so each can be paired
                // with its key code below.
                AppCompatTextView tvA = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvA;
                AppCompatTextView tvB = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvB;
                AppCompatTextView tvX = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvX;
                AppCompatTextView tvY = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvY;
                AppCompatTextView tvL1 = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvL1;
                AppCompatTextView tvR1 = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvR1;
                AppCompatTextView tvL2 = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvL2;
                AppCompatTextView tvR2 = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvR2;
                AppCompatTextView tvStart = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvStart;
                AppCompatTextView tvSelect = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvSelect;
                AppCompatTextView tvLeft = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvLeft;
                AppCompatTextView tvUp = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvUp;
                AppCompatTextView tvRight = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvRight;
                AppCompatTextView tvDown = ((ActivityGamepadConnectBinding) ((GamepadConnectActivity) baseActivity).getBinding()).tvDown;
                // Android key codes mapped to the label of each gamepad button
                Pair[] pairs = {new Pair(96, tvA), new Pair(97, tvB), new Pair(99, tvX), new Pair(100, tvY), new Pair(102, tvL1), new Pair(103, tvR1), new Pair(104, tvL2), new Pair(105, tvR2), new Pair(108, tvStart), new Pair(109, tvSelect), new Pair(21, tvLeft), new Pair(19, tvUp), new Pair(22, tvRight), new Pair(20, tvDown)};
                // mapOf keeps insertion order, and all fourteen keys are distinct, so none
                // overwrites another. Looking up an incoming key code gives the label view to
                // highlight.
                return MapsKt.mapOf(pairs);
            case 7:
                int help1Default = Help1Activity.DEFAULT_VALUE;
                // The "param" extra holds a JSON array, which Gson turns into a List of
                // PlatHelpResp using the list type built below. A missing extra yields a null
                // string, and Gson returns null for it.
                String param = ((Help1Activity) baseActivity).getIntent().getStringExtra("param");
                Type listType = GsonUtils.getListType(PlatHelpResp.class);
                return (List) new Gson().fromJson(param, listType);
            case 8:
                int help2Default = Help2Activity.DEFAULT_VALUE;
                // The typed IntentCompat lookup returns null when the extra is absent or not a
                // PlatHelpResp.
                return (PlatHelpResp) IntentCompat.getParcelableExtra(((Help2Activity) baseActivity).getIntent(), "param", PlatHelpResp.class);
            case 9:
                Lazy lazy = LoginByPhoneActivity.mainActivityClass;
                // When the intent has no "param" extra, the result is false.
                return Boolean.valueOf(((LoginByPhoneActivity) baseActivity).getIntent().getBooleanExtra("param", false));
            case 10:
                int registerDefault = RegisterActivity.DEFAULT_VALUE;
                // When the intent has no "param" extra, the result is 4.
                return Integer.valueOf(((RegisterActivity) baseActivity).getIntent().getIntExtra("param", 4));
            case 11:
                int noValue = SystemSettingActivity.NO_VALUE;
                ToastUtils.showShort(2131952666);
                ((SystemSettingActivity) baseActivity).finish();
                return Unit.INSTANCE;
            default:
                int webDefault = WebActivity.DEFAULT_VALUE;
                // The result is null when the intent carries no "js_when_finished" extra.
                return ((WebActivity) baseActivity).getIntent().getStringExtra("js_when_finished");
        }
    }
}
