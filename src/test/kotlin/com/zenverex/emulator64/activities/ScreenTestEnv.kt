/*
 * Brings the app's global state up the way its start does, for Robolectric screen tests, and binds
 * an HTTP backend to the address the app's network layer calls. start() initialises utilities,
 * logging and MMKV storage, stops any backend still held in current and points the app's base URL
 * at the new one. The other helpers seed files, permissions and screens, and run after start
 * because they read the application and storage it prepared. waitFor pumps the main looper while
 * network work runs on real threads, and every helper that needs an asynchronous result relies on
 * it.
 */
package com.zenverex.emulator64.activities

import android.Manifest
import android.app.AppOpsManager
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.tencent.mmkv.MMKV
import com.valranex.common.inet.XjHttp
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.StartTest
import com.zenverex.emulator64.fragment.GameFragment
import com.zenverex.emulator64.utils.LauncherHelper
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.libemucore.CoreUtils
import com.zenverex.libemucore.Paths
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.BindException
import java.net.URI
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import standin.backend.StandInBackend

/** What the app's start sets up for these screens, and the stand-in backend on the app's base URL. */
internal object ScreenTestEnv {
    /**
     * The backend started last, kept for the whole process so that the next start can stop it
     * before binding again; otherwise the old server would still hold its port.
     */
    private var current: StandInBackend? = null

    /** Starts the backend, stopping the one an earlier test left running. */
    fun start(): StandInBackend {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        MMKV.initialize(app)
        MMKVUtils2.mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
        // the app's services keep the URL they were first built with, so its port is reused when free
        current?.stop()
        // Takes the port from the existing base URL, so a URL ending in :8123/ gives 8123. A
        // missing URL, or one without an explicit port (URI.port is -1), falls back to 0.
        val port = XjHttp.baseUrl?.let { URI(it).port }?.takeIf { it > 0 } ?: 0
        // If that port is still taken, the BindException is caught and the backend starts with no
        // port argument.
        val backend = try { StandInBackend().start(port) } catch (e: BindException) { StandInBackend().start() }
        // Set before the start tasks below run, so any request they make goes to this backend.
        XjHttp.baseUrl = backend.baseUrl
        current = backend
        // once the privacy notice was agreed, App.onCreate runs the start tasks (they reset the core
        // catalogue and the signed-out user): the test goes on when they are over, as the splash does
        if (MMKVUtils.readPrivacy) {
            // The wait runs in an IO coroutine so the test thread stays free to pump the main
            // looper in waitFor; the Deferred is polled through isCompleted instead of being
            // awaited.
            val over = CoroutineScope(Dispatchers.IO).async { LauncherHelper.waitTasksOver() }
            waitFor("the app's start tasks") { over.isCompleted }
        }
        return backend
    }

    /**
     * The core catalogue (c_info.xml) the app keeps: written where the channel core caches it, which
     * is fixed for the whole test run, and read from there.
     */
    fun coreCatalogue(xml: String) {
        val core = ChannelUtils.channelCore
        // Reads the channel core's private cachePathLazy field by reflection and forces its Lazy
        // to get the catalogue cache path; if that field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        val path = (core.javaClass.getDeclaredField("cachePathLazy").apply { isAccessible = true }.get(core) as Lazy<*>).value as String
        // Creates the folders in a fresh sandbox; writeText overwrites any catalogue an earlier
        // test wrote there.
        File(path).apply { parentFile!!.mkdirs() }.writeText(xml)
        // Points CoreUtils at the same file, so its reads see the catalogue just written.
        CoreUtils.setCoreInfoMetaFileCachePath(RuntimeEnvironment.getApplication(), path)
    }

    /** The phone's storage (StartTest.phoneStorage), to which the user has given the app all-files access. */
    fun allFilesAccess() {
        StartTest.phoneStorage()
        val app = RuntimeEnvironment.getApplication()
        // Registers the storage root as an external directory in the shadow environment.
        ShadowEnvironment.addExternalDir(SP2Utils.rootDir2)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        // Maps the app's uid to its package in the shadow package manager, matching the uid and
        // package pair that the app-op mode below is set for.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        // Allows MANAGE_EXTERNAL_STORAGE for that pair, which is the app-op behind all-files
        // access.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /** The core catalogue with the FC core, installed in the workspace where the emulator start looks for it. */
    fun fcCoreInstalled() {
        // Paths is initialised before the catalogue is written and the core path is resolved.
        Paths.Init(RuntimeEnvironment.getApplication())
        coreCatalogue(
            "<platforms><platform><name>Famicom</name><shortName>FC</shortName>" +
                "<core><name>FCEUmm</name><version>1.0</version><fileName>fceumm</fileName><retroFileName>fceumm</retroFileName></core></platform></platforms>"
        )
        // Creates a file named libfceumm.so in the core folder, which is what lets the core count
        // as installed; it holds only the text "core".
        File(Paths.getPathForCore("libfceumm.so")).apply { parentFile!!.mkdirs() }.writeText("core")
    }

    /** MainActivity as the app opens it, showing its Games tab. */
    fun gamesTab(): GameFragment {
        // setup() drives the activity through create, start and resume, so its binding is inflated
        // before the waits begin.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until all four tabs exist, because getTabAt(1) returns null before then and the !!
        // would throw.
        waitFor("the four tabs") { main.binding.tabLayout.tabCount == 4 }
        main.binding.tabLayout.getTabAt(1)!!.select()
        waitFor("the Games tab") { main.supportFragmentManager.fragments.any { it is GameFragment } }
        // single() fails if the Games fragment is attached twice or not at all.
        return main.supportFragmentManager.fragments.filterIsInstance<GameFragment>().single()
    }

    /** Posts a form to the backend's client API, as the app's services do, and returns its answer. */
    fun post(backend: StandInBackend, vararg fields: Pair<String, String>): JSONObject {
        // Each pair becomes one form field, in order; repeated names are sent as repeated fields.
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        // A blocking call on the calling thread to baseUrl plus "clientapi/", so baseUrl must end
        // with a slash; a body that is not a JSON object throws JSONException.
        return JSONObject(OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "clientapi/").post(body).build()).execute().body!!.string())
    }

    /** Runs the main looper, its clock included, until [done] holds (requests run on real threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        // A wall-clock deadline of 15 s, checked before each round, so a condition that never
        // holds fails with the name of what was awaited instead of hanging.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // idleFor advances the paused main looper's clock by 20 ms and runs whatever falls
            // due, so delayed posts make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep lets background threads finish work between rounds; at about 40 ms
            // per round, 15 s allows roughly 375 rounds.
            Thread.sleep(20)
        }
    }
}
