/*
 * Stand-in for the servers the app talks to, which can't be had here: its own backend API (the
 * app's "Unity" API: bootstrap, single pages, contents, profiles, devices, tokens, playback
 * entitlement, concurrence and events), the languages CDN, the identity and sign-in services (IDP
 * with its hosted login page and mailed sign-in codes, SP, the TV-provider list), CloudPay billing,
 * the QR login websocket and the web pages sections redirect to or frame. Not the real servers: one small
 * okhttp MockWebServer on a free port of this machine, doing the work from stubs/backend/data.json
 * and the state that earlier calls left (profiles, PINs, favourites, devices, tokens, mailed codes).
 * The bootstrap refuses an app older than the data file's minAppVersion, a device it does not know,
 * clients the data file does not list and a requestCountry none of them serves. CloudPay answers
 * unpaid: no subscription is active unless a test calls subscribe(). Images are plain placeholders.
 * Each VOD content has an HLS stream made here (tiny H.264 video, two AAC audio renditions, one
 * WebVTT subtitle rendition); nothing is fetched. A content flagged "ad" gets a small VAST answer.
 */
package stub.backend

import com.weldelix.expcore.managers.EnvironmentManager
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32
import java.util.zip.Deflater
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.time.LocalDate
import org.joda.time.format.DateTimeFormat

class Backend(dataFile: File = File("stubs/backend/data.json")) : Dispatcher() {

    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val server = MockWebServer()
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val apiDate = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()
    lateinit var baseUrl: String
        private set

    private val contents = data.getAsJsonArray("contents").map { it.asJsonObject }.associateBy { it.str("id")!! }
    private val sections = data.getAsJsonArray("sections").map { it.asJsonObject }
    private val users = data.getAsJsonArray("users").map { it.asJsonObject }.associateByTo(ConcurrentHashMap()) { it.str("email")!! }

