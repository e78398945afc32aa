/*
 * Builds an alert dialog whose text field and buttons live in a custom layout. The overridden
 * button setters only label those views and store listeners, so they can be called before
 * create(). create() wires each button to run its stored listener and then dismiss, and text reads
 * the input afterwards.
 */
package com.zenverex.emulator64.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.databinding.DialogEditText2Binding

class EditDialog(context: Context): AlertDialog.Builder(context, 0) {
    val binding: DialogEditText2Binding by lazy { DialogEditText2Binding.inflate(LayoutInflater.from(context)) }
    /**
     * Defaults to a no-op, so a button with no listener just dismisses; passing null to a setter
     * keeps whatever listener is already stored.
     */
    private var positiveListener = DialogInterface.OnClickListener { _, _ ->
    }
    private var negativeListener = DialogInterface.OnClickListener { _, _ ->
    }

    override fun create(): AlertDialog {
        setView(binding.root)
        binding.extraView.visibility = View.GONE

        binding.etInput.requestFocus()
        val edit = super.create()
        // The buttons live in the custom layout, so they forward to the stored listeners
        binding.tvNegative.setDebouncedClickListener {
            // -2 and -1 are the values of DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE, so
            // a shared listener can tell the buttons apart by its which argument.
            negativeListener.onClick(edit, -2)
            edit.dismiss()
        }

        binding.tvPositive.setDebouncedClickListener {
            positiveListener.onClick(edit, -1)
            edit.dismiss()
        }

        return edit
    }

    val text: String
        get() {
            return binding.etInput.text.toString()
        }

    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder {
        binding.tvNegative.setText(textId)
        listener?.let {
            negativeListener = it
        }
        // Returns without calling super, so the builder's own button bar stays empty and only the
        // layout's buttons show.
        return this
    }

    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder {
        binding.tvPositive.setText(textId)
        listener?.let {
            positiveListener = it
        }
        return this
    }
}
