package stubs

import android.os.Looper
import androidx.paging.PagingSource
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import android.app.Application
import android.database.Cursor
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

abstract class TestDb : RoomDatabase()

class TestDb_Impl : TestDb() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY, name TEXT NOT NULL, grp INTEGER NOT NULL)")
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        internalInitInvalidationTracker(db)
                    }

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "item")

    override fun clearAllTables() {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, manifest = Config.NONE)
class StubsTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mmkvStoresValues() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        val mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "k")
        mmkv.encode("json", "{\"a\":1}")
        mmkv.putInt("count", 3)
        mmkv.putBoolean("flag", true)
        val again = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "k")
        assertEquals("{\"a\":1}", again.decodeString("json", "{}"))
        assertEquals("{}", again.decodeString("missing", "{}"))
        assertEquals(3, again.getInt("count", 0))
        assertTrue(again.getBoolean("flag", false))
    }

    @Test
    fun fetchDownloadsOverHttp() {
        val body = ByteArray(300_000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file.bin") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/missing") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val fetch = Fetch.getInstance(
                FetchConfiguration.Builder(app).setNamespace("test").setDownloadConcurrentLimit(2)
                    .setHttpDownloader(OkHttpDownloader(OkHttpClient())).build()
            )
            val events = mutableListOf<String>()
            var completed: Download? = null
            var failed: Pair<Download, Error>? = null
            fetch.addListener(object : AbstractFetchListener() {
                override fun onAdded(download: Download) { events.add("added") }
                override fun onQueued(download: Download, waitingOnNetwork: Boolean) { events.add("queued") }
                override fun onCompleted(download: Download) { events.add("completed"); completed = download }
                override fun onError(download: Download, error: Error, throwable: Throwable?) { failed = download to error }
            })
            val port = server.address.port
            val target = File(app.cacheDir, "dl/file.bin")
            val request = Request("http://127.0.0.1:$port/file.bin", target.absolutePath)
            request.tag = "t1"
            var enqueued: Request? = null
            fetch.enqueue(request, Func { enqueued = it })
            waitFor { completed != null }
            assertEquals(request, enqueued)
            assertEquals(Status.COMPLETED, completed!!.status)
            assertEquals(body.size.toLong(), completed!!.total)
            assertEquals(100, completed!!.progress)
            assertEquals("t1", completed!!.tag)
            assertArrayEquals(body, target.readBytes())
            assertEquals(listOf("added", "queued", "completed"), events)

            fetch.enqueue(Request("http://127.0.0.1:$port/missing", File(app.cacheDir, "dl/m").absolutePath))
            waitFor { failed != null }
            assertEquals(Error.HTTP_NOT_FOUND, failed!!.second)
            assertEquals(404, failed!!.second.httpResponse?.code)

            var list: List<Download>? = null
            fetch.getDownloads(Func { list = it })
            waitFor { list != null }
            assertEquals(2, list!!.size)
            fetch.remove(completed!!.id)
            list = null
            fetch.getDownloads(Func { list = it })
            waitFor { list != null }
            assertEquals(1, list!!.size)
            assertTrue(target.isFile)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun limitOffsetPagingSourcePages() {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, TestDb::class.java).allowMainThreadQueries().build()
        val sqlite = db.openHelper.writableDatabase
        for (i in 1..23) {
            sqlite.execSQL("INSERT INTO item (id, name, grp) VALUES ($i, 'n$i', ${i % 2})")
        }
        fun source(): LimitOffsetPagingSource<String> {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM item WHERE grp = ? ORDER BY id", 1)
            query.bindLong(1, 1)
            return object : LimitOffsetPagingSource<String>(query, db, "item") {
                override fun convertRows(cursor: Cursor): List<String> {
                    val out = ArrayList<String>()
                    while (cursor.moveToNext()) out.add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
                    return out
                }
            }
        }
        val ps = source()
        runBlocking {
            val first = ps.load(PagingSource.LoadParams.Refresh(null, 5, false)) as PagingSource.LoadResult.Page
            assertEquals(listOf("n1", "n3", "n5", "n7", "n9"), first.data)
            assertEquals(null, first.prevKey)
            assertEquals(5, first.nextKey)
            assertEquals(7, first.itemsAfter)
            val second = ps.load(PagingSource.LoadParams.Append(5, 5, false)) as PagingSource.LoadResult.Page
            assertEquals(listOf("n11", "n13", "n15", "n17", "n19"), second.data)
            val third = ps.load(PagingSource.LoadParams.Append(10, 5, false)) as PagingSource.LoadResult.Page
            assertEquals(listOf("n21", "n23"), third.data)
            assertEquals(null, third.nextKey)
            val before = ps.load(PagingSource.LoadParams.Prepend(3, 5, false)) as PagingSource.LoadResult.Page
            assertEquals(listOf("n1", "n3", "n5"), before.data)
        }
        // the table changed: the tracker tells its observers
        db.invalidationTracker.notifyObserversByTableNames("item")
        waitFor { ps.invalid }
        assertTrue(ps.invalid)
        db.close()
    }
}
