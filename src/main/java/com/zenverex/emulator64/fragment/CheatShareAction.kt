/*
 * Dialog callback that shares the cheat at a list position once the login check passes, then hands
 * the request's completion to ShareCheatCompletion.
 */
package com.zenverex.emulator64.fragment

import android.content.DialogInterface
import com.valranex.common.db.table.CheatWithOption
import com.valranex.common.utils.XJUtils2

class CheatShareAction(val fragment: MyCheatsFragment, val position: Int) :
    Function1<DialogInterface, Unit> {

    override fun invoke(dialog: DialogInterface) {
        if (!XJUtils2.checkLoginOrToast()) {
            return
        }

        // A missing item or a null cheat ends the action silently.
        val cwo = fragment.getAdapter().getItemOrNull(position) as CheatWithOption? ?: return
        val cheat = cwo.cheat ?: return
        val request = XJUtils2.reqCoroutineWithRefresh(
            block = ShareCheatCoroutine(cheat, fragment)
        )
        request.onComplete(null, ShareCheatCompletion(cheat, fragment))
    }
}
