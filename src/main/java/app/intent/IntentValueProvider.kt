/*
 * Reads launch values from the view model's intent, picked by kind: 0 gives a game id string, 1 an
 * emulator id, 2 a theme resource id, and any other kind the show_bar flag. No state is kept, so
 * every invoke reads the intent again. When the id extras are missing, both id cases fall back to
 * inspecting the folders around the game path.
 */
package app.intent

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.Emu
import com.valranex.common.viewmodel.ButtonMappingViewModel
import java.io.File

class IntentValueProvider(
    val viewModel: ButtonMappingViewModel,
    val kind: Int
) : () -> Any? {
    /**
     * The result type depends on kind, so callers must cast it to String, Int or Boolean to match
     * the kind they passed.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val value = viewModel.intent.getStringExtra("gameId")
                // A null or empty extra both fall back; for an existing "/x/12345/a.zip" the id
                // becomes "12345", while a parent folder named "123" is too short and leaves "0".
                if (value.isNullOrEmpty()) {
                    val path = viewModel.intent.getStringExtra("gamePath")
                    var id = "0"
                    if (path != null) {
                        if (FileUtils.isFileExists(path)) {
                            // a numeric parent folder of at least four digits is taken as the game id
                            val digit = java.io.File(path).parentFile?.name
                            if (digit != null && TextUtils.isDigitsOnly(digit) && digit.length >= 4)
                                id = digit
                        }
                    }
                    return id
                }
                return value
            }
            1 -> {
                var emuId = viewModel.intent.getIntExtra("emuId", 0)
                if (emuId == 0) {
                    // For a path like "/roms/NES/Mario/a.nes" the grandparent is "NES", matched
                    // case-insensitively; findLast lets a later Emu entry win when folder names
                    // repeat, and no match yields 0.
                    if (viewModel.gamePath != "0") {
                        // the emulator is resolved from the name of the game's grandparent folder
                        val mu = File(viewModel.intent.getStringExtra("gamePath")!!).parentFile!!.parentFile!!.name
                        emuId = (Emu.entries.findLast { it.folderName.equals(mu, ignoreCase = true) }
                            ?.id ?: 0)
                    }
                }
                return emuId
            }
            // Both remaining extras have defaults when absent: 0 for the theme id and true for
            // show_bar.
            2 -> viewModel.intent.getIntExtra("extra_theme_res_id", 0)
            else -> viewModel.intent.getBooleanExtra("show_bar", true)
        }
    }
}
