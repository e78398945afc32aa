/*
 * Runs a game search screen where one container holds a tip fragment and a result fragment, and
 * only one of them is visible at a time. A text watcher colours a leading "ID:" prefix and shows
 * the tips again when the field is emptied. search() either opens game details for an "id:" key or
 * records the key in history, passes it to the result fragment and shows the results. Both
 * fragments are added once in initView and after that are only shown or hidden.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.extension.highlight
import com.valranex.common.extension.setDebouncedClickListener
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivitySearchBinding
import com.zenverex.emulator64.fragment.GameDetailsFragment
import com.zenverex.emulator64.fragment.SearchResultFragment
import com.zenverex.emulator64.fragment.SearchTipFragment
import com.zenverex.emulator64.listener.SimpleTextWatcher
import com.zenverex.emulator64.utils.MMKVUtils

class SearchActivity : BaseVMActivity<ActivitySearchBinding, BaseViewModel>() {

    /**
     * Created lazily, then added in initView and kept for the activity's life, so its state
     * survives switching.
     */
    private val tipFragment by lazy {
        SearchTipFragment()
    }

    private val resultFragment by lazy {
        SearchResultFragment()
    }

    /**
     * Records whether the field currently shows the highlighted prefix. The watcher rewrites the
     * text only when that state changes, not on every keystroke.
     */
    private var idSearchActive = false

    private val textWatcher = object : SimpleTextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Emptying the field brings back the tips. The result fragment stays added but hidden.
            if (s.isNullOrEmpty()) switchFragment(true)
            s?.let {
                val text = it.toString()
                // The match ignores case, so "id:42" qualifies. substring(0, 3) keeps the user's
                // own casing for the highlight.
                if (idSearchActive.not() && text.startsWith("ID:", true)) {
                    idSearchActive = true
                    val prefix = text.substring(0, 3)
                    val highSearch = text.highlight(R.color.color_ff27b8bd, prefix)
                    // The watcher is detached during setText so the rewrite does not re-enter this
                    // method.
                    binding.etSearch.removeTextChangedListener(this)
                    binding.etSearch.setText(highSearch)
                    binding.etSearch.setSelection(binding.etSearch.length())
                    binding.etSearch.addTextChangedListener(this)
                } else if (idSearchActive && text.startsWith("ID:", true).not()) {
                    idSearchActive = false
                    // Setting a plain String drops the highlight span. The watcher stays attached
                    // here, and the nested call with the flag false and no prefix only updates the
                    // clear button.
                    binding.etSearch.setText(text)
                    binding.etSearch.setSelection(binding.etSearch.length())
                }
                // INVISIBLE keeps the button's layout space when the field is empty.
                binding.btnClear.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun initView() {
        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.etSearch.addTextChangedListener(textWatcher)
        KeyboardUtils.showSoftInput(binding.etSearch)
        binding.tvSearch.setDebouncedClickListener(SearchClickListener(this, 0))
        binding.btnClear.setDebouncedClickListener(SearchClickListener(this, 1))
        FragmentUtils.add(supportFragmentManager, tipFragment, R.id.fl_container)
        // Both fragments share R.id.fl_container. switchFragment decides which one is visible,
        // starting with the tips.
        FragmentUtils.add(supportFragmentManager, resultFragment, R.id.fl_container)
        switchFragment(true)
    }

    override fun createViewBinding(): ActivitySearchBinding {
        val view = layoutInflater.inflate(R.layout.activity_search, null, false)
        // Same missing-view check as in other screens: id tracks the current lookup so the
        // exception names the absent view.
        var id = 2131361969
        val btnClear: ImageButton? = ViewBindings.findChildViewById(view, 2131361969)
        if (btnClear != null) {
            id = 2131362111
            val etSearch: EditText? = ViewBindings.findChildViewById(view, 2131362111)
            if (etSearch != null) {
                id = R.id.fl_container
                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_container) != null) {
                    id = 2131362293
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362293) != null) {
                        id = 2131363026
                        val tvSearch: TextView? = ViewBindings.findChildViewById(view, 2131363026)
                        if (tvSearch != null) {
                            return ActivitySearchBinding(view as LinearLayout, btnClear, etSearch, tvSearch)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**搜索
     *
     * */
    fun search(key: String) {
        // Blank keys are ignored, with no history entry and no fragment change.
        if (key.isBlank()) return
        hideInputMethod(binding.etSearch)
        // setText runs the watcher, which may highlight an "ID:" prefix and set the flag. The flag
        // is then cleared below, so the next edit checks the prefix again.
        binding.etSearch.setText(key)
        binding.etSearch.setSelection(binding.etSearch.length())
        idSearchActive = false
        if (key.startsWith("id:", true)) {
            // Drops the three prefix characters, e.g. "ID:123" opens details for "123".
            val id = key.substring(3)
            GameDetailsFragment.show(supportFragmentManager, id)
        } else {
            // 搜索历史最多保留 10 条
            if (key.isNotBlank() && !MMKVUtils.searchHistories.contains(key)) {
                // Keeps the newest 9 entries and appends the key, so the list is ordered oldest to
                // newest. Example: 10 stored plus a new key gives entries 2–10 plus the key. A key
                // already present is neither added nor moved.
                val history = MMKVUtils.searchHistories.takeLast(9).toMutableList()
                history.add(key)
                MMKVUtils.searchHistories = history
            }
            if (key.isNotEmpty()) {
                // The keyword must be set before updateSearch so the result fragment searches with
                // the new key.
                resultFragment.gameListParam.keyword = key
                resultFragment.updateSearch()
            }
            switchFragment(false)
        }
    }

    /**切换提示与结果
     *
     * @param show true-提示 false-结果
     * */
    fun switchFragment(show: Boolean) {
        // The first argument is shown and the second hidden.
        if (show) FragmentUtils.showHide(tipFragment, resultFragment)
        else FragmentUtils.showHide(resultFragment, tipFragment)
    }

    private fun hideInputMethod(view: View?) {
        val imm = Utils.getApp()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // A null view passes a null window token to hideSoftInputFromWindow.
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
