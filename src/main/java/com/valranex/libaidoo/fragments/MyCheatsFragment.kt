/*
 * Shows the user's own cheats for one game in a two-column grid and lets each one be switched on
 * or off, uploaded, or deleted. refreshMyData merges two sources: the server's list of cheats this
 * user has already shared goes into adapter.sharedIdList, and the runner's local cheats go into
 * the adapter's data. Each row button gets a ClickListener whose action code starts a coroutine
 * calling applyCheat, shareCheat or deleteCheat. Sharing and deleting post CheatsShareChanged on
 * EventBus, which this fragment also subscribes to, so the list reloads. initView registers with
 * EventBus and onDestroy unregisters.
 */
package com.valranex.libaidoo.fragments

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.extension.refreshData
import com.valranex.common.inet.v1Service
import com.valranex.common.utils.Events
import com.valranex.common.utils.GameLazyFactory
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.MyCheatsInGameAdapter
import com.valranex.libaidoo.base.BaseFragment
import com.valranex.libaidoo.databinding.FragmentRecyclerViewBinding
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCheatsFragment : BaseFragment<FragmentRecyclerViewBinding>() {

	/**
	 * Resolved on first access. refreshMyData and shareCheat read gameId and emuCore, and emuCore
	 * must be non-null or the `!!` throws.
	 */
	private val gameLazy = lazy(GameLazyFactory(27))
	val game: DlGame
		get() = gameLazy.value as DlGame

	/**
	 * One adapter per fragment. initView binds it, the click listeners index its data, and
	 * refreshMyData replaces that data.
	 */
	private val adapterLazy = lazy(AdapterLazyFactory(this, 2))
	val adapter: MyCheatsInGameAdapter
		get() = adapterLazy.value as MyCheatsInGameAdapter

	// action: 0 toggles the cheat, 2 shares it, 1 and 3 delete it
	private class ClickListener(val frag: MyCheatsFragment, val action: Int) : OnItemChildClickListener {
		override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
			// The cheat is read on the main thread before launching, so the coroutine keeps that
			// object even if the list is replaced meanwhile.
			val cheat = frag.adapter.data[position]
			when (action) {
				// Passes the inverted current flag, plus the position that applyCheat later
				// redraws.
				0 -> frag.lifecycleScope.launch(Dispatchers.IO) { frag.applyCheat(cheat, !cheat.enabled, position) }
				1 -> frag.lifecycleScope.launch(Dispatchers.IO) { frag.deleteCheat(cheat) }
				// Unlike the other actions, this one runs on lifecycleScope's default dispatcher,
				// not IO.
				2 -> frag.lifecycleScope.launch { frag.shareCheat(cheat) }
				3 -> frag.lifecycleScope.launch(Dispatchers.IO) { frag.deleteCheat(cheat) }
			}
		}

	}

	override fun initData() = refreshMyData()

	override fun initView() {
		EventBus.getDefault().register(this@MyCheatsFragment)
		// Without an animator, notifyItemChanged in applyCheat redraws a row with no change
		// animation.
		binding.recyclerView.itemAnimator = null
		binding.recyclerView.adapter = adapter
		val spacing = SizeUtils.dp2px(8.0f)
		XJUtils2.setupGridLayout(binding.recyclerView, 2, spacing, 8)

		adapter.addOnItemChildClickListener(R.id.btnShare, ClickListener(this, 2))
		adapter.addOnItemChildClickListener(R.id.btnDelete, ClickListener(this, 1))
		adapter.addOnItemChildClickListener(R.id.swcEnabled, ClickListener(this, 0))
		adapter.addOnItemChildClickListener(R.id.swcSelected, ClickListener(this, 3))
	}


	fun refreshMyData() {
		showLoading()
		lifecycleScope.launch {
			// The server ids are set before the local cheats are fetched. A response with null
			// data leaves an empty id list. A null from getCheats throws, and then hideLoading is
			// never reached.
			val cheats = withContext(Dispatchers.IO) {
				// ids of the cheats this user has already shared
				adapter.sharedIdList = v1Service().cheatList(game.gameId, game.emuCore!!, 1, 1000, 1).data?.map { Integer.parseInt(it.id) } ?: emptyList()
				this.logger().log(Log.DEBUG, "adapter.sharedIdList ${adapter.sharedIdList}")
				RetroRunnerInterOp.getCheats(requireActivity())!!.also { cheats ->
					cheats.logger().log(Log.DEBUG, "cheats. ${Gson().toJson(cheats)}")
				}
			}
			adapter.refreshData(cheats, null)
			hideLoading()
		}

	}

	/**
	 * Runs on the main thread, so the reload starts from the UI thread, as refreshMyData expects.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCheatsShareChanged(e: Events.CheatsShareChanged) {
		refreshMyData()
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this@MyCheatsFragment)
	}

	override fun createBinding() = FragmentRecyclerViewBinding.inflate(layoutInflater)

	private suspend fun applyCheat(cheat: Cheat, enabled: Boolean, position: Int) {
		cheat.setEnabled(enabled)
		val code = RetroRunnerInterOp.updateCheat(requireActivity(), cheat)
		val message = if (code == 0) 2131952687 else 2131952689
		// The flag is kept only when the runner takes it (a positive code; 0 and -1 are failures),
		// but the item is redrawn either way, so a failed toggle shows the stored state again.
		if (code <= 0) {
			cheat.setEnabled(!enabled)
		}
		withContext(Dispatchers.Main) {
			adapter.notifyItemChanged(position)
			ToastUtils.showShort(message)
		}
	}

	private suspend fun deleteCheat(cheat: Cheat) {
		RetroRunnerInterOp.removeCheat(requireActivity(), cheat)
		withContext(Dispatchers.Main) {
			// Once the runner has removed the cheat, the list reloads from its current state.
			refreshMyData()
			hideLoading()
			EventBus.getDefault().post(Events.CheatsShareChanged())
		}
	}

	private suspend fun shareCheat(cheat: Cheat) {
		// Sends the cheat's code and description for this game and core.
		val resp = v1Service().cheatUpload(game.gameId, game.emuCore!!, cheat.code, cheat.description)
		// the server id of the uploaded cheat is kept as its user tag
		cheat.setUserTag(resp.data?.id?.let { Integer.parseInt(it) } ?: 0)
		// Stores the new tag in the runner, so it is kept with the cheat.
		RetroRunnerInterOp.updateCheat(requireActivity(), cheat)
		lifecycleScope.logger().log(Log.DEBUG, "cheatUpload resp. ${Gson().toJson(resp)}")
		// The event makes refreshMyData fetch the shared ids again, so this row is listed as
		// shared.
		EventBus.getDefault().post(Events.CheatsShareChanged())
		ToastUtils.showShort(2131952689)
	}

}
