/*
 * Declares the dialogs a channel shows: confirmations, single-choice lists, core choice for a game
 * and the VIP offer. Results come back through callbacks, and the list dialogs also return the
 * created Dialog to the caller.
 */
package com.valranex.common.channel

import android.app.Dialog
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.valranex.common.db.table.DlGame

interface IChannelView {

    fun confirmDialog(title: String, onOk: (DialogInterface)->Unit)
    fun listDialog(title: String,items: List<String>, defaultIndex: Int, onDismiss: (()->Unit)?, onSelected: (String, Int)->Unit): Dialog
    fun listDialog(title: String,items: List<String>,
                   onSelected: (String, Int)->Unit): Dialog
    /**
     * Passes the chosen core name to callback, or null.
     */
    fun showChoiceCore(gameInfo: DlGame, callback: (String?)->Unit)
    fun confirmDialog(title: String, message:String, hint:String, onCancel:((DialogInterface)->Unit)?, onOk: (DialogInterface)->Unit)
    fun confirmDialog(@StringRes resId: Int, onOk: (DialogInterface)->Unit)
    fun showOpenVipDialog(onSuccess:(()->Unit)? = null, finishActivity:(()->Unit)? = null)
}
