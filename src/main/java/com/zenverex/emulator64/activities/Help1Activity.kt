/*
 * Lists the titles of a help list received through the intent and opens the chosen entry in
 * Help2Activity. start packs the title and list as extras, initView sets the toolbar and click
 * handling, and loadData submits the titles in list order, so a clicked position indexes the same
 * list.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.content.Context
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.entities.PlatHelpResp
import com.valranex.common.extension.submitItems
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.adapter.HelpAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityRecyclerviewBinding

class Help1Activity : BaseActivity<ActivityRecyclerviewBinding>() {
    private val adapter: HelpAdapter by lazy { HelpAdapter() }
    /**
     * Null when the extra is absent; the cast is unchecked, so element types are not verified.
     */
    val helpList by lazy { @Suppress("UNCHECKED_CAST") (intent.getSerializableExtra("list") as ArrayList<PlatHelpResp>?) }

    override fun initView() {
        binding.toolbar.title = intent.getStringExtra("title")

        binding.recyclerView.apply {
            itemAnimator = null
            setHasFixedSize(true)
            XJUtils2.setupRecyclerLayoutDefault(this, 1)
            setAdapter(this@Help1Activity.adapter)
            // Rows exist only when helpList was non-null in loadData, so this !! is reached only
            // with a list.
            this@Help1Activity.adapter.setOnDebouncedItemClick { _, _, position ->
                Help2Activity.start(this@Help1Activity, helpList!![position])
            }
        }
    }

    override fun createViewBinding() =
        ActivityRecyclerviewBinding.inflate(layoutInflater)

    override fun loadData() {
        adapter.submitItems(helpList?.map { it.title }, null)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, title: String, list: List<PlatHelpResp>) {
            context.startActivity(
                Intent(context, Help1Activity::class.java)
                    .putExtra("title", title)
                    .putExtra("list", ArrayList(list))
            )
        }
    }
}
