/*
 * A themed dialog inflated from dialog_loading that shows a message and a progress bar. Its
 * setters pass updates to the views through post, so they run on the UI thread.
 */
package com.zenverex.emulator64.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.zenverex.emulator64.R

class LoadingDialog(
    context: Context
) : Dialog(context, R.style.AppTheme_Dialog) {
    /**
     * Lookups are lazy, so they run after init has set the content view. messageView asserts
     * non-null, while the other two allow a missing view.
     */
    val messageView by lazy {
        findViewById<TextView>(R.id.message)!!
    }

    val progressBar: ContentLoadingProgressBar? by lazy {
        findViewById(R.id.progress_bar)
    }

    val loadingView: View? by lazy {
        findViewById(R.id.loading_view)
    }

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null))
    }

    fun setMessage(message: String) {
        messageView.post {
            messageView.text = message
        }
    }

    fun postProgress(progress: Int) {
        // If the layout has no progress_bar, progress updates are dropped.
        progressBar?.post {
            progressBar?.progress = progress
        }
    }
}
