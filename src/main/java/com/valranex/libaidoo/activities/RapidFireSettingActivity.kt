package com.valranex.libaidoo.activities

import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.valranex.common.extension.getLogger
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.ConfigMerger
import com.valranex.common.utils.LazyValueProvider
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.RapidSettingAdapter
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityRapidFireSettingBinding
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.libemucore.KeyTurbo

/**
 * Edits one game's turbo settings. Leaving the screen always saves them and returns the active
 * KeyTurbo list to the caller.
 */
class RapidFireSettingActivity : BaseLorlaroActivity<ActivityRapidFireSettingBinding>() {

    companion object {
        const val menuCode = 0
    }

    val game by lazy(LazyValueProvider(17))
    /**
     * Each delegate resolves on first access, through the provider branch picked by its index.
     */
    val keyTurbo by lazy(RapidFireSettingProvider(this, 0))
    val keyList by lazy(RapidFireSettingProvider(this, 1))
    val rapidSettings by lazy(RapidFireSettingProvider(this, 2))

    override fun createBinding() = ActivityRapidFireSettingBinding.inflate(layoutInflater)

    override fun initView() {
        getLogger().d(4, "read keyTurbo. gameId = ${game.gameId} value = ${Gson().toJson(keyTurbo)}")
        binding.b.setText(keyTurbo.toDown.toString())
        binding.c.setText(keyTurbo.toUp.toString())
        binding.e.isChecked = keyTurbo.enable

        binding.d.apply {
            setHasFixedSize(true)
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@RapidFireSettingActivity)
            adapter = RapidSettingAdapter(rapidSettings).apply {
                // Checkbox taps write straight into rapidSettings items, which saveAndFinish reads
                // back.
                addOnItemChildClickListener(R.id.cb, RapidSettingChildClickListener(this@RapidFireSettingActivity, 1))
            }
        }

        binding.b.setDebouncedClickListener(RapidFireSettingClickListener(this, 0))

        binding.c.setDebouncedClickListener(RapidFireSettingClickListener(this, 1))

        // Back and toolbar navigation both go through saveAndFinish, so every exit persists the
        // settings and sets a result.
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
        keyTurbo.toDown = binding.b.text.toString().trim().toIntOrNull() ?: 5
        keyTurbo.toUp = binding.c.text.toString().trim().toIntOrNull() ?: 3
        keyTurbo.enable = binding.e.isChecked
        // The config is saved under "turbo" before the result is built, even when turbo is
        // disabled.
        ConfigMerger.saveConfig(game.gameId, "turbo", keyTurbo, 11)
        getLogger().d(4, "write keyTurbo. gameId = ${game.gameId} value = ${Gson().toJson(keyTurbo)}")

        // With turbo off, the result holds an empty list. Each enabled key triggers itself, since
        // keyValue and triggerKey match.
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

        // cmd 26 tells the receiver that KEYTURBOS carries the turbo list.
        val data = Intent()
            .putExtra("cmd", 26)
            .putParcelableArrayListExtra("KEYTURBOS", arrayListOf(*array))
        getLogger().d(4, "rapid fire setting. " + XJUtils2.bundleToString(data.extras))
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
