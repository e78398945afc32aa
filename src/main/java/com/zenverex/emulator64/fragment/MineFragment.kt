/*
 * Wires the tiles of the mine tab to their screens or to MineClickListener, and shows the
 * logged-in user id on tvCopyText each time the tab resumes. Plain screen entries go through
 * OpenScreen, which hands its class to the imported startActivity. Help goes through
 * AboutUsActivity.showHelp with the hosting activity. modifyNickname sits in the companion with
 * JvmStatic, so it is called without a fragment instance, and it writes the returned profile
 * straight into MMKVUtils2.userInfo.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.activities.AboutUsActivity
import com.zenverex.emulator64.activities.ArchiveManagerActivity
import com.zenverex.emulator64.activities.ContactUsActivity
import com.zenverex.emulator64.activities.FeedbackActivity
import com.zenverex.emulator64.activities.GameFavoriteActivity
import com.zenverex.emulator64.activities.SystemSettingActivity
import com.zenverex.emulator64.activities.UploadGameActivity
import com.zenverex.emulator64.activities.UserInfoActivity
import com.zenverex.emulator64.base.BaseFragment
import com.zenverex.emulator64.databinding.FragmentMineBinding
import com.zenverex.emulator64.extension.startActivity

/**
 * Mine tab: entries to the account, archive, upload, feedback, settings and information screens,
 * the VIP purchase page, the nickname editor and the user id to copy.
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    override fun createBinding(): FragmentMineBinding = FragmentMineBinding.inflate(layoutInflater)

    override fun initView() {
        binding.tvUser.setOnClickListener(OpenScreen(UserInfoActivity::class.java))
        // tvVip, tvNick and tvCopyText share one MineClickListener type that holds this fragment;
        // only the number passed with it (0, 2 and 1) tells them apart.
        binding.tvVip.setOnClickListener(MineClickListener(this, 0))
        binding.tvNick.setOnClickListener(MineClickListener(this, 2))
        binding.tvFavorite.setOnClickListener(OpenScreen(GameFavoriteActivity::class.java))
        binding.tvArchive.setOnClickListener(OpenScreen(ArchiveManagerActivity::class.java))
        binding.tvUpload.setOnClickListener(OpenScreen(UploadGameActivity::class.java))
        binding.tvFeedback.setOnClickListener(OpenScreen(FeedbackActivity::class.java))
        binding.tvSetting.setOnClickListener(OpenScreen(SystemSettingActivity::class.java))
        binding.tvHelp.setOnClickListener { AboutUsActivity.showHelp(requireActivity()) }
        binding.tvContact.setOnClickListener(OpenScreen(ContactUsActivity::class.java))
        binding.tvAbout.setOnClickListener(OpenScreen(AboutUsActivity::class.java))
        binding.tvCopyText.setOnClickListener(MineClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // The user id is read again each time the tab shows, so a login or logout made on another
        // screen is reflected.
        val user = ChannelUtils.channelUser
        // A logged-out user and a logged-in user with a null uid both end with an empty text,
        // which the next line turns into a hidden row.
        binding.tvCopyText.text = if (user.isLoggedIn()) user.getUserInfo().uid ?: "" else ""
        binding.tvCopyText.visibility = if (binding.tvCopyText.text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Screens marked NeedLogin start the login flow instead when no user is logged in.
     */
    private class OpenScreen(val clazz: Class<*>) : View.OnClickListener {
        override fun onClick(v: View?) {
            // OpenScreen is nested rather than inner, so it keeps no reference to the fragment,
            // only the activity class; the second argument is always null.
            startActivity(clazz, null)
        }
    }

    companion object {
        /**
         * The nickname request of the edit dialog: the returned profile is stored, keeping the
         * stored ticket when the response has none.
         */
        @JvmStatic
        fun modifyNickname(name: String) {
            // A failed request only raises a toast with the exception message, and nothing is
            // stored.
            val coroutine = XJUtils2.reqCoroutineWithRefresh(onError = { e -> ToastUtils.showShort(e.message) }) {
                xjHttpService().modify(username = name)
            }
            coroutine.setSuccessCallback(null) { _, resp ->
                resp.data?.let {
                    // The stored ticket must be read here, before the next line replaces userInfo;
                    // otherwise a response without a ticket would leave the saved profile with
                    // none. A null resp.data skips the store entirely.
                    it.ticket = it.ticket ?: MMKVUtils2.userInfo.ticket
                    MMKVUtils2.userInfo = it
                }
            }
        }
    }
}
