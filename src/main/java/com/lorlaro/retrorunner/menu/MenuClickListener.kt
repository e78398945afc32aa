/*
 * Sends a click to one of three handlers chosen by from. A value of 0 adds a cheat through
 * AddCheatCodeDialog, 1 adds one through RRCheatListActivity, and any other value asks the comment
 * adapter's listener to reply to a child comment. The three Any? fields are cast differently in
 * each branch, so callers must pass the matching types or the cast throws.
 */
package com.lorlaro.retrorunner.menu

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.lorlaro.retrorunner.data.Cheat
import com.valranex.common.entities.Childcommentlist
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.adapter.CommentPagingAdapter

class MenuClickListener(
	@JvmField val view3: Any?,
	@JvmField val view1: Any?,
	@JvmField val view2: Any?,
	@JvmField val from: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		if (from==0) {
			AddCheatCodeDialog.addCheat(view3 as AddCheatCodeDialog, view1 as TextView, view2 as TextView, v)
		}else if(from==1){
			RRCheatListActivity.addCheat(view3 as RRCheatListActivity, view1 as Dialog, view2 as Cheat, v)
		}else{
			val listener = (view3 as CommentPagingAdapter).listener
			// Nothing happens when the adapter has no listener set.
			if (listener != null) {
				val item = view1 as Childcommentlist
				// no reply to one's own comment
				if (MMKVUtils2.getUserInfo().uid != item.authorid) {
					listener.replyToComment(item, item.author)
				}
			}
		}
	}
}
