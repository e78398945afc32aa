/*
 * Exercises FileServer directly over loopback. It must list its FileInfo entries at /files and
 * send a file by its id at /download/1. It must answer a Range header with a 206 partial reply. It
 * must also report a finished download through DownloadListener.onDownloadComplete, which the
 * latch lets the test wait for across threads.
 */
package com.zenverex.fileserver.lib

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileServerTest {
    @Test
    fun listsItsFilesAndSendsOneById() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "share").apply { mkdirs() }
        File(dir, "mario.nes").writeText("NES-ROM")
        val done = CountDownLatch(1)
        // Only completion matters here; the other callbacks do nothing.
        val listener = object : DownloadListener {
            override fun onProgress(address: InetSocketAddress, fileId: Int, current: Long, total: Long) {}
            override fun onError(address: InetSocketAddress, fileId: Int?, errorReason: String) {}
            override fun onDownloadStart(address: InetSocketAddress, fileId: Int) {}
            override fun onCallback(address: InetSocketAddress) {}
            override fun onDownloadComplete(address: InetSocketAddress, fileId: Int) = done.countDown()
        }
        // Entry id 1 with size 7, the length of NES-ROM, in dir under its name; port 20931 is
        // fixed and must be free.
        val server = FileServer(arrayListOf(FileInfo(1, 7L, dir.path, "mario.nes", "md5", "game-1")), listener, 20931)
        // start reports success with true; the test stops at once if it fails.
        assertTrue(server.start())
        try {
            val list = (URL("http://127.0.0.1:20931/files").openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
            assertTrue(list, list.contains("\"status\":1") && list.contains("mario.nes"))
            val body = (URL("http://127.0.0.1:20931/download/1").openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
            assertEquals("NES-ROM", body)
            // a download resumed from byte 4 gets only the rest, as a partial reply
            val resumed = URL("http://127.0.0.1:20931/download/1").openConnection() as HttpURLConnection
            resumed.setRequestProperty("Range", "bytes=4-")
            // Bounds the read to five seconds so a connection left open fails the test instead of
            // hanging it.
            resumed.readTimeout = 5000
            assertEquals(206, resumed.responseCode)
            assertEquals("ROM", resumed.inputStream.bufferedReader().readText())
            // The latch counts down once, so any one of the downloads reported complete within
            // five seconds passes.
            assertTrue(done.await(5, TimeUnit.SECONDS))
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop()
        }
    }
}
