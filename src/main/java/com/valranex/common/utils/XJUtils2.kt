/*
 * Gathers app-wide helpers for the UI and the game launcher: language and night-mode settings,
 * RecyclerView layout, login and VIP gates, key-mapping files and labels, game start, multipart
 * uploads and coroutine-backed requests. Request helpers, getVipInfo and openVipIfNeedByGameId
 * send failures to fireCommonHttpError, which shows either a retry text on a StateView or a toast.
 * startGameForNoVip checks that the game is in the database and its file is present, then hands
 * non-APK games to StartGameForNoVipAction and APK games to startGameDefault. startGameDefault
 * goes through startGameInternal, which checks the emulator before passing a StartGameCallback to
 * the channel's ad step. State is read from shared singletons: the SP2Utils language, the
 * MMKVUtils2 vip info, the ChannelUtils user and the game database.
 */
package com.valranex.common.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils.getString
import com.blankj.utilcode.util.StringUtils.getStringArray
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.R
import com.valranex.common.base.IBase
import com.valranex.common.db.table.DlGame
import com.valranex.common.db.getDatabase
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.extension.asProgressRequestBody
import com.valranex.common.extension.logger
import com.valranex.common.inet.xjService
import com.valranex.common.utils.coroutine.Coroutine
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.github.nukc.stateview.StateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URLConnection
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

@Suppress("SpellCheckingInspection")
object XJUtils2 {
    var sNotified = false

    /**
     * Build.CPU_ABI is read once on first use; startGameForNoVip compares it with "armeabi-v7a" to
     * refuse DC games on that ABI.
     */
    private val lazyCpuAbi = lazy {
        val cpuAbi = Build.CPU_ABI
        cpuAbi
    }

    /**
     * Sent as the last argument of needVip in openVipIfNeedByGameId, through getLazyString.
     */
    private val lazyString = lazy { "ksksk" }

    /**
     * A stored language other than "auto" is returned as is; with "auto" the system locale's tag
     * is matched against R.array.languages. Callers cut the result to its first two letters for
     * the server, e.g. "zh-CN" becomes "zh".
     */
    fun getLanguageTag(): String {
        if (SP2Utils.language == "auto") {
            val langTag = Resources.getSystem().configuration.locales[0].toLanguageTag()
            val languages = getStringArray(R.array.languages)
            if (langTag !in languages) {
                // Example: a system tag "pt-BR" missing from the array is cut to "pt", and the
                // first array entry starting with "pt" is returned.
                val findLang = langTag.substring(0, 2)
                val index = languages.indexOfFirst {
                    it.startsWith(findLang)
                }
                if (index != -1) {
                    return languages[index]
                }
                logger().log(Log.DEBUG, "system lang tag. $findLang")
                // No entry shares the two-letter prefix, so English is the fallback.
                return "en"
            }
            return langTag
        }
        return SP2Utils.language
    }

    /** Switches the app's locale to [lang] ("auto": the system's) and recreates the open screens. */
    fun applyLanguage(lang: String) {
        val locale = if (lang == "auto") Resources.getSystem().configuration.locales[0] else java.util.Locale.forLanguageTag(lang)
        java.util.Locale.setDefault(locale)
        val res = Utils.getApp().resources
        // The change is made on a copy of the current configuration so that only the locale
        // differs; the app's resources then resolve strings in the new language.
        res.updateConfiguration(Configuration(res.configuration).apply { setLocale(locale) }, res.displayMetrics)
        // Open activities are recreated because their views already hold text in the old language.
        ActivityUtils.getActivityList().forEach { it.recreate() }
    }

    /** Platform part of the client params: this build's platform name. */
    fun getAppPlatform(context: Context): String = "android64"

    /** Purchase transaction id part of the client params; empty while nothing has been bought. */
    fun getBuyTid(context: Context): String = ""

    fun getLazyString(): String {
        return lazyString.value
    }

