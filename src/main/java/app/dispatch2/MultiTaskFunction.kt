/*
 * Runs one of seven tasks picked by kind when invoked, casting target and argument to what that
 * task needs. Kinds 0 to 2 hand a listener or callback to a FetchImpl's handler, 3 and 4 notify an
 * activity or a list processor, and 5 builds an archive-edit dialog binding. Any other kind builds
 * grouped filter rows for a FilterTypeAndLangDialog. Tasks run for their effect return Unit, while
 * 5 and the default return what they built.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import app.runnables.PriorityQueueIterator
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.GameKeysListResp
import com.valranex.libaidoo.activities.ComboSkillActivity
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2.helper.PriorityListProcessorImpl
import com.tonyodev.fetch2core.Func
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.DialogEdittextArchiveBinding
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog.FilterItem

class MultiTaskFunction(private val kind: Int,
                        private val target: Any?,
                        private val argument: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as FetchImpl).e.m(argument as AbstractFetchListener)
                return Unit
            }
            // The result of l0 becomes the receiver, wrapped with the callback in a
            // PriorityQueueIterator of kind 5 and posted through target.d.
            1 -> {
                (target as FetchImpl).e.l0().run {
                    target.d.post(
                        PriorityQueueIterator(
                        5,
                        argument as Func<*>,
                        this))
                }
                return Unit
            }
            2 -> {
                (target as FetchImpl).e.o(argument as FetchListener)
                return Unit
            }
            3 -> {
                ComboSkillActivity.DEFAULT_INDEX
                (target as ComboSkillActivity).onAdapterSkillItemClicked(argument as GameKeysListResp)
                return Unit
            }
            4 -> {
                val processor = (target as PriorityListProcessorImpl)
                // processor.u runs only when m and l are both false and h equals argument; the
                // String cast is reached only after both flags pass.
                if (!processor.m && !processor.l) {
                    if (processor.h == argument as String) {
                        processor.u()
                    }
                }
                return Unit
            }
            5 -> {
                // The binding is inflated from the activity's LayoutInflater and returned
                // unattached, with gameName set from description and gameNote from archiveName.
                val binding = DialogEdittextArchiveBinding.inflate(LayoutInflater.from(target as Activity))
                binding.gameName.setText((argument as Archive).description)
                binding.gameNote.setText(argument.archiveName)
                return binding
            }
            else -> {
                val items = ArrayList<FilterItem>()
                items.clear()
                val dialog = (target as FilterTypeAndLangDialog)
                val context = argument as Context
                val allType = dialog.items
                // Each non-empty source adds a header row of type 1, then a label row with
                // item_view_types and no id, then one row per entry. The label and entry rows
                // share the section's type: 2 here, 4 for languages and 8 for archive types.
                if (!allType.isNullOrEmpty()) {
                    items.add(
                        FilterItem(context.getString(R.string.dlc_type), null, 1))
                    items.add(
                        FilterItem(
                            context.getString(R.string.item_view_types),
                            null,
                            2))
                    val filterItems = allType.map {
                        FilterItem(
                            it.name, it.id, 2)
                    }
                    items.addAll(filterItems)
                }

                // Null and empty lists both skip their section; e.g. two items, null languages and
                // one type give 4 + 0 + 3 = 7 rows.
                val languages = dialog.initialLangs
                if (languages != null && languages.isNotEmpty()) {
                    items.add(
                        FilterItem(context.getString(R.string.languages), null, 1))
                    items.add(
                        FilterItem(
                            context.getString(R.string.item_view_types),
                            null,
                            4))
                    val filterItems = languages.map {
                        FilterItem(
                            it.name, it.id, 4)
                    }
                    items.addAll(filterItems)
                }

                val types = dialog.initialTypes
                if (types != null && types.isNotEmpty()) {
                    items.add(
                        FilterItem(context.getString(R.string.archive_manage), null, 1))
                    items.add(
                        FilterItem(
                            context.getString(R.string.item_view_types),
                            null,
                            8))
                    val filterItems = types.map {
                        FilterItem(
                            it.name, it.id, 8)
                    }
                    items.addAll(filterItems)
                }
                // All three sources null or empty yield an empty list.
                return items
            }
        }
    }
}
