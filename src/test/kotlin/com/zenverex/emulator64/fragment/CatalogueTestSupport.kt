/*
 * Shared helpers for the catalogue screen tests. start brings up the backend through ScreenTestEnv
 * and keeps it in backend, which login then uses to register accounts. activity and host build a
 * themed AppCompatActivity and attach a fragment synchronously, and pagingAdapter finds a list's
 * paging adapter whether or not it is wrapped. login and logout write the stored user directly, so
 * any screen that reads it afterwards sees the change.
 */
package com.zenverex.emulator64.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ScreenTestEnv
import java.io.File
import org.json.JSONObject
import org.robolectric.Robolectric
import standin.backend.StandInBackend

/** The stand-in backend on the app's base URL setting, and helpers for the catalogue screens. */
object CatalogueTestSupport {
    /**
     * Must be assigned, by start or directly, before login; otherwise the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backend: StandInBackend

    /** Also drops the app's cached answers (kept a day on disk, shared by all runs here), so lists come from this backend. */
    fun start(): StandInBackend = ScreenTestEnv.start().also {
        backend = it
        // listFiles returns null when the folder is missing, and then nothing is deleted; only
        // plain files go, because File.delete fails on a non-empty subfolder.
        File(PathUtils2.cacheDir.value).listFiles()?.forEach { f -> f.delete() }
    }

    fun activity(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    fun host(fragment: Fragment): AppCompatActivity {
        val activity = activity()
        // commitNow attaches the fragment synchronously, so its binding is ready when host
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** The paging adapter a list shows (directly or inside the state/concat adapter). */
    fun pagingAdapter(list: RecyclerView): PagingDataAdapter<*, *> = when (val a = list.adapter) {
        is ConcatAdapter -> a.adapters.filterIsInstance<PagingDataAdapter<*, *>>().single()
        else -> a as PagingDataAdapter<*, *>
    }

    /** Registers an account on the backend and stores it as the app's signed-in user. */
    fun login(name: String) {
        // register returns data carrying uid and ticket; every account gets the same password.
        val data = ScreenTestEnv.post(backend, "model" to "user", "action" to "register", "username" to name, "password" to "pw").getJSONObject("data")
        // Only uid, ticket and username are filled in; every other field keeps its UserInfo
        // default.
        MMKVUtils2.userInfo = UserInfo(uid = data.getString("uid"), ticket = data.getString("ticket"), username = name)
    }

    fun logout() {
        // An empty UserInfo is what the signed-out state looks like to the app.
        MMKVUtils2.userInfo = UserInfo()
    }
}