    // spanCount is used in landscape, spanCount2 otherwise
    fun setupRecyclerLayout(
        rv: RecyclerView, spanCount: Int,
        radius: Int = 0, spanCount2: Int = 1
    ) {
        // Layout choice: spanCount when ScreenUtils.isLandscape() is true, spanCount2 otherwise; a span of 1
        // gives a linear list, any other value a grid.
        val span = if (ScreenUtils.isLandscape()) spanCount else spanCount2

        when (span) {
            1 -> {
                // The spacing decoration is added only while the list has none, so repeated calls,
                // such as after a rotation, do not stack extra spacing.
                if (radius != 0 && rv.itemDecorationCount == 0) {
                    rv.addItemDecoration(SpacingItemDecoration(radius, 1))
                }
                rv.layoutManager = LinearLayoutManager(rv.context)
            }
            else -> {
                if (radius != 0 && rv.itemDecorationCount == 0) {
                    rv.addItemDecoration(
                        GridSpacingItemDecoration(
                            span,
                            radius
                        )
                    )
                }
                rv.layoutManager = GridLayoutManager(rv.context, span)
            }
        }
    }

    /**
     * Only UI_MODE_NIGHT_YES counts as night; an undefined night mode is treated as day.
     */
    fun Context.isNightMode(): Boolean {
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }
    }

    /**
     * fn is called from onActivityResumed of a callback bound to this activity, so it runs on each
     * resume of it, not only on the next one.
     */
    fun doTaskWhenResumed(activity: Activity, fn: (Activity) -> Unit) {
        ActivityUtils.addActivityLifecycleCallbacks(activity, object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                fn(activity)
            }
        })
    }

    fun checkEmuAvailable(emuId: Int): Boolean {
        // emuGroups returns arrays of emulators; they are flattened so that one id search covers
        // every group.
        val emus = ChannelUtils.channelApp.emuGroups().flatMap { listOf(*it) }
        val b = emus.any { it.id == emuId }
        if (!b) {
            val name = Emu.fromId(emuId)?.displayName ?: emuId.toString()
            // The toast names the emulator by its display name, or by the raw id when Emu.fromId
            // knows no such id.
            ToastUtils.showShort(R.string.not_installed, name)
        }
        return b
    }

    // returns true when the caller has to stop because the user is not logged in or not vip
    fun interceptIfNotVip(onVip: () -> Unit): Boolean {
        // Login comes first: a user who is not logged in gets the login screen and never sees the
        // VIP dialog.
        val user = ChannelUtils.channelUser
        if (!user.isLoggedIn()) {
            ChannelUtils.channelLogin.login(null)
            return true
        }
        if (!user.isVip()) {
            ChannelUtils.channelView.showOpenVipDialog(onSuccess = { onVip() })
            return true
        }
        return false
    }

    /** Same as [interceptIfNotVip] (true: stop, login or vip needed), under the name the callers use. */
    fun checkChannelLogin(onVip: (() -> Unit)?): Boolean = interceptIfNotVip { onVip?.invoke() }

    /** [setupRecyclerLayout] with its defaults. */
    fun setupRecyclerLayoutDefault(rv: RecyclerView, spanCount: Int, radius: Int = 0) =
        setupRecyclerLayout(rv, spanCount, radius)

    /**
     * Besides setting the mode, the log line turns the mode into a readable label.
     */
    fun setNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)

        // R.array.uiMode holds the modes as strings and R.array.uiMode2 holds their labels at the
        // same indexes, so both arrays must keep the same order; a mode missing from uiMode is
        // logged as the system mode.
        logger().log(
             Log.INFO,
            "apply ui mode. ${mode
                .let {
                    val list = getStringArray(R.array.uiMode)
                    val index = list.indexOf(it.toString())
                    if (index == -1) getString(R.string.system_mode)
                    else getStringArray(R.array.uiMode2)[index]
                }}($mode)"
        )
    }

    /**
     * Returns the key-mapping file for one controller port.
     */
    fun getKeyConfFile(emuId: Int, port: Int, gameId: String): File {
        val emu = if (emuId == 0) null else Emu.fromId(emuId)
        // gameId "0" means no particular game: the file sits in the config dir as "<lowercased emu
        // name>.<port>.keyconf", or as "<port>.keyconf" when emuId is 0 or unknown.
        return if (gameId == "0") {
            val pre = if (emu != null) {
                "${emu.name.lowercase()}."
            } else ""
            File(PathUtils2.getConfigDir(), "$pre$port.keyconf")
        } else {
            // For a real game a DlGame row must exist for gameId, or the !! throws; the file name
            // is the game's file name plus ".<port>.keyconf".
            val dlGame = getDatabase().dlGameDao().findByGameId(gameId)!!
            val filename = "${dlGame.filename}.$port.keyconf"
            // An absolute game file name keeps the key file next to it; a relative one places it
            // under the game's saveDir.
            if (dlGame.filename!!.startsWith("/")) File(filename)
            else File(dlGame.saveDir, filename)
        }
    }

    suspend fun getUrlFileSizeAndModifiedTime(url: String): Pair<Long, String?> {
        return withContext(Dispatchers.IO) { this.getUrlFileSizeAndModifiedTime(url) }
    }

    suspend fun glideDownloadFile(context: Context, url: String): File? {
        return withContext(Dispatchers.IO) { com.valranex.common.utils.glideDownloadFile(context, url) }
    }

    /**
     * onDenied is invoked when the user is already VIP, when the server's needVip status is above
     * 1, or after the VIP dialog succeeds.
     */
    suspend fun openVipIfNeedByGameId(
        gameId: String, packageName: String, filename: String,
        onDenied: (() -> Unit)? = null
    ) {
        fun showVip() {
            onDenied?.invoke()
        }

        // A VIP user needs no check and returns at once.
        if (ChannelUtils.channelUser.isVip()) {
            logger().log(Log.INFO, "vip1")
            showVip()
            return
        }

        // The server is asked only for games that are not free and only when a user is logged in;
        // a failed request is reported and ends the call without prompting.
        if (!Game2Utils.isFreeGame(gameId) && ChannelUtils.channelUser.isLoggedIn()) {
            val resp = try {
                xjService().needVip(
                    gameId, getLanguageTag().substring(0, 2),
                    "2.0", getLazyString()
                )
            } catch (e: Exception) {
                fireCommonHttpError(e, null)
                return
            }
            // Status 2 or higher leads to onDenied and returns; status 0 or 1 falls through to the
            // login and VIP prompts below.
            if (resp.status > 1) {
                logger().log(Log.INFO, "vip2")
                showVip()
                return
            }
        }

        // Free games, and non-free games whose status is 0 or 1, reach this point: a user who is
        // not logged in is sent to login, a logged-in non-VIP user gets the VIP dialog.
        val user = ChannelUtils.channelUser
        if (!user.isLoggedIn()) {
            ToastUtils.showShort(R.string.login_please)
            // Login is opened on the main thread, and the VIP dialog is posted to the UI thread,
            // because this suspend function may be resumed on another thread.
            withContext(Dispatchers.Main) {
                ChannelUtils.channelLogin.login(null)
            }
        } else if (user.isLoggedIn() && !user.isVip()) {
            ThreadUtils.runOnUiThread {
                ChannelUtils.channelView.showOpenVipDialog(onSuccess = { onDenied?.invoke() })
            }
        }
    }

    // null when the file does not exist; with onProgress the upload progress is reported
    fun createFilePart(
        filePath: String, name: String, tag: String? = null,
        onProgress: ((Long, Long, String?) -> Unit)? = null
    ): MultipartBody.Part? {
        val file = File(filePath)
        // The empty path is checked on its own so that an empty name never reaches a file lookup.
        if (filePath.isEmpty() || !FileUtils.isFileExists(file)) return null
        // The MIME type is guessed from the file extension, e.g. "a.png" gives image/png; an
        // unknown extension falls back to application/octet-stream.
        val contentType = URLConnection.getFileNameMap().getContentTypeFor(file.name) ?: "application/octet-stream"
        val type = contentType.toMediaType()
        // With onProgress the body reports (total, uploaded, tag) through it, and the wrapping
        // lambda answers true after each report.
        val body: RequestBody = if (onProgress == null) file.asRequestBody(type)
        else file.asProgressRequestBody(type, tag ?: "") { total, uploaded, t -> onProgress(total, uploaded, t); true }
        return MultipartBody.Part.createFormData(name, file.name, body)
    }

    /**
     * This dialog helper and the two below act on the top activity only when it implements IBase;
     * otherwise they do nothing.
     */
    fun showDialogOnActivity(@StringRes resId: Int) {
        (ActivityUtils.getTopActivity() as? IBase)?.showMessageRes(resId, false, null)
    }

    fun showMessageOnActivity(msg: String = getString(R.string.loading)) {
        (ActivityUtils.getTopActivity() as? IBase)?.showMessage(msg, false, null)
    }

    fun dismissActivityDialog() {
        (ActivityUtils.getTopActivity() as? IBase)?.dismissMessage()
    }

    /** Progress (0..100) on the loading dialog of the top activity. */
    fun setActivityDialogProgress(progress: Int) {
        (ActivityUtils.getTopActivity() as? com.zenverex.emulator64.base.BaseActivity<*>)?.loadingDialog?.postProgress(progress)
    }

    fun getRunningGame(): DlGame? {
        // The running game is read from the cache under "runningGame"; a missing entry or a value
        // of another type gives null.
        return CacheDoubleStaticUtils.getSerializable("runningGame") as? DlGame
    }

    /**
     * Builds a log line such as "id=5(Integer), tags=[a, b](String[]), "; a trailing ", " stays,
     * and an empty bundle gives "".
     */
    fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) return "extras = null"
        val sb = StringBuilder()
        val keys = bundle.keySet()
        if (keys != null) {
            for (key in keys) {
                val value = bundle[key]
                // Primitive arrays and object arrays are printed element by element, since their
                // own toString gives only a type and hash.
                val valStr: String = when (value) {
                    is IntArray -> java.util.Arrays.toString(value)
                    is LongArray -> java.util.Arrays.toString(value)
                    is FloatArray -> java.util.Arrays.toString(value)
                    is DoubleArray -> java.util.Arrays.toString(value)
                    is BooleanArray -> java.util.Arrays.toString(value)
                    is CharArray -> java.util.Arrays.toString(value)
                    is ShortArray -> java.util.Arrays.toString(value)
                    is ByteArray -> java.util.Arrays.toString(value)
                    is Array<*> -> java.util.Arrays.toString(value)
                    else -> value.toString()
                }
                // A null value is written as "null(null)", since both its text and its class name
                // are null.
                sb.append("$key=$valStr(${value?.javaClass?.simpleName}), ")
            }
        }
        return sb.toString()
    }

    /**
     * Logs a box for each of ports 1 to 4, with one row per key setting: the target key and the
     * keys mapped onto it.
     */
    fun printMappingInfo(emuId: Int, gameId: String) {
        for (port in 1..4) {
            logger().log(Log.INFO, "printMappingInfo() called with: emuId = $emuId, gameId = $gameId, port = $port")
            val items =
                KeyMappingHelper.getKeySettings(port, emuId, gameId)
            val repeat8l = "─".repeat(3)
            val repeat8r = "─".repeat(14)
            logger().log(Log.INFO, "┌ $repeat8l─$repeat8r──$repeat8l─$repeat8r")
            items.forEach {
                val target = it.keyCode
                // The items are copies of the emulator's GamepadMapping keys (or, for emuId 0, of
                // every pad key), names included.
                val targetName = it.keyCodeName
                val joinToString = it.mapping.joinToString("，") { key -> getKeyLabel(key) }
                val length = "$targetName($target)"
                // Pads the target text to 15 characters, e.g. "A(96)" of length 5 gets 10 spaces;
                // a text longer than 15 gets 15 spaces.
                val pd = if (15 - length.length >= 0) 15 - length.length else 15
                val plus = length + " ".repeat(pd)
                logger().log(Log.INFO, "│ $plus <- $joinToString")
            }
            logger().log(Log.INFO, "└ $repeat8l─$repeat8r──$repeat8l─$repeat8r")
        }
    }

    /**
     * dlGame serves as the go-ahead flag: each check that fails sets it to null, and the launch
     * step below runs only when it is still set.
     */
    fun startGameForNoVip(
        gameId: String,
        archivePath: String?, emuCore: String?,
        startUnitySimu: Boolean = false,
        callback: (() -> Unit)? = null
    ) {
        logger().log(
            Log.INFO,
            "startGameForNoVip: gameId = $gameId, archivePath = $archivePath, emuCore = $emuCore"
        )
        var dlGame = getDatabase().dlGameDao().findByGameId(gameId)
        if (dlGame == null) {
            ToastUtils.showShort(R.string.game_not_exist)
            logger().log(Log.WARN, "gameId not exist in db")
        } else {
            val game = dlGame
            // DC games are refused on armeabi-v7a devices.
            if (game.emuId == Emu.DC.id && lazyCpuAbi.value == "armeabi-v7a") {
                ToastUtils.showShort(R.string.emu_not_tip)
                dlGame = null
            } else {
                val onDeleted: () -> Unit = {}
                var notExist = false
                // A non-APK game is missing when its game path has length 0 or less; an APK game
                // is missing only if it is not installed and its saveDir has no .apk file.
                if (game.emuId != Emu.APK.id) {
                    notExist = FileUtils.getLength(Game2Utils.getGamePath(game)) <= 0L
                    if (notExist) {
                        Game2Utils.logger().log(Log.WARN, "game not exist. ${game.filename}")
                    }
                } else if (!AppUtils.isAppInstalled(game.filename)) {
                    // an apk that is not installed counts as existing while its apk file is still there
                    notExist = FileUtils.listFilesInDir(game.saveDir)
                        .none { it.extension.lowercase() == "apk" }
                    if (notExist) {
                        Game2Utils.logger().log(Log.INFO, "apk ${game.filename} not install")
                    }
                }
                // For a missing game the user is asked to confirm deletion; on confirm the game is
                // uninstalled in a coroutine, and the start is dropped either way.
                if (notExist) {
                    ChannelUtils.channelView.confirmDialog(
                        game.gameName,
                        getString(R.string.s_submit_delete_g, game.gameName), getString(R.string.ok),
                        null, { Coroutine.launch { Game2Utils.uninstall(game) }; onDeleted() }
                    )
                    dlGame = null
                }
            }
        }
        val game = dlGame ?: return
        // Non-APK games start through StartGameForNoVipAction in a coroutine, which receives the
        // callback; APK games start at once, and the callback runs right after.
        if (game.emuId != Emu.APK.id) {
            Coroutine.launch(body = { StartGameForNoVipAction(game, archivePath, emuCore, startUnitySimu, callback).run() })
        } else {
            startGameDefault(game.gameId, game.emuId!!, null)
            callback?.invoke()
        }
    }

    fun startGameDefault(gameId: String, emuId: Int, emuCore: String?, archivePath: String? = null) {
        startGameInternal(emuId, 0, gameId, emuCore, archivePath)
    }

    /**
     * Nothing starts when the emulator is not available; otherwise StartGameCallback, which holds
     * the launch arguments, is handed to the ad step, so launching continues from there.
     */
    fun startGameInternal(emuId: Int, source: Int, gameId: String, emuCore: String?, archivePath: String?) {
        logger().log(
            Log.DEBUG,
            "startGame. emuId = $emuId, gameId = $gameId, archivePath = $archivePath"
        )
        if (!checkEmuAvailable(emuId)) return

        ChannelUtils.channelAd.showAdIfNeed(0, null, gameId, StartGameCallback(emuId, source, gameId, emuCore, archivePath))
    }

    fun clearCache() {
        // The empty check keeps deleteAllInDir from being called with an empty path.
        if (PathUtils2.cacheDir.value.isNotEmpty()) {
            if (FileUtils.isFileExists(PathUtils2.cacheDir.value)) {
                logger().log(Log.INFO, "clear cache")
                FileUtils.deleteAllInDir(PathUtils2.cacheDir.value)
            }
        }
    }

    // returns the url whose probe finished with the smallest value
    suspend fun fastestUrl(urls: LinkedHashSet<String>): String {
        // Every url is probed at the same time on the IO dispatcher. awaitAll keeps the set's
        // insertion order and minBy takes the first smallest value, so on a tie the earlier url
        // wins; an empty set makes minBy throw.
        return urls.map { url ->
            CoroutineScope(Dispatchers.IO).async { probeFastestUrl(url) }
        }.awaitAll().minBy { it.second }.first
    }

    suspend fun httpGet(): String {
        return withContext(Dispatchers.IO) { com.valranex.common.utils.httpGet() }
    }

    fun fireCommonHttpError(throwable: Throwable, stateView: StateView?) {
        // Cancelled coroutines end in CancellationException; they are ignored so that cancelling a
        // request shows no error.
        if (throwable is CancellationException) return
        // The message falls back to the exception's class name, e.g. "SocketTimeoutException",
        // when it has none.
        val error = throwable.message ?: throwable::class.java.simpleName
        logger().e("fireCommonHttpError: $error")
        if (stateView != null) {
            stateView.showRetry()
            val tv = stateView.rootView.findViewById<TextView>(R.id.msg)
            // With a StateView the retry screen shows the error text in its R.id.msg view, if that
            // view exists; without one, a toast is shown instead.
            val text = if (isNetworkException(throwable)) {
                getString(R.string.net403_tip, error)
            } else {
                getString(R.string.fastest_url_tip, error)
            }
            tv?.text = text
        } else {
            if (isNetworkException(throwable)) {
                ToastUtils.showLong(R.string.no_network)
            } else {
                ToastUtils.showLong(getString(R.string.fastest_url_tip, error))
            }
        }
    }

    /**
     * Fetches the VIP status, stores it, and returns it.
     */
    suspend fun getVipInfo(): UserVipInfo {
        val msg = try {
            xjService().getVipStatus(getLanguageTag().substring(0, 2))
        } catch (e: Exception) {
            fireCommonHttpError(e, null)
            // On a failed request the cached info is returned unchanged, after the error is
            // reported.
            return MMKVUtils2.vipInfo
        }
        // A positive status turns the response data into UserVipInfo by a JSON round trip, then
        // copies in status and msg; any other status keeps the cached info but with status 0.
        val info = if (msg.status > 0) {
            val s = GsonUtils.toJson(msg.data)
            GsonUtils.fromJson(s, UserVipInfo::class.java).apply {
                status = msg.status
                this.msg = msg.msg
            }
        } else {
            MMKVUtils2.vipInfo.copy(status = 0)
        }
        // Store and event only follow a real change, e.g. a cached status 1 turning into 0, so
        // listeners of VipInfoChanged are not woken for identical data.
        if (MMKVUtils2.vipInfo != info) {
            logger().log(Log.INFO, "up vip info. $info")
            MMKVUtils2.vipInfo = info
            EventBus.getDefault().post(Events.VipInfoChanged(info.status))
            CoroutineScope(Dispatchers.Default).launch {
            }
        }
        return info
    }

    /**
     * The opposite sense to interceptIfNotVip: true means logged in and free to go on, and false
     * means login was opened.
     */
    fun checkLoginOrToast(): Boolean {
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            ToastUtils.showShort(R.string.login_first)
            ChannelUtils.channelLogin.login(null)
            return false
        }
        return true
    }

    /** Same as [fireCommonHttpError], under the name the callers use. */
    fun handleHttpError(throwable: Throwable, stateView: StateView? = null) = fireCommonHttpError(throwable, stateView)

    /** Same as [getKeyLabel], under the name the callers use. */
    fun getKeyDisplayName(keyCode: Int): String = getKeyLabel(keyCode)

    /**
     * SocketTimeoutException is listed on its own because it does not extend SocketException.
     */
    fun isNetworkException(throwable: Throwable): Boolean {
        return throwable is ConnectException || throwable is UnknownHostException || throwable is SocketException ||
                throwable is SocketTimeoutException
    }

    fun getKeyName(keyCode: Int): String {
        // E.g. KEYCODE_ENTER becomes "ENTER".
        return KeyEvent.keyCodeToString(keyCode).replaceFirst("KEYCODE_", "")
    }

    /**
     * The D-pad and gamepad buttons get localized labels; any other code falls back to getKeyName.
     */
    fun getKeyLabel(keyCode: Int): String {
        val resId = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> R.string.dpad_up
            KeyEvent.KEYCODE_DPAD_DOWN -> R.string.dpad_down
            KeyEvent.KEYCODE_DPAD_LEFT -> R.string.dpad_left
            KeyEvent.KEYCODE_DPAD_RIGHT -> R.string.dpad_right
            KeyEvent.KEYCODE_BUTTON_A -> R.string.button_a
            KeyEvent.KEYCODE_BUTTON_B -> R.string.button_b
            KeyEvent.KEYCODE_BUTTON_C -> R.string.button_c
            KeyEvent.KEYCODE_BUTTON_X -> R.string.button_x
            KeyEvent.KEYCODE_BUTTON_Y -> R.string.button_y
            KeyEvent.KEYCODE_BUTTON_Z -> R.string.button_z
            KeyEvent.KEYCODE_BUTTON_L1 -> R.string.button_l1
            KeyEvent.KEYCODE_BUTTON_R1 -> R.string.button_r1
            KeyEvent.KEYCODE_BUTTON_L2 -> R.string.button_l2
            KeyEvent.KEYCODE_BUTTON_R2 -> R.string.button_r2
            KeyEvent.KEYCODE_BUTTON_START -> R.string.button_start
            KeyEvent.KEYCODE_BUTTON_SELECT -> R.string.button_select
            else -> -1
        }
        return if (resId == -1) getKeyName(keyCode) else getString(resId)
    }

    /**
     * Errors go to onError when given, otherwise to fireCommonHttpError with the same stateView;
     * success shows the content, and finishing in any way stops the refresh.
     */
    fun <T> reqCoroutine(
        scope: CoroutineScope = MainScope(),
        onError: (suspend (Throwable) -> Unit)? = null,
        stateView: StateView? = null,
        refreshLayout: SmartRefreshLayout? = null,
        block: suspend () -> T
    ): Coroutine<T> {
        // The loading view is shown only when no refresh layout is given.
        if (refreshLayout == null) {
            stateView?.showLoading()
        }
        val coroutine = Coroutine.async(scope, block = { block() })
        coroutine.onError {
            // A custom onError replaces the default handling entirely, so the stateView is then
            // not switched to retry here.
            if (onError != null) onError(it) else fireCommonHttpError(it, stateView)
        }
        coroutine.onSuccess { stateView?.showContent() }
        coroutine.onFinally { refreshLayout?.finishRefresh() }
        return coroutine
    }

    /**
     * A request on ReqCoroutine (status 1 is success, -9 logs out) that drives the state view and
     * the refresh layout like [reqCoroutine].
     */
    fun <T> reqCoroutineWithRefresh(
        scope: CoroutineScope = MainScope(),
        onError: (suspend (Throwable) -> Unit)? = null,
        stateView: StateView? = null,
        refreshLayout: SmartRefreshLayout? = null,
        block: suspend CoroutineScope.() -> T
    ): ReqCoroutine<T> {
        if (refreshLayout == null) {
            stateView?.showLoading()
        }
        // The block starts at once in scope; the callbacks are attached after launch, and
        // ReqCoroutine handles the status codes named above.
        val coroutine = ReqCoroutine.launch(scope, block)
        ReqCoroutine.setExceptionCallback(coroutine) { _, e ->
            if (onError != null) onError(e) else fireCommonHttpError(e, stateView)
        }
        coroutine.setSuccessCallback(null) { _, _ -> stateView?.showContent() }
        ReqCoroutine.setCompleteCallback(coroutine) { refreshLayout?.finishRefresh() }
        return coroutine
    }

    /**
     * Downloads an image through Glide's disk cache and returns the cached file, or null when it
     * cannot be had.
     */
    suspend fun downloadFile(context: Context, url: String): File? = withContext(Dispatchers.IO) {
        // submit().get() blocks until Glide has the file, which is why the call runs on the IO
        // dispatcher.
        try {
            com.bumptech.glide.Glide.with(context).downloadOnly().load(url).submit().get()
        } catch (e: Exception) {
            logger.log(Log.WARN, "downloadFile fail. $url, ${e.message}")
            null
        }
    }

    /**
     * Unlike reqCoroutine it always uses a new MainScope, always shows loading on the stateView,
     * has no custom error handler and drives no refresh layout.
     */
    fun reqCoroutine2(
        stateView: StateView? = null,
        block: suspend () -> Unit
    ): Coroutine<Unit> {
        val scope = MainScope()
        stateView?.showLoading()
        val coroutine = Coroutine.async(scope, block = { block() })
        coroutine.onError { fireCommonHttpError(it, stateView) }
        coroutine.onSuccess { stateView?.showContent() }
        return coroutine
    }

}