    /** Profiles of each user (by e-mail), from the data file, then as calls change them. */
    private val profiles = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val pins = ConcurrentHashMap<String, String>()
    private val favorites = ConcurrentHashMap<String, MutableSet<String>>()
    private val mailCodes = ConcurrentHashMap<String, String>()
    /** Device id -> device (the user it belongs to once signed in, its name). */
    private val devices = ConcurrentHashMap<String, JsonObject>()
    private val authCodes = ConcurrentHashMap<String, String>()
    /** One-time sign-in codes the IdP mailed (password recovery), by e-mail. */
    private val mailedCodes = ConcurrentHashMap<String, String>()
    private val subscribers = ConcurrentHashMap.newKeySet<String>()
    /** Content id -> device playing it, for the concurrence reports. */
    private val playing = ConcurrentHashMap<String, String>()
    /** Push token of each profile, as the app registered it (its topic, or on becoming current). */
    val pushTokens: MutableMap<String, String> = ConcurrentHashMap()
    /** Every tracking and player event received, as "kind:name". */
    val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    /** Every request received, as "METHOD /path?query" (undecoded). */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = server.url("/").toString()
        return baseUrl
    }

    /**
     * Points the app's base URL setting (every service's) at this server, and the service URLs that
     * EnvironmentManager read from it once per process (an earlier test class's server otherwise).
     */
    fun pointAppAtIt() {
        System.setProperty("tbxcore.unity.url", baseUrl)
        EnvironmentManager.urlUnity = baseUrl
        EnvironmentManager.urlIdp = baseUrl
        EnvironmentManager.urlSp = baseUrl
        EnvironmentManager.urlCloudPay = baseUrl
    }

    fun stop() = server.shutdown()

    /** A test's own call: a device the user signed in on earlier; its id is what the app caches. */
    fun signedInDevice(email: String): String = newDevice(email)

    /** A test's own call: the user's CloudPay subscription becomes active. */
    fun subscribe(email: String) {
        subscribers.add(email)
    }

    /** A test's own look into the user's mailbox: the sign-in code the IdP mailed last, if any. */
    fun mailedCode(email: String): String? = mailedCodes[email]

    /** A test's own call: the device is removed on the server (as from another device's list). */
    fun removeDevice(id: String) {
        devices.remove(id)
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400)
        requests.add("${request.method} ${request.path}")
        val path = url.pathSegments.filter { it.isNotEmpty() }
        val body = request.body.readUtf8()
        return try {
            route(request.method ?: "GET", path, url, body, request)
        } catch (e: Exception) {
            error(500, "SERVER_ERROR")
        }
    }

    private fun route(method: String, p: List<String>, url: HttpUrl, body: String, req: RecordedRequest): MockResponse {
        val key = "$method ${p.joinToString("/")}"
        // Open calls: no user token needed
        when {
            p.firstOrNull() == "images" -> return png(p.last())
            p.firstOrNull() == "media" -> return media(p)
            p.size == 2 && p[0] == "ads" -> return contents[p[1].removeSuffix(".xml")]?.takeIf { it.get("ad")?.asBoolean == true }?.let { vast(it) } ?: status(404)
            p.size == 4 && p[1] == "languages" -> return languages(p[3].removeSuffix(".json"))
            key == "POST appsapi/bootstrap" -> return bootstrap(obj(body))
            key == "POST client/bootstrap" -> return cloudPayClient(req, obj(body))
            key == "GET auth/authorize" -> return spAuthorize(url)
            key == "POST oauth2/authorize" -> return idpAuthorize(obj(body), url)
            key == "POST oauth2/code" -> return idpCode(obj(body), url)
            key == "POST oauth2/recover-password" -> return recoverPassword(obj(body))
            key == "GET idp/login" -> return providerPage(url, null)
            key == "POST idp/login" -> return providerLogin(url, body)
            p.size == 3 && key.startsWith("POST clients/") && p[2] == "users" -> return signUp(obj(body))
            key == "GET auth/oauth2/assert" -> return spAssert(url)
            key == "POST auth/token" -> return spToken(body)
            p.firstOrNull() == "qr" -> return qrSocket()
            key.startsWith("GET pages/") -> return data.getAsJsonObject("pages").get(p[1])?.let { MockResponse().setBody(it.asString).setHeader("Content-Type", "text/html") } ?: error(404, "NOT_FOUND")
        }
        val claims = claims(req.getHeader("Authorization")) ?: return error(401, "CP-006")
        if (DateTime.now().millis / 1000 > claims.get("exp").asLong) return error(401, "CP-037")
        // the status of the token's session: signed in while its device is known for a user
        if (key == "GET auth/status") return ok(JsonObject().apply { addProperty("status", claims.str("device")?.let { devices[it]?.str("user") } != null) })
        // a tracking event is taken also from a device just deleted: the app's log-out deletes it, then posts LOGOUT
        if (p.size == 3 && key.startsWith("POST tracking/events")) return ok(JsonObject()).also { events.add("tracking:${p[2]}") }
        // an anonymous token has no device; a device this server does not know is refused
        val deviceId = claims.str("device")
        if (deviceId != null && devices[deviceId] == null) return error(403, "CP-011")
        val email = deviceId?.let { devices[it]?.str("user") }
        val profileId = claims.str("profile")
        return when {
            key == "GET webapi/singlepageapps" -> singlePage(url.queryParameter("path"))
            p.size == 5 && p[0] == "sections" && p[2] == "components" -> componentItems(p[1], p[3])
            key.startsWith("GET webapi/contentdetails/") -> contents[p[2]]?.let { ok(contentPage(it, profileId)) } ?: error(404, "CN-404")
            p.size == 3 && key.startsWith("GET contents/") && p[2] == "episodes" -> ok(page(episodes(p[1], url.queryParameter("season"))))
            p.size == 3 && key.startsWith("GET contents/") && p[2] == "related" -> ok(page(related(p[1])))
            p.size == 3 && key.startsWith("GET contents/") && p[2] == "url" -> entitlement(p[1], email, deviceId ?: "anonymous")
            p.size == 4 && key.startsWith("POST contents/") && p[2] == "concurrence" -> concurrence(p[1], p[3], deviceId ?: "anonymous")
            p.size == 2 && key.startsWith("GET contents/") -> contents[p[1]]?.let { ok(content(it)) } ?: error(404, "CN-404")
            key == "GET contents" -> ok(page(search(url)))
            key == "GET participants" -> ok(page(participants(url.queryParameter("text"))))
            key == "GET epg" -> ok(page(epgDay(url.queryParameter("channels")?.split(",") ?: emptyList(),
                url.queryParameter("date")?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.now())))
            key.startsWith("GET webapi/myContents/") -> ok(myContents(p[2]))
            key == "POST player/events" -> { events.add("player:" + (obj(body).getAsJsonObject("event")?.str("name") ?: "?")); ok(JsonObject()) }
            key == "GET auth/idps" -> ok(idps())
            key == "POST auth/public" -> ok(authInfo(deviceId, obj(body).getAsJsonObject("auth")?.str("profile") ?: profileId))
            key == "GET auth/autologin/qr/socket" || key == "GET auth/autologin/code/socket" ->
                ok(JsonObject().apply { addProperty("url", baseUrl.replaceFirst("http", "ws") + "qr/" + (deviceId ?: "anonymous")) })
            key == "GET user/devices" -> ok(JsonObject().apply { add("devices", userDevices(email)) })
            p.size == 3 && key.startsWith("DELETE user/devices/") -> if (devices.remove(p[2]) != null) ok(JsonObject()) else error(404, "CP-012")
            p.size == 3 && key.startsWith("PUT user/devices/") -> devices[p[2]]?.let { d ->
                url.queryParameter("name")?.let { d.addProperty("name", it) }
                url.queryParameter("description")?.let { d.addProperty("description", it) }
                ok(JsonObject())
            } ?: error(404, "CP-012")
            key == "GET profiles/avatars" -> ok(JsonArray().apply { data.getAsJsonArray("avatars").forEach { add(avatar(it.asString)) } })
            email == null && p.firstOrNull() == "profiles" -> error(403, "CP-004")
            email == null || deviceId == null -> error(404, "NOT_FOUND")
            else -> profileCall(method, p, url, body, email, deviceId)
        }
    }

    // ---- bootstrap and pages

    private fun bootstrap(request: JsonObject): MockResponse {
        val auth = request.getAsJsonObject("auth") ?: JsonObject()
        // an app older than the data file's minAppVersion must upgrade first
        if (older(auth.str("version"), data.get("minAppVersion")?.asString)) return ok(JsonObject().apply {
            addProperty("errorCode", "UN-020"); addProperty("errorDetails", data.get("upgradeMessage")?.asString); addProperty("storeURL", data.get("storeURL")?.asString)
        }).setResponseCode(400)
        // a device signed in earlier is kept; one this server does not know is refused (the app
        // logs out and boots again); with none the bootstrap is anonymous
        val deviceId = auth.str("device")
        if (deviceId != null && !devices.containsKey(deviceId)) return error(401, "CP-004")
        val email = deviceId?.let { devices[it]?.str("user") }
        val profileId = auth.str("currentProfile")?.takeIf { id -> email != null && profilesOf(email).any { it.str("id") == id } }
        // the clients asked for (or the project key given as "sub") that the data file knows; the
        // one serving the country requests come from (requestCountry) answers
        val asked = request.getAsJsonArray("clients")?.mapNotNull { it.asJsonObject.str("client") }.orEmpty().ifEmpty { listOfNotNull(auth.str("sub")) }
        val known = data.getAsJsonArray("clients").map { it.asJsonObject }.filter { it.str("client") in asked }
        if (known.isEmpty()) return error(400, "UN-404")
        val client = known.firstOrNull { it.str("country") == data.get("requestCountry")?.asString } ?: return error(403, "ICL-001")
        val result = JsonObject()
        result.add("clientConfig", data.get("clientConfig").deepCopy().asJsonObject.apply {
            getAsJsonArray("imageSizes")?.forEach { s -> s.asJsonObject.let { it.addProperty("ratio", it.get("width").asDouble / it.get("height").asDouble) } }
        })
        result.add("initialData", JsonObject().apply {
            add("sections", JsonObject().apply { add("result", JsonArray().apply { sections.forEach { add(section(it)) } }) })
            add("networks", JsonArray().apply { data.getAsJsonArray("networks").forEach { add(network(it.asJsonObject)) } })
            add("channels", JsonArray())
            add("genres", data.get("genres"))
            // its login page is one of this server's (the IdP's hosted login)
            add("cloudPassConfig", data.getAsJsonObject("cloudPassConfig").deepCopy().apply { addProperty("loginUrl", baseUrl + str("loginUrl")) })
            add("countries", data.get("countries"))
            add("contentTypes", JsonArray().apply { contents.values.map { it.str("type") }.distinct().forEach { add(it) } })
            add("ratings", data.get("ratings"))
            add("staticComponents", JsonObject().apply { add("result", JsonArray()) })
        })
        result.add("unityAuthInfo", authInfo(deviceId, profileId, client))
        if (email != null) {
            result.add("profiles", JsonArray().apply { profilesOf(email).forEach { add(profileJson(it)) } })
            result.add("userIdentity", JsonObject().apply { add("subscriberId", JsonArray().apply { add(email) }) })
            result.add("user", JsonObject().apply { add("auth", JsonObject().apply { addProperty("iss", "d2c") }) })
        }
        return ok(result)
    }

    private fun section(s: JsonObject) = JsonObject().apply {
        for (k in listOf("id", "name", "url", "isHome", "isPublic", "inMenu", "order")) s.get(k)?.let { add(k, it) }
        s.getAsJsonObject("redirect")?.let { r -> add("redirect", JsonObject().apply { addProperty("url", baseUrl + r.str("url")) }) }
        add("images", JsonArray().apply { add(image("section-${s.str("id")}", "THUMB")) })
    }

    private fun singlePage(path: String?): MockResponse {
        val s = sections.firstOrNull { it.str("url") == path || it.str("id") == path?.trim('/') } ?: return error(404, "SP-404")
        return ok(JsonObject().apply {
            add("section", section(s))
            add("components", JsonArray().apply { s.getAsJsonArray("components").forEach { add(component(it.asJsonObject)) } })
        })
    }

    private fun component(c: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", c.str("id"))
        addProperty("componentType", c.str("type"))
        val lazy = c.get("lazy")?.asBoolean == true
        addProperty("lazyLoadItems", lazy)
        add("componentParameters", JsonObject().apply {
            addProperty("id", c.str("id"))
            addProperty("title", c.str("title"))
            addProperty("name", c.str("title"))
            addProperty("showTitle", true)
            c.str("textMode")?.let { addProperty("textMode", it) }
            c.str("viewType")?.let { addProperty("viewType", it) }
            c.get("daysBefore")?.let { add("daysBefore", it) }
            c.get("daysAfter")?.let { add("daysAfter", it) }
            // an html component's markup; an iframe's page, one this server serves
            c.str("code")?.let { addProperty("code", it) }
            c.str("src")?.let { addProperty("src", baseUrl + it) }
            // "See more" links the section named by seeMore
            sections.firstOrNull { it.str("id") == c.str("seeMore") }?.let { s ->
                add("sectionLinked", JsonObject().apply { addProperty("url", s.str("url")); addProperty("type", "button") })
            }
        })
        add("items", if (lazy) JsonArray() else if (c.str("type") == "section_nav") sectionNavItems(c) else if (c.str("type") == "epg_grid") epgDay(c.getAsJsonArray("channels").map { it.asString }, LocalDate.now()) else items(c))
    }

    /** The items of a section-nav component: the sections it names, in that order. */
    private fun sectionNavItems(c: JsonObject) = JsonArray().apply {
        c.getAsJsonArray("sections").forEachIndexed { i, id ->
            sections.firstOrNull { it.str("id") == id.asString }?.let { s ->
                add(JsonObject().apply {
                    addProperty("id", s.str("id")); addProperty("name", s.str("name")); addProperty("title", s.str("name"))
                    addProperty("url", s.str("url")); addProperty("order", i)
                    add("images", JsonArray().apply { add(image("section-${s.str("id")}", "THUMB")) })
                })
            }
        }
    }

    private fun items(c: JsonObject) = JsonArray().apply {
        c.getAsJsonArray("contents")?.forEachIndexed { i, id ->
            contents[id.asString]?.let { add(item(it, i, c.str("type") == "banner")) }
        }
    }

    private fun item(c: JsonObject, order: Int, banner: Boolean) = JsonObject().apply {
        val ct = content(c)
        addProperty("id", c.str("id"))
        addProperty("title", c.str("title"))
        addProperty("description", c.str("description"))
        add("relatedContent", ct)
        add("networks", ct.get("networks"))
        addProperty("relatedContentId", c.str("serie") ?: c.str("id"))
        addProperty("order", order)
        addProperty("contentType", c.str("type")?.uppercase())
        add("images", JsonArray().apply {
            add(image(c.str("id")!!, if (banner) "BANNER" else "POSTER")); add(image(c.str("id")!!, "THUMB"))
        })
        c.get("release")?.let { addProperty("release", it.asString) }
        c.get("duration")?.let { addProperty("duration", it.asString) }
        addProperty("genres", c.getAsJsonArray("genres")?.joinToString(",") { it.asString })
        addProperty("live", c.get("live")?.asBoolean == true)
        ct.get("flight")?.let { add("flight", it) }
    }

    private fun componentItems(sectionId: String, componentId: String): MockResponse {
        val c = sections.firstOrNull { it.str("id") == sectionId }?.getAsJsonArray("components")
            ?.map { it.asJsonObject }?.firstOrNull { it.str("id") == componentId } ?: return error(404, "SP-404")
        return ok(page(items(c)))
    }

    // ---- contents

    private fun content(c: JsonObject): JsonObject = JsonObject().apply {
        val id = c.str("id")!!
        addProperty("id", id); addProperty("externalId", id); addProperty("shortId", id)
        addProperty("contentType", c.str("type")?.uppercase())
        addProperty("title", c.str("title")); addProperty("alternativeTitle", c.str("title"))
        addProperty("description", c.str("description") ?: "")
        c.get("release")?.let { add("release", it) }
        c.get("duration")?.let { add("duration", it) }
        c.get("season")?.let { add("season", it) }
        c.get("episode")?.let { add("episode", it) }
        c.get("seasons")?.let { s -> add("seasons", JsonArray().apply { s.asJsonArray.forEach { add(it.asString) } }) }
        c.str("serie")?.let { sid -> add("serie", JsonObject().apply { addProperty("id", sid); addProperty("title", contents[sid]?.str("title")) }) }
        addProperty("free", c.get("free")?.asBoolean == true)
        addProperty("live", c.get("live")?.asBoolean == true)
        addProperty("hasCatchUp", false); addProperty("catchUpHours", 0)
        addProperty("channelCode", c.str("network") ?: ""); addProperty("network", c.str("network") ?: "")
        add("networks", JsonArray().apply {
            data.getAsJsonArray("networks").map { it.asJsonObject }.filter { it.str("code") == c.str("network") }.forEach { add(network(it)) }
        })
        addProperty("provider", "stand-in"); addProperty("category", c.str("type")); addProperty("epgId", id)
        addProperty("urn", c.str("urn") ?: "urn:content:$id")
        val rating = c.get("rating")?.asInt ?: 1
        addProperty("ratingLevel", rating)
        add("ratings", JsonArray().apply { ratingName(rating)?.let { add(it) } })
        add("genres", c.get("genres") ?: JsonArray())
        if (participantsOf(c).isNotEmpty()) add("participants", JsonObject().apply { add("cast", c.get("cast")); add("director", c.get("director")) })
        add("sections", JsonArray()); add("tags", JsonArray())
        addProperty("hd", true)
        add("images", JsonArray().apply { for (t in listOf("POSTER", "THUMB", "BANNER")) add(image(id, t)) })
        add("entitlementTypes", JsonArray().apply { if (c.str("type") != "serie") add("media") })
        add("playbackType", JsonArray().apply { add(if (c.get("live")?.asBoolean == true) "live" else "vod") })
        add("streamCastConfig", JsonObject().apply { add("device", JsonObject().apply { addProperty("chromecast", true) }) })
        c.str("trailer")?.let { t ->
            add("trailer", JsonObject().apply { addProperty("contentId", t); add("networks", contents[t]?.let { content(it).get("networks") } ?: JsonArray()) })
        }
        if (c.has("start")) add("flight", JsonObject().apply {
            addProperty("start", apiDate.print(DateTime.now().plusHours(c.get("start").asInt)))
            addProperty("end", apiDate.print(DateTime.now().plusHours(c.get("end").asInt)))
        })
    }

    /**
     * The content details: the new API reads episodesBySeason/allSeasons, the legacy page reads
     * contentEpisodes (the first season's episodes) and relatedContents, with upper-case types.
     */
    private fun contentPage(c: JsonObject, profileId: String?) = legacy(content(c)).apply {
        if (c.str("type") == "serie") {
            add("allSeasons", c.get("seasons"))
            add("episodesBySeason", JsonArray().apply {
                c.getAsJsonArray("seasons").forEach { s ->
                    add(JsonObject().apply { addProperty("season", s.asInt); add("episodes", episodes(c.str("id")!!, s.asString)) })
                }
            })
            episodes(c.str("id")!!, null).firstOrNull()?.let { add("currentContent", it) }
            val first = c.getAsJsonArray("seasons").first().asString
            add("contentEpisodes", JsonObject().apply { addProperty("season", first.toInt()); add("episodes", episodes(c.str("id")!!, first)) })
        }
        add("relatedContents", related(c.str("id")!!))
        addProperty("isFavorite", profileId != null && favorites[profileId]?.contains(c.str("id")) == true)
    }

    /** Content types as the legacy reader compares them ("MOVIE", "SERIE", "EPISODE"). */
    private fun legacy(content: JsonObject) = content.apply { addProperty("contentType", get("contentType").asString.uppercase()) }

    private fun episodes(serieId: String, season: String?) = JsonArray().apply {
        contents.values.filter { it.str("serie") == serieId && (season == null || it.get("season")?.asString == season) }
            .sortedWith(compareBy({ it.get("season")?.asInt }, { it.str("episode")?.toIntOrNull() }))
            .forEach { add(legacy(content(it))) }
    }

    private fun related(id: String): JsonArray {
        val genres = contents[id]?.getAsJsonArray("genres")?.map { it.asString }?.toSet() ?: return JsonArray()
        return JsonArray().apply {
            contents.values.filter { c -> c.str("id") != id && c.str("type") != "episode" && c.getAsJsonArray("genres")?.any { it.asString in genres } == true }
                .forEach { add(legacy(content(it))) }
        }
    }

    /**
     * GET contents: the search, by text (text/query/title/q), genre, content type (any case), rating,
     * network, release years and participant, within a content list (a component of the data file)
     * when contentListId names one; ordered by title when asked.
     */
    private fun search(url: HttpUrl): JsonArray {
        val text = (url.queryParameter("text") ?: url.queryParameter("query") ?: url.queryParameter("title") ?: url.queryParameter("q"))?.lowercase()
        val genre = url.queryParameter("genres") ?: url.queryParameter("genre")
        val type = url.queryParameter("contentType") ?: url.queryParameter("contentTypes")
        val ratings = url.queryParameter("ratings")?.split(",")?.toSet()
        val network = url.queryParameter("network")?.split(",")
        val years = if (url.queryParameter("fromYear") == null && url.queryParameter("toYear") == null) null
            else (url.queryParameter("fromYear")?.toIntOrNull() ?: 0)..(url.queryParameter("toYear")?.toIntOrNull() ?: 9999)
        val participant = url.queryParameter("participant")
        val list = url.queryParameter("contentListId")?.let { id ->
            sections.flatMap { it.getAsJsonArray("components").map { c -> c.asJsonObject } }.firstOrNull { it.str("id") == id }
                ?.getAsJsonArray("contents")?.map { it.asString } ?: emptyList()
        }
        return JsonArray().apply {
            contents.values.filter { c ->
                (text == null || c.str("title")!!.lowercase().contains(text)) &&
                    (genre == null || c.getAsJsonArray("genres")?.any { it.asString in genre.split(",") } == true) &&
                    (type == null || type.split(",").any { it.equals(c.str("type"), true) }) &&
                    (ratings == null || ratingName(c.get("rating")?.asInt ?: 1) in ratings) &&
                    (network == null || c.str("network") in network) &&
                    (years == null || c.get("release")?.asInt?.let { it in years } == true) &&
                    (participant == null || participant in participantsOf(c)) &&
                    (list == null || c.str("id") in list)
            }.let { found -> if (url.queryParameter("orderType") == "title") found.sortedBy { it.str("title") } else found }
                .forEach { add(content(it)) }
        }
    }

    private fun participantsOf(c: JsonObject) = listOf("cast", "director").flatMap { k -> c.getAsJsonArray(k)?.map { it.asString } ?: emptyList() }

    /** GET participants: the cast and directors of the data file whose name holds the text. */
    private fun participants(text: String?) = JsonArray().apply {
        contents.values.flatMap { participantsOf(it) }.distinct().filter { text != null && it.lowercase().contains(text.lowercase()) }
            .forEach { name -> add(JsonObject().apply { addProperty("id", name); addProperty("name", name) }) }
    }

    private fun myContents(profileId: String) = JsonObject().apply {
        add("bookmarks", JsonArray())
        add("favorites", JsonArray().apply { favorites[profileId]?.mapNotNull { contents[it] }?.forEach { add(content(it)) } })
        add("suggested", JsonArray().apply { contents.values.filter { it.str("type") == "movie" }.take(4).forEach { add(content(it)) } })
    }

    // ---- programme guide

    /**
     * The guide of a day for the given channels (network codes): one item per channel with its
     * programmes under "epg", the channel's contents listed in the data file's "epg", three hours
     * each from 06:00 UTC, their order turning by one from one day to the next.
     */
    private fun epgDay(channels: List<String>, day: LocalDate) = JsonArray().apply {
        val networks = data.getAsJsonArray("networks").map { it.asJsonObject }
        channels.mapNotNull { code -> networks.firstOrNull { it.str("code") == code } }.forEach { n ->
            val ids = data.getAsJsonObject("epg").getAsJsonArray(n.str("code"))?.map { it.asString } ?: emptyList()
            add(JsonObject().apply {
                addProperty("id", n.str("code")); addProperty("title", n.str("name")); addProperty("name", n.str("name"))
                addProperty("contentType", "CHANNEL")
                add("networks", JsonArray().apply { add(network(n)) })
                add("epg", JsonArray().apply {
                    ids.indices.forEach { i ->
                        val c = contents[ids[((i + day.toEpochDay()) % ids.size).toInt()]]!!
                        val start = DateTime(day.year, day.monthValue, day.dayOfMonth, 6, 0, DateTimeZone.UTC).plusHours(3 * i)
                        add(JsonObject().apply {
                            addProperty("id", "${c.str("id")}@$day"); addProperty("title", c.str("title"))
                            addProperty("description", c.str("description") ?: ""); addProperty("contentType", c.str("type")!!.uppercase())
                            add("images", JsonArray().apply { add(image(c.str("id")!!, "THUMB")) })
                            addProperty("duration", 3 * 3600); addProperty("live", DateTime.now().let { !it.isBefore(start) && it.isBefore(start.plusHours(3)) })
                            addProperty("start", apiDate.print(start)); addProperty("end", apiDate.print(start.plusHours(3)))
                        })
                    }
                })
            })
        }
    }

    // ---- playback

    /**
     * The entitlement of a content: refused (GE-001) in the countries the content lists as blocked;
     * a content that is not free needs a user with an active subscription (CP-040, the package the
     * content's urn names is missing). A content flagged "ad" carries an ad tag served here.
     */
    private fun entitlement(id: String, email: String?, deviceId: String): MockResponse {
        val c = contents[id] ?: return error(404, "CN-404")
        val country = email?.let { users[it]?.str("country") } ?: "AR"
        if (c.getAsJsonArray("blockedCountries")?.any { it.asString == country } == true) return error(403, "GE-001")
        if (c.get("free")?.asBoolean != true && (email == null || email !in subscribers)) return error(403, "CP-040")
        val other = playing[id]?.takeIf { it != deviceId && devices[it]?.str("user") == email && email != null }
        return ok(JsonObject().apply {
            addProperty("canPlay", other == null)
            add("contentUrl", JsonObject().apply {
                add("content", content(c))
                add("entitlements", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("url", "${baseUrl}media/$id.m3u8"); addProperty("type", "media")
                        addProperty("decodeType", "HLS"); addProperty("contentType", "application/x-mpegURL")
                        if (c.get("ad")?.asBoolean == true) add("ads", JsonArray().apply {
                            add(JsonObject().apply { addProperty("url", "${baseUrl}ads/$id.xml"); addProperty("type", "vast") })
                        })
                    })
                })
                if (c.str("type") == "episode") {
                    val list = episodes(c.str("serie")!!, null).map { it.asJsonObject }
                    list.getOrNull(list.indexOfFirst { it.str("id") == id } + 1)?.let { add("nextContent", it) }
                }
            })
        })
    }

    /** Concurrence: one device at a time plays a content for a user. */
    private fun concurrence(id: String, action: String, deviceId: String): MockResponse {
        val success = when (action) {
            "nowplaying" -> playing.putIfAbsent(id, deviceId).let { it == null || it == deviceId }
            else -> { playing.remove(id, deviceId); true }
        }
        return ok(JsonObject().apply { addProperty("success", success); addProperty("token", UUID.randomUUID().toString()) })
    }

    // ---- media: an HLS VOD stream made here for each content (nothing is fetched)

    /**
     * media/{id}.m3u8: the master playlist, one 16x16 H.264 video variant with audio renditions es
     * and en (AAC) and a subtitle rendition es (WebVTT); media/{id}/{name}.m3u8: a media playlist
     * of SEGMENT-second segments over the content's duration, with EXT-X-ENDLIST;
     * media/{id}/{name}-{n}.ts|.vtt: segment n.
     */
    private fun media(p: List<String>): MockResponse {
        val id = p.getOrNull(1)?.removeSuffix(".m3u8") ?: return status(404)
        // only VOD streams are made here: a live content has none
        val c = contents[id]?.takeIf { it.get("live")?.asBoolean != true } ?: return status(404)
        val file = p.getOrNull(2) ?: return hls(masterPlaylist(id))
        val name = file.substringBeforeLast('.')
        val n = name.substringAfterLast('-').toIntOrNull() ?: -1
        val count = ((c.get("duration")?.asInt ?: 60) + SEGMENT - 1) / SEGMENT
        return when {
            file.endsWith(".m3u8") && name in listOf("video", "audio-es", "audio-en", "subs-es") ->
                hls(mediaPlaylist(name, if (name.startsWith("subs")) "vtt" else "ts", count))
            n !in 0 until count -> status(404)
            name.startsWith("video-") -> MockResponse().setBody(Buffer().write(videoSegment(n))).setHeader("Content-Type", "video/mp2t")
            name.startsWith("audio-") -> MockResponse().setBody(Buffer().write(audioSegment(n))).setHeader("Content-Type", "video/mp2t")
            name.startsWith("subs-") -> MockResponse().setBody(subtitleSegment(n, c.str("title") ?: id)).setHeader("Content-Type", "text/vtt")
            else -> status(404)
        }
    }

    private fun hls(text: String) = MockResponse().setBody(text).setHeader("Content-Type", "application/x-mpegURL")

    /** The ad of a content: a VAST 3.0 answer with one linear pre-roll of 4 s, the content's own video variant. */
    private fun vast(c: JsonObject): MockResponse = MockResponse().setHeader("Content-Type", "application/xml").setBody("""
        <?xml version="1.0" encoding="UTF-8"?>
        <VAST version="3.0"><Ad id="ad-${c.str("id")}"><InLine><AdSystem>stand-in</AdSystem><AdTitle>${c.str("title")}</AdTitle>
        <Impression/><Creatives><Creative><Linear><Duration>00:00:04</Duration>
        <MediaFiles><MediaFile delivery="streaming" type="application/x-mpegURL" width="16" height="16"><![CDATA[${baseUrl}media/${c.str("id")}/video.m3u8]]></MediaFile></MediaFiles>
        </Linear></Creative></Creatives></InLine></Ad></VAST>
    """.trimIndent())

    private fun masterPlaylist(id: String) = """
        #EXTM3U
        #EXT-X-VERSION:4
        #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="aud",LANGUAGE="es",NAME="Español",DEFAULT=YES,AUTOSELECT=YES,CHANNELS="1",URI="$id/audio-es.m3u8"
        #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="aud",LANGUAGE="en",NAME="English",DEFAULT=NO,AUTOSELECT=YES,CHANNELS="1",URI="$id/audio-en.m3u8"
        #EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="subs",LANGUAGE="es",NAME="Español",DEFAULT=NO,AUTOSELECT=YES,URI="$id/subs-es.m3u8"
        #EXT-X-STREAM-INF:BANDWIDTH=96000,CODECS="avc1.42c00a,mp4a.40.2",RESOLUTION=16x16,FRAME-RATE=$FPS,AUDIO="aud",SUBTITLES="subs"
        $id/video.m3u8
    """.trimIndent() + "\n"

    private fun mediaPlaylist(name: String, ext: String, count: Int) = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n")
        for (i in 0 until count) append("#EXTINF:$SEGMENT.0,\n$name-$i.$ext\n")
        append("#EXT-X-ENDLIST\n")
    }

    /** Segment n of the video: FPS pictures a second, each an IDR picture of one grey I_PCM macroblock. */
    private fun videoSegment(n: Int): ByteArray {
        val sps = nal(0x67, Bits().u(8, 66).u(8, 0xC0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(0).ue(0).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing().bytes())
        val pps = nal(0x68, Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).ue(0).ue(0).ue(0).u(1, 0).u(1, 0).u(1, 0).trailing().bytes())
        return ts(0x1B, (0 until SEGMENT * FPS).map { k ->
            val frame = n * SEGMENT * FPS + k
            // slice header (I slice, IDR), then mb_type I_PCM and its 384 samples
            val slice = Bits().ue(0).ue(7).ue(0).u(4, 0).ue(frame % 2).u(1, 0).u(1, 0).ue(0).ue(25).align()
                .raw(ByteArray(384) { 0x80.toByte() }).trailing().bytes()
            pes(0xE0, PTS_BASE + frame * 90_000L / FPS, byteArrayOf(0, 0, 0, 1, 0x09, 0x10) + sps + pps + nal(0x65, slice))
        })
    }

    /** Segment n of an audio rendition: ADTS frames of silent AAC-LC, mono, AUDIO_RATE Hz. */
    private fun audioSegment(n: Int): ByteArray {
        fun firstFrame(segment: Int) = (segment.toLong() * SEGMENT * AUDIO_RATE + 1023) / 1024
        val silence = Bits().u(3, 0).u(4, 0).u(8, 100).u(11, 0).u(3, 0).u(3, 7).align().bytes()
        return ts(0x0F, (firstFrame(n) until firstFrame(n + 1)).map { j ->
            val adts = Bits().u(12, 0xFFF).u(4, 1).u(2, 1).u(4, 11).u(4, 1).u(4, 0).u(13, 7 + silence.size).u(11, 0x7FF).u(2, 0).bytes()
            pes(0xC0, PTS_BASE + j * 1024 * 90_000L / AUDIO_RATE, adts + silence)
        })
    }

    private fun subtitleSegment(n: Int, text: String): String {
        fun time(s: Int) = "%02d:%02d:%02d.000".format(s / 3600, s / 60 % 60, s % 60)
        return "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:$PTS_BASE,LOCAL:00:00:00.000\n\n${time(n * SEGMENT)} --> ${time(n * SEGMENT + SEGMENT)}\n$text\n"
    }

    /** An H.264 NAL unit with its start code, emulation prevention bytes added. */
    private fun nal(header: Int, rbsp: ByteArray): ByteArray {
        val out = java.io.ByteArrayOutputStream().apply { write(byteArrayOf(0, 0, 0, 1, header.toByte())) }
        var zeros = 0
        for (b in rbsp) {
            val v = b.toInt() and 0xFF
            if (zeros >= 2 && v <= 3) { out.write(3); zeros = 0 }
            out.write(v)
            zeros = if (v == 0) zeros + 1 else 0
        }
        return out.toByteArray()
    }

    private fun pes(streamId: Int, pts: Long, data: ByteArray): ByteArray = Bits().u(24, 1).u(8, streamId)
        .u(16, if (data.size + 8 > 0xFFFF) 0 else data.size + 8).u(8, 0x80).u(8, 0x80).u(8, 5)
        .u(4, 2).u(3, (pts shr 30).toInt()).u(1, 1).u(15, (pts shr 15).toInt()).u(1, 1).u(15, pts.toInt()).u(1, 1)
        .raw(data).bytes()

    /** An MPEG-TS segment: PAT, PMT (one stream of the given type on PID 0x100), then the PES packets. */
    private fun ts(streamType: Int, pesPackets: List<ByteArray>): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        val counter = IntArray(0x2000)
        fun packets(pid: Int, data: ByteArray) {
            var pos = 0
            while (pos < data.size) {
                val chunk = minOf(184, data.size - pos)
                val stuffing = 184 - chunk
                out.write(0x47); out.write((if (pos == 0) 0x40 else 0) or (pid shr 8)); out.write(pid and 0xFF)
                out.write((if (stuffing > 0) 0x30 else 0x10) or (counter[pid]++ and 0xF))
                if (stuffing > 0) out.write(stuffing - 1)
                if (stuffing > 1) { out.write(0); repeat(stuffing - 2) { out.write(0xFF) } }
                out.write(data, pos, chunk)
                pos += chunk
            }
        }
        fun section(tableId: Int, body: Bits): ByteArray {
            val b = body.bytes()
            val head = Bits().u(8, tableId).u(1, 1).u(1, 0).u(2, 3).u(12, b.size + 4).bytes() + b
            var crc = -1
            for (x in head) { crc = crc xor ((x.toInt() and 0xFF) shl 24); repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 } }
            val psi = byteArrayOf(0) + head + java.nio.ByteBuffer.allocate(4).putInt(crc).array()
            return psi + ByteArray(184 - psi.size) { -1 }
        }
        packets(0, section(0, Bits().u(16, 1).u(2, 3).u(5, 0).u(1, 1).u(16, 0).u(16, 1).u(3, 7).u(13, 0x1000)))
        packets(0x1000, section(2, Bits().u(16, 1).u(2, 3).u(5, 0).u(1, 1).u(16, 0).u(3, 7).u(13, 0x100).u(4, 15).u(12, 0)
            .u(8, streamType).u(3, 7).u(13, 0x100).u(4, 15).u(12, 0)))
        pesPackets.forEach { packets(0x100, it) }
        return out.toByteArray()
    }

    /** Writes bits, most significant first; ue() is the Exp-Golomb code of H.264. */
    private class Bits {
        private val out = java.io.ByteArrayOutputStream()
        private var cur = 0
        private var n = 0
        fun u(bits: Int, v: Int) = apply {
            for (i in bits - 1 downTo 0) {
                cur = (cur shl 1) or ((v shr i) and 1)
                if (++n == 8) { out.write(cur); cur = 0; n = 0 }
            }
        }
        fun ue(v: Int) = apply { val len = 32 - Integer.numberOfLeadingZeros(v + 1); u(len - 1, 0); u(len, v + 1) }
        fun align() = apply { while (n != 0) u(1, 0) }
        fun trailing() = u(1, 1).align()
        fun raw(data: ByteArray) = apply { data.forEach { u(8, it.toInt()) } }
        fun bytes(): ByteArray = out.toByteArray()
    }

    // ---- profiles

    private fun profileCall(method: String, p: List<String>, url: HttpUrl, body: String, email: String, deviceId: String): MockResponse {
        val list = profilesOf(email)
        if (method == "GET" && p == listOf("profiles")) return ok(page(JsonArray().apply { list.forEach { add(profileJson(it)) } }))
        if (method == "POST" && p == listOf("profiles")) {
            val req = obj(body)
            val props = req.getAsJsonObject("props") ?: JsonObject()
            val profile = JsonObject().apply {
                addProperty("id", "p-" + UUID.randomUUID().toString().take(8))
                addProperty("name", req.str("name")); add("max_rating", req.get("max_rating"))
                addProperty("isMain", props.get("isAdmin")?.asBoolean == true)
                addProperty("email", props.str("email")); addProperty("avatarId", props.str("avatarId"))
            }
            // a new e-mail is valid once the code mailed to it comes back
            props.str("email")?.let { profile.addProperty("validEmail", false); mailCodes[profile.str("id")!!] = newMailCode() }
            list.add(profile)
            props.str("pin")?.takeIf { it.isNotBlank() }?.let { pins[profile.str("id")!!] = it }
            return ok(profileJson(profile))
        }
        val profile = list.firstOrNull { it.str("id") == p.getOrNull(1) } ?: return error(404, "PR-404")
        val id = profile.str("id")!!
        val rest = p.drop(2).joinToString("/")
        return when ("$method $rest") {
            "PUT current" -> {
                url.queryParameter("token")?.let { pushTokens[id] = it }
                ok(JsonObject().apply { add("token", authInfo(deviceId, id).get("token")) })
            }
            "PUT topic" -> obj(body).str("token")?.let { pushTokens[id] = it; ok(JsonObject()) } ?: error(400, "PR-400")
            "PUT " -> {
                val req = obj(body)
                req.str("name")?.let { profile.addProperty("name", it) }
                req.get("max_rating")?.takeIf { !it.isJsonNull }?.let { profile.add("max_rating", it) }
                profile.addProperty("modified", true)
                req.getAsJsonObject("props")?.let { props ->
                    props.get("isAdmin")?.takeIf { !it.isJsonNull }?.let { profile.addProperty("isMain", it.asBoolean) }
                    props.str("email")?.takeIf { it != profile.str("email") }?.let { profile.addProperty("email", it); profile.addProperty("validEmail", false); mailCodes[id] = newMailCode() }
                    props.str("avatarId")?.let { profile.addProperty("avatarId", it) }
                    props.str("pin")?.takeIf { it.isNotBlank() }?.let { pins[id] = it }
                }
                ok(profileJson(profile))
            }
            "DELETE " -> { list.remove(profile); ok(JsonObject()) }
            "GET pin" -> ok(JsonObject().apply { addProperty("status", pins[id] != null && pins[id] == url.queryParameter("pin")) })
            // the PIN of targetProfileId (by default the profile's own), asked with the asking profile's own PIN as oldPin
            "PUT pin" -> {
                val target = url.queryParameter("targetProfileId")
                val pin = url.queryParameter("pin") ?: url.queryParameter("newPin")
                when {
                    target != null && list.none { it.str("id") == target } -> error(404, "PR-404")
                    target != null && url.queryParameter("oldPin") != pins[id] -> error(403, "PR-403")
                    pin == null -> error(400, "PR-400")
                    else -> { pins[target ?: id] = pin; ok(JsonObject()) }
                }
            }
            "DELETE pin" -> { pins.remove(id); ok(JsonObject()) }
            "POST pin/recover" -> if (profile.str("email") != null) ok(JsonObject()) else error(400, "PR-400")
            "POST mail/validate" -> { mailCodes[id] = newMailCode(); ok(JsonObject()) }
            "GET mail/validate" -> {
                val valid = mailCodes[id] != null && mailCodes[id] == url.queryParameter("mailCode")
                if (valid) profile.addProperty("validEmail", true)
                ok(JsonObject().apply { addProperty("status", valid) })
            }
            "GET lists/favorites/contents" -> ok(favoritesPage(id))
            else -> if (rest.startsWith("lists/favorites/contents/")) {
                val contentId = p.last()
                if (contents[contentId] == null) return error(404, "CN-404")
                val set = favorites.getOrPut(id) { ConcurrentHashMap.newKeySet() }
                if (method == "PUT") set.add(contentId) else set.remove(contentId)
                // answers the profile's favorites as they are now
                ok(favoritesPage(id))
            } else error(404, "NOT_FOUND")
        }
    }

    private fun favoritesPage(profileId: String) = page(JsonArray().apply { favorites[profileId]?.mapNotNull { contents[it] }?.forEach { add(content(it)) } })

    /** The user's own profiles: those the data file lists for the user, or one "default" for a new account. */
    private fun profilesOf(email: String): MutableList<JsonObject> = profiles.getOrPut(email) {
        val own = users[email]?.getAsJsonArray("profiles")?.map { it.asJsonObject.deepCopy() }
            ?: listOf(JsonObject().apply { addProperty("id", "p-" + UUID.randomUUID().toString().take(8)); addProperty("name", "default"); addProperty("isMain", true) })
        own.forEach { p -> p.str("pin")?.let { pins[p.str("id")!!] = it } }
        java.util.Collections.synchronizedList(own.toMutableList())
    }

    private fun newMailCode() = (100000 + (Math.random() * 899999).toInt()).toString()

    /** A test's own call: the code last mailed to the profile's e-mail address (what its owner reads). */
    fun mailCode(profileId: String): String? = mailCodes[profileId]

    /** A test's own look at what the stand-in keeps: a profile's PIN, a content's title. */
    fun pin(profileId: String): String? = pins[profileId]
    fun title(contentId: String): String? = contents[contentId]?.str("title")

    private fun profileJson(p: JsonObject) = JsonObject().apply {
        val id = p.str("id")!!
        addProperty("id", id); addProperty("clientId", "stand-in"); addProperty("userId", "user")
        addProperty("name", p.str("name")); add("max_rating", p.get("max_rating"))
        addProperty("isMain", p.get("isMain")?.asBoolean == true)
        addProperty("hasPIN", pins[id] != null)
        addProperty("created", "2024-01-01T00:00:00.000Z"); addProperty("updated", "2024-01-01T00:00:00.000Z")
        add("props", JsonObject().apply {
            addProperty("email", p.str("email"))
            addProperty("isValidEmail", p.str("email") != null && p.get("validEmail")?.asBoolean != false)
            addProperty("validationMailSent", mailCodes[id] != null)
            addProperty("isAdmin", p.get("isMain")?.asBoolean == true)
            addProperty("modified", p.get("modified")?.asBoolean == true)
            addProperty("avatarId", p.str("avatarId"))
            p.str("avatarId")?.let { add("avatar", avatar(it)) }
        })
    }

    private fun avatar(id: String) = JsonObject().apply { addProperty("id", id); addProperty("src", "${baseUrl}images/avatar-$id.png") }

    // ---- devices and tokens

    private fun newDevice(email: String): String {
        val id = "d-" + UUID.randomUUID().toString().take(12)
        devices[id] = JsonObject().apply {
            addProperty("id", id); addProperty("name", "Android"); addProperty("description", "Android phone")
            addProperty("createdAt", apiDate.print(DateTime.now())); addProperty("user", email)
        }
        return id
    }

    private fun userDevices(email: String?) = JsonArray().apply {
        devices.values.filter { email != null && it.str("user") == email }.forEach { d ->
            add(JsonObject().apply {
                addProperty("token", d.str("id")); addProperty("name", d.str("name")); addProperty("description", d.str("description"))
                add("type", JsonObject().apply { addProperty("code", "android"); addProperty("description", "Android") })
                addProperty("createdAt", d.str("createdAt"))
            })
        }
    }

    private fun authInfo(deviceId: String?, profileId: String?, client: JsonObject? = null): JsonObject {
        val exp = DateTime.now().plusHours(24)
        val email = deviceId?.let { devices[it]?.str("user") }
        val claims = JsonObject().apply {
            deviceId?.let { addProperty("device", it) }; profileId?.let { addProperty("profile", it) }
            email?.let { addProperty("sub", it) }
            addProperty("exp", exp.millis / 1000)
        }
        return JsonObject().apply {
            add("token", JsonObject().apply {
                addProperty("authType", "JWT"); addProperty("accessToken", sign(claims)); addProperty("expiresIn", apiDate.print(exp))
            })
            addProperty("device", deviceId)
            addProperty("country", client?.str("country") ?: "AR")
            addProperty("ipUserCountry", client?.str("country") ?: "AR")
            addProperty("language", client?.str("language") ?: "es")
            addProperty("client", client?.str("client"))
            email?.let { addProperty("idp", "d2c") }
        }
    }

    private fun sign(claims: JsonObject): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = enc.encodeToString(claims.toString().toByteArray())
        return "$head.$payload." + enc.encodeToString(hmac("$head.$payload"))
    }

    private fun hmac(s: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(s.toByteArray())

    /** The claims of a token this server signed, or null. */
    private fun claims(header: String?): JsonObject? {
        val token = header?.substringAfterLast(' ') ?: return null
        val parts = token.split('.')
        if (parts.size != 3) return null
        if (!java.security.MessageDigest.isEqual(Base64.getUrlDecoder().decode(parts[2]), hmac("${parts[0]}.${parts[1]}"))) return null
        return JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
    }

    // ---- sign-in (SP, IDP) and CloudPay

    private fun spAuthorize(url: HttpUrl): MockResponse {
        val state = UUID.randomUUID().toString()
        val idpUrl = "${baseUrl}idp/login?state=$state&redirect_uri=" + (url.queryParameter("redirect_uri") ?: "")
        return MockResponse().setResponseCode(302).setHeader("Location", idpUrl)
    }

    /**
     * E-mail and password sign-in. After a recovery the password is not asked: the IdP answers
     * "200", the code it mailed is the credential (oauth2/code).
     */
    private fun idpAuthorize(req: JsonObject, url: HttpUrl): MockResponse {
        val email = req.str("username") ?: req.str("email") ?: return error(400, "IDP-400")
        val user = users[email] ?: return error(401, "IDP-401")
        if (mailedCodes.containsKey(email)) return ok(JsonObject().apply { addProperty("code", "200") })
        if (user.str("password") != req.str("password")) return error(401, "IDP-401")
        return ok(authorizeCode(email, url.queryParameter("state") ?: req.str("state")))
    }

    /** Sign-in with the one-time code the IdP mailed to the user; a code is used once. */
    private fun idpCode(req: JsonObject, url: HttpUrl): MockResponse {
        val email = req.str("username") ?: req.str("email") ?: return error(400, "IDP-400")
        if (req.str("code") == null || !mailedCodes.remove(email, req.str("code"))) return error(401, "IDP-401")
        return ok(authorizeCode(email, url.queryParameter("state") ?: req.str("state")))
    }

    private fun authorizeCode(email: String, state: String?) = JsonObject().apply {
        val code = UUID.randomUUID().toString()
        authCodes[code] = email
        addProperty("code", code); addProperty("state", state); addProperty("requestRegistration", false)
    }

    /** A listed user's password is recovered: the IdP mails a one-time sign-in code. */
    private fun recoverPassword(req: JsonObject): MockResponse {
        val email = req.str("email") ?: req.str("username")
        if (email == null || !users.containsKey(email)) return error(404, "IDP-404")
        mailedCodes[email] = newMailCode()
        return ok(JsonObject())
    }

    /**
     * The IdP's hosted login page (the login URL of the bootstrap, for the IdP it names): a form of
     * e-mail and password. Posted, it signs in a listed user and sends the browser back to the
     * app's redirect URL with a code; anyone else gets the page again, refused. An idp that the
     * provider list does not offer in the country named is refused outright.
     */
    private fun providerPage(url: HttpUrl, refused: String?): MockResponse {
        if (!offered(url)) return MockResponse().setResponseCode(403).setHeader("Content-Type", "text/html")
            .setBody("<html><body><p class=\"error\">${url.queryParameter("idp")} is not offered in ${url.queryParameter("country")}</p></body></html>")
        val hidden = listOf("idp", "country", "redirect_uri", "client_id", "state")
            .joinToString("") { k -> url.queryParameter(k)?.let { "<input type=\"hidden\" name=\"$k\" value=\"$it\">" } ?: "" }
        val html = "<html><body>" + (refused?.let { "<p class=\"error\">$it</p>" } ?: "") +
            "<form method=\"post\" action=\"${baseUrl}idp/login\">$hidden" +
            "<input name=\"email\"><input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button></form></body></html>"
        return MockResponse().setResponseCode(if (refused == null) 200 else 401).setBody(html).setHeader("Content-Type", "text/html")
    }

    private fun providerLogin(url: HttpUrl, body: String): MockResponse {
        val form = body.split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val email = form["email"]
        val back = url.newBuilder().apply { form.filterKeys { it !in setOf("email", "password") }.forEach { (k, v) -> setQueryParameter(k, v) } }.build()
        if (email == null || users[email]?.str("password") != form["password"] || !offered(back)) return providerPage(back, "The e-mail or password is not correct")
        val code = authorizeCode(email, form["state"]).str("code")
        val redirect = (form["redirect_uri"] ?: "http://callback.url").toHttpUrl().newBuilder().addQueryParameter("code", code).build()
        return MockResponse().setResponseCode(302).setHeader("Location", redirect.toString())
    }

    /** Whether the idp the url names, if any, is offered in the country it names. */
    private fun offered(url: HttpUrl) = url.queryParameter("idp")?.let { idp -> data.getAsJsonArray("providers").map { it.asJsonObject }
        .any { p -> p.str("shortName") == idp && p.getAsJsonArray("countries").any { it.asString == url.queryParameter("country") } } } ?: true

    /** The countries of the TV-provider login, each with the identity providers offered there. */
    private fun idps() = JsonArray().apply {
        data.getAsJsonArray("countries").map { it.asJsonObject }.forEach { country ->
            add(JsonObject().apply {
                add("country", country)
                add("idp", JsonArray().apply {
                    data.getAsJsonArray("providers").map { it.asJsonObject }
                        .filter { p -> p.getAsJsonArray("countries").any { it.asString == country.str("shortCode") } }
                        .forEach { p -> add(JsonObject().apply { addProperty("shortName", p.str("shortName")); addProperty("description", p.str("description")) }) }
                })
            })
        }
    }

    private fun signUp(req: JsonObject): MockResponse {
        val email = req.str("email") ?: return error(400, "IDP-400")
        if (users.containsKey(email)) return error(409, "IDP-409")
        users[email] = req.deepCopy()
        return ok(JsonObject().apply { addProperty("email", email) })
    }

    private fun spAssert(url: HttpUrl): MockResponse {
        val email = authCodes[url.queryParameter("code")] ?: return error(401, "SP-401")
        val spCode = UUID.randomUUID().toString()
        authCodes[spCode] = email
        return MockResponse().setResponseCode(302).setHeader("Location", "http://callback.url/?code=$spCode&state=" + (url.queryParameter("state") ?: ""))
    }

    private fun spToken(body: String): MockResponse {
        val form = body.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val code = form["code"] ?: obj(body).str("code")
        val email = authCodes.remove(code) ?: return error(401, "SP-401")
        // the access token the app gets is the id of the device now signed in for the user
        return ok(JsonObject().apply { addProperty("access_token", newDevice(email)) })
    }

    /**
     * CloudPay: the plans of the data file, and the user's subscriber record: a listed user's
     * ("subscriber": no plan, or the plan he was trying to subscribe to), none for an account that
     * never subscribed. No subscription is active (unpaid) unless a test subscribed the user.
     */
    private fun cloudPayClient(req: RecordedRequest, body: JsonObject): MockResponse {
        val deviceId = body.str("device") ?: claims(req.getHeader("Authorization"))?.str("device")
        val email = deviceId?.let { devices[it]?.str("user") }
        val record = email?.let { users[it] }?.getAsJsonObject("subscriber")
        return ok(JsonObject().apply {
            add("client", JsonObject().apply {
                add("plans", data.get("plans"))
                add("idpList", JsonArray().apply { add(JsonObject().apply { addProperty("shortName", "d2c") }) })
            })
            if (email != null && (record != null || email in subscribers)) add("subscriber", JsonObject().apply {
                add("subscription", JsonObject().apply {
                    addProperty("active", email in subscribers)
                    val plan = if (email in subscribers) data.getAsJsonArray("plans")[0].asJsonObject.str("productId") else record?.str("pendingPlan")
                    plan?.let { addProperty("currentPlan", it) }
                })
            })
        })
    }

    private fun qrSocket(): MockResponse = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        // the login code is pushed once, as soon as the connection is up: a moment after the
        // handshake (the app's socket library drops a frame that comes with the handshake itself)
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Thread {
                Thread.sleep(100)
                webSocket.send(JsonObject().apply { addProperty("code", UUID.randomUUID().toString().take(6).uppercase()) }.toString())
            }.start()
        }

        // the app closes the socket when its screen goes; the close is answered
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }
    })

    private fun languages(lang: String): MockResponse =
        data.getAsJsonObject("languages").getAsJsonObject(lang)?.let { ok(it) } ?: error(404, "CDN-404")

    // ---- helpers

    /** True when version a is lower than version b (dot-separated numbers); false when either is missing. */
    private fun older(a: String?, b: String?): Boolean {
        val x = a?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: return false
        val y = b?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: return false
        return (0 until maxOf(x.size, y.size)).map { (x.getOrNull(it) ?: 0) - (y.getOrNull(it) ?: 0) }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }

    private fun ratingName(level: Int) = data.getAsJsonArray("ratings").map { it.asJsonObject }.firstOrNull { it.get("rating").asInt == level }?.str("name")

    private fun network(n: JsonObject) = JsonObject().apply {
        addProperty("id", n.str("code")); addProperty("name", n.str("name")); addProperty("network", n.str("code"))
        add("brandPresenceImage", image("network-${n.str("code")}", "THUMB"))
    }

    private fun image(name: String, type: String) = JsonObject().apply {
        addProperty("url", "${baseUrl}images/$name-${type.lowercase()}.png"); addProperty("type", type)
    }

    private fun page(list: JsonArray) = JsonObject().apply {
        addProperty("count", list.size()); add("result", list)
        add("page", JsonObject().apply { addProperty("page", 1); addProperty("size", list.size()); addProperty("total", list.size()) })
    }

    private fun obj(body: String): JsonObject = runCatching { JsonParser.parseString(body).asJsonObject }.getOrElse { JsonObject() }

    private fun ok(json: JsonElement) = MockResponse().setBody(json.toString()).setHeader("Content-Type", "application/json")

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    private fun error(code: Int, errorCode: String) =
        ok(JsonObject().apply { addProperty("errorCode", errorCode) }).setResponseCode(code)

    /**
     * A placeholder image: a PNG of one colour picked from the name, shaped as the image size its
     * type names (a twentieth of it; 16x9 for other names).
     */
    private fun png(name: String): MockResponse {
        val rgb = name.hashCode().let { byteArrayOf((it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) }
        val size = data.getAsJsonObject("clientConfig").getAsJsonArray("imageSizes").map { it.asJsonObject }
            .firstOrNull { it.str("name") == name.substringAfterLast('-').removeSuffix(".png").uppercase() }
        val w = size?.get("width")?.asInt?.div(20) ?: 16; val h = size?.get("height")?.asInt?.div(20) ?: 9
        val raw = java.io.ByteArrayOutputStream()
        repeat(h) { raw.write(0); repeat(w) { raw.write(rgb) } }
        val out = java.io.ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, bytes: ByteArray) {
            val t = type.toByteArray()
            out.write(java.nio.ByteBuffer.allocate(4).putInt(bytes.size).array()); out.write(t); out.write(bytes)
            out.write(java.nio.ByteBuffer.allocate(4).putInt(CRC32().apply { update(t); update(bytes) }.value.toInt()).array())
        }
        chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).put(0).put(0).put(0).array())
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val buf = ByteArray(1024); val z = java.io.ByteArrayOutputStream()
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf))
        chunk("IDAT", z.toByteArray()); chunk("IEND", ByteArray(0))
        return MockResponse().setBody(Buffer().write(out.toByteArray())).setHeader("Content-Type", "image/png")
    }

    private fun JsonObject.str(k: String): String? = get(k)?.takeIf { !it.isJsonNull }?.asString

    private companion object {
        /** The media: segment length (s), video pictures a second, audio sample rate, first time stamp (90 kHz). */
        const val SEGMENT = 4
        const val FPS = 5
        const val AUDIO_RATE = 8000
        const val PTS_BASE = 900_000L
    }
}
