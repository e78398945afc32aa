/*
 * Edits the running game's rapid-fire settings: press and release intervals, a master switch and a
 * per-key enable list. The stored values come from RapidFireSettingProvider on first use and are
 * shown in the views. The list's checkbox listener changes them in place. Both back press and
 * toolbar navigation run saveAndFinish, which writes the config under "turbo". It then returns
 * command 26 to the caller with one KeyTurbo per enabled key.
 */
package com.valranex.libaidoo.activities

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.valranex.common.extension.getLogger
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ConfigMerger
import android.widget.CheckBox
import com.valranex.libaidoo.entries.KeyTurbo2
import com.valranex.libaidoo.entries.RapidSetting
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.RapidSettingAdapter
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityRapidFireSettingBinding
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.libemucore.KeyTurbo

class RapidFireSettingActivity : BaseLorlaroActivity<ActivityRapidFireSettingBinding>() {

    companion object {
        const val menuCode = 0
    }

    /**
     * Throws on first access if no game is running.
     */
    val game by lazy { XJUtils2.getRunningGame()!! }
    /**
     * Each value is fetched once through the provider and cast, so initView, the checkbox listener
     * and saveAndFinish all share the same objects.
     */
    val keyTurbo by lazy { RapidFireSettingProvider(0, this)() as KeyTurbo2 }
    val keyList by lazy { RapidFireSettingProvider(1, this)() as IntArray }
    val rapidSettings by lazy { RapidFireSettingProvider(2, this)() as List<RapidSetting> }

    override fun createBinding() = ActivityRapidFireSettingBinding.inflate(layoutInflater)

    override fun initView() {
        getLogger().log(Log.INFO, "read keyTurbo. gameId = ${game.gameId} value = ${Gson().toJson(keyTurbo)}")
        binding.b.setText(keyTurbo.toDown.toString())
        binding.c.setText(keyTurbo.toUp.toString())
        binding.e.isChecked = keyTurbo.enable

        binding.d.apply {
            setHasFixedSize(true)
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@RapidFireSettingActivity)
            adapter = RapidSettingAdapter(rapidSettings).apply {
                // Checkbox taps write straight into rapidSettings, and saveAndFinish later filters
                // that list by `enable`.
                addOnItemChildClickListener(R.id.cb) { _, view, position ->
                    rapidSettings[position].enable = (view as CheckBox).isChecked
                }
            }
        }

        binding.b.setDebouncedClickListener(RapidFireClickHandler(0, this))

        binding.c.setDebouncedClickListener(RapidFireClickHandler(1, this))

        // System back saves instead of only closing, so both exit paths store the settings.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveAndFinish()
            }
        })

        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            saveAndFinish()
        }
    }

    override fun setupStatusBar() {
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.init()
    }

    fun saveAndFinish() {
        val list = rapidSettings.filter { it.enable }.map { it.key }
        keyTurbo.enableKeys = list
        // Empty or non-numeric interval text falls back to the defaults, 5 for down and 3 for up;
        // for example, " 8 " trims and parses to 8.
        keyTurbo.toDown = binding.b.text.toString().trim().toIntOrNull() ?: 5
        keyTurbo.toUp = binding.c.text.toString().trim().toIntOrNull() ?: 3
        keyTurbo.enable = binding.e.isChecked
        ConfigMerger.saveConfig(game.gameId, "turbo", keyTurbo)
        getLogger().log(Log.INFO, "write keyTurbo. gameId = ${game.gameId} value = ${Gson().toJson(keyTurbo)}")

        // When the switch is off, or no key list is set, an empty array is sent. Otherwise each
        // enabled key becomes both the value and the trigger of its own KeyTurbo, with the shared
        // intervals.
        val array = if (keyTurbo.enable) {
            keyTurbo.enableKeys?.map { key ->
                KeyTurbo().run {
                    keyValue = key
                    triggerKey = key
                    toDownInterval = keyTurbo.toDown
                    toUpInterval = keyTurbo.toUp
                    this
                }
            }?.toTypedArray() ?: emptyArray<KeyTurbo>()
        } else {
            emptyArray<KeyTurbo>()
        }

        val data = Intent()
            .putExtra("cmd", 26)
            .putParcelableArrayListExtra("KEYTURBOS", arrayListOf(*array))
        getLogger().log(Log.INFO, "rapid fire setting. " + XJUtils2.bundleToString(data.extras))
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
