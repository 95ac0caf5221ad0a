// Stand-in for the app's API server (https://api.service.example/api/ and https://sub-api.service.example/sub/v1/),
// for the start command and the tests only, never part of the app. It answers the endpoints of the Retrofit interfaces
// in net/soldenia/core/repository/api on one local port, in the JSON shape that the app's models read, computed from
// the data set in StandInData.kt. What the app sends (profiles, codes, recordings, positions, favourites, settings)
// is kept in memory and read back. Sign-in: IP login is refused, a pairing code is confirmed at the app's second poll,
// and the bearer token that the login returns is checked on the user's calls. Purchases and subscriptions answer
// unpaid unless a test's own call to setPaid() says otherwise. The app reaches it through its custom-server setting.
// The login gives the account's consent user and newsletter choices ("undefined" until the app sends them). Start
// properties change the account for a run: -Dstandin.provider=freeoa (another account kind, whose newsletter the app
// asks and to which channel 4 is sold in the store), -Dstandin.profiles=<error code> (the profiles refused), -Dstandin.consentUser=none (no consent user),
// -Dstandin.login=<error code> (the login refused), -Dstandin.startupMsg=<ids> (the data set's startup messages to show).
// -Dstandin.quota=<hours> and -Dstandin.maxQuota=<hours> set the account's recording quota and the ceiling it may be raised to.
package server

import com.squareup.moshi.Moshi
import java.net.InetAddress
import java.util.Base64
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

typealias Json = Map<String, Any?>

class ApiStandIn(private val nowMillis: () -> Long = System::currentTimeMillis) : Dispatcher() {
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private val data = normalize(json.fromJson(STAND_IN_DATA)) as Json
    private val account = (data["account"] as Json).toMutableMap().apply { System.getProperty("standin.provider")?.let { put("provider", it) } }
    internal val channels = data.list<Json>("channels")
    private val vods = data.list<Json>("vods")
    private val catalogue = vods.filter { it["line"] == null } // the portal's catalogue: the VODs of no line of their own
    private val adultPortal = data["adult_portal"] as Json
    private val replayPortal = data["replay_portal"] as Json
    private val vodPortal = data["vod_portal"] as Json
    private val vodProviders = data.list<Json>("vod_providers")

    // What the app sends, read back by later calls
    val profiles = data.list<Json>("profiles").map { it.toMutableMap() }.toMutableList()
    val recordings = mutableListOf<MutableMap<String, Any?>>()
    val positions = mutableMapOf<String, Int>()
    val orders = mutableListOf<Json>()
    val favorites = mutableListOf<String>()
    private val paid = mutableSetOf<String>()
    private val subscribed = mutableSetOf<String>() // channel offers subscribed with the purchase code (paid ones only)
    private val tokens = mutableSetOf<String>()
    private val oauthTokens = mutableSetOf<String>()
    private val pairings = mutableMapOf<String, String>()
    private val polledPairings = mutableSetOf<String>()
    // -Dstandin.quota=N, -Dstandin.maxQuota=M (hours): the account's recording quota and the ceiling it may be raised to
    // (read at each use: a test may set the ceiling for its own recording); answered in seconds, as the data set's hours
    private val quotaData: Json get() = (data["quota"] as Json).let { q ->
        q + mapOf("limit" to (System.getProperty("standin.quota")?.toLong() ?: q["limit"] as Long) * HOUR,
            "max_quota" to (System.getProperty("standin.maxQuota")?.toLong() ?: q["max_quota"] as Long) * HOUR)
    }
    private var quotaLimit = quotaData["limit"] as Long
    private var lastId = 0
    private var parentalFailures = 0
    private var parentalLockedUntil = 0L

    init { // the account's recordings: the programme on air on each one's channel that many days ago
        data.list<Json>("recordings").forEach {
            val time = now() - (it["days_ago"] as Long) * DAY
            val p = programmes(channel(it["channel_id"] as String), time, time + 1)[0]
            recordings += mutableMapOf("id" to nextId("rec"), "diffusion_id" to p["id"], "margin_before" to it["margin_before"], "margin_after" to it["margin_after"])
        }
    }
    private var wrongPurchaseCodes = 0
    private var base = "" // this stand-in's address as the app calls it: the pictures' addresses are on it

    private val routes = mutableListOf<Route>()
    private class Route(val method: String, val pattern: List<String>, val auth: Boolean, val rights: Boolean, val handler: (Call) -> Any?)
    class Call(val request: RecordedRequest, val params: Map<String, String>, val body: Json)
    private class Failure(val status: Int, val code: String, val details: Json = emptyMap()) : Exception(code)

    /** Lets a test set the account's purchase code (null: none, until the app creates one). */
    fun setPurchaseCode(code: String?) {
        account["purchase_code"] = code
    }

    /** Lets a test's own call make an offer, service, pack or in-app subscription paid; nothing else does. */
    fun setPaid(id: String, isPaid: Boolean = true) {
        if (isPaid) paid += id else paid -= id // a test takes back what it paid: the stand-in is shared
    }

    /** Lets a test switch the account kind, as -Dstandin.provider does for a run (null: the data set's). */
    fun setProvider(kind: String?) {
        account["provider"] = kind ?: (data["account"] as Json)["provider"]
    }

    /** Starts it on a free local port; its base URL (url("/")) is what the custom-server setting takes. */
    fun start(): MockWebServer = MockWebServer().also {
        it.dispatcher = this
        it.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        var segments = url.pathSegments
        segments = when {
            segments.firstOrNull() == "api" -> segments.drop(1)
            segments.take(2) == listOf("sub", "v1") -> segments.drop(2)
            else -> segments
        }
        base = "http://${url.host}:${url.port}/"
        if (segments.firstOrNull() == "img") return picture(segments.getOrNull(1), segments.getOrNull(2))
        profiles.forEach { it["url"] = img("avatar", it["avatar"]) }
        if (segments.size == 2 && segments[0] == "media") return synchronized(this) { media(segments[1]) }
        val route = routes.firstOrNull { it.method == request.method && match(it.pattern, segments) != null }
            ?: return reply(404, mapOf("success" to false, "error" to mapOf("code" to "not_found")))
        return synchronized(this) {
            try {
                if (route.auth && !validToken(request.getHeader("Authorization")?.removePrefix("Bearer "), "auth")) {
                    throw Failure(401, "invalid_token")
                }
                if (route.rights && !validToken(request.getHeader("X-Fbx-Rights-Token"), "rights")) {
                    throw Failure(403, "invalid_rights_token")
                }
                val text = request.body.readUtf8()
                @Suppress("UNCHECKED_CAST")
                val body = (if (text.isBlank()) null else normalize(json.fromJson(text)) as? Json) ?: emptyMap()
                val result = route.handler(Call(request, match(route.pattern, segments)!!, body))
                reply(200, mapOf("success" to true, "result" to result))
            } catch (f: Failure) {
                reply(f.status, mapOf("success" to false, "error" to mapOf("code" to f.code, "msg" to f.code) + f.details))
            } catch (e: RuntimeException) { // a body or path that the endpoint can't read
                reply(400, mapOf("success" to false, "error" to mapOf("code" to "bad_request", "msg" to e.toString())))
            }
        }
    }

    /**
     * Pictures: /img/<kind>/<id>/<size> is a small PNG of one solid colour, the data set's colour of what the id names
     * (16:9; VODs 2:3, logos and avatars square), whatever the size. An address's last segment is the size that the
     * app puts in.
     */
    private fun img(kind: String, id: Any?) = "${base}img/$kind/$id/%1${'$'}s"

    private fun pictures(kind: String, id: Any?) = img(kind, id).let { mapOf("main" to it, "preview" to it, "huge" to it, "square" to it, "logo" to it) }

