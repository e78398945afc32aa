/*
 * Shows the child entries of one help item and opens the chosen child's URL in WebActivity under
 * its title. start passes the item as the "param" extra, initView names the toolbar after it, and
 * loadData submits the child titles in order, so click positions index the same child list.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.content.Intent

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.entities.PlatHelpResp
import com.valranex.common.extension.submitItems
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.adapter.HelpAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityRecyclerviewBinding

class Help2Activity : BaseActivity<ActivityRecyclerviewBinding>() {
    private val adapter: HelpAdapter by lazy { HelpAdapter() }
    val helpItem by lazy { intent.getSerializableExtra("param") as PlatHelpResp? }

    override fun initView() {
        // Throws if the activity was started without the "param" extra.
        binding.toolbar.title = helpItem!!.title

        binding.recyclerView.apply {
            itemAnimator = null
            setHasFixedSize(true)
            XJUtils2.setupRecyclerLayoutDefault(this, 1)
            setAdapter(this@Help2Activity.adapter)
            this@Help2Activity.adapter.setOnDebouncedItemClick { _, _, position ->
                val item = helpItem?.child?.get(position)
                if (item != null) {
                    // Unlike this class's start, WebActivity.start is called without a context.
                    WebActivity.start(
                        item.title,
                        item.url
                    )
                }
            }
        }
    }

    override fun createViewBinding() =
        ActivityRecyclerviewBinding.inflate(layoutInflater)

    override fun loadData() {
        // A missing item or child list submits null to the adapter.
        adapter.submitItems(helpItem?.child?.map { it.title }, null)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, item: PlatHelpResp) {
            context.startActivity(
                Intent(context, Help2Activity::class.java)
                    .putExtra("param", item)
            )
        }
    }
}
