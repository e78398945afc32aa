/*
 * Shows the channel's dialogs: the VIP offer, the emulator core picker, option lists and confirm
 * prompts. It reads user state from ChannelUtils.channelUser and core lists from
 * ChannelUtils.channelCore. A chosen core is saved to the game's row, so a later call can skip the
 * picker. Each listDialog and confirmDialog overload passes its work on to one full variant.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.Emu
import com.valranex.common.channel.IChannelView
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.extension.setPaddingDp
import com.valranex.common.utils.ChannelUtils
import com.google.auto.service.AutoService
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.BindAccountActivity
import com.zenverex.emulator64.activities.ChoiceDialogClickListener
import com.zenverex.emulator64.adapter.ChoiceCoreAdapter
import com.zenverex.emulator64.base.BottomAlertDialog
import com.zenverex.emulator64.databinding.DialogContentChoiceCoreBinding
import com.zenverex.emulator64.dialogs.DialogOpenVip
import com.zenverex.emulator64.utils.XJUtils

@AutoService(IChannelView::class)
class ChannelView : IChannelView {
    /**
     * When isGuest() is true but no mobile number is stored, this opens BindAccountActivity with 1
     * and true instead. Otherwise it builds a DialogOpenVip. When isGuest() is false, clearUser
     * runs, and that starts login. channelLogin must be a ChannelLogin, or the cast throws.
     */
    override fun showOpenVipDialog(loginCb: (() -> Unit)?, isVipCb: (() -> Unit)?) {
        if (ChannelUtils.channelUser.isGuest()) {
            val userInfo = ChannelUtils.channelUser.getUserInfo()
            if (userInfo.mobile.isNullOrEmpty()) {
                BindAccountActivity.start(1, true)
                return
            }

            // The open button leads to the VIP screen.
            DialogOpenVip(ActivityUtils.getTopActivity()!!, { (ChannelUtils.channelLogin as ChannelLogin).openVip() }, isVipCb ?: {})
        }
        else {
            ChannelUtils.channelUser.clearUser()
        }
    }

    /**
     * Decides which core to run and reports it through onResult once. It reports null with a toast
     * when there are no cores. It reports the only core, saved to the row first, when there is
     * one. It reports the stored core when that is set and hasCoreUpdate accepts it. Otherwise it
     * reports the pick from a dialog. An unknown emuId returns without calling onResult.
     */
    override fun showChoiceCore(dlGame: DlGame, onResult: (String?) -> Unit) {
        val emu = Emu.findById(dlGame.emuId) ?: return
        val coreList = ChannelUtils.channelCore.listCoreFiles(emu.name)

        logger().d("choice cores. " +
                GsonUtils.toJson(coreList))
        if (coreList.isEmpty()) {
            ToastUtils.showShort(R.string.choice_core_fail, StringUtils.getString(R.string.no_core))

            logger().w("no emu core. " + emu.name + ", " +
                    GsonUtils.toJson(dlGame))
            onResult.invoke(null)
            return
        }

        if (coreList.size == 1) {
            logger().i(
                "only one emu core. "
                        + coreList[0].emuCore
            )
            getDatabase().dlGameDao()
                .updateEmuCore(dlGame.gameId, coreList[0].emuCore)
            onResult.invoke(coreList[0].emuCore)
            return
        }

        // The emu is looked up by id again; the early return above has already shown that it
        // exists.
        if (!dlGame.emuCore.isNullOrEmpty() && ChannelUtils.channelCore.hasCoreUpdate(
                Emu.findById(dlGame.emuId)!!.name, dlGame.emuCore!!)) {
            logger().i("emu core selected. " + dlGame.emuCore)
            onResult.invoke(dlGame.emuCore)
            return
        }


        val activity = ActivityUtils.getTopActivity()

        val rootView = DialogContentChoiceCoreBinding.inflate(LayoutInflater.from(activity))
        val myDialog = Dialog(activity, R.style.CustomTheme)
        myDialog.setContentView(rootView.root)
        myDialog.setCanceledOnTouchOutside(true)
        val paddingSize = SizeUtils.dp2px(16F)
        rootView.root.setPaddingDp(paddingSize)

        // result stays null unless an item is tapped. Closing by back or by a touch outside
        // therefore reports null through the dismiss listener.
        var result: String? = null
        myDialog.setOnDismissListener {
            onResult.invoke(result)
        }
        val selectAdapter = ChoiceCoreAdapter(coreList)
        selectAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<CoreInfo2> {
            override fun onClick(adapter: BaseQuickAdapter<CoreInfo2, *>, view: View, position: Int) {
                // Set before dismiss, because the dismiss listener is the only place this dialog
                // calls onResult.
                result = coreList[position].emuCore
                logger().d(
                    "result " + result
                )
                getDatabase().dlGameDao()
                    .updateEmuCore(dlGame.gameId, coreList[position].emuCore)
                myDialog.dismiss()
            }
        })
        rootView.recyclerView.adapter = selectAdapter
        // 调整高度
        val layoutParams = rootView.recyclerView.layoutParams!!
        // Up to four cores wrap their height. Five or more are capped at 280dp, and the list
        // scrolls.
        if (coreList.size <= 4) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            layoutParams.height = SizeUtils.dp2px(280F)
        }
        rootView.recyclerView.layoutParams = layoutParams

        myDialog.show()
    }

    override fun listDialog(
        title: String,
        textItems: List<String>,
        onItemClicked: ((String, Int) -> Unit)
    ): Dialog {
        // -2 means no preselected item, so a plain item list is used and no cancel action is
        // passed.
        return listDialog(title, textItems, -2, null, onItemClicked)
    }
    /**
     * A choiceItem of -2 builds a plain list with OptionClickListener. Any other value builds a
     * single-choice list with that index as the current choice. positiveFun is attached to the
     * cancel button. The dialog is only created; the caller must show it.
     */
    override fun listDialog(
        title: String,
        textItems: List<String>,
        choiceItem: Int,
        positiveFun: (() -> Unit)?,
        onItemClicked: ((String, Int) -> Unit)
    ): Dialog {
        val activity = ActivityUtils.getTopActivity()!!

        val dialogBuilder = BottomAlertDialog.Builder(activity, R.style.DialogAnimation)
            .setTitle(title)
            .setNegativeButton(R.string.cancel, DialogConfirmListener(positiveFun))
        if (choiceItem != -2) {
            dialogBuilder.setSingleChoiceItems(
                textItems.toTypedArray(),
                choiceItem,
                ChoiceDialogClickListener(choiceItem, { item, index -> onItemClicked(item as String, index) }, textItems)
            )
        }
        else {
            dialogBuilder.setItems(
                textItems.toTypedArray(),
                OptionClickListener(0, onItemClicked, textItems)
            )
        }
        val dialog = dialogBuilder.create()
        return dialog
    }

    override fun confirmDialog(textResId: Int, onConfirmed: ((DialogInterface) -> Unit)) {
        confirmDialog(StringUtils.getString(textResId), onConfirmed)
    }

    /**
     * Fills in the default title and the sure label, with no cancel action.
     */
    override fun confirmDialog(content: String, onConfirmed: ((DialogInterface) -> Unit)) {
        confirmDialog(
            StringUtils.getString(R.string.xj_dialog_title)!!,
            content,
            StringUtils.getString(R.string.sure)!!, null, onConfirmed
        )
    }

    override fun confirmDialog(title: String, message: String, okText: String, cancel: ((DialogInterface) -> Unit)?, onConfirmed: ((DialogInterface) -> Unit)) {
        XJUtils.showBottomAlertDialog(title, message, okText, cancel, onConfirmed)
    }
}
