/*
 * Gathers app-wide helpers. It loads a JSON service config from a raw resource once, when the
 * object is first used, and maps ad entries to game info and binds game rows. It also shows bottom
 * alert dialogs, builds language-aware and night-mode-aware document links, restores game saves,
 * handles ad actions and shuts the app down. Most helpers act on the top activity from
 * ActivityUtils rather than taking a context, so an activity must be in front. The dialog helpers
 * all funnel into showBottomAlertDialog, and delayExit ends in exitApp.
 */
package com.zenverex.emulator64.utils

import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.Android64Ad
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.NeedFollowExt
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.formatString
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.gamepad.VGamepadServer
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.getGameIconUrl
import com.valranex.common.utils.toImageUrl
import com.valranex.common.utils.ReceiverManager
import com.valranex.common.utils.TaskManager
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.WebActivity
import com.zenverex.emulator64.base.BottomAlertDialog
import com.zenverex.emulator64.entities.XJRawConf
import com.zenverex.emulator64.fragment.GameDetailsFragment
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object XJUtils {

    @JvmField
    val rawConf: XJRawConf

    /**
     * Returns the same instance as rawConf and never re-reads the resource.
     */
    val config: XJRawConf
        get() = rawConf

    /**
     * Runs once, on the first access to the object and on whichever thread makes it, reading the
     * raw resource synchronously.
     */
    init {
        var rawData: ByteArray? = null

        val inputStream =
            Utils.getApp().resources.openRawResource(R.raw.conf_service)
        if (inputStream != null) {
            // An IOException is printed and leaves rawData null; the stream is closed in finally
            // either way.
            try {
                rawData = inputStream.readBytes()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // Bytes decode as UTF-8; a null rawData passes null text to Gson.
        val rawConf = GsonUtils.fromJson(rawData?.let { String(it) }, XJRawConf::class.java)
        this.rawConf = rawConf
        // Logs the parsed config re-serialized as JSON, not the raw resource text.
        logger().json(GsonUtils.toJson(this.rawConf))
    }

    /**
     * Copies only the fields a game row needs; ad.target becomes the game id.
     */
    fun toGameInfo(ad: Android64Ad): IGameInfo {
        val gameInfo = IGameInfo()
        gameInfo.gameId = ad.target
        gameInfo.gameName = ad.title
        // A missing or non-numeric emuId becomes null, e.g. "12" gives 12 and "x" gives null.
        gameInfo.emuId = ad.emuId?.toIntOrNull()
        gameInfo.emuShortName = ad.emuShortName
        gameInfo.icon = ad.gameIcon
        gameInfo.categoryShortName = ad.categoryShortName
        // A missing size defaults to 0.
        gameInfo.needSize = ad.needSize ?: 0L
        return gameInfo
    }

    /**
     * Every view lookup is nullable, so one binder serves layouts that contain any subset of these
     * views.
     */
    fun bindGameItem(view: View, item: IGameInfo, keyword: String?) {
        val ivLabel = view.findViewById<ImageView?>(R.id.ivLabel)
        if (ivLabel != null) {
            val icon = item.icon
            // Without an icon the launcher image is shown; DlGame records build their URL through
            // getGameIconUrl, other items through toImageUrl on the raw icon.
            if (icon == null) {
                ivLabel.setImageResource(R.mipmap.ic_launcher)
            } else {
                val imageUrl =
                    if (item is DlGame) getGameIconUrl(item) else toImageUrl(icon)
                ivLabel.loadImage(
                    imageUrl,
                    placeholderRes = R.mipmap.ic_default_img
                )
            }
        }
        val tvGameName = view.findViewById<TextView?>(R.id.tvGameName)
        if (tvGameName != null) {
            // A non-empty keyword passes the name and keyword to formatString with the
            // search_title colour; otherwise the plain name is shown.
            tvGameName.text =
                if (keyword.isNullOrEmpty()) item.gameName else formatString(
                    R.color.search_title,
                    item.gameName,
                    keyword
                )
        }
        val tvGameEmulator = view.findViewById<TextView?>(R.id.tvGameEmulator)
        if (tvGameEmulator != null) {
            // Prefers the short name of the Emu matching emuId, then the stored short name, then
            // an empty string.
            val n = Emu.fromId(item.emuId)?.shortName ?: item.emuShortName ?: ""
            tvGameEmulator.text = n
        }
        val tvKeyword = view.findViewById<TextView?>(R.id.tvKeyword)
        if (tvKeyword != null) {
            // Each badge shows only when its flag is exactly "1"; null or any other value hides
            // it.
            tvKeyword.visibility = if (item.gameLevel == "1") View.VISIBLE else View.GONE
        }
        val tvSkill = view.findViewById<TextView?>(R.id.tvSkill)
        if (tvSkill != null) {
            tvSkill.visibility = if (item.gameSkill == "1") View.VISIBLE else View.GONE
        }
        val tvCheat = view.findViewById<TextView?>(R.id.tvCheat)
        if (tvCheat != null) {
            tvCheat.visibility = if (item.gameCheat == "1") View.VISIBLE else View.GONE
        }
        val tvGameSize = view.findViewById<TextView?>(R.id.tvGameSize)
        if (tvGameSize != null) {
            tvGameSize.text = item.needSize.formatSize()
        }
    }

    /**
     * Takes the message from a string resource and passes null as the cancel callback.
     */
    fun showMessageDialog(resId: Int, callback: ((DialogInterface) -> Unit)?) {
        showBottomAlertDialog(
            StringUtils.getString(R.string.Tips_title),
            StringUtils.getString(resId),
            StringUtils.getString(R.string.view_confirm),
            null,
            callback
        )
    }

    /**
     * The positive and negative buttons each get a DialogClickListener, with kinds 0 and 1,
     * wrapping the matching callback; either callback may be null.
     */
    fun showBottomAlertDialog(
        title: String, message: String, okText: String,
        onCancel: ((DialogInterface) -> Unit)?, onConfirm: ((DialogInterface) -> Unit)?
    ) {
        BottomAlertDialog.Builder(
            ActivityUtils.getTopActivity(),
            R.style.BottomAlertDialog
        )
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                okText,
                DialogClickListener(0, onConfirm)
            )
            .setNegativeButton(
                R.string.cancel,
                DialogClickListener(1, onCancel)
            )
            .show()
    }

    /**
     * Works like showMessageDialog, but the message text is given directly.
     */
    fun showConfirmDialog(message: String, callback: ((DialogInterface) -> Unit)?) {
        showBottomAlertDialog(
            StringUtils.getString(R.string.Tips_title),
            message,
            StringUtils.getString(R.string.view_confirm),
            null,
            callback
        )
    }

    /**
     * Asks the user to follow the WeChat official account the download requires, naming the
     * account and the code to send it.
     */
    fun showAddOfficialAccounts(ext: NeedFollowExt) {
        showConfirmDialog(StringUtils.getString(R.string.follow_official_account, ext.wechatName, ext.code), null)
    }

    /**
     * Logs and toasts the message with the countdown appended, waits 5 × 1000 = 5000 ms on the
     * main dispatcher, then calls exitApp.
     */
    fun delayExit(message: String) {
        val seconds = 5
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            logger().e("exit. $message")
            ToastUtils.showLong("$message，将在${seconds}秒后退出")
            delay(seconds.toLong() * 1000)
            exitApp()
        }
    }

    fun exitApp() {
        // runCatching swallows any failure, so a throw in an earlier step skips the later ones,
        // including AppUtils.exitApp.
        runCatching {
            logger().log(Log.INFO, "exit app")

            // TaskManager stop
            TaskManager.unInit()

            // ThreadUtils pools stop
            val exeCached = ThreadUtils.getCachedPool()
            val exeCpu = ThreadUtils.getCpuPool()
            val exeIo = ThreadUtils.getIoPool()
            val exeSingle = ThreadUtils.getSinglePool()
            // Asks ThreadUtils to cancel each of its four shared pools.
            for (executorService in listOf(exeCached, exeCpu, exeIo, exeSingle)) {
                ThreadUtils.cancel(executorService)
            }

            // ChannelService stop
            ChannelUtils.channelRegion.onPause()

            // VGamepadServer stop
            VGamepadServer.stop()

            // JoyStickManager2 unbindRemoteService
            JoyStickManager2.unbindRemoteService()

            // 取消注册的各种广播
            ReceiverManager.logger().log(Log.INFO, "unregisterReceivers: ")
            // The inner runCatching keeps a failed unregister from skipping the exit; the list is
            // cleared only if every receiver unregistered.
            ReceiverManager.receivers.run {
                runCatching {
                    for (registeredReceiver in this) {
                        Utils.getApp().unregisterReceiver(registeredReceiver as BroadcastReceiver)
                    }
                    clear()
                }
            }

            // exit
            AppUtils.exitApp()
        }
    }

    /**
     * 根据夜间模式状态构造查询参数
     */
    fun buildQueryParam(): String {
        // Night mode gives k=1, otherwise k=2.
        val activity = ActivityUtils.getTopActivity()
        val kvUiMode = if (with(XJUtils2) { activity.isNightMode() }) 1 else 2
        return "k=$kvUiMode"
    }

    fun getDisclaimerUrl(): String {
        // A language tag containing "zh" picks the first document type and other tags pick the one
        // ending in en; the night-mode parameter is appended after &.
        val url =
            if (XJUtils2.getLanguageTag().contains("zh")) "https://docs.app-site.example/index/index/title?type=app64mzsm" else "https://docs.app-site.example/index/index/title?type=app64mzsmen"
        return "$url&${buildQueryParam()}"
    }

    fun getPrivacyPolicyUrl(): String {
        // Follows the same language and night-mode rule as getDisclaimerUrl.
        val url =
            if (XJUtils2.getLanguageTag().contains("zh")) "https://docs.app-site.example/index/index/title?type=app64yszc" else "https://docs.app-site.example/index/index/title?type=app64yszcen"
        return "$url&${buildQueryParam()}"
    }

    fun getUserAgreementUrl(): String {
        // Follows the same language and night-mode rule as getDisclaimerUrl.
        val url =
            if (XJUtils2.getLanguageTag().contains("zh")) "https://docs.app-site.example/index/index/title?type=app64yhxy" else "https://docs.app-site.example/index/index/title?type=app64yhxyen"
        return "$url&${buildQueryParam()}"
    }

    /**
     * 恢复游戏存档
     *
     * @param item 类型参考{@link IGameInfo}或{@link DlGame}
     */
    fun restoreGameSaves(item: IGameInfo) {
        // APK entries and restricted channels return silently, with no toast.
        if (item.emuId == Emu.APK.id || ChannelUtils.channelCore.isRestricted()) {
            return
        }

        // 检查游戏存档文件状态
        val dlGame = getDatabase().dlGameDao().findByGameId(item.gameId)
        // Only games with a download record can be restored; the toast names the game.
        if (dlGame == null) {
            ToastUtils.showShort(R.string.fail_find_save_dir, item.gameName)
            return
        }
        // A null or empty emuCore is reported as unsupported.
        if (dlGame.emuCore.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.emu_unsupported, dlGame.gameName)
            return
        }
        // filenames is a comma-separated list of save files under saveDir, and any missing file
        // aborts the restore; e.g. "a.sav,b.sav" with only a.sav present stops at b.sav.
        val array = dlGame.filenames.split(",")
        if (array.isNotEmpty()) {
            for (s in array) {
                if (!FileUtils.isFileExists(File(dlGame.saveDir, s))) {
                    ToastUtils.showShort(R.string.archive_does_not_exist)
                    return
                }
            }
        }

        // 状态复位，并发出通知
        getDatabase().dlGameDao().updateEmuCore(item.gameId, null)
        ToastUtils.showLong(
            StringUtils.getString(R.string.save_reload_succeeded, item.gameName)
        )
    }

    /**
     * 解析处理广告
     */
    fun handleAndroid64Ad(ad: Android64Ad) {
        logger().log(Log.INFO, "parseAndroid64Ad. $ad")

        // Unknown actions do nothing beyond the log line.
        when (ad.action) {
            "game" -> {
                // 展示游戏详情
                val fragmentManager: FragmentManager = (ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager
                GameDetailsFragment.show(fragmentManager, ad.target)
            }
            "url" -> {
                // 打开网址
                WebActivity.start(ad.title, ad.target, null)
            }
            "new_url" -> {
                // 打开网址
                val intent: Intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(ad.target)
                )
                // runCatching swallows any exception raised while starting the view intent.
                kotlin.runCatching { ActivityUtils.startActivity(intent) }
            }
            "market" -> {
                MarketUtils.launchAppDetail(Utils.getApp())
            }
        }
    }
}