    private fun picture(kind: String?, id: String?): MockResponse {
        // an id that names nothing has no picture
        val colour = try { pictureColour(kind, id ?: "") } catch (e: Exception) { null } ?: return MockResponse().setResponseCode(404)
        val (w, h) = when (kind) { "vod" -> 96 to 144; "logo", "avatar" -> 96 to 96; else -> 160 to 90 }
        val image = java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = java.awt.Color.decode(colour); fillRect(0, 0, w, h); dispose() }
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(png))
    }

    /** A channel's or VOD provider's logo, a programme's picture (live or replay), a replay collection's or channel tile's, a VOD's, a portal's or an avatar's. */
    private fun pictureColour(kind: String?, id: String): String? = when (kind) {
        "logo" -> vodProviders.firstOrNull { it["id"] == id }?.get("color") ?: channel(id)["color"]
        "live", "replay" -> if (id.length > 3 && id.all(Char::isDigit)) channel(id.take(3)).list<List<Any?>>("programs")[id.drop(3).toInt()].getOrNull(4)
            else channel(id.removePrefix("col-"))["color"]
        "vod" -> vod(id)["color"]
        "portal" -> if (id == adultPortal["id"]) adultPortal["color"] else vodPortal[if (id == vodPortal["id"]) "color" else "${id}_color"]
        "avatar" -> (data["avatars"] as Json).list<Json>("age_ranges").flatMap { it.list<Json>("avatar_shapes") }.firstOrNull { it["key"] == id }?.get("color")
        else -> null
    } as String?

    private fun reply(status: Int, body: Any?) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(json.toJson(body))

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        pattern.zip(segments).forEach { (p, s) ->
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }

    private fun on(method: String, path: String, handler: (Call) -> Any?) {
        val public = path in PUBLIC_USER_PATHS || !path.contains("/user")
        routes += Route(method, path.split("/"), !public, "$method $path" in RIGHTS_CALLS, handler)
    }

    // Tokens: unsigned JWTs whose payload the app decodes (exp in seconds); the stand-in knows the ones it issued.
    private fun jwt(payload: Json, kind: String = "other"): String {
        val enc = Base64.getEncoder()
        val header = enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        return "$header.${enc.encodeToString(json.toJson(payload + ("kind" to kind)).toByteArray())}.stand-in".also { tokens += it }
    }

    private fun validToken(value: String?, kind: String): Boolean {
        if (value == null || value !in tokens) return false
        @Suppress("UNCHECKED_CAST")
        val payload = json.fromJson(String(Base64.getDecoder().decode(value.split(".")[1]))) as Json
        return payload["kind"] == kind && (payload["exp"] as Number).toLong() > now()
    }

    private fun now() = nowMillis() / 1000

    private fun nextId(prefix: String) = "$prefix-${++lastId}"

    private fun checkCode(given: Any?, key: String, error: String) {
        if (key != "purchase_code") {
            if (given != account[key]) throw Failure(403, error)
            return
        }
        // The purchase code's refusals come in a successful answer's body, where the app's purchase calls read them.
        if (account[key] == null) throw Failure(200, "undefined_purchase_code")
        if (given == account[key]) {
            wrongPurchaseCodes = 0
            return
        }
        // A wrong purchase code: the attempts left, and a wait once none is left (the app locks the code meanwhile).
        val left = PURCHASE_CODE_ATTEMPTS - ++wrongPurchaseCodes
        if (left <= 0) wrongPurchaseCodes = 0
        throw Failure(200, error, mapOf(error to if (left > 0) mapOf("attempts_left" to left) else mapOf("attempts_left" to 0, "wait_time" to 60)))
    }

    /**
     * The parental code allows 3 tries; the third wrong one locks it for 5 minutes (each error tells what is left). Not
     * a 401/403: on those the app signs in again and resends the code.
     */
    private fun checkParentalCode(given: Any?) {
        if (now() < parentalLockedUntil) throw Failure(429, "code_rate_limit", mapOf("code_rate_limit" to mapOf("wait_time" to parentalLockedUntil - now())))
        if (given == account["parental_code"]) return run { parentalFailures = 0 }
        val left = 3 - ++parentalFailures
        if (left == 0) parentalFailures = 0.also { parentalLockedUntil = now() + 300 }
        throw Failure(400, "bad_parental_code", mapOf("bad_parental_code" to mapOf("attempts_left" to left, "wait_time" to if (left == 0) 300 else 0)))
    }

    /**
     * A programme rated above the age limit of the profile that asks (the app's X-Oqee-Profile header; without one, the
     * account's first profile) needs the parental code: its cat-5 token.
     */
    private fun needsParentalCode(c: Call, p: Json): Boolean {
        val profile = profiles.firstOrNull { it["id"] == c.request.getHeader("X-Oqee-Profile") } ?: profiles[0]
        val ranges = (data["avatars"] as Json).list<Json>("age_ranges")
        val range = ranges.firstOrNull { it["key"] == profile["age_range"] } ?: ranges[0]
        return p["parental_rating"] as Long > range["max_rating"] as Long
    }

    private fun requirePaid(id: String) {
        if (id !in paid) throw Failure(402, "payment_refused")
    }

    // Programmes: each channel repeats its list around the clock, so any time has one.
    internal fun programmes(channel: Json, from: Long, to: Long): List<Json> {
        val lengths = channel.list<List<Any?>>("programs").map { (it[2] as Long) * 60 }
        var start = from - Math.floorMod(from, lengths.sum())
        var i = 0
        val out = mutableListOf<Json>()
        while (start < to) {
            val end = start + lengths[i]
            if (end > from) out += programme(channel, i, start, end)
            start = end
            i = (i + 1) % lengths.size
        }
        return out
    }

    private fun programme(channel: Json, index: Int, start: Long, end: Long): Json {
        val (title, genre) = channel.list<List<Any?>>("programs")[index]
        val rating = channel.list<List<Any?>>("programs")[index].getOrNull(3) ?: 0L
        return mapOf(
            // numeric ids, as the app's statistics send them: the channel's id, then the start's minute (six digits) or the index
            "id" to "${channel["id"]}%06d".format(start / 60 % 1_000_000), "content_id" to "${channel["id"]}$index",
            "channel_id" to channel["id"], "type" to "live", "start" to start, "end" to end, "title" to title,
            "genre" to genre, "duration" to end - start, "parental_rating" to rating,
            "description" to "$title, ${channel["name"]}",
        )
    }

    private fun channel(id: String?) = channels.firstOrNull { it["id"] == id } ?: throw Failure(404, "unknown_channel")

    private fun diffusion(id: String?): Json {
        val minute = id?.takeIf { it.length == 9 }?.drop(3)?.toLongOrNull() ?: throw Failure(404, "unknown_diffusion")
        // the start nearest now whose minute ends so (an id comes again after a million minutes, about two years)
        val start = (now() / 60 + Math.floorMod(minute - now() / 60 + 500_000, 1_000_000L) - 500_000) * 60
        return programmes(channel(id.take(3)), start, start + 1).firstOrNull { it["id"] == id }
            ?: throw Failure(404, "unknown_diffusion")
    }

    // Ad skipping block: a channel marked "anti_adskipping" has one ad break, from 10 minutes to 1 minute before the app
    // first asked for its periods (then fixed for the run), in epoch seconds; the others have none.
    private val adBreakAnchors = mutableMapOf<Any?, Long>()
    private fun antiAdSkipping(ch: Json) = mapOf("periods" to if (ch["anti_adskipping"] != true) emptyList() else {
        val t = adBreakAnchors.getOrPut(ch["id"]) { now() }
        listOf(mapOf("type" to "ad_break", "start_time" to t - 600, "end_time" to t - 60))
    })

    private fun liveItem(p: Json) = mapOf("type" to "live", "live" to p, "pictures" to pictures("live", p["content_id"]))

    private fun epg(from: Long, to: Long) = mapOf(
        "start" to from, "end" to to,
        "entries" to channels.associate { it["id"] as String to programmes(it, from, to).map(::liveItem) },
    )

    // Replay: the programmes of the replay channels that ended in the last day.
    private fun replays(channelId: String? = null): List<Json> = channels
        .filter { it["replay"] == true && (channelId == null || it["id"] == channelId) }
        .flatMap { programmes(it, now() - DAY, now()) }.filter { (it["end"] as Long) <= now() }

    private fun portalProgram(p: Json) = mapOf(
        "id" to p["id"], "content_id" to p["content_id"], "title" to p["title"], "genre" to p["genre"],
        "duration" to p["duration"], "description" to p["description"], "broadcast_channel_id" to p["channel_id"],
        "collection_id" to "col-${p["channel_id"]}",
        "availability" to mapOf("start" to p["end"], "end" to (p["end"] as Long) + 7 * DAY),
    )

    private fun replayItem(p: Json) = mapOf("type" to "PROGRAM", "replay" to portalProgram(p), "pictures" to pictures("replay", p["content_id"]))

    private fun replayCollection(id: String): Json {
        val channel = channel(id.removePrefix("col-"))
        val entries = replays(channel["id"] as String).map(::replayItem)
        return mapOf("id" to id, "title" to channel["name"], "program_count" to entries.size, "entries" to entries)
    }

    private fun replayPortalJson() = mapOf(
        "id" to replayPortal["id"], "name" to replayPortal["name"], "access_type" to "FREE",
        "channel_id" to channels.first { it["replay"] == true }["id"],
        "categories" to channels.filter { it["replay"] == true }.map {
            // Each channel's category holds its replay collection.
            mapOf("id" to "col-${it["id"]}", "name" to it["name"],
                "entries" to listOf(mapOf("type" to "COLLECTION", "collection" to replayCollection("col-${it["id"]}"), "pictures" to pictures("replay", "col-${it["id"]}"))))
        },
    )

    // VOD
    private fun vod(id: String?) = vods.firstOrNull { it["content_id"] == id || it["offer_id"] == id }
        ?: throw Failure(404, "unknown_content")

    private fun vodJson(v: Json) = v + mapOf(
        "provider_id" to vodPortal["provider_id"], "provider_ids" to listOf(vodPortal["provider_id"]) + v.list<String>("svod_providers"),
        "ordered_offer_groups" to listOf(mapOf("offers" to listOf<Json>(mapOf(
            "id" to v["offer_id"], "type" to (v["offer_type"] ?: "TVOD"), "provider_id" to vodPortal["provider_id"], "price" to v["price"],
        )) + v.list<String>("svod_providers").map { id ->
            val p = provider(id)
            mapOf("id" to p["svod_offer_id"], "type" to "SVOD", "provider_id" to p["id"], "price" to p["svod_price"])
        })),
    )

    private fun vodItem(v: Json) = mapOf("type" to "VOD", "vod" to vodJson(v), "pictures" to pictures("vod", v["content_id"]))

    private fun portalJson() = mapOf(
        "id" to vodPortal["id"], "name" to vodPortal["name"], "access_type" to vodPortal["access_type"],
        "provider_id" to vodPortal["provider_id"], "provider" to provider(),
    )

    private fun provider(id: Any? = vodPortal["provider_id"]) = vodProviders.first { it["id"] == id }

    private fun grid(id: String) = mapOf("id" to id, "title" to vodPortal["name"], "entries" to catalogue.map(::vodItem))

    private fun gridEntry() = mapOf("type" to "GRID", "pictures" to pictures("portal", "grid"), "grid" to mapOf("id" to "grid-${vodPortal["id"]}", "title" to "Tout ${vodPortal["name"]}"))

    private fun vodHome() = listOf(
        mapOf("type" to "CONTENTS", "title" to vodPortal["name"], "entries" to catalogue.map(::vodItem)),
        // "See all": the portal's catalogue as a group of its VODs (whose last entry is the whole grid) and as a grid.
        mapOf("type" to "GROUPS", "title" to "Tout voir", "entries" to listOf(
            mapOf("type" to "GROUP", "pictures" to pictures("portal", "group"), "group" to mapOf("id" to "group-${vodPortal["id"]}", "title" to "Sélection ${vodPortal["name"]}")),
            gridEntry(),
        )),
        mapOf("type" to "PORTALS", "title" to "Portails", "entries" to listOf(mapOf("type" to "PORTAL", "portal" to portalJson(), "pictures" to pictures("portal", vodPortal["id"])),
            adultSection())),
        // The trailer row: the VODs of the "trailers" line, each with its trailer_ids.
        mapOf("type" to "TRAILERS", "title" to data["trailers_title"], "entries" to vods.filter { it["line"] == "trailers" }.map(::vodItem)),
    )

    // The adult part: the VOD home's adult section (behind the parental code) lists the adult portal, whose page is
    // the VODs of the "adult" line; the account's list holds the portal in its adult part.
    private fun adultSection() = mapOf("type" to "ADULT_SECTION", "adult_section" to mapOf("need_parental_code" to true), "pictures" to pictures("portal", adultPortal["id"]))

    private fun adultPortalJson() = portalJson() + mapOf("id" to adultPortal["id"], "name" to adultPortal["name"])

    private fun adultPortalPage() = mapOf("lines" to listOf(mapOf("type" to "CONTENTS", "title" to adultPortal["name"], "entries" to vods.filter { it["line"] == "adult" }.map(::vodItem))),
        "provider_id" to vodPortal["provider_id"], "provider" to provider().let { it + ("logo_dark" to img("logo", it["id"])) })

    private fun adultListGroup() = mapOf("type" to "adult_section", "title" to adultPortal["list_title"],
        "adult_section" to listOf(mapOf("title" to adultPortal["name"], "type" to "PORTAL", "pictures" to pictures("portal", adultPortal["id"]))))

    private fun order(offerId: String?, price: Any?): Json {
        val v = vod(offerId)
        val order = mapOf(
            "id" to nextId("order"), "offer" to mapOf("id" to offerId, "type" to (v["offer_type"] ?: "TVOD"), "price" to price),
            "vod" to vodJson(v), "price" to price, "purchase_date" to now(), "start_date" to now(),
            "expire_date" to now() + 2 * DAY, "is_valid" to true, "provider_id" to vodPortal["provider_id"],
        )
        orders += order
        return mapOf("type" to "vod", "vod_purchase" to order)
    }

    // Search: programmes (now and next), replays and VODs whose title holds the key, and channels by name.
    private fun search(key: String?): List<Json> {
        val k = key.orEmpty().lowercase()
        val hit = { t: Any? -> (t as String).lowercase().contains(k) }
        val lives = channels.flatMap { programmes(it, now(), now() + 6 * HOUR) } + replays()
        return channels.filter { hit(it["name"]) }.map { mapOf("type" to "channel", "channel" to mapOf("id" to it["id"], "name" to it["name"])) } +
            lives.filter { hit(it["title"]) }.groupBy { it["content_id"] }.values.map { group ->
                mapOf("type" to "content", "content" to mapOf(
                    "content_id" to group[0]["content_id"], "title" to group[0]["title"], "genre" to group[0]["genre"],
                    "duration" to group[0]["duration"], "description" to group[0]["description"], "diffusions" to group,
                ))
            } + catalogue.filter { hit(it["title"]) }.map {
                mapOf("type" to "content", "pictures" to pictures("vod", it["content_id"]), "content" to mapOf(
                    "content_id" to it["content_id"], "title" to it["title"], "genre" to it["genre"], "year" to it["year"],
                    "duration" to it["duration"], "description" to it["description"], "providers" to listOf(provider()),
                ))
            }
    }

    // Recordings
    private fun recordProgramme(r: Json): Json = r["diffusion_id"]?.let { diffusion(it as String) } ?: mapOf(
        "id" to r["id"], "channel_id" to r["channel_id"], "start" to r["start"], "end" to r["end"],
        "title" to "${channel(r["channel_id"] as String)["name"]}", "duration" to (r["end"] as Long) - (r["start"] as Long),
    )

    private fun recordJson(r: Json): Json {
        val p = recordProgramme(r)
        return mapOf("live" to p, "record" to mapOf(
            "id" to r["id"], "start_time" to p["start"], "duration" to p["duration"], "channel_id" to p["channel_id"],
            "margin_before" to r["margin_before"], "margin_after" to r["margin_after"],
        ))
    }

    private fun recordGroups(): List<Json> = recordings.map(::recordJson)
        .partition { (it["live"] as Json)["end"] as Long <= now() }.let { (done, planned) ->
            listOf(
                mapOf("key" to "available", "title" to "Enregistrés", "entries" to done),
                mapOf("key" to "scheduled", "title" to "Programmés", "entries" to planned),
            )
        }

    /** The limit, the use and what is free, in seconds (as the app reads them). */
    private fun quota(): Json {
        val seconds = recordings.sumOf { recordJson(it)["live"].let { p -> (p as Json)["duration"] as Long } }
        return quotaData + mapOf("limit" to quotaLimit, "current_use" to seconds, "free" to quotaLimit - seconds)
    }

    private fun recording(id: String?) = recordings.firstOrNull { it["id"] == id } ?: throw Failure(404, "unknown_record")

    private fun playbackInfo(c: Call, id: Any?, position: Int?) = mapOf(
        "type" to "content", "drm" to "NONE", "stream_type" to "dash", "media_url" to "${base}media/$id.mpd",
        "program_id" to id, "position" to position,
    )

    /**
     * The stream of a playback info's media_url: a static DASH manifest as long as the content (a recording's or a
     * replay's programme, a VOD) with a WebVTT text track per language of its text_tracks (a VOD's own, a programme's
     * channel's), each one file whose cues give the title by the minute. No audio or video: the player plays it with no
     * decoder.
     */
    private fun media(name: String): MockResponse = try {
        val id = name.substringBefore('.') // "<id>.mpd", "<id>.<language>.vtt"
        val p = recordings.firstOrNull { it["id"] == id }?.let(::recordProgramme) ?: vods.firstOrNull { it["content_id"] == id }
            ?: diffusion(id)
        val seconds = p["duration"] as Long
        val body = if (name.endsWith(".mpd")) {
            val sets = (if ("channel_id" in p) channel(p["channel_id"] as String) else p).list<String>("text_tracks").withIndex().joinToString("") { (i, it) ->
                "<AdaptationSet id=\"$i\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"$it\">" +
                    "<Representation id=\"$it\" bandwidth=\"256\"><BaseURL>$id.$it.vtt</BaseURL></Representation></AdaptationSet>"
            }
            "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT2S\" " +
                "mediaPresentationDuration=\"PT${seconds}S\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">" +
                "<Period id=\"0\" start=\"PT0S\">$sets</Period></MPD>"
        } else {
            fun time(s: Long) = "%02d:%02d:%02d.000".format(s / HOUR, s / 60 % 60, s % 60)
            "WEBVTT\n" + (0 until seconds step 60).joinToString("") {
                "\n${time(it)} --> ${time(minOf(it + 60, seconds))}\n${p["title"]} (${name.split('.')[1]}) ${it / 60 + 1}'\n"
            }
        }
        MockResponse().setHeader("Content-Type", if (name.endsWith(".mpd")) "application/dash+xml" else "text/vtt").setBody(body)
    } catch (f: Failure) {
        MockResponse().setResponseCode(404)
    }

    private fun page(type: String, p: Json, section: String, detail: Json) = mapOf(
        "type" to type, "title" to p["title"], "subtitle" to p["genre"], "description" to p["description"],
        section to detail,
    )

    private fun diffusionPage(p: Json): Json {
        val ch = channel(p["channel_id"] as String)
        return mapOf("id" to p["id"], "content_id" to p["content_id"], "channel_id" to ch["id"],
            "channel_name" to ch["name"], "channel_color" to ch["color"], "start" to p["start"], "end" to p["end"])
    }

    private fun login(c: Call): Json {
        if (c.body["token"] !in oauthTokens) throw Failure(401, if (c.body["type"] == "ip") "login_by_ip_refused" else "invalid_token")
        System.getProperty("standin.login")?.let { throw Failure(200, it) } // -Dstandin.login=enforce_email_validation: an error in the body, as the app reads it
        return mapOf(
            "token" to jwt(mapOf("exp" to now() + HOUR, "tv_plan" to account["tv_plan"], "region" to account["region"], "report_stats" to false), "auth"),
            "profiles" to profiles, "max_profile_count" to account["max_profile_count"], "features" to account["features"],
            "startup_msg_ids" to (System.getProperty("standin.startupMsg")?.split(',')?.map { it.toInt() } ?: emptyList<Int>()), "email" to account["email"], "didomi" to consentUser(),
            "newsletter" to mapOf("state" to newsletter("newsletter_subscription")), "newsletter_partners" to mapOf("state" to newsletter("newsletter_partners")),
            "vod_purchases" to orders.map {
                mapOf("id" to it["id"], "content_id" to (it["vod"] as Json)["content_id"], "is_valid" to true,
                    "purchase_date" to it["purchase_date"], "expire_date" to it["expire_date"])
            },
        )
    }

    /** The account's consent user, authenticated by a hash of its id and salt (none with -Dstandin.consentUser=none). */
    private fun consentUser() = if (System.getProperty("standin.consentUser") == "none") null else "salt-${account["email"]}".let { salt ->
        val digest = java.security.MessageDigest.getInstance("SHA-256").digest("${account["email"]}$salt".toByteArray())
        mapOf("user_id" to account["email"], "sid" to "sid-1", "alg" to "hash-sha256", "salt" to salt, "digest" to digest.joinToString("") { "%02x".format(it) })
    }

    /** A newsletter choice that the app has sent, or "undefined" for an account that hasn't made it yet. */
    private fun newsletter(key: String) = (account["newsletter"] as Json?)?.get(key) ?: "undefined"

    private fun profile(id: String?) = profiles.firstOrNull { it["id"] == id } ?: throw Failure(404, "unknown_profile")

    private fun homeCategories() = listOf(
        mapOf("title" to "En ce moment", "entries" to channels.flatMap { programmes(it, now(), now() + 1) }
            .map(::liveItem)),
        mapOf("title" to "Replay", "entries" to replays().takeLast(12).map { mapOf("type" to "replay", "replay" to portalProgram(it), "pictures" to pictures("replay", it["content_id"])) }),
        mapOf("title" to vodPortal["name"], "entries" to catalogue.map { mapOf("type" to "vod", "vod" to vodJson(it), "pictures" to pictures("vod", it["content_id"])) }),
    )

    /** What the account may watch: the channels of no pack or offer or of a subscribed one, and the subscribed packs. */
    private fun rights(): Json {
        val packIds = packs().map { it["id"] as String }.filter { it in subscribed }
        val free = channels.filter { ((it["pack"] ?: it["offer"]) as Json?)?.get("id").let { offer -> offer == null || offer in subscribed } }
        return mapOf("channels" to free.map { it["id"] }, "packs" to packIds)
    }

    private fun rightsToken() = jwt(mapOf("exp" to now() + HOUR, "user_id" to account["email"], "tv_plan" to account["tv_plan"],
        "has_purchase_code" to (account["purchase_code"] != null), "has_parental_code" to (account["parental_code"] != null), "services" to account.list<String>("included_services") + paid,
        "rights" to rights()), "rights")

    // A channel's promotion: every day from yesterday, for the promo's days, in the box's time zone
    private fun promos(ch: Json): Json = (ch["promo"] as Json?)?.let {
        val today = java.time.Instant.ofEpochMilli(nowMillis()).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
        mapOf("promos" to listOf(mapOf("token" to it["token"], "start_date" to "${today.minusDays(1)}", "end_date" to "${today.plusDays(it["days"] as Long)}",
            "daily_start_time" to "00:00:00", "daily_end_time" to "23:59:59")))
    }.orEmpty()

    /** A channel's own offer, or its in-app offer (a store product) for the account kind that this one names. */
    private fun channelOffer(ch: Json): Json? = (ch["inapp_offer"] as Json?)?.takeIf { it["provider"] == account["provider"] }?.let {
        mapOf("id" to it["id"], "name" to it["name"], "type" to "inapp_purchase",
            "inapp_purchase" to mapOf("product_id" to it["product_id"], "subscription_id" to it["subscription_id"]))
    } ?: (ch["offer"] as Json?)?.let { mapOf("id" to it["id"], "name" to it["name"], "type" to "channel", "channel" to mapOf("price" to it["price"])) }

    private fun packs() = channels.mapNotNull { ch -> (ch["pack"] as Json?)?.let { it + ("channel_id" to ch["id"]) } }

    init {
        // Start-up: versions, messages, avatars, app tiles, channels, service plan, EPG
        on("GET", "v1/min_app_versions") { mapOf("androidtv" to mapOf("min_version_code" to 1), "androidtv_store" to mapOf("min_version_code" to (System.getProperty("standin.minVersion")?.toInt() ?: 1),
            "download_url" to "${base}download/androidtv_store.apk")) } // -Dstandin.minVersion=335 forces the update
        on("GET", "v1/startup_msg") { // a line's closing date (epoch seconds): that many days after the run's day
            data.list<Json>("startup_msg").map { m -> (m["dsl_shutdown"] as Json?)?.let { d -> m + ("dsl_shutdown" to d - "shutdown_in_days" +
                ("shutdown_date_ts" to now() - Math.floorMod(now(), DAY) + (d["shutdown_in_days"] as Long) * DAY)) } ?: m }
        }
        on("GET", "v1/avatars") { // each shape's picture
            val avatars = data["avatars"] as Json
            avatars + ("age_ranges" to avatars.list<Json>("age_ranges").map { r ->
                r + ("avatar_shapes" to r.list<Json>("avatar_shapes").map { it + ("picture" to img("avatar", it["key"])) })
            })
        }
        on("GET", "v1/apps") { mapOf("apps" to data["apps"]) }
        on("GET", "v1/channel_list") { channels.map { mapOf("number" to it["number"], "type" to (it["type"] ?: "channel"), "channel_id" to it["id"]) } }
        on("GET", "v6/service_plan") {
            mapOf(
                "channels" to channels.associate {
                    it["id"] as String to mapOf("id" to it["id"], "name" to it["name"], "color" to it["color"],
                        "kids" to (it["kids"] == true), "icon_light" to img("logo", it["id"]), "icon_dark" to img("logo", it["id"]), "npvr_allowed" to it["npvr"], "startover_allowed" to it["replay"],
                        "free_access" to ((it["pack"] ?: it["offer"]) == null), "streams" to it["streams"],
                        "enable_anti_adskipping" to (it["anti_adskipping"] == true),
                        "canalplus_id" to it["canalplus_id"],
                        "evlevel_id" to it["id"]) + promos(it) // the rights token lists channels by this id
                },
                "channel_list" to channels.map { mapOf("number" to it["number"], "type" to (it["type"] ?: "channel"), "channel_id" to it["id"]) },
                "packs" to packs().associate { it["id"] as String to mapOf("id" to it["id"], "external_id" to it["id"], "name" to it["name"],
                    "can_subscribe" to true, "can_unsubscribe" to true, "channels" to listOf(it["channel_id"])) },
                "portals" to mapOf(vodPortal["id"] as String to portalJson(), replayPortal["id"] as String to replayPortalJson()),
                "vod_providers" to vodProviders.associateBy({ it["id"] as String }) { it + ("logo_dark" to img("logo", it["id"])) },
                "inapp" to channels.mapNotNull { ch -> channelOffer(ch)?.takeIf { it["type"] == "inapp_purchase" }?.let { // the store's offers
                    val offer = ch["inapp_offer"] as Json
                    mapOf("title" to offer["name"], "available" to offer["available"], "unavailable" to offer["unavailable"], "inapp" to it["inapp_purchase"])
                } },
            )
        }
        on("GET", "v1/live/anti_adskipping/{channelId}") { antiAdSkipping(channel(it.params["channelId"])) }
        on("GET", "v1/diffusions/{id}") { liveItem(diffusion(it.params["id"])) }
        on("GET", "v1/epg/all/tonight") { val t = now() - Math.floorMod(now(), DAY) + 21 * HOUR; epg(t, t + 3 * HOUR) }
        on("GET", "v1/epg/all/{ts}") { val t = it.params["ts"]!!.toLong(); epg(t, t + HOUR) }
        on("GET", "v1/epg/by_channel/{channelId}/{ts}") {
            val t = it.params["ts"]!!.toLong()
            mapOf("start" to t, "end" to t + 6 * HOUR, "entries" to programmes(channel(it.params["channelId"]), t, t + 6 * HOUR).map(::liveItem))
        }
        on("GET", "v1/epg/popular") { mapOf("start" to now(), "end" to now() + 1, "entries" to channels.flatMap { programmes(it, now(), now() + 1) }.map(::liveItem)) }

        // Sign-in: pairing (waiting at the first poll, confirmed at the second), OAuth login with the pairing's token, rights
        on("POST", "v1/user/pairing") {
            val code = "%06d".format((now() + ++lastId) % 1_000_000)
            pairings[code] = "oauth-$code"
            mapOf("pairing_code" to code, "url" to "${base}pair")
        }
        on("GET", "v1/user/pairing/{code}") { c ->
            val token = pairings[c.params["code"]] ?: throw Failure(404, "unknown_pairing")
            if (polledPairings.add(token)) return@on mapOf("status" to "WAITING") // confirmed by the viewer at the second poll
            oauthTokens += token
            mapOf("status" to "SUCCESS", "provider" to account["provider"], "oauth_token" to token)
        }
        on("POST", "v5/user/login", ::login)
        on("POST", "v1/user/oauth/url") { mapOf("redirect_url" to "${base}pair") }
        on("GET", "v3/user/rights_operator") { mapOf("token" to rightsToken()) }
        // The box's certificate login isn't stood in for: the challenge is refused, so the app pairs instead.
        on("POST", "v2/user/login/challenge") { throw Failure(401, "login_by_certificate_refused") }
        on("POST", "v1/user/token_cat5") { c -> checkParentalCode(c.body["parental_code"]); jwt(mapOf("exp" to now() + HOUR), "cat5") }

        // Account
        on("GET", "v1/user/infos") { mapOf("postal_code" to account["postal_code"]) }
        on("PUT", "v1/user/infos") { c -> account["postal_code"] = c.body["postal_code"]; mapOf("postal_code" to account["postal_code"]) }
        on("POST", "v1/user/password") { c -> checkCode(c.body["password"], "password", "bad_password"); account["password"] = c.body["new_password"]; null }
        on("POST", "v1/user/password/reset") { c -> if (c.body["email"] != account["email"]) throw Failure(404, "unknown_email"); null }
        on("POST", "v1/user/email/validation") { null }
        on("DELETE", "v1/user") { tokens.clear(); oauthTokens.clear(); null }
        on("GET", "v1/user/newsletter") { account["newsletter"] ?: mapOf("newsletter_subscription" to "undefined", "newsletter_partners" to "undefined") }
        on("POST", "v1/user/newsletter") { c -> c.body.also { account["newsletter"] = it } }

        // Profiles
        on("GET", "v1/user/profiles") { System.getProperty("standin.profiles")?.let { throw Failure(200, it) }; profiles } // -Dstandin.profiles=suspended_account refuses the start (an account error in the body, as the app reads it)
        on("POST", "v1/user/profiles") { c ->
            if (profiles.size >= account["max_profile_count"] as Long) throw Failure(403, "max_profile_count")
            profiles += c.body.toMutableMap().also { it["id"] = nextId("pr") }
            profiles
        }
        on("PUT", "v1/user/profiles/{id}") { c -> profile(c.params["id"]).putAll(c.body - "id"); profiles }
        on("DELETE", "v1/user/profiles/{id}") { c -> profiles.remove(profile(c.params["id"])); profiles }

        // Parental and purchase codes
        on("GET", "v1/user/parental_code") { account["parental_code"] != null }
        on("GET", "v1/user/purchase_code") { account["purchase_code"] != null }
        // The app reads any successful answer as the right code: a wrong one is refused with the attempts left.
        on("POST", "v1/user/purchase_code/check") { c -> checkCode(c.body["purchase_code"], "purchase_code", "bad_purchase_code"); true }
        on("PUT", "v1/user/purchase_code") { c ->
            // An account without a purchase code creates one: there is no current code to check.
            if (account["purchase_code"] != null) checkCode(c.body["purchase_code"], "purchase_code", "bad_purchase_code")
            account["purchase_code"] = c.body["new_purchase_code"]
            null
        }

        // Home, lists, channels
        on("GET", "v1/user/home") { homeCategories() }
        on("GET", "v1/user/top_contents") { homeCategories().take(1) }
        on("GET", "v4/user/resumable") {
            mapOf("title" to "Reprendre", "entries" to positions.mapNotNull { (key, position) ->
                val (kind, id) = key.split(":", limit = 2)
                when (kind) {
                    "replay" -> mapOf("type" to "replay", "replay" to portalProgram(diffusion(id)))
                    "vod" -> mapOf("type" to "vod", "vod" to vodJson(vod(id)))
                    else -> recordings.firstOrNull { it["id"] == id }?.let { r -> mapOf("type" to "record") + recordJson(r) }
                }?.plus("position" to position) // each entry with the position saved for it
            })
        }
        on("GET", "v1/user/home/ads") { mapOf("ads" to emptyList<Any>()) }
        on("GET", "v2/user/my_list") {
            mapOf("global" to listOf(
                mapOf("type" to "record", "title" to "Enregistrements", "records" to recordings.map(::recordJson)),
                mapOf("type" to "vod", "title" to "Achats", "vods" to orders.map { mapOf("type" to "vod", "vod_purchase" to it) }),
                adultListGroup(),
            ), "adult" to listOf(adultListGroup()))
        }
        on("GET", "v1/user/suggested_channels") { mapOf("channels" to channels.mapIndexed { i, ch -> mapOf("id" to ch["id"], "rank" to i + 1) }) }
        on("GET", "v1/user/favorites/channels") { mapOf("channel_ids" to favorites) }
        // The mosaic's default channels: the favourites when there are any, else the channels in their order.
        on("GET", "v1/user/mosaic/default") {
            mapOf("channels" to favorites.ifEmpty { channels.map { it["id"].toString() } }, "display_type" to "logo")
        }
        on("POST", "v1/user/favorites/channels") { c ->
            favorites.clear()
            favorites += c.body.list<String>("channel_ids").onEach(::channel)
            null
        }

        // Subscriptions and purchases: unpaid unless setPaid()
        on("GET", "v1/subscription/allowed_packages") { emptyMap<String, Any>() }
        on("GET", "v1/user/inapp_subscription") { null }
        on("GET", "v1/user/apple_tv_plus_voucher") { requirePaid("apple_tv_plus"); mapOf("title" to "Apple TV+", "qr_code" to "${base}voucher") }
        on("POST", "v1/user/canal/ifc_token") { c -> requirePaid("canal"); jwt(mapOf("exp" to now() + HOUR, "nonce" to c.body["nonce"])) }
        on("POST", "v1/user/inapp_subscription") { c -> requirePaid("inapp"); mapOf("token" to c.body["subscription_payload"]) }
        on("POST", "v1/user/vod/orders") { c ->
            checkCode(c.body["purchase_code"], "purchase_code", "bad_purchase_code")
            requirePaid(c.body["offer_id"] as String)
            order(c.body["offer_id"] as String, c.body["price"])
        }
        on("POST", "v1/user/vod/orders/no_code") { c -> requirePaid(c.body["offer_id"] as String); order(c.body["offer_id"] as String, c.body["price"]) }
        on("GET", "v3/user/channel_offers/{channelId}") { c ->
            packs().filter { it["channel_id"] == c.params["channelId"] }.map {
                mapOf("id" to it["id"], "name" to it["name"], "type" to "pack", "pack" to mapOf("price" to it["price"]))
            } + channels.filter { it["id"] == c.params["channelId"] }.mapNotNull(::channelOffer)
        }
        on("GET", "v1/user/svod_offers/{providerId}") { c ->
            // The provider's subscription offer, where it sells one
            listOfNotNull(provider(c.params["providerId"]).takeIf { it["svod_offer_id"] != null }?.let {
                mapOf("id" to it["svod_offer_id"], "description" to it["name"], "duration" to "1 mois", "price" to it["svod_price"],
                    "display_price" to "%.2f €".format(java.util.Locale.FRANCE, (it["svod_price"] as Long) / 100.0))
            })
        }
        on("GET", "v1/user/services/subscriptions") {
            mapOf("services" to paid.filter { it.startsWith("svod-") }.associateWith { mapOf("title" to it, "can_unsubscribe" to true) })
        }
        on("GET", "v2/user/subscriptions") {
            packs().map {
                val on = it["id"] in subscribed
                mapOf("id" to it["id"], "name" to it["name"], "type" to "pack", "price" to it["price"],
                    "state" to if (on) "subscribed" else "offered", "can_unsubscribe" to on)
            }
        }
        on("POST", "v3/user/channel_offers/subscribe") { c ->
            checkCode(c.body["purchase_code"], "purchase_code", "bad_purchase_code")
            requirePaid(c.body["offer_id"] as String)
            subscribed += c.body["offer_id"] as String
            mapOf("token" to rightsToken())
        }
        on("POST", "v2/user/services/subscribe") { c ->
            checkCode(c.body["purchase_code"], "purchase_code", "bad_purchase_code")
            requirePaid(c.body["service_id"] as String)
            mapOf("ticketId" to ++lastId)
        }
        on("POST", "v3/user/channel_offers/unsubscribe") { c ->
            checkCode(c.body["purchase_code"], "purchase_code", "bad_purchase_code")
            if (!subscribed.remove(c.body["offer_id"])) throw Failure(404, "not_subscribed")
            mapOf("token" to rightsToken())
        }
        on("POST", "v1/user/services/unsubscribe") { c ->
            checkCode(c.body["purchase_code"], "purchase_code", "bad_purchase_code")
            if (!paid.remove(c.body["service_id"])) throw Failure(404, "not_subscribed")
            mapOf("ticket_id" to ++lastId)
        }

        // Recordings
        on("GET", "v1/user/npvr/recordings") { mapOf("records" to recordGroups(), "quota" to quota()) }
        // The recordings that ended more than old_recording_days ago: the ones the app offers to delete.
        on("GET", "v1/user/npvr/recordings/old") {
            recordings.map(::recordJson).filter { (it["live"] as Json)["end"] as Long <= now() - (data["old_recording_days"] as Long) * DAY }
        }
        on("POST", "v1/user/npvr/recordings") { c ->
            val b = c.body
            val r: MutableMap<String, Any?> = b["diffusion_id"]?.let { d ->
                val p = diffusion(d as String)
                if (channel(p["channel_id"] as String)["npvr"] != true) throw Failure(200, "npvr_not_allowed")
                if (recordings.any { it["diffusion_id"] == d }) throw Failure(200, "duplicate_record")
                mutableMapOf("diffusion_id" to d, "margin_before" to b["margin_before"], "margin_after" to b["margin_after"])
            } ?: mutableMapOf("channel_id" to channel(b["channel_id"] as String?)["id"], "start" to b["start"], "end" to b["end"])
            // A channel's hours end after they start: others are refused, as the app reads a refusal.
            if (r["start"] != null && r["end"] as Long <= r["start"] as Long) throw Failure(200, "invalid_time_range")
            r["id"] = nextId("rec")
            recordings += r
            if ((quota()["free"] as Long) < 0) {
                // The quota (whole hours, in seconds) that would hold them all, and whether the account may raise its quota to it.
                val next = Math.floorDiv(quota()["current_use"] as Long + HOUR - 1, HOUR) * HOUR
                recordings.remove(r)
                // A refused recording is an answer (success false), as the app reads it from the reply's body.
                throw Failure(200, "over_quota", mapOf("over_quota" to mapOf("next_quota" to next,
                    "can_increase" to (next <= quotaData["max_quota"] as Long))))
            }
            mapOf("records" to recordGroups(), "quota" to quota())
        }
        on("DELETE", "v1/user/npvr/recordings/{id}") { c -> recordings.remove(recording(c.params["id"])); null }
        on("POST", "v1/user/npvr/recordings/delete") { c -> c.body.list<String>("recording_ids").forEach { recordings.remove(recording(it)) }; null }
        on("GET", "v1/user/npvr/quota") { quota() }
        on("PUT", "v1/user/npvr/quota") { c -> quotaLimit = c.body["limit"] as Long; quota() }

        // Playback infos and positions
        on("POST", "v1/user/vod/{purchaseId}/playback_infos") { c ->
            val o = orders.firstOrNull { it["id"] == c.params["purchaseId"] } ?: throw Failure(403, "not_purchased")
            val id = (o["vod"] as Json)["content_id"]
            playbackInfo(c, id, positions["vod:$id"])
        }
        on("POST", "v1/user/services/offers/{offerId}/playback_infos") { c ->
            // A free offer of a service that the plan includes plays; any other offer needs a paid subscription.
            val v = vods.firstOrNull { it["offer_id"] == c.params["offerId"] }
            val offer = v?.let { ((vodJson(it)["ordered_offer_groups"] as List<*>)[0] as Json)["offers"] as List<*> }?.get(0) as Json?
            if (offer?.get("price") != 0L || provider(offer?.get("provider_id"))["service_name"] !in account.list<String>("included_services")) requirePaid(c.params["offerId"]!!)
            val id = v?.get("content_id") ?: c.params["offerId"]
            playbackInfo(c, id, positions["vod:$id"])
        }
        on("POST", "v1/user/fast_channels/{channelId}/medias/{mediaId}/playback_infos") { c -> channel(c.params["channelId"]); playbackInfo(c, c.params["mediaId"], null) }
        on("POST", "v1/user/npvr/recordings/{recordId}/playback_infos") { c ->
            val r = recording(c.params["recordId"])
            if (recordProgramme(r)["start"] as Long > now()) throw Failure(404, "record_not_started")
            playbackInfo(c, r["id"], positions["npvr:${r["id"]}"])
        }
        on("POST", "v1/replay/programs/{id}/playback_infos") { c ->
            val p = replays().firstOrNull { it["id"] == c.params["id"] } ?: throw Failure(404, "unknown_replay")
            if (needsParentalCode(c, p) && !validToken(c.request.getHeader("X-Fbx-Cat-5-Token"), "cat5")) throw Failure(400, "need_parental_code")
            playbackInfo(c, p["id"], positions["replay:${p["id"]}"])
        }
        on("POST", "v1/vod/trailers/{trailerId}/playback_infos") { c ->
            val v = vods.firstOrNull { c.params["trailerId"]!!.toLong() in it.list<Long>("trailer_ids") } ?: throw Failure(404, "unknown_trailer")
            playbackInfo(c, v["content_id"], null)
        }
        for (kind in listOf("replay", "vod", "npvr")) {
            val idKey = if (kind == "npvr") "record_id" else "program_id"
            // The saved position is the answer (the app takes an answer without a result as a failure).
            on("POST", "v1/user/$kind/position") { c ->
                positions["$kind:${c.body[idKey]}"] = (c.body["position"] as Long).toInt()
                mapOf(idKey to c.body[idKey], "position" to c.body["position"])
            }
            on("POST", "v1/user/$kind/position/hide") { c -> positions.remove("$kind:${c.body[idKey]}"); null }
        }

        // Pages
        on("GET", "v1/pages/diffusion/{id}") { c -> diffusion(c.params["id"]).let { page("DIFFUSION", it, "diffusion", diffusionPage(it)) } }
        on("GET", "v1/pages/replay/program/{id}") { c ->
            diffusion(c.params["id"]).let {
                page("REPLAY", it, "replay", mapOf("id" to it["id"], "content_id" to it["content_id"], "portal_id" to replayPortal["id"],
                    "broadcast_channel_id" to it["channel_id"], "channel_name" to channel(it["channel_id"] as String)["name"]))
            }
        }
        on("GET", "v1/pages/npvr/{id}") { c ->
            val r = recording(c.params["id"])
            val p = recordProgramme(r)
            page("RECORD", p, "record", mapOf("id" to r["id"], "content_id" to p["content_id"], "diffusion_id" to r["diffusion_id"],
                "channel_id" to p["channel_id"], "status" to if (p["end"] as Long <= now()) "available" else "scheduled"))
        }
        on("GET", "v2/pages/vod/content/{id}") { c -> vod(c.params["id"]).let { page("VOD", it, "vod", vodJson(it)) } }
        on("GET", "v2/pages/vod/portal/{portalId}/content/{id}") { c -> vod(c.params["id"]).let { page("VOD", it, "vod", vodJson(it)) } }
        on("GET", "v1/pages/content/{id}") { c ->
            val p = (channels.flatMap { programmes(it, now() - DAY, now() + DAY) }.firstOrNull { it["content_id"] == c.params["id"] }
                ?: vod(c.params["id"]))
            mapOf("type" to "content", "content" to mapOf("id" to c.params["id"], "title" to p["title"]))
        }
        on("GET", "v1/pages/collection/{id}") { c -> replayCollection(c.params["id"]!!).let { mapOf("type" to "collection", "collection" to mapOf("id" to it["id"], "title" to it["title"])) } }
        // A replay collection's page: one untitled segment of its replays, each an entity that plays in the app.
        on("GET", "v2/pages/replay_collection/{id}") { c ->
            val col = replayCollection(c.params["id"]!!)
            val replays = (col["entries"] as List<*>).map { (it as Json)["replay"] as Json }
            mapOf("type" to "collection", "collection" to mapOf("id" to col["id"], "title" to col["title"], "segmentation" to mapOf(
                "type" to "segments", "logical_type" to "COLLECTION_REPLAY",
                "segments" to listOf(mapOf("id" to col["id"], "item_ids" to replays.map { it["id"] })),
                "entities" to replays.associate { it["id"] to mapOf("type" to "replay", "title" to it["title"], "description" to it["description"],
                    "replay" to channel(it["broadcast_channel_id"] as String).let { ch -> mapOf("id" to it["id"], "content_id" to it["content_id"],
                        "portal_id" to replayPortal["id"], "broadcast_channel_id" to ch["id"], "channel_name" to ch["name"], "channel_color" to ch["color"]) }) })))
        }

        // Replay
        on("GET", "v1/replay/homes/{homeId}") {
            // A tile for each of the portal's categories: the app opens the category named as its tile.
            c -> channels.filter { it["replay"] == true }.map {
                mapOf("type" to "tile", "tile" to mapOf("id" to replayPortal["id"], "name" to it["name"], "portal_id" to replayPortal["id"], "pictures" to pictures("replay", it["id"]),
                    "need_parental_code" to replays(it["id"] as String).any { p -> needsParentalCode(c, p) }))
            }
        }
        on("GET", "v4/replay/portals/{portalId}") { c -> if (c.params["portalId"] != replayPortal["id"]) throw Failure(404, "unknown_portal"); replayPortalJson() }
        on("GET", "v2/replay/programs/{id}") { c -> replayItem(diffusion(c.params["id"])) }
        on("GET", "v4/replay/collections/{id}") { c -> mapOf("type" to "collection", "collection" to replayCollection(c.params["id"]!!)) }
        on("GET", "v1/replay/{portalId}/search/{key}") { c ->
            replays().filter { (it["title"] as String).contains(c.params["key"]!!, true) }.map { mapOf("type" to "PROGRAM", "replay" to portalProgram(it)) }
        }

        // Search
        on("GET", "v3/search/{key}") { c -> search(c.params["key"]) }
        on("GET", "v3/contents/{id}") { c -> search(null).firstOrNull { (it["content"] as Json?)?.get("content_id") == c.params["id"] }?.get("content") ?: throw Failure(404, "unknown_content") }
        on("GET", "v3/collections/{id}") { c -> replayCollection(c.params["id"]!!).let { mapOf("id" to it["id"], "title" to it["title"], "program_count" to it["program_count"], "portal_id" to replayPortal["id"]) } }

        // VOD
        on("GET", "v1/vod/home") { vodHome() }
        on("GET", "v1/vod/home/adult") { listOf(mapOf("type" to "PORTAL", "portal" to adultPortalJson(), "pictures" to pictures("portal", adultPortal["id"]))) }
        on("GET", "v1/vod/contents/{id}") { c -> vodItem(vod(c.params["id"])) }
        on("GET", "v1/vod/portals/{portalId}/contents/{id}") { c -> vodItem(vod(c.params["id"])) }
        on("GET", "v1/vod/grids/{id}") { c -> mapOf("grid" to grid(c.params["id"]!!)) }
        on("GET", "v1/vod/groups/{id}") { c -> grid(c.params["id"]!!).let { mapOf("group" to it + ("entries" to it.list<Any>("entries") + gridEntry())) } }
        // The partner's page: the VOD home's lines but the portals (it is one)
        on("GET", "v1/vod/partners/{id}") { c ->
            if (c.params["id"] == adultPortal["id"]) return@on adultPortalPage()
            vodProviders.firstOrNull { it["portal_id"] == c.params["id"] }?.let { p -> return@on mapOf("provider_id" to p["id"], "provider" to p + ("logo_dark" to img("logo", p["id"])),
                "lines" to listOf(mapOf("type" to "CONTENTS", "title" to p["name"], "entries" to vods.filter { it["line"] == p["service_name"] }.map(::vodItem)))) }
            mapOf("lines" to vodHome().filter { it["type"] != "PORTALS" && it["type"] != "TRAILERS" }, "provider_id" to vodPortal["provider_id"], "provider" to provider().let { it + ("logo_dark" to img("logo", it["id"])) })
        }
        on("GET", "v1/vod/portals/{portalId}/search") { c -> search(c.request.requestUrl?.queryParameter("q")).filter { (it["content"] as Json?)?.containsKey("providers") == true } }
        on("GET", "v1/vod/search") { c -> search(c.request.requestUrl?.queryParameter("q")).filter { (it["content"] as Json?)?.containsKey("providers") == true } }
    }

    // The operator's certificate login, which the box's login test calls on the operator's host (CdnStandIn.OPERATOR_HOST,
    // handed here by the CDN stand-in): a fresh challenge for the certificate chain sent (each certificate signed by the
    // next), then the login, whose response must be the challenge followed by the device's nonce, signed with the key of
    // the chain's first certificate; then the operator's rights for its token, a token of four parts whose second is the
    // payload (exp, rights). A challenge is used once; a bad signature is refused.
    private val challenges = mutableMapOf<String, List<java.security.cert.X509Certificate>>()

    fun operatorLogin(request: RecordedRequest): MockResponse = synchronized(this) {
        try {
            val text = request.body.readUtf8()
            @Suppress("UNCHECKED_CAST")
            val body = (if (text.isBlank()) null else normalize(json.fromJson(text)) as? Json) ?: emptyMap()
            val decoder = Base64.getDecoder()
            val result = when ("${request.method} ${request.requestUrl?.encodedPath}") {
                "POST /api/v2/user/login/challenge" -> {
                    val chain = try {
                        java.security.cert.CertificateFactory.getInstance("X.509").generateCertificates((body["cert"] as String).byteInputStream())
                            .map { it as java.security.cert.X509Certificate }.onEach { it.checkValidity() }
                            .also { it.zipWithNext().forEach { (cert, issuer) -> cert.verify(issuer.publicKey) } }
                    } catch (e: java.security.GeneralSecurityException) {
                        throw Failure(401, "invalid_certificate")
                    }
                    if (chain.isEmpty()) throw Failure(400, "invalid_certificate")
                    ByteArray(32).also(java.security.SecureRandom()::nextBytes).joinToString("") { "%02x".format(it) }.also { challenges[it] = chain }
                }
                "POST /api/v5/user/login" -> {
                    val challenge = body["challenge"] as String
                    val chain = challenges.remove(challenge) ?: throw Failure(401, "unknown_challenge")
                    val signed = try {
                        java.security.Signature.getInstance("SHA256withECDSA").run {
                            initVerify(chain[0])
                            update(challenge.toByteArray() + decoder.decode(body["pnonce"] as String))
                            verify(decoder.decode(body["challenge_response"] as String))
                        }
                    } catch (e: java.security.GeneralSecurityException) {
                        false
                    }
                    if (!signed) throw Failure(401, "invalid_challenge_response")
                    mapOf("token" to jwt(mapOf("exp" to now() + HOUR, "ta_version" to body["ta_version"]), "auth"))
                }
                "GET /api/v3/user/rights_operator" -> {
                    if (!validToken(request.getHeader("Authorization")?.removePrefix("Bearer "), "auth")) throw Failure(401, "invalid_token")
                    jwt(mapOf("exp" to now() + HOUR, "rights" to rights()), "rights") + ".1"
                }
                else -> throw Failure(404, "not_found")
            }
            reply(200, mapOf("success" to true, "result" to result))
        } catch (f: Failure) {
            reply(f.status, mapOf("success" to false, "error" to mapOf("code" to f.code, "msg" to f.code)))
        } catch (e: RuntimeException) { // a body that the endpoint can't read
            reply(400, mapOf("success" to false, "error" to mapOf("code" to "bad_request", "msg" to e.toString())))
        }
    }

    companion object {
        const val HOUR = 3600L
        const val DAY = 24 * HOUR
        const val PURCHASE_CODE_ATTEMPTS = 3

        /** The user's calls that the app sends without its bearer token (sign-in, and the home through the public client). */
        private val PUBLIC_USER_PATHS = setOf(
            "v5/user/login", "v2/user/login/challenge", "v1/user/oauth/url", "v1/user/pairing", "v1/user/pairing/{code}",
            "v1/user/password/reset", "v1/user/email/validation", "v1/user/home",
        )

        /** The calls that the app makes through its rights clients: they also need the rights token. */
        private val RIGHTS_CALLS = setOf(
            "POST v1/user/npvr/recordings", "POST v1/user/npvr/recordings/delete", "GET v4/user/resumable",
            "GET v1/user/parental_code", "GET v1/user/purchase_code", "GET v1/user/home/ads",
            "POST v1/replay/programs/{id}/playback_infos", "POST v1/user/services/offers/{offerId}/playback_infos",
        )

        /** Moshi reads every JSON number as a Double: whole ones become Long. */
        private fun normalize(value: Any?): Any? = when (value) {
            is Double -> if (value % 1.0 == 0.0) value.toLong() else value
            is Map<*, *> -> value.entries.associate { it.key as String to normalize(it.value) }
            is List<*> -> value.map(::normalize)
            else -> value
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> Json.list(key: String) = (this[key] as List<T>?).orEmpty()
    }
}
