/*
 * Shows a paged list of comments for one game and lets a logged-in user post either a top-level
 * comment or a reply to an existing comment. Reply state lives in two view tags: btnSend.tag holds
 * the Childcommentlist being answered, and edtComment.tag holds the "@name：" prefix placed in the
 * input. replyToComment sets both tags, onBtnSendClicked reads them to strip the prefix and pick
 * the request, and a successful send clears them. The text watcher also clears them when the
 * prefix is edited away.
 */
package com.zenverex.emulator64.fragment

import android.text.Editable
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingSource
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.Childcommentlist
import com.valranex.common.entities.GameDiscussItem
import com.valranex.common.extension.bindClick
import com.valranex.common.extension.buildMentionText
import com.valranex.common.extension.setupAdapter
import com.valranex.common.inet.bbsHttpService
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.adapter.CommentPagingAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentGameCommentBinding
import com.zenverex.emulator64.listener.SimpleTextWatcher
import com.zenverex.emulator64.vm.CommentViewModel
import com.zenverex.emulator64.vm.PagingSourceProvider
import kotlinx.coroutines.launch

class GameCommentFragment : BaseVMFragment<FragmentGameCommentBinding, CommentViewModel>() {
    /**
     * The !! means a missing "gameId" argument throws on first access, so callers must always
     * supply it.
     */
    private val gameId: String by lazy { requireArguments().getString("gameId")!! }
    private val commentAdapter by lazy {
        CommentPagingAdapter(
            CommentPagingAdapter.ARTICLE_DIFF_CALLBACK
        )
    }
    private val textWatcher = object : SimpleTextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Deleting into the "@name：" prefix drops the reply target and clears the input
            if ((s?.length?:0) < ((binding.edtComment?.tag as String?)?.length?:0)) {
                binding.edtComment.tag = null
                binding.btnSend.tag = null
                // The watcher is detached while clearing so that setText("") does not call back
                // into this method.
                binding.edtComment.removeTextChangedListener(this)
                binding.edtComment.setText("")
                binding.edtComment.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    override fun createBinding(): ViewBinding = FragmentGameCommentBinding.inflate(layoutInflater)

    override fun initView() {
        binding.commentsv.layoutManager = LinearLayoutManager(requireContext())
        binding.commentsv.setupAdapter(commentAdapter)
        commentAdapter.listener = object : CommentPagingAdapter.OnGameDiscussItemSelectedListener {
            override fun replyToComment(data: Childcommentlist, name: String) {
                // Logged-out users cannot start a reply; the tap is ignored.
                if (!ChannelUtils.channelUser.isLoggedIn()) {
                    return
                }
                binding.btnSend.tag = data
                val mention = "@${name}："
                val s = buildMentionText(
                    2131100645,
                    mention,
                    null
                )

                // Detaching first keeps setText from running the watcher against a previous,
                // possibly longer, prefix tag, which would wipe the new mention.
                binding.edtComment.removeTextChangedListener(textWatcher)

                binding.edtComment.setText(s)

                binding.edtComment.tag = mention

                // Places the caret after the mention so typed text follows it.
                binding.edtComment.setSelection(binding.edtComment.length())

                binding.edtComment.requestFocus()

                KeyboardUtils.showSoftInput(binding.edtComment)
                binding.edtComment.addTextChangedListener(textWatcher)
            }
        }
        // Logged-out users get a different hint and a disabled input, so only the send path's own
        // login check remains.
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            binding.edtComment.setHint(2131952798)
            binding.edtComment.isEnabled = false
        }

        binding.edtComment.addTextChangedListener(textWatcher)
        // Returning false leaves the editor action to its default handling after sending.
        binding.edtComment.setOnEditorActionListener { _, _, _ ->
            onBtnSendClicked()
            false
        }
        binding.btnSend.bindClick { onBtnSendClicked() }
        val immersionBar =
            ImmersionBar.with(requireActivity())
        immersionBar.keyboardEnable(true)
        val listener = GameFragmentMenuListener(this)
        immersionBar.setOnKeyboardListener(listener)
    }

    fun onBtnSendClicked() {
        if (!XJUtils2.checkLoginOrToast()) {
            return
        }
        var text = binding.edtComment.text.toString()
        // The empty check runs before the prefix is stripped.
        if (text.isEmpty()) {
            ToastUtils.showShort(2131952911)
            return
        }
        val mention = binding.edtComment?.tag as String?
        if (mention != null) {
            // Example: "@Ann：hi" with prefix "@Ann：" sends "hi".
            text = text.substring(mention.length)
        }
        // A null tag means a top-level comment sent with toStar for this game; otherwise a reply
        // is sent with the target's pid, tid and author.
        val data = binding.btnSend.tag as Childcommentlist?
        XJUtils2.reqCoroutineWithRefresh(viewLifecycleOwner.lifecycleScope) {
            if (data == null) xjHttpService().toStar(gameId, text)
            else bbsHttpService.commentAdd(data.pid, data.tid, data.author, text)
        }.setSuccessCallback(null) { _, _ ->
            ToastUtils.showShort(2131952365)
            // Clearing both tags returns the input to top-level mode, and refresh reloads the list
            // so the new comment appears.
            binding.edtComment.tag = null
            binding.btnSend.tag = null
            binding.edtComment?.setText("")
            commentAdapter.refresh()
        }
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            val pager = Pager(
                PagingConfig(pageSize = 20, initialLoadSize = 20),
                pagingSourceFactory = { PagingSourceProvider(0, gameId).invoke() as PagingSource<Int, GameDiscussItem> }
            )
            // Pages are cached in the view model's scope, while collection is tied to the view
            // lifecycle and stops with the view.
            pager.flow.cachedIn(viewModel.viewModelScope).collect {
                commentAdapter.submitData(it)
            }
        }
    }

    companion object
}
