/*
 * Routes clicks from several screens through one listener, with index choosing the action and
 * fragment holding the target, which each branch casts to the type it needs. Index 0 loads game
 * details after a login check, 1 requests the camera permission, 2 confirms the chosen games, 3
 * sends a comment, 4 expands or collapses the introduction, 5 dismisses a dialog, and any other
 * index clears the search history. If index and fragment type do not match, the cast throws
 * ClassCastException when the click happens.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.XJUtils2
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.FragmentGameIntroductionBinding
import com.zenverex.emulator64.databinding.FragmentSearchTipBinding
import com.zenverex.emulator64.utils.MMKVUtils

class FragmentClickHandler(val index: Int, val fragment: Any) : View.OnClickListener {


    override fun onClick(v: View) {
        when (index) {
            0 -> {
                // When the login check fails, the only effect is that pendingLoad is set to true,
                // and no request is started.
                if (XJUtils2.checkLoginOrToast()) {
                    val gameDetailsFragment = fragment as GameDetailsFragment
                    // The request runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed, and the block given to then reports failure
                    // through loadFailToast.
                    XJUtils2.reqCoroutineWithRefresh(
                        gameDetailsFragment.viewLifecycleOwner.lifecycleScope,
                        GameDetailsReqCallback(gameDetailsFragment)
                    ) {
                        gameDetailsFragment.load()
                    }.then(null) {
                        gameDetailsFragment.loadFailToast()
                    }
                } else {
                    (fragment as (GameDetailsFragment)).pendingLoad = true
                }
            }
            1 -> {
                // Reuses the cached camera permission or creates and caches it
                var permission = PermissionLists.a.get("android.permission.CAMERA") as IPermission?
                if (permission == null) {
                    permission = StandardDangerousPermission("android.permission.CAMERA", null, 23)
                    // Caching the new permission in the shared map lets later clicks reuse the
                    // same instance.
                    PermissionLists.a.put("android.permission.CAMERA", permission)
                }
                PermissionHelper.request(permission, (fragment as (HomeFragment)).prepareAdHandler())
            }
            2 -> {
                (fragment as (ChoiceGameFragment)).let {
                    it.adapter.selectedGames }.let {
                    // An empty selection only shows a toast, so onConfirm never receives an empty
                    // collection.
                    if (it.isEmpty()) {
                        ToastUtils.showShort(R.string.none_game_selected)
                    } else {
                        (fragment as (ChoiceGameFragment)).onConfirm(it)
                    }
                }
            }
            3 -> {
                (fragment as (GameCommentFragment)).onBtnSendClicked()
            }
            4 -> {
                val introductionFragment = fragment as (GameIntroductionFragment)
                (introductionFragment.binding as (FragmentGameIntroductionBinding)).let {
                    // The tag stores the expanded state, and a missing or non-Boolean tag counts
                    // as collapsed. For example, a null tag gives isExpanded false and expanded
                    // true, so the text becomes stub_pull_up, the statement is shown and the tag
                    // becomes true.
                    val isExpanded = it.tvUnfold.tag as? Boolean ?: false
                    val expanded = !isExpanded
                    it.tvUnfold.setText(introductionFragment.getString(if (expanded) R.string.stub_pull_up else R.string.stub_unfold_all))
                    it.tvStatement.visibility = if (expanded) View.VISIBLE else View.GONE
                    it.tvUnfold.tag = expanded }
            }
            5 -> {
                (fragment as AlertDialog).dismiss()
            }
            else -> {
                // The stored history is cleared before the layout is hidden and refreshHistory
                // runs, so the refresh reads the empty list.
                MMKVUtils.setSearchHistories(emptyList())
                (fragment as (SearchTipFragment)).let {
                    it.binding as (FragmentSearchTipBinding) }.let {
                    it.searchHistoryLayout.visibility = View.GONE
                    (fragment as (SearchTipFragment)).refreshHistory()
                }
            }
        }
    }
}
