/*
 * Configures XLog once through init, which keeps the level, folder and tag in shared fields and
 * installs a logcat printer plus a date-named file printer. MyAndroidPrinter reads logTag on each
 * message, so later changes to it affect new logcat lines. MyFileNameGenerator derives each file
 * name from the entry's timestamp, giving one file per local day.
 */
package com.valranex.common.utils

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.naming.FileNameGenerator
import java.util.Date
import java.util.TimeZone

object XLogUtil {
    var logPrefix: String? = null
    var logLevel: Int? = null
    var logTag: String? = null
    var fileNameGenerator: MyFileNameGenerator? = null

    /**
     * Logs at level and above go to logcat and to one file a day under folder; tag wraps each
     * logcat message.
     */
    fun init(level: Int, folder: String, tag: String) {
        logLevel = level
        logPrefix = folder
        logTag = tag
        fileNameGenerator = MyFileNameGenerator()
        XLog.init(
            LogConfiguration.Builder().logLevel(level).tag(tag).build(),
            MyAndroidPrinter(),
            FilePrinter.Builder(folder).fileNameGenerator(fileNameGenerator).build()
        )
    }

    class MyFileNameGenerator : FileNameGenerator {
        /**
         * A per-thread formatter, so concurrent naming calls never share one SimpleDateFormat.
         */
        val localDateFormat = LocalDateFormat()
        override fun isFileNameChangeable(): Boolean {
            // True makes the printer ask for a name again, so a new file starts once the date
            // changes.
            return true
        }

        override fun generateFileName(logLevel: Int, timestamp: Long): String {
            val format = localDateFormat.get()!!
            // The zone is reset on every call so a device zone change takes effect: 23:30 UTC on a
            // UTC+2 device falls in the next day's file.
            format.timeZone = TimeZone.getDefault()
            return String.format("%s-%s.log", "XJ", format.format(Date(timestamp)))
        }
    }

    class MyAndroidPrinter : AndroidPrinter() {
        override fun println(logLevel: Int, tag: String?, msg: String?) {
            // Wraps a message as 【tag】msg only when logTag is non-empty; otherwise msg passes
            // through unchanged.
            super.println(logLevel, tag, if (logTag.isNullOrEmpty()) msg else "【$logTag】$msg")
        }
    }

}
