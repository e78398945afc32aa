/*
 * Collects a cheat code and a description from the user and, when Save is pressed, hands the
 * resulting Cheat to an optional callback. Back closes the dialog without calling it.
 */
package com.lorlaro.retrorunner.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorlaro.retrorunner.R;
import com.lorlaro.retrorunner.data.Cheat;
import com.lorlaro.retrorunner.misc.RRFunc;

public class AddCheatCodeDialog extends Dialog {

    /**
     * While this is null, saved input is discarded after the dialog closes.
     */
    private RRFunc.F1<Cheat> onCheatAddedCallback;

    public void setOnCheatAddedCallback(RRFunc.F1<Cheat> onCheatAddedCallback) {
        this.onCheatAddedCallback = onCheatAddedCallback;
    }

    public AddCheatCodeDialog(@NonNull Context context) {
        super(context);
    }

    public AddCheatCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps are ignored so typed text is not lost to a stray touch; the back key still
        // cancels, because cancelable keeps its default.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.rr_emu_cheat_item_operator_view);

        TextView textCode = findViewById(R.id.rr_emu_cheat_item_code);
        TextView textDesc = findViewById(R.id.rr_emu_cheat_item_desc);

        findViewById(R.id.rr_emu_cheat_item_action_save).setOnClickListener(
                view -> saveCheatFromFields(AddCheatCodeDialog.this, textDesc, textCode, view)
        );

        findViewById(R.id.rr_emu_cheat_item_action_back).setOnClickListener(view -> dismiss());
    }

    public void showWith(Cheat data) {
        show();
    }

    /**
     * Text is copied as is, so empty fields yield a Cheat with empty strings. The dialog is
     * dismissed before the callback runs, so the callback sees it already closed.
     */
    private static void saveCheatFromFields(AddCheatCodeDialog dialog, TextView textDesc, TextView textCode, View view) {
        var cheat = new Cheat();
        cheat.setDescription(textDesc.getText().toString());
        cheat.setCode(textCode.getText().toString());
        dialog.dismiss();
        if (dialog.onCheatAddedCallback != null) {
            dialog.onCheatAddedCallback.invoke(cheat);
        }
    }
}
