/*
 * Supplies the channel's user-facing prompts and is registered for `IChannelView` through
 * AutoService. It covers a login-gated VIP purchase dialog, emulator core selection, confirmation
 * dialogs and list dialogs, each shown on the current top activity. Core selection reads the cores
 * offered for the game's emulator and either answers at once or shows a picker; a picked core is
 * written to the game's database row and then reported through `onResult`. The `confirmDialog`
 * overloads all end in the five-argument one, which hands off to `XJUtils`. The list dialog
 * overloads both end in the five-argument one.
 */
package com.zenverex.emulator64.channel

import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.channel.IChannelView
import com.valranex.common.db.xjDb
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.applyPadding
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.google.auto.service.AutoService
import com.zenverex.emulator64.activities.BindAccountActivity
import com.zenverex.emulator64.adapter.ChoiceCoreAdapter
import com.zenverex.emulator64.base.BottomAlertDialog
import com.zenverex.emulator64.databinding.DialogChoiceCoreBinding
import com.zenverex.emulator64.dialogs.DialogOpenVip
import com.zenverex.emulator64.utils.XJUtils

@AutoService(IChannelView::class)
class ChannelView : IChannelView {

    override fun showOpenVipDialog(
        success: (() -> Unit)?,
        failed: (() -> Unit)?
    ) {
        // A user who is not logged in is only sent to login, and neither `success` nor `failed` is
        // invoked. A logged-in user with no mobile number goes to account binding. Only a user
        // with a mobile number reaches `DialogOpenVip`, which receives both callbacks.
        ChannelUtils.channelUser.let { cu ->
            if (!cu.isLoggedIn()) {
                cu.login()
                return
            }
            val userInfo = cu.getUserInfo()
            val mobile = userInfo.mobile
            if (mobile.isNullOrEmpty()) {
                BindAccountActivity.start(1, true)
            } else {
                DialogOpenVip(ActivityUtils.getTopActivity()!!, success, failed)
            }
        }
    }

    override fun showChoiceCore(dlGame: DlGame, onResult: (String?) -> Unit) {
        // If the game's emulator id matches no `Emu`, the method returns without invoking
        // `onResult`.
        val emu = Emu.find(dlGame.emuId) ?: return
        val cores = ChannelUtils.channelCore.cores(emu.name)
        logger().log(Log.DEBUG, "choice cores. ${GsonUtils.toJson(cores)}")
        // The cases are tried in order: no cores gives a toast and null, and exactly one core is
        // saved and returned without asking. A stored core that is still offered is reused, and
        // only otherwise does the picker appear.
        if (cores.isEmpty()) {
            ToastUtils.showShort(2131952469, StringUtils.getString(2131952683))
            logger().log(Log.WARN, "no emu core. ${emu.name}, ${GsonUtils.toJson(dlGame)}")
            onResult(null)
            return
        } else if (cores.size == 1) {
            logger().log(Log.INFO, "only one emu core. ${cores[0].fileName}")
            xjDb().dao().updateCore(dlGame.gameId, cores[0].fileName)
            onResult(cores[0].fileName)
            return
        } else if (!dlGame.emuCore.isNullOrEmpty()
            && ChannelUtils.channelCore.hasCore(
                Emu.find(dlGame.emuId)!!.name,
                dlGame.emuCore!!
            )
        ) {
            // The stored `emuCore` is reused only when `hasCore` confirms the emulator still
            // offers it; otherwise control falls through to the picker.
            logger().log(Log.INFO, "emu core selected. ${dlGame.emuCore}")
            onResult(dlGame.emuCore)
            return
        } else {
            val context = ActivityUtils.getTopActivity()
            val binding = DialogChoiceCoreBinding.inflate(LayoutInflater.from(context))
            applyPadding(SizeUtils.dp2px(16f), binding.root)
            // The chosen core is reported once, when the dialog goes away
            var selectedCore: String? = null
            val dialog = Dialog(context, 2132017525).apply {
                setContentView(binding.root)
                setCanceledOnTouchOutside(true)
                // `onResult` fires on every dismissal, including an outside touch or back press,
                // so it receives null when nothing was picked.
                setOnDismissListener { onResult(selectedCore) }
            }
            val adapter = ChoiceCoreAdapter(cores)
            // `selectedCore` is assigned before `dismiss()` so that the dismiss listener reports
            // the clicked core rather than null.
            adapter.onItemClickListener = { _, _, position ->
                selectedCore = cores[position].fileName
                xjDb().dao().updateCore(dlGame.gameId, cores[position].fileName)
                dialog.dismiss()
            }
            binding.recyclerView.adapter = adapter
            val layoutParams = binding.recyclerView.layoutParams!!
            // With 3 cores the list wraps its content. With 6 cores it is capped at 280dp and
            // scrolls.
            layoutParams.height =
                if (cores.size <= 4) ViewGroup.LayoutParams.WRAP_CONTENT else SizeUtils.dp2px(280f)
            binding.recyclerView.layoutParams = layoutParams
            dialog.show()
        }
    }

    override fun confirmDialog(
        resid: Int,
        onConfirmed: (Boolean) -> Unit
    ) {
        // Resolves the resource id to text and continues through the `content` overload.
        confirmDialog(StringUtils.getString(resid), onConfirmed)
    }

    override fun confirmDialog(
        content: String,
        onConfirmed: (Boolean) -> Unit
    ) {
        // Fills the title and OK label from string resources and passes no cancel callback.
        confirmDialog(
            StringUtils.getString(2131952552),
            content,
            StringUtils.getString(2131952350),
            null,
            onConfirmed
        )
    }

    override fun confirmDialog(
        title: String,
        message: String,
        okText: String,
        onCanceled: ((Boolean) -> Unit)?,
        onConfirmed: (Boolean) -> Unit
    ) {
        XJUtils.showConfirmDialog(title, message, okText, onCanceled, onConfirmed)
    }

    override fun listDialog(
        title: String,
        textItems: List<String>,
        onItemClicked: (Int, String) -> Unit
    ): Dialog {
        // Passing -2 as `withChoice` selects a plain item list with no checked row.
        return listDialog(title, textItems, -2, null, onItemClicked)
    }

    override fun listDialog(
        title: String,
        textItems: List<String>,
        withChoice: Int,
        cancel: (() -> Unit)?,
        onItemClicked: (Int, String) -> Unit
    ): Dialog {
        val context = ActivityUtils.getTopActivity()!!
        // The negative button invokes `cancel` only when it is non-null.
        val builder = BottomAlertDialog.Builder(context, 2132017522).setTitle(title)
            .setNegativeButton(2131952302) { _: DialogInterface?, _: Int ->
                cancel?.invoke()
            }
        // Any `withChoice` other than -2 is used as the pre-checked index; for example, 1 checks
        // the second item. In both modes a click reports the index and its text.
        if (withChoice != -2) {
            builder.setSingleChoiceItems(
                textItems.toTypedArray(),
                withChoice
            ) { _: DialogInterface, which: Int ->
                onItemClicked(which, textItems[which])
            }
        } else {
            builder.setItems(textItems.toTypedArray()) { _: DialogInterface, which: Int ->
                onItemClicked(which, textItems[which])
            }
        }
        // The dialog is created but not shown, so the caller must call `show()`.
        return builder.create()
    }
}
