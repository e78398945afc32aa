// Stand-in for the app's HTTP backend, which can't be had here: a small working server on this
// machine (loopback) that answers the endpoints the app calls, keeping its state (accounts) in
// memory and serving a game catalogue read from catalogue.json beside this file. Save archives: cloud
// backups and shared archives are kept per user in memory (file bytes included) and served back
// under /files/. Game uploads: each user's uploaded games (form fields and files) are kept in memory,
// listed, edited and deleted. Emulator files (core zips, the arcade cheats zip) are generated when asked.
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

/**
 * Answers each request on a daemon thread pool, and nothing else works before start() because
 * baseUrl, stop() and every handler that builds a link read the lateinit server. handle reads the
 * whole body and merges the query-string fields with the body's form or multipart text fields, the
 * body winning on a duplicate name. It then tries path and model/action rules in order, so the
 * first matching branch wins. A branch returns a map that is sent as JSON with status 200, shaped
 * by resp as status, msg and data, or returns null after sending its own reply. withUser needs a
 * known uid whose ticket matches, and answers status -9 otherwise.
 */
class StandInBackend(catalogueFile: File = File("stubs/standin/backend/catalogue.json")) {
    private val gson = Gson()
    private val catalogue: JsonObject = JsonParser.parseString(catalogueFile.readText()).asJsonObject
    private val games = catalogue.getAsJsonArray("games").map { it.asJsonObject }
    private val users = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val passwords = ConcurrentHashMap<String, String>()
    private val nextUid = AtomicInteger(10000)
    private lateinit var server: HttpServer
    private val archives = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private val shares = java.util.concurrent.CopyOnWriteArrayList<MutableMap<String, Any?>>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val diggs = ConcurrentHashMap<String, String>()
    private val nextShareId = AtomicInteger(0)
    private val uploads = java.util.concurrent.CopyOnWriteArrayList<MutableMap<String, Any?>>()
    private val nextUploadId = AtomicInteger(1000)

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
        val bytes = ex.requestBody.readBytes()
        val body = bytes.toString(Charsets.UTF_8)
        val contentType = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = parseForm(ex.requestURI.rawQuery.orEmpty()) +
                if (contentType.startsWith("multipart/")) parseMultipart(body) else parseForm(body)
        val path = ex.requestURI.path
        val answer: Any? = when {
            path == "/clientapi/" && form["model"] == "appstore" && form["action"].orEmpty().startsWith("archive_") -> archiveApi(form)
            path == "/clientapi/" && form["model"] == "comment" && form["action"] == "submitdigg" -> withUser(form) { digg(it, form) }
            path == "/clientapi/" && form["model"] == "user" && form["action"] == "modifyavatar" -> withUser(form) { avatar(it, fileParts(bytes, contentType)) }
            path == "/clientapi/" && form["model"] == "user" && form["action"] == "getbbsurl" -> null.also { send(ex, 200, realNamePage(form), "text/html") }
            path == "/upload" -> withUser(form) { gameUpload(it, form, fileParts(bytes, contentType)) }
            path == "/clientapi/" && form["model"] == "user" && form["action"] in setOf("getuploadbase", "uploadlist", "uploaddel") -> withUser(form) { uploadApi(it, form) }
            path == "/archive" || path == "/share" -> withUser(form) { upload(it, form, fileParts(bytes, contentType), path == "/share") }
            path.startsWith("/files/") -> null.also {
                files[path.removePrefix("/files/")]?.let { f -> sendBytes(ex, f) } ?: sendRom(ex, path.removePrefix("/files/").substringBefore("/"))
            }
            path == "/clientapi/" && "${form["model"]}/${form["action"]}" in catalogueActions -> catalogueApi(form)
            path == "/app/clientapi.php" -> withUser(form) { bbsApi(it, form) }
            path == "/index/index/upload" -> feedbackUpload(fileParts(bytes, contentType))
            path == "/index/index/feedback" -> feedback(form)
            path == "/clientapi/" -> clientApi(form)
            path == "/index/index/user" -> withUser(form) { resp(1, "not a VIP member", mapOf("status" to 1, "title" to "Not a VIP member")) }
            path == "/api/index/packageupdate" -> packageUpdate(form["ver"])
            path.startsWith("/index/index/getpayitem") || path == "/index/index/plathelp" || path == "/index/index/closededuction" || path.startsWith("/pay/") -> vipApi(path, form)
            path.endsWith("/c_info.xml") -> null.also { send(ex, 200, "<cores/>", "text/xml") }
            path.startsWith("/emulatorfile/") && path.endsWith(".zip") -> null.also { emulatorFile(ex, path) }
            else -> null.also { send(ex, 404, "not found", "text/plain") }
        }
        if (answer != null) send(ex, 200, gson.toJson(answer), "application/json")
    }

    private fun clientApi(f: Map<String, String>): Map<String, Any?> = when ("${f["model"]}/${f["action"]}") {
        "appstore/sysconfig" -> resp(1, data = mapOf("notapk" to false))
        "appstore/baseinfo" -> resp(1, data = mapOf(
            "categories" to catalogue["categories"],
            // each section of the catalogue: its list parameters ("show all") and the first games they list
            "classification" to catalogue.getAsJsonArray("sections").map { it.asJsonObject }.map { s ->
                mapOf("showtype" to "1", "title" to s["title"].asString, "params" to s["params"].asString,
                    "applist" to gameList(parseForm(s["params"].asString) + ("pagesize" to "4"))["gamelist"])
            }
        ))
        "appstore/gamelist" -> resp(1, data = gameList(f))
        "appstore/gameinfo" -> games.firstOrNull { it["gameid"].asString == f["gameid"] }
            ?.let { resp(1, data = mapOf("gameinfo" to it, "relates" to emptyList<Any>())) } ?: resp(0, "no such game")
        "appstore/searchrank" -> resp(1, data = games.sortedByDescending { it["downloads"].asInt }
            .take(f["pagecount"]?.toIntOrNull() ?: 10).map { mapOf("appName" to it["gamename"], "app_enname" to it["gamename"]) })
        "user/register" -> register(f["username"], f["password"].orEmpty())
        "user/login" -> users.values.firstOrNull { u -> listOf("username", "mobile", "email").any { u[it] == f["username"] } && passwords[u["uid"]] == f["password"] }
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
        "user/contactus" -> resp(1, data = catalogue["contact"])
        "appstore/getlangamename" -> resp(1, data = f["appid"].orEmpty().split(",").mapNotNull { id ->
            games.firstOrNull { it["gameid"].asString == id }?.let { mapOf("gameId" to id, "gameName" to it["gamename"].asString, "categoryName" to it["categoryshortname"].asString) }
        })
        "appstore/gamestagelist", "appstore/gamerolelist", "appstore/gamekeyslist", "appstore/gamestagefile", "appstore/getkeyinfo" -> stageAndComboApi(f)
        else -> accountApi(f) ?: resp(0, "unknown request ${f["model"]}/${f["action"]}")
    }

    // stages and combo skills of a catalogue game (its "stages" and "roles" in catalogue.json); a stage file is
    // served as the game's generated bytes under /files/<gameid>/; files and key details need a signed-in user
    private fun stageAndComboApi(f: Map<String, String>): Map<String, Any?> {
        val size = f["pagesize"]?.toIntOrNull() ?: 20
        val page = maxOf(1, f["page"]?.toIntOrNull() ?: 1)
        val game = games.firstOrNull { it["gameid"].asString == f["gameid"] }
        fun list(key: String, g: JsonObject?) = g?.getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()
        fun roleKeys(g: JsonObject) = list("roles", g).flatMap { r -> list("keys", r).map { Triple(g, r, it) } }
        return when (f["action"]) {
            "gamestagelist" -> resp(1, data = list("stages", game).drop((page - 1) * size).take(size).map { it.deepCopy().apply { remove("file") } })
            "gamerolelist" -> resp(1, data = list("roles", game).map { mapOf("id" to it["id"], "app_id" to game!!["gameid"], "rolename" to it["rolename"], "image" to it["image"]) })
            "gamekeyslist" -> resp(1, data = list("keys", list("roles", game).firstOrNull { it["id"].asString == f["roleid"] })
                .sortedBy { it["sort"].asInt }.drop((page - 1) * size).take(size)
                .map { it.deepCopy().apply { remove("keys"); addProperty("app_id", f["gameid"]); addProperty("roleId", f["roleid"]) } })
            "gamestagefile" -> withUser(f) { _ ->
                games.flatMap { g -> list("stages", g).map { g to it } }.firstOrNull { it.second["stageId"].asString == f["stage_id"] }
                    ?.let { (g, st) -> resp(1, data = mapOf("file" to "${baseUrl}files/${g["gameid"].asString}/${st["file"].asString}")) } ?: resp(0, "no such stage")
            }
            else -> withUser(f) { _ ->
                games.flatMap { roleKeys(it) }.firstOrNull { it.third["id"].asString == f["spriteid"] }?.let { (g, r, k) ->
                    resp(1, data = mapOf("name" to k["title"], "desc" to k["desc"], "pic" to k["image"], "roleMeta" to mapOf("id" to r["id"], "name" to r["rolename"]),
                        "rom" to romName(g), "md5" to "", "core" to g["emucore"], "keys" to k["keys"]))
                } ?: resp(0, "no such key")
            }
        }
    }

    // account: verification codes (kept per mobile/e-mail, readable by tests as the user's inbox), sign-up and
    // login with a code, binding a mobile/e-mail, account withdrawal. Passwords of these accounts are kept as the
    // MD5 the app's login sends.
    private val codes = ConcurrentHashMap<String, String>()
    fun lastCode(account: String): String? = codes[account]
    private fun md5(s: String) = java.security.MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02X".format(it) }
    private fun sendCode(account: String?) = if (account.isNullOrEmpty()) resp(0, "no account")
        else { codes[account] = (100000 + java.util.Random().nextInt(900000)).toString(); resp(1, "code sent") }
    private fun codeOk(account: String?, code: String?) = account != null && code != null && codes.remove(account, code)
    private fun taken(field: String, value: String?) = users.values.any { it[field] == value }

    private fun accountApi(f: Map<String, String>): Map<String, Any?>? = when ("${f["model"]}/${f["action"]}") {
        "user/getsmscode" -> sendCode(f["mobile"])
        "user/getemailcode", "user/getregisteremailcode" -> sendCode(f["email"])
        "user/mobileregister", "user/emailregister" -> {
            val field = if (f["action"] == "mobileregister") "mobile" else "email"
            val account = f[field]
            when {
                !codeOk(account, f["smscode"] ?: f["code"]) -> resp(0, "wrong verification code")
                taken(field, account) -> resp(0, "account exists")
                else -> register(null, md5(f["password"].orEmpty())).also { r -> ((r["data"] as MutableMap<String, Any?>))[field] = account }
            }
        }
        "user/mobilelogin" -> if (!codeOk(f["mobile"], f["smscode"])) resp(0, "wrong verification code")
            else users.values.firstOrNull { it["mobile"] == f["mobile"] }?.let { resp(1, data = it) } ?: resp(0, "no such account")
        "user/bindmobile", "user/bindemail" -> withUser(f) { user ->
            val field = if (f["action"] == "bindmobile") "mobile" else "email"
            when {
                !codeOk(f[field], f["smscode"] ?: f["code"]) -> resp(0, "wrong verification code")
                taken(field, f[field]) -> resp(0, "already bound to another account")
                else -> { user[field] = f[field]; f["password"]?.let { passwords[user["uid"] as String] = md5(it) }; resp(1, "bound", user) }
            }
        }
        "user/accountwithdraw" -> withUser(f) { user -> users.remove(user["uid"]); passwords.remove(user["uid"]); resp(1) }
        "user/findpassword" -> {
            val user = users.values.firstOrNull { u -> f["account"] != null && (u["mobile"] == f["account"] || u["email"] == f["account"]) }
            when {
                !codeOk(f["account"], f["code"]) -> resp(0, "wrong verification code")
                user == null -> resp(0, "no such account")
                else -> { passwords[user["uid"] as String] = md5(f["password"].orEmpty()); resp(1, "password reset", user) }
            }
        }
        else -> null
    }

    /** A new profile picture: the file is kept under /files/avatar/ and the user's avatar points at it. */
    private fun avatar(user: MutableMap<String, Any?>, parts: Map<String, ByteArray>): Map<String, Any?> {
        val file = parts["avatarfile"] ?: return resp(0, "file missing")
        val key = "avatar/${user["uid"]}/${UUID.randomUUID()}"
        files[key] = file
        user["avatar"] = baseUrl + "files/" + key
        return resp(1, data = user)
    }

    /** The real-name page (getbbsurl, category idcard): a form for name and ID number; sent back filled, it marks the user verified. */
    private fun realNamePage(f: Map<String, String>): String {
        val user = users[f["uid"]]?.takeIf { it["ticket"] == f["ticket"] } ?: return "<html><body>Log in first</body></html>"
        if (!f["name"].isNullOrBlank() && !f["idcard"].isNullOrBlank()) user["realname"] = true
        if (user["realname"] == true) return "<html><body>Real name verified</body></html>"
        val hidden = listOf("model", "action", "category", "uid", "ticket").joinToString("") { "<input type=\"hidden\" name=\"$it\" value=\"${f[it]}\">" }
        return "<html><body><form method=\"post\" action=\"/clientapi/\">$hidden<input name=\"name\"><input name=\"idcard\"><button>Submit</button></form></body></html>"
    }

    // account: VIP packages, help, renewal and payment orders. Orders stay unpaid (no payment service here), so the
    // VIP status above never changes.
    private val orders = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    private fun vipApi(path: String, f: Map<String, String>): Map<String, Any?> = when (path) {
        "/index/index/getpayitem/main/assets" -> withUser(f) {
            resp(1, data = mapOf("title" to "VIP", "leveltime" to "", "payitems" to listOf(
                mapOf("id" to 1, "title" to "1 month", "tag" to "", "price" to "15", "oldprice" to "20", "iskeep" to "0",
                    "qrcodeurl" to "", "alipay" to 1, "wechat" to 1, "payurl" to "${baseUrl}pay/1"),
                mapOf("id" to 2, "title" to "Monthly renewal", "tag" to "", "price" to "12", "oldprice" to "15", "iskeep" to "1",
                    "qrcodeurl" to "", "alipay" to 1, "wechat" to 0, "payurl" to "${baseUrl}pay/2"))))
        }
        "/index/index/plathelp" -> resp(1, data = listOf(mapOf("title" to "VIP help", "child" to listOf(
            mapOf("title" to "Member rights", "url" to "${baseUrl}help/rights")))))
        "/index/index/closededuction" -> withUser(f) { resp(1, "renewal closed") }
        else -> {
            val id = UUID.randomUUID().toString()
            orders[id] = mutableMapOf("item" to path.removePrefix("/pay/"), "paytype" to f["paytype"], "paid" to false)
            resp(1, data = mapOf("params" to "order_id=$id&item=${path.removePrefix("/pay/")}"))
        }
    }

    // Catalogue screens: favourites kept per user, comments per game (newest first), paged like gamelist,
    // each with its replies (oldest first) and the users who liked it.
    private val favorites = ConcurrentHashMap<String, MutableSet<String>>()
    private val comments = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()
    private val replies = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    private val likes = ConcurrentHashMap<String, MutableSet<String>>()
    private val catalogueActions = setOf("user/favoritecheck", "user/favoriteupdate", "user/favoritelist", "appstore/getcomment", "appstore/tostar")

    private fun catalogueApi(f: Map<String, String>): Map<String, Any?> {
        val size = f["pagesize"]?.toIntOrNull() ?: 20
        val page = maxOf(1, f["page"]?.toIntOrNull() ?: 1)
        if (f["action"] == "getcomment") return resp(1, data = comments.filter { it["tid"] == f["gameid"] }.reversed().drop((page - 1) * size).take(size).map { c ->
            val children = replies[c["pid"]].orEmpty()
            c + mapOf("goods" to likes[c["pid"]].orEmpty().size, "childcomment" to children.takeIf { it.isNotEmpty() }?.let {
                mapOf("isMore" to 0, "childTotal" to it.size, "childTotalPage" to 1, "childcommentlist" to it)
            })
        })
        return withUser(f) { user ->
            val mine = favorites.getOrPut(user["uid"] as String) { ConcurrentHashMap.newKeySet() }
            val game = games.firstOrNull { it["gameid"].asString == f["gameid"] }
            when (f["action"]) {
                "favoritecheck" -> if (f["gameid"] in mine) resp(1) else resp(2, "not in favourites")
                "favoriteupdate" -> if (game == null) resp(0, "no such game") else { if (!mine.remove(f["gameid"])) mine.add(f["gameid"]!!); resp(1) }
                "favoritelist" -> resp(1, data = games.filter { it["gameid"].asString in mine }.drop((page - 1) * size).take(size))
                else -> if (game == null || f["comment"].isNullOrBlank()) resp(0, "no such game or empty comment") else {
                    val id = (comments.size + 1).toString()
                    val text = listOf("fid", "first", "subject", "useip", "port", "invisible", "anonymous", "usesig", "htmlon", "bbcodeoff",
                        "smileyoff", "parseurloff", "attachment", "rate", "ratetimes", "status", "tags", "replycredit", "starid", "mobiletype")
                    comments.add(text.associateWith { "" } + mapOf("pid" to id, "tid" to f["gameid"], "author" to user["username"], "authorid" to user["uid"],
                        "dateline" to (System.currentTimeMillis() / 1000).toString(), "message" to f["comment"], "comment" to "0", "position" to id,
                        "star" to "5", "avatar" to "", "isgood" to 0, "goods" to 0, "views" to 0))
                    resp(1)
                }
            }
        }
    }

    /** The BBS comment actions (op): a reply kept under its comment (commentadd), a like of a comment, once per user (commentgood). */
    private fun bbsApi(user: MutableMap<String, Any?>, f: Map<String, String>): Map<String, Any?> {
        val comment = comments.firstOrNull { it["pid"] == f["pid"] } ?: return resp(0, "no such comment")
        val pid = comment["pid"] as String
        return when (f["op"]) {
            "commentadd" -> if (f["message"].isNullOrBlank() || f["tid"] != comment["tid"]) resp(0, "no such comment or empty reply") else {
                val list = replies.getOrPut(pid) { java.util.concurrent.CopyOnWriteArrayList() }
                list.add(mapOf("id" to "$pid-${list.size + 1}", "tid" to comment["tid"], "pid" to pid, "author" to user["username"], "authorid" to user["uid"],
                    "dateline" to (System.currentTimeMillis() / 1000).toString(), "comment" to f["message"], "touser" to f["rename"].orEmpty(), "goods" to 0, "isgood" to 0))
                resp(1)
            }
            "commentgood" -> likes.getOrPut(pid) { ConcurrentHashMap.newKeySet() }.let { it.add(user["uid"] as String); resp(1, data = mapOf("goods" to it.size)) }
            else -> resp(0, "unknown op ${f["op"]}")
        }
    }

    // Feedback (settings): attachments kept under /files/feedback/, each report (its form fields) in [feedbacks].
    val feedbacks = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()

    private fun feedbackUpload(parts: Map<String, ByteArray>): Map<String, Any?> {
        val file = parts["file"] ?: return resp(0, "file missing")
        val key = "feedback/${UUID.randomUUID()}"
        files[key] = file
        return resp(1, data = mapOf("url" to key, "fullurl" to baseUrl + "files/" + key))
    }

    private fun feedback(f: Map<String, String>): Map<String, Any?> {
        if (users[f["ws_uid"]] == null) return resp(-9, "login first")
        if (f["content"].isNullOrBlank()) return resp(0, "content missing")
        feedbacks.add(f)
        return resp(1)
    }

    /** Cloud backups (per user, by md5) and shared archives: list, restore, rename, delete, share search and download. */
    private fun archiveApi(f: Map<String, String>): Map<String, Any?> {
        if (f["action"] == "archive_share_search") {
            val size = f["pagesize"]?.toIntOrNull() ?: 20
            val page = maxOf(1, f["page"]?.toIntOrNull() ?: 1)
            val found = shares.filter { s ->
                (f["gameid"].isNullOrEmpty() || s["gameid"] == f["gameid"]) &&
                        (f["kernel_name"].isNullOrEmpty() || s["kernel_name"] == f["kernel_name"]) &&
                        (f["share_user"].isNullOrEmpty() || s["uid"] == f["share_user"])
            }.sortedByDescending { it["share_time"] as String }
            return resp(1, data = found.drop((page - 1) * size).take(size).map { shareJson(it, f["uid"]) })
        }
        return withUser(f) { user ->
            val uid = user["uid"] as String
            val mine = archives.values.filter { it["uid"] == uid }
            when (f["action"]) {
                "archive_list" -> {
                    val size = f["pagesize"]?.toIntOrNull() ?: 20
                    val page = maxOf(1, f["page"]?.toIntOrNull() ?: 1)
                    resp(1, data = mine.filter { it["gameid"] == f["gameid"] && (f["kernel_name"].isNullOrEmpty() || it["kernel_name"] == f["kernel_name"]) }
                        .sortedByDescending { it["share_time"] as String }.drop((page - 1) * size).take(size).map { archiveJson(it) })
                }
                "archive_all_list" -> resp(1, data = mine.groupBy { it["gameid"] as String }.map { (gameId, list) ->
                    val game = games.firstOrNull { it["gameid"].asString == gameId }
                    mapOf("game_id" to gameId, "game_name" to (game?.get("gamename")?.asString ?: gameId),
                        "emulatorid" to game?.get("emulatorid")?.asString?.toIntOrNull(), "icon" to game?.get("icon")?.asString,
                        "archiveCount" to list.size, "md5List" to list.map { it["md5"] })
                })
                "archive_all_delete" -> {
                    mine.filter { it["gameid"] == f["gameid"] }.forEach { archives.remove("$uid/${it["md5"]}") }
                    resp(1)
                }
                "archive_delete" -> archives.remove("$uid/${f["md5"]}")?.let { resp(1) } ?: resp(0, "no such archive")
                "archive_rename" -> archives["$uid/${f["md5"]}"]?.let { it["archive_name"] = f["archive_name"]; resp(1) } ?: resp(0, "no such archive")
                "archive_restore" -> archives["$uid/${f["md5"]}"]?.let { resp(1, data = archiveJson(it)) } ?: resp(0, "no such archive")
                "archive_share_before_check" -> if (shares.any { it["uid"] == uid && it["md5"] == f["md5"] }) resp(-1, "already shared") else resp(1)
                "archive_share_download" -> shares.firstOrNull { it["gameid"] == f["gameid"] && it["md5"] == f["md5"] }
                    ?.let { resp(1, data = shareJson(it, uid)) } ?: resp(0, "no such archive")
                "archive_share_delete" -> if (shares.removeIf { it["uid"] == uid && it["shareId"] == f["share_id"] }) resp(1) else resp(0, "no such archive")
                else -> resp(0, "unknown request ${f["model"]}/${f["action"]}")
            }
        }
    }

    /** A multipart backup (/archive) or share (/share): the text parts and the archive file, with an optional image. */
    private fun upload(user: MutableMap<String, Any?>, f: Map<String, String>, parts: Map<String, ByteArray>, share: Boolean): Map<String, Any?> {
        val file = parts["archive"] ?: return resp(0, "archive file missing")
        val md5 = f["md5"].orEmpty().ifEmpty { return resp(0, "md5 missing") }
        val uid = user["uid"] as String
        val key = if (share) "share/${nextShareId.incrementAndGet()}" else "$uid/$md5"
        files[key] = file
        parts["image"]?.let { files["$key.png"] = it }
        val entry = mutableMapOf<String, Any?>(
            "uid" to uid, "md5" to md5, "gameid" to f["gameid"], "archive_name" to f["archive_name"],
            "description" to f["description"], "kernel_name" to f["kernel_name"], "archive_size" to file.size.toLong(),
            "share_time" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date()),
            "file" to key, "image" to parts["image"]?.let { "$key.png" }
        )
        if (share) {
            if (shares.any { it["uid"] == uid && it["md5"] == md5 }) return resp(-1, "already shared")
            entry["shareId"] = key.removePrefix("share/")
            entry["username"] = user["username"]
            entry["good"] = 0
            entry["bad"] = 0
            shares.add(entry)
        } else {
            archives[key] = entry
        }
        return resp(1)
    }

    /** Upload form data (categories, numbered languages, size limit), the user's uploads (newest first) and deleting one. */
    private fun uploadApi(user: MutableMap<String, Any?>, f: Map<String, String>): Map<String, Any?> {
        val mine = uploads.filter { it["uid"] == user["uid"] }
        return when (f["action"]) {
            "getuploadbase" -> resp(1, data = mapOf("categories" to catalogue["categories"], "max_gamefile" to 100L * 1024 * 1024,
                "languages" to catalogue.getAsJsonArray("languages").mapIndexed { i, l -> mapOf("id" to "${i + 1}", "name" to l.asJsonObject["name"].asString) }))
            "uploadlist" -> {
                val size = f["pagecount"]?.toIntOrNull() ?: 20
                val page = maxOf(1, f["page"]?.toIntOrNull() ?: 1)
                resp(1, data = mine.reversed().drop((page - 1) * size).take(size).map { it - "uid" })
            }
            else -> if (uploads.removeIf { it["uid"] == user["uid"] && it["gameid"] == f["gameid"] }) resp(1) else resp(0, "no such upload")
        }
    }

    /** A game upload (action upload, needs every field and file) or an edit of one (uploadedit, only the parts sent). */
    private fun gameUpload(user: MutableMap<String, Any?>, f: Map<String, String>, parts: Map<String, ByteArray>): Map<String, Any?> {
        val edit = f["action"] == "uploadedit"
        val game = if (edit) uploads.firstOrNull { it["uid"] == user["uid"] && it["gameid"] == f["gameid"] } ?: return resp(0, "no such upload")
        else mutableMapOf("uid" to user["uid"], "gameid" to "u${nextUploadId.incrementAndGet()}", "msg" to "")
        if (!edit && (listOf("gamename", "emulatorid", "language", "categoryid", "description", "share_reason").any { f[it].isNullOrEmpty() }
                    || parts["icon"] == null || parts["gamefile"] == null || parts.keys.none { it.startsWith("screen") })) return resp(0, "missing fields")
        f["gamename"]?.let { game["gamename"] = it }
        f["emulatorid"]?.let { game["emulatorid"] = it.toInt() }
        f["language"]?.let { id -> game["language"] = catalogue.getAsJsonArray("languages").toList().getOrNull(id.toInt() - 1)?.asJsonObject?.get("name")?.asString }
        f["categoryid"]?.let { id -> game["categoryid"] = id; game["categoryshortname"] = catalogue.getAsJsonArray("categories").map { it.asJsonObject }.firstOrNull { it["id"].asString == id }?.get("name")?.asString }
        f["description"]?.let { game["description"] = it }
        f["share_reason"]?.let { game["shareReason"] = it }
        val dir = "upload/${game["gameid"]}"
        parts["icon"]?.let { files["$dir/icon"] = it; game["icon"] = "${baseUrl}files/$dir/icon" }
        parts["gamefile"]?.let { files["$dir/gamefile"] = it; game["gamefile"] = "${baseUrl}files/$dir/gamefile?orgname=${f["gamename"] ?: game["gamename"]}" }
        val screens = parts.keys.filter { it.startsWith("screen") }.sorted()
        if (screens.isNotEmpty()) game["screens"] = screens.map { files["$dir/$it"] = parts.getValue(it); "${baseUrl}files/$dir/$it" }
        game["gamestatus"] = 1
        if (edit) return resp(1)
        uploads.add(game)
        return resp(1, data = game - "uid")
    }

    /** Likes ("good") or reports ("bad") a shared archive once per user; gameid carries the share id. */
    private fun digg(user: MutableMap<String, Any?>, f: Map<String, String>): Map<String, Any?> {
        val share = shares.firstOrNull { it["shareId"] == f["gameid"] } ?: return resp(0, "no such share")
        val digg = f["digg"]
        if (digg != "good" && digg != "bad") return resp(0, "bad digg")
        if (diggs.putIfAbsent("${user["uid"]}/${share["shareId"]}", digg) != null) return resp(0, "already rated")
        share[digg] = (share[digg] as Int) + 1
        return mapOf("status" to 1, "msg" to "", "good" to share["good"].toString(), "bad" to share["bad"].toString())
    }

    private fun archiveJson(a: Map<String, Any?>) = mapOf(
        "md5" to a["md5"], "gameid" to a["gameid"], "kernel_name" to a["kernel_name"], "archive_size" to a["archive_size"],
        "emulatorid" to games.firstOrNull { it["gameid"].asString == a["gameid"] }?.get("emulatorid")?.asString?.toIntOrNull(),
        "archiveName" to a["archive_name"], "description" to a["description"], "share_time" to a["share_time"],
        "thumbnail" to a["image"]?.let { baseUrl + "files/" + it }, "downloadurl" to baseUrl + "files/" + a["file"]
    )

    private fun shareJson(s: Map<String, Any?>, uid: String?) = archiveJson(s) + mapOf(
        "shareId" to s["shareId"], "uid" to s["uid"], "username" to s["username"], "good" to s["good"].toString(),
        "bad" to s["bad"].toString(), "isRecommend" to "0", "digged" to diggs["$uid/${s["shareId"]}"]
    )

    /** File parts (those with a filename) of a multipart body, as bytes. */
    private fun fileParts(bytes: ByteArray, contentType: String): Map<String, ByteArray> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"').ifEmpty { return emptyMap() }
        val text = String(bytes, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]+)\"; filename=").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun sendBytes(ex: HttpExchange, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun gameList(f: Map<String, String>): Map<String, Any?> {
        val emulators = f["emulatorid"]?.split(",")?.filter { it.isNotBlank() }.orEmpty()
        var found = games.filter { g ->
            (emulators.isEmpty() || g["emulatorid"].asString in emulators) &&
                    (f["categoryid"].isNullOrEmpty() || g["categoryid"].asString == f["categoryid"]) &&
                    (f["language"].isNullOrEmpty() || g["language"].asString == f["language"]) &&
                    (f["keyword"].isNullOrEmpty() || g["gamename"].asString.contains(f["keyword"]!!, ignoreCase = true))
        }
        if (f["orderby"] == "new") {
            found = found.reversed()
        } else if (!f["rank"].isNullOrEmpty() || !f["orderby"].isNullOrEmpty() || f["downloadrec"] == "1") {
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

    // App releases (update check): the newest published package is offered to a client on another version.
    @Volatile private var release: Map<String, Any?>? = null

    fun publishRelease(version: String, notes: String, force: Boolean = false) {
        release = mapOf("force" to (if (force) 1 else 0), "md5file" to null, "newVersion" to version,
            "packageUrl" to "${baseUrl}files/app/$version.apk", "upgradeMsg" to notes, "upgradeTime" to "${System.currentTimeMillis() / 1000}")
    }

    private fun packageUpdate(ver: String?) =
        release?.takeIf { it["newVersion"] != ver }?.let { resp(1, data = it) } ?: resp(0, "already the newest version")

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

    // Emulator files, made when asked: a core zip (/emulatorfile/<category>/<abi>/lib<core>.zip) holds the core
    // library lib<core>.so (generated bytes, no real core), the arcade cheats zip (/emulatorfile/cheat/fbneo/cheats.zip)
    // an FBNeo cheat file a catalogue game. HEAD answers their size and date, which the app asks first.
    private val filesDate = java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC))
    private fun emulatorFile(ex: HttpExchange, path: String) {
        val name = path.substringAfterLast("/")
        val entries = when {
            path == "/emulatorfile/cheat/fbneo/cheats.zip" -> games.associate { g ->
                val id = g["gameid"].asString
                "cheats/$id.ini" to "cheat \"Infinite lives\"\ndefault 0\n0 \"Disabled\"\n1 \"Enabled\", 0, 0x%06X, 0x09\n".format(id.hashCode() and 0xFFFFFF).toByteArray()
            }
            path.split("/").size == 5 && name.startsWith("lib") -> name.removeSuffix(".zip").let { core ->
                mapOf("$core.so" to ByteArray(4096) { i -> (core.hashCode() + i * 31).toByte() })
            }
            else -> return send(ex, 404, "not found", "text/plain")
        }
        val zip = java.io.ByteArrayOutputStream().also { out ->
            java.util.zip.ZipOutputStream(out).use { z -> entries.forEach { (n, b) -> z.putNextEntry(java.util.zip.ZipEntry(n)); z.write(b); z.closeEntry() } }
        }.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/zip")
        ex.responseHeaders.add("Last-Modified", filesDate)
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.add("Content-Length", zip.size.toString())
            ex.sendResponseHeaders(200, -1)
            ex.close()
        } else {
            ex.sendResponseHeaders(200, zip.size.toLong())
            ex.responseBody.use { it.write(zip) }
        }
    }

    private fun send(ex: HttpExchange, code: Int, text: String, type: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
