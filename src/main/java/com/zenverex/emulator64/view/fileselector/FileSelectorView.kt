/*
 * A RecyclerView that browses folders. setFileList shows the storage roots, openDir replaces the
 * rows with a ".." entry and the filtered, sorted children of one folder, and every row click
 * comes back through FileAdapter to onItemClicked. That method steps into a folder, climbs to the
 * parent, falls back to the root list, or records the single selected file, and reports each
 * change to onFileSelectedListener. rootList and currentDir are the shared state, and isRootDir
 * checks against rootList to decide where climbing stops.
 */
package com.zenverex.emulator64.view.fileselector

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileFilter

/**
 * Lists the folders and files of one directory (or several storage roots); a folder tap opens it,
 * ".." goes up (back to the root list at a root), a file tap reports the file.
 */
class FileSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface OnFileSelectedListener {
        fun onClearSelection()
        fun onDirectoryChanged(directory: File?)
        fun onFileSelected(file: File?)
        fun onBackAtRoot() {}
    }

    /**
     * Passed to listFiles as it is; while it is null, every child is listed.
     */
    private var fileFilter: FileFilter? = null
    var onFileSelectedListener: OnFileSelectedListener? = null
        private set
    var rootList: List<File>? = null
    /**
     * Set only by openDir, and the ".." row that reads it exists only after openDir has run.
     */
    lateinit var currentDir: File
    private val selectedFiles = mutableListOf<File>()
    private val fileAdapter = FileAdapter(this)

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(fileAdapter)
    }

    fun setFileFilter(filter: FileFilter) {
        fileFilter = filter
    }

    fun setOnFileSelectedListener(listener: OnFileSelectedListener) {
        onFileSelectedListener = listener
    }

    /**
     * Returns the live list, not a copy; it holds at most one file because a file click clears it
     * before adding.
     */
    fun getSelectedFiles(): List<File> = selectedFiles

    /** Shows the storage roots as the top level. */
    fun setFileList(roots: List<File>?) {
        rootList = roots
        selectedFiles.clear()
        fileAdapter.submit(roots.orEmpty().map { FileItem(it) })
        onFileSelectedListener?.onClearSelection()
    }

    fun setCurrentDirectory(dir: File) {
        // A directory opened without roots becomes the only root, so ".." there stops instead of
        // climbing higher.
        if (rootList == null) rootList = listOf(dir)
        openDir(dir)
    }

    fun isRootDir(dir: File): Boolean = rootList.orEmpty().any { it.absolutePath == dir.absolutePath }

    fun openDir(dir: File?) {
        dir ?: return
        currentDir = dir
        // listFiles returns null for a folder it can't read, which leaves only the ".." row.
        // Folders sort before files (false before true) and then by lowercase name, so Roms, apps
        // and b.n64 come out as apps, Roms, b.n64.
        val children = dir.listFiles(fileFilter).orEmpty()
            .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
        fileAdapter.submit(listOf(FileItem(dir, true)) + children.map { FileItem(it) })
        onFileSelectedListener?.onDirectoryChanged(dir)
    }

    private fun onItemClicked(item: FileItem) {
        if (item.isParent) {
            if (isRootDir(currentDir)) {
                val roots = rootList
                // With a single root the rows stay on that root's contents, and only onBackAtRoot
                // fires.
                if (roots != null && roots.size > 1) setFileList(roots)
                onFileSelectedListener?.onBackAtRoot()
            } else {
                openDir(currentDir.parentFile)
            }
        } else if (!item.file.isDirectory) {
            selectedFiles.clear()
            selectedFiles.add(item.file)
            onFileSelectedListener?.onFileSelected(item.file)
        } else {
            openDir(item.file)
        }
    }

    class FileAdapter(val selectorView: FileSelectorView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<FileItem> = emptyList()

        fun submit(list: List<FileItem>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context)
            tv.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            tv.setPadding(32, 24, 32, 24)
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val tv = holder.itemView as TextView
            tv.text = when {
                item.isParent -> ".."
                // A folder whose name is empty is shown by its absolute path instead, and a
                // trailing slash marks it as a folder.
                item.file.isDirectory -> item.file.name.ifEmpty { item.file.absolutePath } + "/"
                else -> item.file.name
            }
            // The listener is set again on every bind, so a recycled row always reports the item
            // it shows now.
            tv.setOnClickListener { selectorView.onItemClicked(item) }
        }
    }
}
