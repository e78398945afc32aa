package app.provider;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valranex.libaidoo.adapters.GameMenuAdapter2;

/**
 * Focus-state listener that runs a side effect when focus changes.
 *
 * Modes:
 * - Mode 0: `target = GameMenuAdapter2.VH` - select the holder's root view on focus, unselect on blur
 * - Other modes: `target = EditText[]` - hide IME when no editor in the watch set holds focus anymore
 */
public final class FocusDispatcher implements View.OnFocusChangeListener {

    public final int mode;
    @NonNull public final Object target;

    public FocusDispatcher(int mode, @NonNull Object target) {
        this.mode = mode;
        this.target = target;
    }

    // region Entry Point

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any mode other than 0 is treated as the editor-watching mode.
        switch (mode) {
            case 0 -> handleItemSelection(hasFocus);
            default -> handleEditTextFocusChange(v);
        }
    }

    // endregion

    // region Mode 0 — Item Selection

    private void handleItemSelection(boolean isFocused) {
        // Mode 0 requires target to be a GameMenuAdapter2.VH; selection mirrors focus so the item
        // shows its selected state only while focused.
        GameMenuAdapter2.VH holder = (GameMenuAdapter2.VH) target;
        holder.itemView.setSelected(isFocused);
    }

    // endregion

    // region Other modes — EditText IME Hiding

    private void handleEditTextFocusChange(@NonNull View v) {
        // Casting here throws ClassCastException if this mode was built with anything other than
        // an EditText array; an empty array always falls through to hiding the keyboard.
        EditText[] editTexts = (EditText[]) target;
        // The IME stays up while any editor in the set still has focus, so moving focus between
        // them does not hide and reshow the keyboard.
        for (EditText editText : editTexts) {
            if (editText.hasFocus()) {
                return;
            }
        }
        // Hides using the window token of the view whose focus changed, so v must still be
        // attached for the request to apply.
        InputMethodManager imm = ContextCompat.getSystemService(v.getContext(), InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    // endregion
}
