/*
 * Two tests of the local-game import pickers. The first shows FileSelectorDialog over a bare
 * FragmentActivity with an "nes" filter. It points the dialog at a small rom tree, reads the rows
 * it lays out, walks into a folder and picks a rom, whose path reaches the callback. The second
 * opens MainActivity, switches to the Games tab and opens the import sheet, then opens the file
 * and emulator pickers from it. It recreates the activity and checks that the import sheet is back
 * with no pickers in its child fragment manager.
 */
package com.zenverex.emulator64.dialogs

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valranex.common.Emu
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.emulator64.fragment.GameFragment
import com.zenverex.emulator64.view.fileselector.FileExtendFilter
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImportLocalGameTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun fileSelectorListsFoldersAndTheEmulatorsRomsAndReturnsThePickedRom() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = File(activity.filesDir, "roms").apply { mkdirs() }
        File(root, "nes").mkdirs()
        // The upper-case .NES file is still listed under the lower-case "nes" filter, as the rows
        // asserted below show.
        File(root, "nes/mario.NES").writeText("rom")
        File(root, "readme.txt").writeText("text")

        var picked: String? = null
        // The callback only records the path it is handed, so the final assert can compare it.
        FileSelectorDialog.show(activity.supportFragmentManager, FileExtendFilter(listOf("nes")), false) { picked = it }
        idle()
        // The dialog, and through it the binding, can be reached only after idle() has run the
        // fragment transaction that show started.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FileSelectorDialog>().single()
        val selector = dialog.binding.fileSelector
        selector.setCurrentDirectory(root)

        fun rows(): List<String> {
            // Children exist only after a layout pass, so every call to rows measures and lays out
            // the selector before reading each child as a TextView.
            selector.measure(1000, 2000); selector.layout(0, 0, 1000, 2000)
            return (0 until selector.childCount).map { (selector.getChildAt(it) as android.widget.TextView).text.toString() }
        }
        // ".." first, then folders; the .txt file is filtered out
        assertEquals(listOf("..", "nes/"), rows())
        // Child 0 is "..", so child 1 is the "nes/" folder. Clicking it moves into that folder,
        // and tvPath then shows the new path.
        selector.getChildAt(1).performClick()
        assertEquals(root.absolutePath + "/nes", dialog.binding.tvPath.text.toString())
        assertEquals(listOf("..", "mario.NES"), rows())
        // Inside the folder, child 1 is the rom. Clicking a file hands its absolute path to the
        // callback once the looper drains.
        selector.getChildAt(1).performClick()
        idle()
        assertEquals(File(root, "nes/mario.NES").absolutePath, picked)
    }

    @Test
    fun thePickersOfAnImportCloseWhenTheSystemRecreatesTheScreen() {
        ScreenTestEnv.start()
        ScreenTestEnv.allFilesAccess()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun games(): GameFragment {
            ScreenTestEnv.waitFor("the Games tab") { main.get().supportFragmentManager.fragments.any { it is GameFragment } }
            return main.get().supportFragmentManager.fragments.filterIsInstance<GameFragment>().single()
        }
        // Tab index 1 is selected once all four tabs exist. games() then waits until a
        // GameFragment is attached and returns it.
        ScreenTestEnv.waitFor("the four tabs") { main.get().binding.tabLayout.tabCount == 4 }
        main.get().binding.tabLayout.getTabAt(1)!!.select()
        games().binding.toolbar.menu.performIdentifierAction(R.id.action_bar_add_local, 0)
        idle()
        val sheet = games().childFragmentManager.fragments.filterIsInstance<ImportLocalGameDialog>().single()
        // the FC emulator picked in the emulator sheet, then the file sheet and the emulator sheet open
        sheet.binding.tvEmu.performClick()
        idle()
        val emus = sheet.childFragmentManager.fragments.filterIsInstance<EmuTypeSelectorDialog>().single().binding.typeList
        // The list is measured very tall so every emulator row is laid out and can be searched.
        emus.measure(1000, 20000); emus.layout(0, 0, 1000, 20000)
        // The FC row is found by comparing tv_name with Emu.FC.displayName(). first() throws if no
        // row matches.
        val fc = (0 until emus.childCount).map { emus.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name)?.text == Emu.FC.displayName() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fc.findViewById<View>(R.id.ll)!!.performClick()
        idle()
        sheet.binding.tvFileName.performClick()
        sheet.binding.tvEmu.performClick()
        idle()
        // pickers returns the class names of the sheet's child bottom-sheet fragments. They are
        // expected in the order the file and emulator pickers were opened.
        fun pickers(sheet: ImportLocalGameDialog) = sheet.childFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().map { it.javaClass.simpleName }
        assertEquals(listOf("FileSelectorDialog", "EmuTypeSelectorDialog"), pickers(sheet))

        // a rotation: the import sheet comes back, the pickers, whose callbacks are gone, close
        main.recreate()
        idle()
        // After recreation, the GameFragment and the import sheet are looked up afresh, because
        // the old instances are gone.
        val restored = games().childFragmentManager.fragments.filterIsInstance<ImportLocalGameDialog>().single()
        assertEquals(emptyList<String>(), pickers(restored))
    }
}
