/*
 * Lets the user add or edit a cheat for the running game and returns the result to the calling
 * screen. If the "cheat" extra is present, Gson parses it and the screen switches to edit mode:
 * initView sets the title and loadData fills the fields. Tapping done runs onSaveClicked in
 * lifecycleScope. It checks the name, asks ChannelUtils.channelCore whether the code suits the
 * platform, lets startCore produce a code and may ask the user which code to keep. It then builds
 * a Cheat2 and finishes with RESULT_OK.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.addMenuItem
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityAddCheatsInGameBinding
import com.google.gson.Gson
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class OpCheatsInGameActivity : BaseActivity<ActivityAddCheatsInGameBinding>() {
    /**
     * Falls back to 0 when the extra is absent, and that 0 is then used for the core checks and
     * the name lookup.
     */
    private val platformId: Int by lazy { intent.getIntExtra("platform_id", 0) }
    private val menuItem by lazy { binding.toolBar.menu.findItem(R.id.done) }
    /**
     * The !! throws if getRunningGame returns null; it is first read when the result Cheat2 is
     * built in onSaveClicked.
     */
    private val game: DlGame by lazy { XJUtils2.getRunningGame()!! }
    /**
     * Null means add mode; a non-null value supplies the id, code, sid and flags that are reused
     * on save.
     */
    private val cheat: Cheat2? by lazy {
        intent.getStringExtra("cheat")?.let { Gson().fromJson(it, Cheat2::class.java) }
    }

    private suspend fun onSaveClicked() {
        val finalDescription = binding.etCheatName.text.toString()
        val rawCheatCode = binding.etCheatCode.text.toString()

        // Only an empty name stops the save; an empty code still goes on to the core check.
        if (finalDescription.isEmpty()) {
            ToastUtils.showShort(R.string.res_draw_text_0026_yx, getString(R.string.cheatsupdatefailed))
            return
        }

        val cheatCode = rawCheatCode
        // 获取平台ID
        val actualPlatformId = platformId

        // 检查Emu核心是否支持该平台
        if (!ChannelUtils.channelCore.isCoreSupported(actualPlatformId, cheatCode)) {
            // The toast is formatted with the platform name, the same text shown as the code
            // field's hint.
            ToastUtils.showShort(R.string.mdcheck, getPlatformName(actualPlatformId))
            return;
        }

        val emu = Emu.getEmu(actualPlatformId)

        // The cast throws ClassCastException if startCore returns anything other than a String,
        // and emu!! throws if getEmu finds nothing for the id.
        var newCode = ChannelUtils.channelCore.startCore(emu!!, cheatCode) as String
        logger().log(Log.INFO, "new cheat code. "+newCode)
        // 发现作弊码与原作弊码不同，弹窗询问是用当前码还是原作弊码
        if (newCode != cheatCode) {
            val failContent = StringUtils.getString(R.string.add_cheats_failed_title)
            val checkFailButton = StringUtils.getString(R.string.mdBtn514)
            // Suspends until the dialog fires one of its callbacks: the first one passed resumes
            // with false, the second with true.
            val useedCheatCode = suspendCancellableCoroutine<Boolean> { cont ->
                ChannelUtils.channelView.confirmDialog(
                    failContent!!,
                    getString(R.string.mdBtn513),
                    checkFailButton!!,
                    { cont.resume(false) },
                    { cont.resume(true) }
                )
            }
            // False drops the core's code and keeps what the user typed.
            if (!useedCheatCode) {
                newCode = cheatCode
            }
        }

        lifecycleScope.launch {
            val action = if (cheat == null) "add" else "update"

            // A new cheat gets id 0. The sid survives only when the code is unchanged: editing a
            // cheat with code "A" and sid 5 keeps 5 if the saved code is "A", and it becomes 0 if
            // the saved code is "B".
            val cheatIdToUse = cheat?.id ?: 0L
            // 创建新的Cheat对象
            val tempCheat = Cheat2(
                id = cheatIdToUse,
                code = newCode,
                description = finalDescription,
                sid = if (newCode == cheat?.code) cheat?.sid ?: 0 else 0,
                flags = cheat?.flags ?: 0,
                gameId = game.gameId,
                emuCore = game.emuCore
            )

            // The "cheat_id" extra holds the whole Cheat2 as JSON, not just its id.
            val result = Intent()
                .putExtra("param", action)
                .putExtra("cheat_id", Gson().toJson(tempCheat))

            setResult(RESULT_OK, result)
            finish()
        }
    }

    override fun initView() {
        binding.run {
            val titleRes = if (cheat == null) R.string.add_cheats else R.string.edit_cheats

            getString(titleRes).also { title ->
                toolBar.title = title
            }
            toolBar.addMenuItem(R.id.done)
            // Returning true marks the click as handled. The save runs in its own coroutine so the
            // confirm dialog can suspend it without blocking the listener.
            menuItem.setOnMenuItemClickListener {
                lifecycleScope.launch {
                    onSaveClicked()
                }
                true
            }
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                    // 拦截返回键，不做任何处理
                }
            })
            etCheatCode.hint = getPlatformName(platformId)
        }
    }

    override fun createViewBinding() = ActivityAddCheatsInGameBinding.inflate(
        layoutInflater, null, false
    )

    override fun loadData() {
        when (cheat == null) {
            true -> return
            false -> binding.run {
                // Stored codes separate lines with "+", so "AAAA+BBBB" is shown as two lines.
                etCheatCode.setText(cheat!!.code.replace("+", "\n"))
                etCheatName.setText(cheat!!.description)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Any id outside the eight mapped platforms, including the default 0 if it matches none, gets
     * the n64 string.
     */
    private fun getPlatformName(platformId: Int): String {
        // 创建一个映射表，将平台ID映射到对应的字符串资源ID
        val platformNameMap = mapOf(
            Emu.FC.id to R.string.fc,
            Emu.PS.id to R.string.ps,
            Emu.SFC.id to R.string.sfc,
            Emu.GBA.id to R.string.gba,
            Emu.GBC.id to R.string.gbc,
            Emu.PSP.id to R.string.psp,
            Emu.NDS.id to R.string.nds,
            Emu.MD.id to R.string.md
        )

        // 根据平台ID获取对应的字符串资源ID，如果找不到则返回默认值
        val stringResId = platformNameMap[platformId] ?: R.string.n64
        return getString(stringResId)
    }
}
