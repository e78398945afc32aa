/*
 * Shows the system settings screen: the activity hosts a preference fragment and lets a logged-in
 * user sign out, while the fragment binds each setting to stored values and reacts to clicks. A
 * language change runs in the fragment's lifecycle coroutine. It fetches translated game names
 * over HTTP, rewrites downloaded game records and then applies the locale, with a success path and
 * a failure path that both end by dismissing the activity dialog. Backup and restore move the
 * app's shared preference files between the app data directory and an external directory. Restore
 * also refreshes the user and imports cheats from an older read-only database. The activity stays
 * subscribed to EventBus from view setup until destruction, so a VIP change closes it.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Cheat2
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.LangGameName
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.logger
import com.valranex.common.extension.onClick
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.base.BottomAlertDialog
import com.zenverex.emulator64.databinding.ActivitySystemSettingBinding
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.utils.CheckUpdateHelper
import com.zenverex.emulator64.utils.SDCardUtils2
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.view.prefs.ListPreference
import com.zenverex.emulator64.view.prefs.TextPreference
import java.io.File
import java.text.ParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SystemSettingActivity : BaseActivity<ActivitySystemSettingBinding>() {

    override fun initView() {
        // Registration here is paired with unregistering in onDestroy; without that pair the bus
        // would keep a reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().register(this)
        // Shown only for a logged-in channel user; GONE also removes the text from the layout
        // otherwise.
        binding.settingText.visibility = if (ChannelUtils.channelUser.isLoggedIn()) View.VISIBLE else View.GONE
        binding.settingText.onClick {
            // The toast and finish run in the logout callback, so the screen closes only after
            // logout reports completion.
            ChannelUtils.channelLogin.logout {
                ToastUtils.showShort(R.string.logout_success)
                finish()
            }
        }
        // Reuses a fragment already registered under the class name tag before building a new one.
        val fragment = supportFragmentManager.findFragmentByTag(SystemSettingFragment::class.java.name) ?: SystemSettingFragment()
        FragmentUtils.add(supportFragmentManager, fragment, R.id.fl_container)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; any VIP info change simply closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipInfoChanged(e: Events.VipInfoChanged) {
        finish()
    }

    override fun createViewBinding(): ActivitySystemSettingBinding =
        ActivitySystemSettingBinding.inflate(layoutInflater)

    class SystemSettingFragment : PreferenceFragmentCompat() {

        // These lazy lookups resolve keys against the hierarchy loaded in onCreatePreferences, so
        // they must not be read before addPreferencesFromResource has run; a missing key yields
        // null, which every use below guards with ?.
        private val intPref by lazy { findPreference<ListPreference>("key_ui_style") }
        private val languagePref by lazy { findPreference<ListPreference>("key_language") }
        private val channelPref by lazy { findPreference<Preference>("key_channel_play") }
        private val aboutPref by lazy { findPreference<Preference>("key_about") }
        private val cachePref by lazy { findPreference<TextPreference>("key_cache_size") }
        private val versionPref by lazy { findPreference<TextPreference>("key_version") }


        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // The XML has to be loaded first because bindPreferences looks up its keys.
            addPreferencesFromResource(R.xml.settings)
            bindPreferences()
        }

        fun bindPreferences() {
            // The channel entry is hidden for users who are not logged in.
            channelPref?.isVisible = ChannelUtils.channelUser.isLoggedIn()
            intPref?.setDefaultValue(SP2Utils.uiMode.toString())
            languagePref?.setDefaultValue(SP2Utils.language2)
            // The total byte length of the base directory, formatted for display, becomes the
            // cache entry's text; the same measure is taken again after cleaning.
            val size = FileUtils.getLength(PathUtils2.getBaseDir()).formatSize()
            cachePref?.updateText(size)
            // Displays the version code, not the version name, so code 57 reads "v57".
            versionPref?.updateText("v${AppUtils.getAppVersionCode()}")
            // Accepts every change without side effects.
            aboutPref?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                true
            }
            findPreference<TextPreference>("rootDir")?.updateText(SP2Utils.rootDir2)

            // Returning false rejects the change and leaves the shown value as it is. That happens
            // only when a language is already stored and the user picks that same one. With "en"
            // stored, picking "en" does nothing and picking another starts the update; with
            // nothing stored, any pick starts it.
            languagePref?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue: Any? ->
                val value = newValue as String
                if (SP2Utils.language.isNotEmpty() && value == SP2Utils.language) {
                    return@OnPreferenceChangeListener false
                }
                onUpdateLanguageClicked(value)
                true
            }

            // Values must be integer strings, since toInt throws on anything else; "2" is stored
            // as 2.
            intPref?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue: Any? ->
                SP2Utils.uiMode = (newValue as String).toInt()
                true
            }

        }

        private fun onUpdateLanguageClicked(value: String) {
            // Tied to the fragment's lifecycle, so the work is bound to this fragment's lifetime.
            lifecycleScope.launch {
                // onLanguageChanged also runs inside runCatching, so a failure while writing games
                // or applying the locale reaches onLanguageError just as a network error does.
                runCatching {
                    val resp = fetchLangGameNames()
                    onLanguageChanged(resp, value)
                    resp
                }.onSuccess {
                    onLanguageSuccess(it, value)
                }.onFailure {
                    onLanguageError(it, value)
                }
                // Runs after either branch, so the activity dialog is dismissed whether the update
                // worked or not.
                onLanguageDone()
            }
        }

        private suspend fun fetchLangGameNames(): BaseResp<List<LangGameName>> {
            // The ids of the games returned by getById(0) are joined into one comma-separated
            // string and sent as a single request parameter; for example, ids a, b and c become
            // "a,b,c".
            val games = getDatabase().dlGameDao().getById(0)
            val gameIdArray = games.joinToString(",") { it.gameId }
            return xjHttpService().getLangGameName(gameIdArray)
        }

        // Writes the translated names into the downloaded games, then switches the app locale
        private suspend fun CoroutineScope.onLanguageChanged(resp: BaseResp<List<LangGameName>>, value: String) {
            XJUtils2.clearCache()
            logger(this).log(Log.INFO, "new language. ${value}, ${SP2Utils.language2}")
            // Only translations whose game id exists locally are applied, because mapNotNull drops
            // the rest; a response without data yields an empty list.
            val games = resp.data?.mapNotNull { name ->
                getDatabase().dlGameDao().getByGameId(name.gameId)?.apply {
                    gameName = name.gameName
                    categoryShortName = name.categoryName
                }
            } ?: emptyList()
            // Persists the renamed games before the locale switches.
            Game2Utils.insertGames(games, false)
            XJUtils2.applyLanguage(value)
        }

        // Shows the server message, then stores the new language and reflects it in the
        // preference.
        private fun onLanguageSuccess(resp: BaseResp<List<LangGameName>>, value: String) {
            ToastUtils.showLong(resp.msg)
            SP2Utils.language = value
            languagePref?.setValue(value)
        }

        // Even on failure the chosen language is stored and shown, so the selection sticks while
        // the error goes to the common HTTP error handler.
        private fun onLanguageError(throwable: Throwable, value: String) {
            SP2Utils.language = value
            languagePref?.setValue(value)
            XJUtils2.fireCommonHttpError(throwable, null)
        }

        private fun onLanguageDone() {
            XJUtils2.dismissActivityDialog()
        }


        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            // Each recognised key runs its action, and every key, known or not, is still passed to
            // the superclass afterwards.
            when (preference.key) {
                "key_clean_cache" -> {
                    XJUtils.showConfirmDialog(getString(R.string.confirm_clean_cache)) {
                        // Deletes each child of the base directory but keeps the directory itself,
                        // then measures it again so the cache text shows the new size.
                        File(PathUtils2.getBaseDir()).listFiles()?.forEach { it.deleteRecursively() }
                        cachePref?.updateText(FileUtils.getLength(PathUtils2.getBaseDir()).formatSize())
                    }
                }

                "key_update_version" -> {
                    CheckUpdateHelper(requireActivity()).checkUpdate(true)
                }

                "key_backup_data" -> {
                    // Backup copies from the app's private data directory to the external avatar
                    // directory; restore below copies in the reverse direction.
                    val srcDir = context?.dataDir?.absolutePath!!
                    val targetDir = PathUtils2.avatarDir.value
                    // The copy runs inside Coroutine.async, and only its boolean result reaches
                    // the success callback.
                    Coroutine.async {
                        copyAppData(srcDir, targetDir)
                    }.onSuccess { success ->
                        if (success) {
                            val message = getString(R.string.backup_data_success, targetDir)
                            BottomAlertDialog.Builder(requireContext(), R.style.BottomAlertDialog)
                                .setTitle(R.string.title_dialog_data_migration)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok) { _, _ -> }
                                .show()
                        } else {
                            ToastUtils.showShort(R.string.backup_data_failed)
                        }
                    }
                }

                "key_restore_data" -> {
                    // The restore steps run in order: copy the preferences back, refresh the user,
                    // import the old cheats, then dismiss the dialog and report success.
                    Coroutine.async {
                        logger(this).log(Log.INFO, "click restore data")
                        val info = Utils.getApp().getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
                        if (info == null || !info.isConnected) {
                            ToastUtils.showShort(R.string.error_no_network)
                        }
                        XJUtils2.showMessageOnActivity(getString(R.string.start_restore_data))
                        val srcDir = PathUtils2.avatarDir.value
                        val targetDir =
                            context?.dataDir?.absolutePath!!
                        copyAppData(srcDir, targetDir)
                        ChannelUtils.channelApp.refreshUser(true)
                        resumeCheats()
                        XJUtils2.dismissActivityDialog()
                        ToastUtils.showShort(R.string.restore_data_success)
                    }
                }

                "rootDir" -> {
                    // Only cards with nonzero available space are offered, and indexOf gives -1
                    // when the stored root is not among them.
                    val sdData = SDCardUtils2.listSdCards()
                    val items = sdData.filter { it.availableSize != 0L }.map { it.path }
                    val index = items.indexOf(SP2Utils.rootDir2)
                    BottomAlertDialog.Builder(requireContext(), R.style.BottomAlertDialog)
                        .setTitle(R.string.prefer_emu_root)
                        .setSingleChoiceItems(items.toTypedArray(), index) { _, which ->
                            SP2Utils.rootDir2 = items[which]
                            findPreference<TextPreference>("rootDir")?.updateText(
                                items.getOrNull(which) ?: ""
                            )
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }

                "key_msg_notice" -> {
                    // Starts from the top activity; NEW_TASK is added only when that context is
                    // not an Activity, because Android requires that flag when an activity is
                    // started from a non-activity context.
                    val context = ActivityUtils.getTopActivity()
                    val intent = Intent()
                    intent.component = ComponentName(context.packageName, MsgNoticeActivity::class.java.name)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }

                "key_deregister" -> {
                    startActivity(DeregisterActivity::class.java, null)
                }
            }
            return super.onPreferenceTreeClick(preference)
        }


        // Imports the cheats saved by the 32-bit app into the current database
        private suspend fun resumeCheats() = withContext(Dispatchers.IO) {

            // The legacy database is opened only if its file exists; otherwise the block returns 0
            // without touching the current database.
            val dbPath = Utils.getApp().getDatabasePath("gameinfo.db")?.absolutePath ?: ""
            if (!FileUtils.isFileExists(dbPath)) {
                logger(this).log(Log.INFO, "import cheats32. gameinfo.db not exist")
                return@withContext 0
            }
            logger(this).log(Log.INFO, "import cheats32...")
            try {
                val db2 = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY)
                val cursor = db2.rawQuery("SELECT * FROM mycheat", null)
                val cheats = arrayListOf<Cheat2>()
                try {
                    while (cursor.moveToNext()) {
                        // Each row of mycheat becomes one Cheat2, with flags and sid set to zero
                        // and no emulator core.
                        val shareTime = cursor.getString(cursor.getColumnIndexOrThrow("share_time"))
                        val cheatContent: String = cursor.getString(cursor.getColumnIndexOrThrow("cheat_content"))
                        val cheatName: String = cursor.getString(cursor.getColumnIndexOrThrow("cheat_name"))
                        val download: Int = cursor.getInt(cursor.getColumnIndexOrThrow("download"))
                        val gameId: String = cursor.getString(cursor.getColumnIndexOrThrow("gameid"))
                        val formatter = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
                        // A share time that does not match the pattern is stored as -1 instead of
                        // stopping the import.
                        val timeProject = try {
                            formatter.parse(shareTime).time
                        } catch (e5: ParseException) {
                            e5.printStackTrace()
                            -1L
                        }
                        val cheat = Cheat2(
                            code = cheatContent,
                            description = cheatName,
                            flags = 0,
                            sid = 0,
                            gameId = gameId,
                            emuCore = null,
                            upTime = timeProject
                        )
                        logger(this).log(Log.INFO, "resume cheat. $cheat")
                        cheats.add(cheat)
                    }
                } catch (e: Exception) {
                    // An error in the middle of the loop stops reading but keeps the rows already
                    // collected, because the insert below sits outside this try.
                    logger(this).e(e.message.toString(), e)
                } finally {
                    // The cursor and the database are closed in finally, whether reading succeeded
                    // or not.
                    cursor.close()
                    db2.close()
                }
                // Inserts all collected cheats in one call; a failure while opening, querying or
                // inserting is logged by the outer catch, so the restore sequence continues.
                getDatabase().cheatDao().insertCheats(cheats)
            } catch (e: Exception) {
                logger(this).e(e.message.toString(), e)
            }
            Unit
        }

        // Copies only the files listed in srcDir/shared_prefs whose names contain the package
        // name, each to destDir/shared_prefs under the same name. For example,
        // srcDir/shared_prefs/<package>_prefs.xml lands at
        // destDir/shared_prefs/<package>_prefs.xml.
        fun copyAppData(srcDir: String, destDir: String): Boolean {
            val appUtilsSharePath = "$srcDir/shared_prefs"
            // map is eager, so every copy is attempted first. lastOrNull then finds a false result
            // if any copy failed, so the method returns true only when every copy succeeded or
            // nothing was copied.
            return listOf(appUtilsSharePath)
                .flatMap { FileUtils.listFilesInDir(it) }
                .filter { file: File -> file.isFile && file.name.contains(Utils.getApp().packageName) }
                .map { file: File ->
                    val parentName = file.parentFile!!.name
                    // The target keeps the parent folder name, which for files listed here is
                    // shared_prefs.
                    val targetFile = File(
                        "$destDir/$parentName",
                        file.name
                    )
                    val result = if (file.isDirectory) FileUtils.copy(
                        file,
                        targetFile
                    ) else FileUtils.copy(file, targetFile)
                    if (result) {
                        logger(this)
                            .log(
                                Log.INFO,
                                "copy success. ${file.absolutePath} -> ${targetFile.absolutePath}"
                            )
                    } else {
                        logger(this).w("copy fail. ${file.absolutePath} -> ${targetFile.absolutePath}")
                    }
                    result
                }.lastOrNull { !it } == null
        }
    }

    companion object {
        const val NO_VALUE = 0

    }

}
