package com.zenverex.emulator64.view.fileselector

import java.io.File

/** One row of [FileSelectorView]: a file or folder, or the ".." entry leading to the parent. */
class FileItem(val file: File, val isParent: Boolean = false)
