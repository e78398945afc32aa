package app.combokey;

import androidx.annotation.NonNull;

import com.valranex.libaidoo.adapters.ComboKeyAdapter1;
import com.valranex.libaidoo.adapters.ComboKeyAdapter2;
import com.valranex.libaidoo.dialogs.ComboKeyDialog;

import kotlin.jvm.functions.Function0;

/**
 * Adapter factory for [ComboKeyDialog].
 *
 * Mode 0 creates a `ComboKeyAdapter1`, any other mode a `ComboKeyAdapter2`,
 * both from the dialog's `comboIndex`.
 */
public final class ComboAdapterFactory implements Function0<Object> {

    /** Selects which adapter to create. */
    public final int mode;
    @NonNull public final ComboKeyDialog dialog;

    public ComboAdapterFactory(@NonNull ComboKeyDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        // Both adapters are created from the dialog's current comboIndex, read at invoke time
        // rather than at construction.
        switch (mode) {
            case 0:
                // Each call returns a new adapter instance, so invoking twice yields two separate
                // adapters.
                return new ComboKeyAdapter1(dialog.getComboIndex());
            default:
                return new ComboKeyAdapter2(dialog.getComboIndex());
        }
    }
}
