// Stand-in for the app's HTTP backend, which can't be had here: a small working server on this
// machine (loopback) that answers the endpoints the app calls, keeping its state (accounts) in
// memory and serving a game catalogue read from catalogue.json beside this file.
package standin.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class StandInBackend(catalogueFile: File = File("stubs/standin/backend/catalogue.json")) {
    private val gson = Gson()
    private val catalogue: JsonObject = JsonParser.parseString(catalogueFile.readText()).asJsonObject
    private val games = catalogue.getAsJsonArray("games").map { it.asJsonObject }
    private val users = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val passwords = ConcurrentHashMap<String, String>()
    private val nextUid = AtomicInteger(10000)
    private lateinit var server: HttpServer

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(port: Int = 0): StandInBackend {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-backend").apply { isDaemon = true } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val form = parseForm(ex.requestURI.rawQuery.orEmpty()) +
                if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("multipart/")) parseMultipart(body) else parseForm(body)
        val path = ex.requestURI.path
        val answer: Any? = when {
            path == "/clientapi/" -> clientApi(form)
            path == "/index/index/user" -> withUser(form) { resp(1, "not a VIP member", mapOf("status" to 1, "title" to "Not a VIP member")) }
            path == "/api/index/packageupdate" -> resp(0, "already the newest version")
            path.endsWith("/c_info.xml") -> null.also { send(ex, 200, "<cores/>", "text/xml") }
            path.startsWith("/files/") -> null.also { sendRom(ex, path.removePrefix("/files/").substringBefore("/")) }
            else -> null.also { send(ex, 404, "not found", "text/plain") }
        }
        if (answer != null) send(ex, 200, gson.toJson(answer), "application/json")
    }

    private fun clientApi(f: Map<String, String>): Map<String, Any?> = when ("${f["model"]}/${f["action"]}") {
        "appstore/sysconfig" -> resp(1, data = mapOf("notapk" to false))
        "appstore/baseinfo" -> resp(1, data = mapOf(
            "categories" to catalogue["categories"],
            "classification" to listOf(
                mapOf("showtype" to "1", "title" to "Popular", "applist" to games.sortedByDescending { it["downloads"].asInt }.take(4)),
                mapOf("showtype" to "1", "title" to "New", "applist" to games.reversed().take(4))
            )
        ))
        "appstore/gamelist" -> resp(1, data = gameList(f))
        "appstore/gameinfo" -> games.firstOrNull { it["gameid"].asString == f["gameid"] }
            ?.let { resp(1, data = it) } ?: resp(0, "no such game")
        "appstore/searchrank" -> resp(1, data = games.sortedByDescending { it["downloads"].asInt }
            .take(f["pagecount"]?.toIntOrNull() ?: 10).map { mapOf("gameid" to it["gameid"], "gamename" to it["gamename"]) })
        "user/register" -> register(f["username"], f["password"].orEmpty())
        "user/login" -> users.values.firstOrNull { it["username"] == f["username"] && passwords[it["uid"]] == f["password"] }
            ?.let { resp(1, data = it) } ?: resp(0, "wrong account or password")
        "user/userinfo" -> withUser(f) { resp(1, data = it) }
        "user/downfile" -> withUser(f) { _ ->
            games.firstOrNull { it["gameid"].asString == f["gameid"] }?.let { g ->
                val name = romName(g)
                resp(1, data = mapOf("fileurl" to "${baseUrl}files/${g["gameid"].asString}/$name", "filelist" to emptyList<String>(),
                    "filename" to name, "emucore" to g["emucore"]?.asString, "needFollow" to 0))
            } ?: resp(0, "no such game")
        }
        "user/modify" -> withUser(f) { user ->
            f["username"]?.let { user["username"] = it }
            f["sex"]?.let { user["sex"] = it }
            resp(1, data = user)
        }
        else -> resp(0, "unknown request ${f["model"]}/${f["action"]}")
    }

    private fun gameList(f: Map<String, String>): Map<String, Any?> {
        val emulators = f["emulatorid"]?.split(",")?.filter { it.isNotBlank() }.orEmpty()
        var found = games.filter { g ->
            (emulators.isEmpty() || g["emulatorid"].asString in emulators) &&
                    (f["categoryid"].isNullOrEmpty() || g["categoryid"].asString == f["categoryid"]) &&
                    (f["language"].isNullOrEmpty() || g["language"].asString == f["language"]) &&
                    (f["keyword"].isNullOrEmpty() || g["gamename"].asString.contains(f["keyword"]!!, ignoreCase = true))
        }
        if (!f["rank"].isNullOrEmpty() || !f["orderby"].isNullOrEmpty() || f["downloadrec"] == "1") {
            found = found.sortedByDescending { it["downloads"].asInt }
        }
        val size = f["pagesize"]?.toIntOrNull() ?: 20
        val page = maxOf(1, f["page"]?.toIntOrNull() ?: 1)
        return mapOf(
            "gamelist" to found.drop((page - 1) * size).take(size),
            "categorygroup" to catalogue["categories"],
            "emulatorgroup" to catalogue["emulators"],
            "languagegroup" to catalogue["languages"]
        )
    }

    private fun register(username: String?, password: String): Map<String, Any?> {
        if (username != null && users.values.any { it["username"] == username }) return resp(0, "account exists")
        val uid = nextUid.incrementAndGet().toString()
        val user = mutableMapOf<String, Any?>("uid" to uid, "ticket" to UUID.randomUUID().toString(), "username" to (username ?: "user$uid"))
        users[uid] = user
        passwords[uid] = password
        return resp(1, data = user)
    }

    private fun withUser(f: Map<String, String>, block: (MutableMap<String, Any?>) -> Map<String, Any?>) =
        users[f["uid"]]?.takeIf { it["ticket"] == f["ticket"] }?.let(block) ?: resp(-9, "login first")

    private fun resp(status: Int, msg: String = "", data: Any? = null) = mapOf("status" to status, "msg" to msg, "data" to data)

    private fun parseForm(s: String): Map<String, String> = s.split("&").filter { "=" in it }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    private fun parseMultipart(s: String): Map<String, String> =
        Regex("name=\"([^\"]+)\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", RegexOption.DOT_MATCHES_ALL).findAll(s)
            .associate { it.groupValues[1] to it.groupValues[2] }

    // A catalogue game's ROM: needsize bytes made from its id (no real game data ships here).
    private fun romName(g: JsonObject) = g["gameid"].asString + "." +
            mapOf("FC" to "nes", "GBA" to "gba", "MD" to "md").getOrDefault(g["emulatorshortname"].asString, "bin")

    private fun sendRom(ex: HttpExchange, gameId: String) {
        val g = games.firstOrNull { it["gameid"].asString == gameId } ?: return send(ex, 404, "not found", "text/plain")
        val bytes = ByteArray(g["needsize"].asInt) { i -> (gameId.hashCode() + i * 31).toByte() }
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun send(ex: HttpExchange, code: Int, text: String, type: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
