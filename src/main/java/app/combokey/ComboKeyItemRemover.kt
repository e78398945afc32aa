/*
 * Removes the clicked combo key from the dialog's selected-key list and shows the shortened list.
 */
package app.combokey

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.dialogs.ComboKeyDialog
import com.zenverex.libemucore.KeySprite

class ComboKeyItemRemover(val dialog: ComboKeyDialog) :
    BaseQuickAdapter.OnItemChildClickListener<KeySprite.Key> {

    override fun onItemClick(
        adapter: BaseQuickAdapter<KeySprite.Key, *>,
        view: View,
        position: Int
    ) {
        // position indexes selectedKeys directly, so that list must match what adapter1 currently
        // displays.
        dialog.selectedKeys.removeAt(position)
        dialog.adapter1.submitList(dialog.selectedKeys)
    }
}
