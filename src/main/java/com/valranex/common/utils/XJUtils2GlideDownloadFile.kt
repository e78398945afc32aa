/*
 * Downloads a path into a file through Glide, blocking the caller on `get()`; any failure returns
 * null.
 */
package com.valranex.common.utils

import android.content.Context

import com.bumptech.glide.Glide

import java.io.File

suspend fun glideDownloadFile(context: Context, path: String) : File? {
    return try {
        Glide.with(context).asFile().load(path).submit().get()
    } catch (e: Exception) {
        null
    }
}
