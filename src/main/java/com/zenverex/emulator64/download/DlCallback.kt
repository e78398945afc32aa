/*
 * Handles download lists that the Fetch downloader returns. Mode 0 fills DlMgr.downloads keyed by
 * game id, which DlMgr's init does once. Any other mode posts how many downloads Fetch holds. Log
 * lines from the HTTP interceptors go to the XjHttp logger at info level.
 */
package com.zenverex.emulator64.download

import android.util.Log
import com.valranex.common.extension.getLogger
import com.valranex.common.inet.XjHttp
import com.valranex.common.inet.interceptor.LoggingInterceptor
import com.valranex.common.inet.interceptor.LoggingReqErrorInterceptor
import com.valranex.common.utils.Events
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import org.greenrobot.eventbus.EventBus

class DlCallback(val mode: Int) : Func<List<Download>>, Func2<List<Download>>, LoggingInterceptor.Logger, LoggingReqErrorInterceptor.Logger {

	override fun call(it: List<Download>) {
		when (mode) {
			0 -> {
				// Downloads without a game_id extra are skipped. toMap writes into the existing
				// map, so entries already there are kept, and a later download with the same game
				// id replaces an earlier one.
				it.asSequence().mapNotNull {
					val gameId = DlMgr.getGameId(it) ?: return@mapNotNull null
					gameId to it
				}.toMap(DlMgr.downloads)
				getLogger(DlMgr).log(Log.DEBUG, "mapDownload %d", DlMgr.downloads.size)
			}

			else -> {
				EventBus.getDefault().post(Events.HasDownloading(it.size))
			}
		}
	}

	override fun log(message: String) {
		getLogger(XjHttp).log(Log.INFO, message)
	}
}
