/*
 * Shows a game's roles and the key entries for the selected role, loading both over the network
 * behind a progress dialog. initView sets up both lists and their click handlers. afterInitView
 * fetches the roles, stores them in roles, then fetches keys for the first role. Picking a role
 * reloads its keys, and picking a key fetches its details and opens a list dialog over the slots
 * M1 to M4, whose choice goes to ComboSkillSaveAction.
 */
package com.valranex.libaidoo.activities

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.db.table.DlGame
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.entities.GameRoleListResp
import com.valranex.common.extension.logger
import com.valranex.common.inet.xjHttpV1Service
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.ComboSkillAdapter
import com.valranex.libaidoo.adapters.ComboSkillRoleAdapter
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityComboSkillBinding
import com.valranex.libaidoo.utils.CoreHelper
import com.gyf.immersionbar.ImmersionBar
import me.jessyan.autosize.utils.AutoSizeUtils

class ComboSkillActivity : BaseLorlaroActivity<ActivityComboSkillBinding>() {
	companion object {
		/**
		 * The first role is loaded at start. Key requests pass DEFAULT_INDEX + 1, which is 1, as
		 * their third argument.
		 */
		private const val DEFAULT_INDEX = 0
	}

	private val adapter: ComboSkillAdapter by lazy { ComboSkillAdapter() }
	private val roleAdapter: ComboSkillRoleAdapter by lazy { ComboSkillRoleAdapter() }

	val game: DlGame by lazy {
		// Read on first access; the cast throws if the extra is missing or is not a DlGame.
		intent.getSerializableExtra("game") as DlGame
	}

	/**
	 * While false, leaving the screen sets no activity result.
	 */
	var comboEnabled: Boolean = false
	/**
	 * Filled inside the request in afterInitView. Role clicks index it by adapter position, so it
	 * must stay in the same order as the list given to roleAdapter.
	 */
	private var roles: List<GameRoleListResp> = emptyList()


	override fun createBinding(): ActivityComboSkillBinding {
		return ActivityComboSkillBinding.inflate(layoutInflater)
	}

