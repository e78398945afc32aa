/*
 * An activity for adding or editing one cheat code. It reads an optional cheat and a console type
 * from the launching intent, and fills the fields when a cheat is given. Tapping the toolbar save
 * item validates the input and may convert the code for FC or SFC consoles. If the conversion
 * changed the code, a confirm dialog lets the user keep it or the raw input. The result is
 * returned as JSON in the result intent before the activity finishes.
 */
package com.valranex.libaidoo.activities

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.extension.logger
import com.valranex.common.extension.setupToolbar
import com.valranex.common.utils.ChannelUtils
import com.valranex.libaidoo.R
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityAddCheatsInGameBinding
import com.google.gson.Gson
import com.zenverex.libemucore.CheatUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

class OpCheatsInGameActivity() : BaseLorlaroActivity<ActivityAddCheatsInGameBinding>(
    ){
    private val menuItem by lazy {
        getBinding().toolbar.menu.findItem(
            R.id.content_menu_item
        )
    }
    /**
     * A null cheat means add mode. It drives the toolbar title, whether showCheat fills the
     * fields, and the "add" or "update" result param.
     */
    val cheat by lazy {
        intent.getParcelableExtra("cheat", Cheat::class.java)
    }


    /**
     * Falls back to 0 when the extra is absent. It only selects which conversion onSaveClicked
     * applies.
     */
    private val consoleType by lazy {
        intent.getIntExtra("console_type", DEFAULT)
    }
    private suspend fun onSaveClicked() {
        val description = getBinding().etDescription.text.toString()
        if (description.isEmpty()) {
            ToastUtils.showShort(R.string.dialog_error, getString(R.string.editor_error))
            return
        }
        val code = getBinding().etCode.text.toString()
        if (code.isEmpty()) {
            ToastUtils.showShort(R.string.dialog_error, getString(R.string.code_error))
            return
        }
        // Any console type other than FC or SFC keeps the typed code as is, so the dialog below is
        // skipped.
        val newCode = when (consoleType) {
            Emu.FC.type -> {
                CheatUtils.convertFCCode(code)
            }
            Emu.SFC.type -> {
                CheatUtils.convertSFCCode(code)
            }
            else -> {
                code
            }
        }
        logger().log(Log.INFO, "new cheat code. $newCode")
        var resultCode = newCode
        // The dialog is only reached when the conversion produced a different string than the user
        // typed.
        if (resultCode != code) {
            //弹窗提醒格式不正确
            val title =
                StringUtils.getString(R.string.rule_editor)
            val tip =
                StringUtils.getString(R.string.know)
            val message = getString(R.string.cheat_format_error)

            // The coroutine stays suspended until the user answers. The first callback resumes
            // with false and the second with true.
            val isYes = suspendCoroutine<Boolean> { continuation ->
                ChannelUtils.channelView.confirmDialog(
                    title,
                    message,
                    tip,
                    {continuation.resume(false)},
                    {continuation.resume(true)}
                )
            }
            resultCode = if (isYes) {
                newCode
            } else {
                code
            }
        }
        // A new cheat gets id -1 and starts disabled. An edited cheat keeps its id and enabled
        // state.
        val id = cheat?.id ?: -1L
        val enabled = cheat?.enabled ?: false
        // The stored userTag survives only if the final code equals the cheat's previous code; any
        // code change resets it to 0.
        val userTag = if (cheat != null && resultCode == cheat!!.code) cheat!!.userTag else DEFAULT
        lifecycleScope.launch {
            val param = if (cheat == null) "add" else "update"
            val newCheat = Cheat(
                code = resultCode,
                description = description,
                id = id,
                enabled = enabled,
                userTag = userTag
            )
            // The whole cheat, not just its id, is stored as JSON under the "cheat_id" key.
            val resultIntent = Intent().putExtra("param", param)
                .putExtra("cheat_id", Gson().toJson(newCheat))
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun initView() {
        getBinding().toolbar.setTitle(
            getString(if (cheat == null) R.string.add_cheat else R.string.edit_cheat)
        )
        getBinding().toolbar.setupToolbar(R.id.action_save)
        // The save runs in a coroutine because onSaveClicked suspends while the dialog is open.
        // Returning true marks the click as handled.
        menuItem.setOnMenuItemClickListener {
            lifecycleScope.launch {
                onSaveClicked()
            }
            true
        }
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                // Consumes back presses without leaving the screen
            }

        })
    }

    override fun createBinding(): ActivityAddCheatsInGameBinding {
        return ActivityAddCheatsInGameBinding.inflate(
            layoutInflater
        )
    }

    /**
     * In add mode there is no cheat, so the fields stay empty.
     */
    override fun showCheat() {
        if (cheat == null){
            return
        }
        getBinding().etCode.setText(cheat!!.code)
        getBinding().etDescription.setText(cheat!!.description)
    }

    companion object {
        private const val DEFAULT = 0
    }
}
