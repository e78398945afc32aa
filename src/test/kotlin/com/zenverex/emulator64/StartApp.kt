/*
 * Launches the app the way a launcher would, by resolving the start activity from the package's
 * launch intent, then follows it to the main screen and dumps what is visible. start() first
 * brings up ScreenTestEnv's backend and the phone storage from StartTest. It agrees to the privacy
 * dialog if one is showing, waits for the splash to start its next activity, builds that activity
 * and waits for four tabs. It then prints every visible text and tab title and writes a PNG of the
 * window.
 */
package com.zenverex.emulator64

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.ScreenTestEnv
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app as a phone does (the manifest's launcher activity), with the stand-in backend running:
 * agrees to the privacy notice, waits for the main screen, prints its texts and saves a screenshot.
 * Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (README: Start the app)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Lets real time pass while the paused main looper keeps running. Each round advances the
     * looper clock by 20 ms and sleeps as long, so work finished off the main thread can post back
     * and be run; idle(3000) gives about 150 rounds.
     */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
    }

    /**
     * Collects, depth first, the non-blank text of each visible TextView. A view that is not
     * VISIBLE is skipped with its whole subtree, so hidden parts of the layout never reach the
     * output.
     */
    private fun texts(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    }

    @Test
    fun start() {
        val backend = ScreenTestEnv.start()
        StartTest.phoneStorage()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class name comes from the manifest's launcher entry, so this starts whatever
        // activity the app declares there; asSubclass fails fast if that class is not an Activity.
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch).setup().get()
        println("activity: ${splash.javaClass.name}")
        // With ?. at each step: when no dialog or no agree button is there, nothing is clicked and
        // the chain goes on.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_agree)?.performClick()
        // The splash starts the next screen asynchronously. peek leaves the intent queued so the
        // next line can take it.
        ScreenTestEnv.waitFor("the next screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
        val tabs = (main as MainActivity).binding.tabLayout
        ScreenTestEnv.waitFor("the four tabs") { tabs.tabCount == 4 }
        // Three more seconds let the tabs' pages fill in before the texts are read and the window
        // is drawn.
        idle(3000)
        println("activity: ${main.javaClass.name}")
        val root = main.window.decorView
        mutableListOf<String>().also { texts(root, it) }.forEach { println("text: $it") }
        for (i in 0 until tabs.tabCount) println("tab: ${tabs.getTabAt(i)!!.text}")
        // A view not yet laid out has zero width or height, and createBitmap rejects zero sizes;
        // coerceAtLeast(1) keeps the bitmap at least 1×1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The start.screenshot system property overrides the output path. mkdirs on the absolute
        // file's parent makes the relative default work from the working directory.
        val file = File(System.getProperty("start.screenshot", "target/start-screenshot.png"))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
        backend.stop()
    }
}
