package app.combokey

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.dialogs.ComboKeyDialog

class ComboKeyItemRemover(val dialog: ComboKeyDialog) :
    BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The clicked position indexes selectedKeys directly, so the adapter list must mirror
        // selectedKeys one-to-one; the list is then pushed back to the adapter so positions stay
        // aligned after the removal.
        dialog.selectedKeys.removeAt(position)
        dialog.adapter1.value.updateList(dialog.selectedKeys)
    }
}
