/*
 * Lets the user add a new cheat or edit an existing one for an emulator game, then saves it
 * through RetroRunnerInterOp. start() puts the cheat as JSON and the emulator id into the intent,
 * and the activity lazily reads both back to set the toolbar title and prefill the fields. Tapping
 * save runs onSaveClicked in lifecycleScope. That method checks the fields, may offer an FC or SFC
 * code conversion, and then adds or updates the cheat. AutoSize adapts resources whenever they are
 * read on the main thread.
 */
package com.valranex.libaidoo.activities

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.extension.initToolbar
import com.valranex.common.extension.logger
import com.valranex.common.extension.onClick
import com.valranex.common.utils.ChannelUtils
import com.valranex.libaidoo.R
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityAddCheatsInGameAutoSizeBinding
import com.zenverex.libemucore.CheatUtils
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import me.jessyan.autosize.AutoSizeCompat

class OpCheatsInGameAutoSizeActivity : BaseLorlaroActivity<ActivityAddCheatsInGameAutoSizeBinding>() {

    companion object {

        /**
         * Passing null opens the screen in add mode, because the cheat property is read back from
         * this JSON extra and every branch below tests it for null.
         */
        fun start(context: Context, emuId: Int, cheat: Cheat?) {
            val intent = Intent(context, OpCheatsInGameAutoSizeActivity::class.java)
            intent.putExtra("cheat_id", GsonUtils.toJson(cheat))
            intent.putExtra("emuId", emuId)
            context.startActivity(intent)
        }

        /**
         * Suspends while the conversion dialog is open. It returns early with a toast when either
         * field is empty, or when the user accepts the converted code. In that case the converted
         * code goes into the field, so a second tap saves it. Otherwise the write runs in a new
         * coroutine on the activity's lifecycleScope.
         */
        suspend fun onSaveClicked(activity: OpCheatsInGameAutoSizeActivity) {
            with(activity.binding) {
                val description = cheatDescription.text.toString()
                if (description.isEmpty()) {
                    ToastUtils.showShort(R.string.error_general, activity.getString(R.string.cheat_description_cannot_be_empty))
                    return
                }
                val code = cheatCode.text.toString()
                if (code.isEmpty()) {
                    ToastUtils.showShort(R.string.error_general, activity.getString(R.string.cheat_code_cannot_be_empty))
                    return
                }

                val emuId = activity.emuId

                // 判断是否需要转换
                val codeConvert: String = if (emuId == Emu.FC.emuId) {
                    CheatUtils.convertFCCode(code)
                } else if (emuId == Emu.SFC.emuId) {
                    CheatUtils.convertSFCCode(code)
                } else {
                    code
                }

                activity.logger().log(Log.INFO, "new cheat code. $codeConvert")

                // Only a code changed by CheatUtils asks for confirmation; other emulators pass
                // the code through unchanged and never see the dialog.
                if (codeConvert != code) {
                    val message = StringUtils.getString(R.string.dialog_title_notice)
                    val messageView = StringUtils.getString(R.string.cheat_format_message)
                    // The dialog's two callbacks resume this coroutine, one with false and one
                    // with true; only true replaces the field text and stops this save.
                    val showConfirmDialog = suspendCoroutine<Boolean> { continuation ->
                        ChannelUtils.channelView.confirmDialog(message, activity.getString(R.string.cheat_code_convert_tips), messageView,
                                {
                                    continuation.resume(false)
                                },
                                {
                                    continuation.resume(true)
                                })
                    }

                    // Put the converted code into the field and let the user save again
                    if (showConfirmDialog) {
                        cheatCode.setText(codeConvert)
                        return
                    }
                }

                // An id of -1 is used for a new cheat; an edited cheat keeps its id and enabled
                // flag, while a new one starts with enabled false.
                val id: Long = activity.cheat?.id ?: -1
                val enabled: Boolean = activity.cheat?.enabled == true

                activity.lifecycleScope.launch {

                    var cheat: Cheat = Cheat(codeConvert, description, id, enabled, 0)

                    // Both branches yield a Long where -1 means failure: an updateCheat result of
                    // 0 becomes -1, while the addCheat result is kept as returned.
                    val cheatId = if (activity.cheat == null) {
                        RetroRunnerInterOp.addCheat(activity, cheat).toLong()
                    } else {
                        RetroRunnerInterOp.updateCheat(activity, cheat)
                                .let {
                                    if (it == 0) -1L else it.toLong()
                                }
                    }

                    val str = if (activity.cheat == null) "add" else "update"
                    // On failure the cheat's JSON is logged and the screen stays open for another
                    // try; on success it closes.
                    if (cheatId == -1L) {
                        this.logger().log(Log.WARN, "$str cheat fail. ${GsonUtils.toJson(cheat)}")
                        ToastUtils.showShort(R.string.cheat_error_png)
                    } else {
                        this.logger().log(Log.INFO, "$str cheat. id: $cheatId")
                        ToastUtils.showShort(R.string.cheat_saved)
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Adapts the density for AutoSize when called on the main thread.
     */
    override fun getResources(): Resources {
        // Density is converted only on the main thread; calls from other threads get the resources
        // without that step.
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun initView() {
        binding.toolbar.title =
                if (cheat == null) getString(R.string.toolbar_add_cheat) else getString(R.string.toolbar_edit_cheat)
        initToolbar(binding.toolbar, 2131361895)

        // Each tap launches its own coroutine, so repeated taps can run the save more than once.
        onClick(binding.saveCheat) {
            lifecycleScope.launch {
                onSaveClicked(this@OpCheatsInGameAutoSizeActivity)
            }
        }

        // Back presses are consumed and do nothing
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    /**
     * Add mode leaves both fields empty; edit mode fills them from the cheat passed to start().
     */
    override fun afterInitView() {
        if (cheat == null) {
            return
        }
        with(binding) {
            cheatCode.setText(cheat?.code)
            cheatDescription.setText(cheat?.description)
        }
    }

    /**
     * Parsed from the intent's JSON extra on first access; later reads reuse the same object.
     */
    private val cheatLazy: kotlin.Lazy<Cheat?> =
            lazy {
                GsonUtils.fromJson(intent.getStringExtra("cheat_id"), Cheat::class.java)
            }

    private val cheat: Cheat?
        get() = cheatLazy.value

    /**
     * Falls back to the SFC id when the extra is absent, so such a launch gets SFC code conversion
     * on save.
     */
    private val emuId: Int by lazy {
        intent.getIntExtra("emuId", Emu.SFC.emuId)
    }

    override fun createBinding(): ActivityAddCheatsInGameAutoSizeBinding {
        return ActivityAddCheatsInGameAutoSizeBinding.inflate(layoutInflater)
    }
}
