package com.zenverex.emulator64.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ScreenTestEnv
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend

/** The stand-in backend on the app's base URL setting, and helpers for the catalogue screens. */
object CatalogueTestSupport {
    lateinit var backend: StandInBackend

    fun start(): StandInBackend = ScreenTestEnv.start().also { backend = it }

    fun activity(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    fun host(fragment: Fragment): AppCompatActivity {
        val activity = activity()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** The paging adapter a list shows (directly or inside the state/concat adapter). */
    fun pagingAdapter(list: RecyclerView): PagingDataAdapter<*, *> = when (val a = list.adapter) {
        is ConcatAdapter -> a.adapters.filterIsInstance<PagingDataAdapter<*, *>>().single()
        else -> a as PagingDataAdapter<*, *>
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    /** Registers an account on the backend and stores it as the app's signed-in user. */
    fun login(name: String) {
        val body = FormBody.Builder().add("model", "user").add("action", "register").add("username", name).add("password", "pw").build()
        val json = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "clientapi/").post(body).build()).execute().body!!.string()
        val data = JSONObject(json).getJSONObject("data")
        MMKVUtils2.userInfo = UserInfo(uid = data.getString("uid"), ticket = data.getString("ticket"), username = name)
    }

    fun logout() {
        MMKVUtils2.userInfo = UserInfo()
    }
}
