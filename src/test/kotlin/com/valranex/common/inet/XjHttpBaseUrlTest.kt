/*
 * Checks that services made by xjService are built on XjHttp.baseUrl. A local backend is started
 * from StandInBackend and its URL is set as the base. The base resolved for XJHttpService must
 * equal that URL, and a game list request must return status 1 with at least one game.
 */
package com.valranex.common.inet

import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.inet.service.XJHttpService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.StandInBackend

@RunWith(RobolectricTestRunner::class)
class XjHttpBaseUrlTest {
    @Test
    fun servicesAreBuiltOnTheBaseUrlSetting() = runBlocking {
        val backend = StandInBackend().start()
        try {
            Utils.init(RuntimeEnvironment.getApplication())
            XLog.init(LogLevel.ALL)
            XjHttp.baseUrl = backend.baseUrl
            // baseUrlOf must give the URL just set, so services resolve their base from the
            // setting rather than from a fixed value.
            assertEquals(backend.baseUrl, XjHttp.baseUrlOf(XJHttpService::class.java))
            val resp = xjService(XJHttpService::class.java).gameList(page = 1, pageSize = 5)
            assertEquals(1, resp.status)
            assertTrue(resp.data?.gamelist?.isNotEmpty() == true)
        } finally {
            // Runs even when an assertion fails: the base URL goes back to the xj.baseUrl system
            // property (null if it isn't set), and the backend is stopped.
            XjHttp.baseUrl = System.getProperty("xj.baseUrl")
            backend.stop()
        }
    }
}
