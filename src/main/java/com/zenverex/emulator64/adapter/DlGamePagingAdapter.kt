/*
 * Shows a paged list of downloaded games, one row per DlGame, with per-row actions and a
 * multi-select edit mode. The full onBindViewHolder wires every view. The payload overload reacts
 * to the strings "EditMode", "ListMode", "selectAll" and "selectNone", so a mode switch only
 * touches the checkbox, download button and swipe menu. Selection state lives in selectedMap,
 * keyed by gameId. It is shared by binding, the checkbox listener, deleteIfSelected and deleteAll,
 * and reported through onCountChanged. Deletions run inside Coroutine.async and go through
 * deleteItem, which keeps an installed APK when isApkShared finds other entries using its
 * filename.
 */
package com.zenverex.emulator64.adapter

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.ljp.swipemenu.SwipeMenuLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.extension.setOnClick
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.getGameIconUrl
import com.valranex.common.utils.ShortcutUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.SplashActivity
import com.zenverex.emulator64.activities.ToUploadActivity
import com.zenverex.emulator64.databinding.ItemMyGameBinding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.utils.XJUtils

/**
 * activity hosts the row's delete confirmation dialog. onCountChanged receives the number of
 * checked rows after each toggle, and 0 after deleteIfSelected succeeds.
 */
