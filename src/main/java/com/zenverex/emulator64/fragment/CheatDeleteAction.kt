/*
 * Dialog callback that shows the fragment's default message and then deletes one cheat in the
 * background.
 */
package com.zenverex.emulator64.fragment

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.valranex.common.db.table.Cheat2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheatDeleteAction(val fragment: MyCheatsFragment, val cheat: Cheat2) :
    Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        fragment.showMessageWithDefault()

        // The IO dispatcher keeps the delete off the main thread, and lifecycleScope cancels the
        // job when the fragment is destroyed.
        fragment.lifecycleScope.launch(
            Dispatchers.IO,
            block = DeleteCheatCoroutine(cheat, fragment)
        )
    }
}
