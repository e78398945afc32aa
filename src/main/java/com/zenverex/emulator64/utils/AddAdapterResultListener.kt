package com.zenverex.emulator64.utils

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Applies the picker's result: kept URLs first, then the real paths of picked media; the add tile
 * hides only when the grid holds exactly maxSelectNum items.
 */
class AddAdapterResultListener(private val helper: AddAdapterHelper, private val mediaList: ArrayList<String>) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        val newMediaList = result?.map {
            it.realPath
        } ?: listOf()
        val list = mediaList + newMediaList
        helper.gridGameAdapter.submitList(list)
        helper.addAdapter.submitList(
            when (helper.gridGameAdapter.items.size == helper.maxSelectNum) {
                true -> listOf()
                else -> listOf("")
            }
        )
    }

    /**
     * Cancelling leaves the grid and add tile unchanged.
     */
    override fun onCancel() {}
}