	override fun initView() {
		val spacing = AutoSizeUtils.dp2px(this, 12f)

		binding.c.apply {
			this.itemAnimator = null
			setHasFixedSize(true)

			val isPad = ScreenUtils.isLandscape()
			// Landscape gets 4 columns, portrait 2.
			val spanCount = if (isPad) 4 else 2

			layoutManager = GridLayoutManager(this@ComboSkillActivity, spanCount)
			addItemDecoration(
				GridSpacingItemDecoration(spanCount, spacing)
			)

			this.adapter = getSkillAdapter()
		}

		binding.b.apply {
			this.itemAnimator = null
			setHasFixedSize(true)
			// Landscape gives a vertical role list (orientation 1), portrait a horizontal one
			// (orientation 0), each spaced by half of the 12dp grid spacing.
			layoutManager = if (ScreenUtils.isLandscape()) {
				addItemDecoration(
					SpacingItemDecoration(
						spacing / 2,
						LinearLayout.VERTICAL
					)
				)
				LinearLayoutManager(this@ComboSkillActivity, 1, false)
			} else {
				addItemDecoration(
					SpacingItemDecoration(
						spacing / 2,
						LinearLayout.HORIZONTAL
					)
				)
				LinearLayoutManager(this@ComboSkillActivity, 0, false)
			}
			this.adapter = roleAdapter

			roleAdapter.setOnDebouncedItemClick { adapter, view, position ->
				if (roleAdapter.selectPosition(position)) {
					XJUtils2.showMessageOnActivity()

					val coroutine = XJUtils2.reqCoroutineWithRefresh {
						xjHttpV1Service().gameKeysList(
							game.gameId,
							roles[position].id,
							DEFAULT_INDEX + 1,
							300
						)
					}
					coroutine.setSuccessCallback(null) { _, it ->
						getSkillAdapter().submitList(it?.data ?: emptyList())
					}
					ReqCoroutine.setCompleteCallback(coroutine) {
						XJUtils2.dismissActivityDialog()
					}
				}
			}
		}

		getSkillAdapter().setOnDebouncedItemClick { adapter, view, position ->
			getSkillAdapter().getItem(position)?.let { onAdapterSkillItemClicked(it) }
		}

		// Back and toolbar navigation both set the result before finish, so the caller receives it
		// when the activity closes.
		onBackPressedDispatcher.addCallback(object :
			OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				returnComboSprites()
				finish()
			}
		})

		binding.d.setNavigationOnClickListener {
			returnComboSprites()
			finish()
		}
	}

	override fun afterInitView() {
		XJUtils2.showMessageOnActivity()

		val coroutine = XJUtils2.reqCoroutineWithRefresh {
			val rolesRet = xjHttpV1Service().gameRoleList(
				game.gameId
			)!!
			// A non-1 status or an empty role list returns a response built from the role call's
			// status and message without requesting keys, and roles stays empty.
			when {
				rolesRet.status != 1 -> BaseResp<List<GameKeysListResp>>(rolesRet.status, rolesRet.msg)
				rolesRet.data.isNullOrEmpty() -> {
					// no roles
					BaseResp<List<GameKeysListResp>>(rolesRet.status, rolesRet.msg)
				}
				else -> {
					roles = rolesRet.data ?: emptyList()
					xjHttpV1Service().gameKeysList(
						game.gameId,
						roles[DEFAULT_INDEX].id,
						DEFAULT_INDEX + 1,
						300
					)
				}
			}
		}
		coroutine.setSuccessCallback(null) { _, it ->
			binding.b.apply {
				this.visibility = View.VISIBLE
				roleAdapter.submitList(roles)
				getSkillAdapter().submitList(it?.data ?: emptyList())
			}
		}
		// The failure value is cast to BaseResp to read its message, and the role list is hidden.
		ReqCoroutine.setFailureCallback(coroutine) { _, it ->
			getSkillAdapter().submitList(emptyList())
			binding.b.visibility = View.GONE
			ToastUtils.showShort((it as BaseResp<*>).msg)
		}
		ReqCoroutine.setCompleteCallback(coroutine) {
			XJUtils2.dismissActivityDialog()
		}
	}

	override fun setupStatusBar() {
		val bar = ImmersionBar.with(this)
		bar.transparentStatusBar()
		bar.init()
	}

	private fun getSkillAdapter() = adapter

	private fun onAdapterSkillItemClicked(resp: GameKeysListResp) {
		XJUtils2.showMessageOnActivity()

		val coroutine = XJUtils2.reqCoroutineWithRefresh {
			xjHttpV1Service().getKeyInfo(
				resp.id
			)
		}
		coroutine.setSuccessCallback(null) { _, it ->
			val title = getString(R.string.music9)
			// Each slot label gets a suffix from its stored sprite. src 1 appends the kp2 text,
			// src 0 the kp3 text, and any other value or no sprite leaves it bare, so an M2 sprite
			// with src 1 shows as "M2 - " plus the kp2 text.
			val skipSprites = listOf("M1", "M2", "M3", "M4")
			val fromLocal = getString(R.string.kp2)
			val fromVendor = getString(R.string.kp3)
			val items = skipSprites.mapTo(ArrayList(skipSprites.size)) { name ->
				var txt = name
				val sprite = CoreHelper.getSprite(game.gameId, txt)
				when {
					sprite?.src == 1 -> {
						txt += " - ${fromLocal}"
					}
					sprite?.src == 0 -> {
						txt += " - ${fromVendor}"
					}
				}
				txt
			}
			// Throws if the success result is null.
			val saveAction = ComboSkillSaveAction(skipSprites, this@ComboSkillActivity, it!!, resp)

			ChannelUtils.channelView
				.listDialog(title, items, saveAction)
				.show()
		}
		ReqCoroutine.setCompleteCallback(coroutine) {
			XJUtils2.dismissActivityDialog()
		}
	}

	private fun returnComboSprites() {
		if (!comboEnabled) return
		val map = CoreHelper.readSprites(game.gameId)
		// Entries whose value or original is null are dropped.
		val sprites = map.entries.mapNotNull {
			val v = it.value
			v?.original
		}
		logger().log(Log.INFO, "combo skill sprites. ${GsonUtils.toJson(sprites)}")
		// The result carries cmd 25, the sprite list under KEYSPRITES and closeMenu true.
		setResult(
			Activity.RESULT_OK,
			Intent().putExtra("cmd", 25)
				.putParcelableArrayListExtra("KEYSPRITES", ArrayList(sprites))
				.putExtra("closeMenu", true)
		)
	}
}
