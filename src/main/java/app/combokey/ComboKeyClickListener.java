package app.combokey;

import android.view.View;

import androidx.annotation.NonNull;

import com.valranex.libaidoo.dialogs.ComboKeyDialog;
import com.zenverex.libemucore.KeySprite;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;

/**
 * Click listener for `ComboKeyDialog`.
 *
 * Mode 0 dismisses the dialog.
 * Any other mode combines the selected key codes into one
 * [KeySprite.Key], passes it to the dialog's listener, then dismisses the dialog.
 */
public final class ComboKeyClickListener implements View.OnClickListener {

    /** Selects which click action to run: 0 = dismiss, other = confirm & invoke listener. */
    public final int mode;
    @NonNull public final ComboKeyDialog dialog;

    public ComboKeyClickListener(@NonNull ComboKeyDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ComboKeyDialog dialog = this.dialog;
        switch (mode) {
            case 0: // Dismiss
                // Mode 0 just closes the dialog without calling the listener.
                int defaultIndex = ComboKeyDialog.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            default: // Confirm — build combined Key, invoke listener, dismiss
                ArrayList<KeySprite.Key> selected = dialog.getSelectedKeys();
                // Sized to the selection count up front; an empty selection still combines and
                // delivers a key built from no codes.
                ArrayList<Integer> codes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
                for (KeySprite.Key key : selected) {
                    // keyCode is narrowed to int, which drops any high bits of a wider key code.
                    codes.add(Integer.valueOf((int) key.keyCode));
                }
                int[] total = CollectionsKt.toIntArray(codes);
                long comboKeyCode = KeySprite.combineKeys(Arrays.copyOf(total, total.length));
                // The combined key is created with both trailing fields set to 0.
                KeySprite.Key comboKey = new KeySprite.Key(comboKeyCode, 0, 0);

                // The listener runs before dismiss, so it still sees the dialog open and its
                // selection intact.
                dialog.getListener().invoke(comboKey);

                dialog.dismiss();
                break;
        }
    }
}
