/*
 * Drives the file selector dialog in a bare FragmentActivity over a small tree under filesDir: one
 * subfolder holding a .NES file, plus a top-level .txt file. With a filter for "nes", the listing
 * shows the parent entry and the folders, hides files that do not match, matches the extension
 * regardless of case, and a clicked file passes its absolute path to the callback.
 */
package com.zenverex.emulator64.dialogs

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenverex.emulator64.view.fileselector.FileExtendFilter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImportLocalGameTest {
    /**
     * Runs whatever is queued on the paused main looper; the dialog's show and the pick both go
     * through it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun fileSelectorListsFoldersAndTheEmulatorsRomsAndReturnsThePickedRom() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = File(activity.filesDir, "roms").apply { mkdirs() }
        File(root, "nes").mkdirs()
        File(root, "nes/mario.NES").writeText("rom")
        File(root, "readme.txt").writeText("text")

        var picked: String? = null
        FileSelectorDialog.show(activity.supportFragmentManager, FileExtendFilter(listOf("nes")), false) { picked = it }
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FileSelectorDialog>().single()
        val selector = dialog.binding.fileSelector
        selector.setCurrentDirectory(root)

        fun rows(): List<String> {
            // Measures and lays out the selector at 1000×2000 so its children reflect the current
            // folder; without this layout pass, childCount would show the old rows.
            selector.measure(1000, 2000); selector.layout(0, 0, 1000, 2000)
            return (0 until selector.childCount).map { (selector.getChildAt(it) as android.widget.TextView).text.toString() }
        }
        // ".." first, then folders; the .txt file is filtered out
        assertEquals(listOf("..", "nes/"), rows())
        // Row 1 is "nes/"; clicking it enters that folder and updates the path text.
        selector.getChildAt(1).performClick()
        assertEquals(root.absolutePath + "/nes", dialog.binding.tvPath.text.toString())
        assertEquals(listOf("..", "mario.NES"), rows())
        // Row 1 is now the ROM, and its path reaches picked once the looper has run.
        selector.getChildAt(1).performClick()
        idle()
        assertEquals(File(root, "nes/mario.NES").absolutePath, picked)
    }
}
