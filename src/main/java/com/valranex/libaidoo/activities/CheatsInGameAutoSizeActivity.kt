/*
 * Shows the running game's cheats in a list and lets the user enable, disable, edit or delete one.
 * A row is picked by tapping it or, with the menu key, by its focused row. The list is loaded from
 * RetroRunnerInterOp on the IO dispatcher on every resume and after each delete, then handed to
 * the adapter together with the state view. Toggles are sent to the core, and the in-memory flag
 * is rolled back when it is refused. A scroll listener keeps a page counter of six cheats per
 * page, and resources are rescaled through AutoSize on the main thread.
 */
package com.valranex.libaidoo.activities

import android.content.res.Resources
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.onClick
import com.valranex.common.extension.setListWithState
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.CheatsInGameAdapterAutoSize
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityCheatsInGameAutoSizeBinding
import com.github.nukc.stateview.StateView
import com.gyf.immersionbar.ImmersionBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.utils.AutoSizeUtils

class CheatsInGameAutoSizeActivity : BaseLorlaroActivity<ActivityCheatsInGameAutoSizeBinding>() {

    private val adapter by lazy { CheatsInGameAdapterAutoSize() }

    /**
     * Injected lazily over the recycler view, so it must not be touched before the binding exists;
     * its first use is in initView.
     */
    private val stateView by lazy {
        StateView.inject(binding.recyclerView)
    }

    /**
     * The global density is re-applied on every call from the main thread; calls from other
     * threads get the resources unchanged.
     */
    override fun getResources(): Resources {
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun createBinding() = ActivityCheatsInGameAutoSizeBinding.inflate(layoutInflater)

    override fun setupStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            barParams.fullScreen = true
            fitsSystemWindows(true)
            init()
        }
    }

    override fun initView() {
        // The loading view stays up until refreshData hands the loaded list to setListWithState.
        stateView.showLoading()

        binding.recyclerView.setHasFixedSize(true)
        // Without an item animator, the notifyItemChanged after a toggle redraws the row in place
        // instead of cross-fading it.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter

        // The spacing is 16 dp converted with the AutoSize density, so it scales with the rest of
        // the layout.
        val spacing = AutoSizeUtils.dp2px(this, 16f)
        XJUtils2.setupRecyclerLayout(binding.recyclerView, 2, spacing)

        adapter.setOnItemClickListener { _, _, position -> showCheatDialog(position, adapter.items[position]) }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // While the list is empty, the page label is left as it is.
                if (adapter.itemCount == 0) return
                // The page is taken from the last visible position, so it advances once any cheat
                // of the next group shows. Example: with 14 cheats and position 7 last visible, 7
                // / 6 + 1 = 2.
                var firstItem: Int =
                    (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // six cheats per page
                firstItem = firstItem / 6 + 1

                // The total is rounded up with integer division: 14 cheats give (14 - 1) / 6 + 1 =
                // 3, so the label reads "2/3".
                binding.tvPage.text = "${firstItem}/${(adapter.itemCount - 1) / 6 + 1}"
            }
        })

        binding.btnAction.onClick { finish() }
    }

    /**
     * The menu key opens the same dialog for the row holding focus. It returns false, without
     * calling super, when no row is focused or the layout manager is not linear.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val recyclerView = binding.recyclerView
            val rv = recyclerView

            val layoutManager = rv.layoutManager
            val linearManager: LinearLayoutManager? = if (layoutManager is LinearLayoutManager) layoutManager else null
            val focused: View? = if (linearManager != null) rv.findFocus() else null
            val selectedIndex = if (linearManager != null && focused != null) linearManager.getPosition(focused) else RecyclerView.NO_POSITION
            if (selectedIndex == RecyclerView.NO_POSITION) return false

            val cheat = adapter.getItem(selectedIndex) ?: return false
            showCheatDialog(selectedIndex, cheat)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The list is reloaded on each resume, so changes made in the edit screen show on return.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * The chosen option is matched by its title text. The first entry reads disable or enable,
     * depending on the cheat's current flag.
     */
    fun showCheatDialog(selectedIndex: Int, cheat: Cheat) {
        val editItemTitle = getString(R.string.action_edit)
        val deleteItemTitle = getString(R.string.action_delete)
        val enableItemTitleRes = if (cheat.getEnabled()) R.string.action_disable else R.string.action_enable
        val enableItemTitle = getString(enableItemTitleRes)

        ChannelUtils.channelView.listDialog(
            cheat.getDescription(),
            arrayListOf(enableItemTitle, editItemTitle, deleteItemTitle)
        ) { text, _ ->
            when (text) {
                enableItemTitle -> onEnableClicked(cheat, !cheat.getEnabled(), selectedIndex)
                editItemTitle -> OpCheatsInGameAutoSizeActivity.start(this, XJUtils2.getRunningGame()!!.emuId!!, cheat)
                deleteItemTitle -> onItemDeleteClick(cheat)
            }
        }.show()
    }

    private fun onEnableClicked(cheat: Cheat, enabled: Boolean, selectedIndex: Int) {
        lifecycleScope.launch {
            var msg: Int
            // The cheat goes to the core with its new flag; the provider answers 1 when it took it,
            // otherwise the flag is set back. The row is redrawn and a toast is shown either way.
            cheat.setEnabled(enabled)
            val result: Int = RetroRunnerInterOp.updateCheat(this@CheatsInGameAutoSizeActivity, cheat)
            if (result > 0) {
                msg = R.string.cheat_success
            } else {
                cheat.setEnabled(!enabled)
                msg = R.string.cheat_failure
            }
            // The row is redrawn at the index captured when the dialog opened.
            adapter.notifyItemChanged(selectedIndex)
            ToastUtils.showShort(msg)
        }
    }

    /**
     * After the cheat is removed, the whole list is reloaded so that adapter positions match the
     * new data.
     */
    private fun onItemDeleteClick(cheat: Cheat) {
        lifecycleScope.launch {
            RetroRunnerInterOp.removeCheat(this@CheatsInGameAutoSizeActivity, cheat)
            withContext(Dispatchers.Main) {
                refreshData()
            }
        }
    }

    private fun refreshData() {
        lifecycleScope.launch {
            // The cheats are read on the IO dispatcher, and the adapter is then updated back on
            // the main thread.
            val cheats = withContext(Dispatchers.IO) { RetroRunnerInterOp.getCheats(this@CheatsInGameAutoSizeActivity) }
            adapter.setListWithState(cheats, stateView)
        }
    }
}