class DlGamePagingAdapter(
    val activity: FragmentActivity,
    val onCountChanged: (count : Int) -> Unit
): PagingDataAdapter<DlGame, DlGamePagingAdapter.DlGameHolder>(
    ARTICLE_DIFF_CALLBACK
) {
    companion object {
        private val ARTICLE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<DlGame>() {
            // Contents never compare equal, so every diff in which a gameId survives still rebinds
            // that row; identity is decided by gameId alone.
            override fun areContentsTheSame(oldItem: DlGame, newItem: DlGame): Boolean =false
            override fun areItemsTheSame(oldItem: DlGame, newItem: DlGame): Boolean {
                return oldItem.gameId == newItem.gameId
            }
        }

    }
    /**
     * Passed unchanged to XJUtils.bindGameItem on every full bind; null is allowed.
     */
    var listTag : String? = null
    /**
     * Read at bind time and inside the checkbox listener. Setting it notifies nothing, so rows
     * show the new mode only when rebound or sent the EditMode/ListMode payload.
     */
    var editMode: Boolean = false
    /**
     * Maps gameId to checked state. The first bind of a row adds it as false, so the map holds
     * every row bound so far, not just the selected ones. Both delete methods clear it.
     */
    val selectedMap: LinkedHashMap<String, Boolean> = LinkedHashMap()

    inner class DlGameHolder(val binding: ItemMyGameBinding) : RecyclerView.ViewHolder(binding.root){

        // Lets a click handler reach the private extension below; deleteText only supplies the
        // context.
        suspend fun shortcutFromDeleteText(game: DlGame) {
            binding.deleteText.onTvShortcutClicked(game)
        }

        // Returns silently when the view is null. A game without an icon gets the app icon, an
        // http icon is downloaded, and any other path is read directly. Any exception ends as a
        // toast of its message.
        private suspend fun View?.onTvShortcutClicked(game: DlGame) {
            val found = this?.context ?: return
            if (!ShortcutManagerCompat.isRequestPinShortcutSupported(found)) {
                ToastUtils.showShort(com.valranex.common.R.string.sorry_your_launcher_does_not_support_shortcuts)
                return
            }

            var iconBitmap: Bitmap?
            try {
                if (game.icon == null) {
                    logger(this@DlGameHolder).log(Log.WARN, "ico path is null")
                    iconBitmap = ImageUtils.drawable2Bitmap(AppUtils.getAppIcon())
                } else {
                    var iconPath: String? = getGameIconUrl(game)

                    // Remote icons are downloaded first; a failed download leaves no path
                    if (iconPath!!.startsWith("http")) {
                        val file = XJUtils2.downloadFile(Utils.getApp(), iconPath)
                        iconPath = file?.absolutePath
                    }

                    // iconPath may be null here after a failed download. In that case, or when the
                    // file is missing, the app's icon is used.
                    if (FileUtils.isFileExists(iconPath)) {
                        iconBitmap = ImageUtils.getBitmap(iconPath)
                    } else {
                        logger(this@DlGameHolder).log(Log.WARN, "ico path not exist. $iconPath")
                        iconBitmap = ImageUtils.drawable2Bitmap(AppUtils.getAppIcon())
                    }
                }
                val gameId = game.gameId
                // The gameId travels both in the data URI query and as an extra. NEW_TASK is
                // needed because the launcher starts it outside any task, and CLEAR_TOP finishes
                // activities above an existing SplashActivity.
                val intent =
                    Intent(found, SplashActivity::class.java).apply {
                        data = "xjphone://route-host.example/start?gameId=$gameId".toUri()
                        putExtra("gameId", gameId)
                        action = Intent.ACTION_VIEW
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }

                ShortcutUtils.createShortcut(
                    found,
                    gameId,
                    intent,
                    game.gameName,
                    iconBitmap
                )

                ToastUtils.showLong(com.valranex.common.R.string.create_short_cut)
            } catch (e: Exception) {
                ToastUtils.showShort(e.message)
            }
        }

    }

    // An installed APK game is only uninstalled when removeApk is set; otherwise its data stays
    suspend fun deleteItem(game: DlGame, removeApk: Boolean) {
        // The row is reloaded so the stored filename is used. If the row is gone or the APK is not
        // installed, execution falls through to Game2Utils.uninstall. An installed APK with
        // removeApk true is uninstalled first, then Game2Utils.uninstall runs.
        if (game.emuId != null && game.emuId == Emu.APK.id) {
            getDatabase().dlGameDao().getByGameId(game.gameId)?.run {
                if (AppUtils.isAppInstalled(filename)) {
                    if (removeApk) {
                        AppUtils.uninstallApp(filename)
                    } else {
                        return
                    }
                }
            }
        }
        Game2Utils.uninstall(game)
    }

    /**
     * True only for an installed APK entry whose filename occurs more than once in games. Example:
     * entries A and B share filename x and C has y, all installed; A and B give true and are kept,
     * C gives false and is uninstalled.
     */
    private fun isApkShared(game: DlGame, games: List<DlGame>): Boolean =
        game.emuId == Emu.APK.id && AppUtils.isAppInstalled(game.filename) &&
            games.count { it.emuId == Emu.APK.id && it.filename == game.filename } > 1

    /**
     * Loads the entries the DAO returns for emuId and clears the selection before deleting. The
     * progress message shown here is dismissed in onSuccess.
     */
    fun deleteAll(emuId: Int) {
        val message = StringUtils.getString(com.valranex.common.R.string.confirm_delete_game)
        XJUtils2.showMessageOnActivity(message)

        var needUpdate = false
        Coroutine.async {
            selectedMap.clear()
            getDatabase().dlGameDao().getById(emuId).map { it as DlGame }.run {
                // Installed APK entries; when several share one, the APK is kept
                var apkGameShared = 0
                // A shared entry always has a partner in the same list, so apkGameShared ends as 0
                // or at least 2, never 1.
                if (!this.isEmpty()) {
                    forEachIndexed { _, dlGame ->
                        if (isApkShared(dlGame, this)) {
                            apkGameShared++
                        }
                    }
                }
                // Once two or more shared entries exist, any APK entry sets needUpdate, including
                // unshared ones. Each deleteItem is awaited in turn.
                forEachIndexed { _, dlGame ->
                    needUpdate = needUpdate || (dlGame.emuId == Emu.APK.id && apkGameShared > 1)
                    // needUpdate becomes true only when an APK entry is skipped for being shared.
                    // Only then does onSuccess show the toast and call refresh().
                    deleteItem(dlGame, !isApkShared(dlGame, this))
                }
            }
        }.onSuccess {
            XJUtils2.dismissActivityDialog()
            if (needUpdate) {
                ToastUtils.showShort(com.valranex.common.R.string.delete_game_success)
                refresh()
            }
        }
    }

    fun deleteIfSelected() {
        val message = StringUtils.getString(com.valranex.common.R.string.confirm_delete_game)
        XJUtils2.showMessageOnActivity(message)

        var needUpdate = false

        Coroutine.async {
            // Only true entries are copied before selectedMap is cleared, because the map also
            // holds false entries for every bound row.
            val selectedKey = mutableMapOf<String, Boolean>()
            selectedMap.forEach { 
                if (it.value) {
                    selectedKey.put(it.key, it.value)
                }
            }
            val ids = selectedKey.keys
            selectedMap.clear()

            val all = mutableListOf<DlGame>()
            ids.forEach {
                // Selected ids whose row is no longer in the database are dropped silently.
                getDatabase().dlGameDao().getByGameId(it)?.run {
                    all.add(this)
                }
            }
            // Installed APK entries; when several share one, the APK is kept
            var apkGameShared = 0
            if (all.isNotEmpty()) {
                all.forEachIndexed { _, dlGame ->
                    if (isApkShared(dlGame, all)) {
                        apkGameShared++
                    }
                }
            }

            // The toast and refresh() only happen when selected entries share an installed APK.
            // Otherwise the list is not refreshed from here.
            needUpdate = needUpdate || apkGameShared > 1

            // Shared APK entries are deleted with removeApk false, so deleteItem returns early and
            // their rows stay.
            all.forEachIndexed { _, dlGame ->
                deleteItem(dlGame, !isApkShared(dlGame, all))
            }
        }.onSuccess {
            // After deletion nothing is selected, so the count is reset to zero (on the main
            // thread, which owns the count's view).
            onCountChanged(0)
            XJUtils2.dismissActivityDialog()
            if (needUpdate) {
                ToastUtils.showShort(com.valranex.common.R.string.delete_game_success)
                refresh()
            }
        }
    }

    override fun onBindViewHolder(holder: DlGameHolder, position: Int) {
        // A null item is a paging placeholder; the row keeps whatever it last showed.
        val item = getItem(position) ?: return
        with(holder.binding) {
            val gameInfoBinding = gameInfo
            XJUtils.bindGameItem(gameInfo.contentLayout, item, listTag)

            checkBox.visibility = if (editMode) View.VISIBLE else View.GONE
            selectedMap[item.gameId] = selectedMap[item.gameId] ?: false
            // The listener is removed before setting isChecked. A recycled holder still carries
            // the previous item's listener, which would otherwise write this state under the old
            // gameId.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = selectedMap[item.gameId]!!
            with(swipeMenu) {
                setClickMenuAndClose(true)
                // Toggles outside edit mode are ignored. A toggle stores the state, sends a
                // payload that leads to a full rebind, then reports the count of true entries,
                // e.g. three checked rows give 3.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (editMode.not()) {
                        return@setOnCheckedChangeListener
                    }
                    selectedMap[item.gameId] = isChecked
                    notifyItemChanged(
                        holder.absoluteAdapterPosition,
                        if (isChecked) "selectAll" else "selectNone"
                    )
                    onCountChanged(selectedMap.filter { it.value }.size)
                }


                setEnableSwipe(true)
            }
            gameInfoBinding.contentLayout.run {
                // A tap starts the game through DlMgr, and a long press shows its name.
                setOnClick {
                    DlMgr.startApp(item.gameId)
                }
                setOnLongClickListener {
                    ToastUtils.showShort(item.gameName)
                    true
                }
            }

            dlButton.visibility = if (editMode) View.GONE else View.VISIBLE

            // shortcutText asks for confirmation and then deletes with removeApk true, so an
            // installed APK is uninstalled as well. Nothing here refreshes the list.
            shortcutText.setOnClickListener {
                AlertDialog.Builder(activity)
                    .setMessage(com.valranex.common.R.string.confirm_delete_game)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        Coroutine.async {
                            deleteItem(item, true)
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }

            // deleteText creates a launcher shortcut through the holder, not a deletion.
            deleteText.setOnClickListener {
                Coroutine.async {
                    holder.shortcutFromDeleteText(item)
                }
            }

            uninstallText.run {
                setOnClick {
                    // Calls Game2Utils.uninstall directly, without deleteItem's APK handling.
                    Coroutine.async { Game2Utils.uninstall(item) }
                }
                // uninstallText and tvShortcutText are mutually exclusive: imported (local) games
                // get the info dialog instead of uninstall.
                visibility = if (Game2Utils.isLocalGame(item.gameId)) View.GONE else View.VISIBLE
            }

            tvShortcutText.run {
                setOnClick {
                    Game2Utils.showGame2Dialog(holder.itemView.context, item)
                }
                visibility = if (Game2Utils.isLocalGame(item.gameId)) View.VISIBLE else View.GONE
            }

            shareText.setOnClickListener(DlGameClickListener(this@DlGamePagingAdapter, item))
            // The upload screen receives the gameId in its Bundle under "gameId".
            uploadText.setOnClick {
                startActivity(ToUploadActivity::class.java, Bundle().apply { putString("gameId", item.gameId) })
            }


            // Runs after dlButton's visibility has been set for the current mode.
            DlHelper.bindButton(dlButton, item)


        }
    }

    /**
     * Inflates without attaching; parent only supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DlGameHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_game, parent, false)
        return DlGameHolder(ItemMyGameBinding.bind(view))
    }

    /**
     * Payloads are checked in a fixed order: selectAll, EditMode, ListMode, then selectNone. A
     * list holding only other values changes nothing. selectAll and selectNone fall back to the
     * full bind.
     */
    override fun onBindViewHolder(
        holder: DlGameHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        getItem(position) ?: return
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position)
        }else{
            if(payloads.contains("selectAll")){
                // The full bind sets the box from selectedMap with the row's listener removed, so
                // no change is notified while the list lays out.
                onBindViewHolder(holder, position)
            }else if(payloads.contains("EditMode")){
                with(holder.binding){
                    checkBox.visibility = View.VISIBLE
                    dlButton.visibility = View.GONE
                    val sl = swipeMenu
                    // A row left swiped open is closed when edit mode starts, and the static
                    // SwipeMenuLayout.viewCache is set to null.
                    if(sl.scrollX != 0){
                        sl.quickClose()
                        sl.scrollTo(0,0)
                        SwipeMenuLayout.viewCache = null
                    }

                }
            }else if(payloads.contains("ListMode")){
                // Only the two visibilities change; the swipe menu is left as it is.
                with(holder.binding){
                    checkBox.visibility = View.GONE
                    dlButton.visibility = View.VISIBLE

                }
            } else if(payloads.contains("selectNone")){
                onBindViewHolder(holder, position)
            }

        }
    }
}
