// Stand-in for the https servers that no setting of the app moves, for the start command and the tests only, never part
// of the app: the live streams' CDN (the host of the app's DASH template, AppConfig.dashSource), the statistics
// server (net/soldenia/stats/repository/RetrofitClient's host), the player's error-report server and the operator's
// login host (below). The start routes these hosts to it as an HTTP proxy:
// the app's OkHttp clients open a CONNECT tunnel, which it answers, then TLS with its certificate for those names
// (the start's trust store trusts it). It serves each channel's live DASH manifest, .../live/<service_id>/1/live.mpd
// (the service id is the channel's DASH or fallback stream id in the API stand-in's data): a dynamic manifest with a
// four-hour time-shift window, two WebVTT text tracks (fr, en) in 10 s segments whose cue gives the title of the
// channel's programme on air at that time. No audio or video: the player plays it with no decoder. It keeps the
// statistics events that the app posts (v1/events) and answers them as received. It is also the player's error-report
// server (PlayerErrorReporterService's host): it keeps each report posted to player/report_error or
// player/report_ott_fallback, as its name and body, and answers it as received.
// The operator's host of the box's certificate login (the login test's three requests) it hands to the API stand-in.
package server

import com.squareup.moshi.Moshi
import java.net.InetAddress
import java.time.Instant
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class CdnStandIn(private val api: ApiStandIn) : Dispatcher() {
    /** Its certificate, one name a host (OkHttp's check of a wildcard covers one label). */
    val certificate: HeldCertificate = HOSTS.fold(HeldCertificate.Builder()) { b, host -> b.addSubjectAlternativeName(host) }.build()

    /** The statistics events that the app has posted, in order. */
    val events: MutableList<Json> = java.util.Collections.synchronizedList(mutableListOf())

    /** The player's error reports that the app has posted, in order: each its name (report_error, ...) and body. */
    val reports: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    private val json = Moshi.Builder().build().adapter(Any::class.java)

    // The streams' time 0: four hours (the time-shift window) before the hour it starts in, so a stream's times stay small
    private val origin = System.currentTimeMillis() / 1000 / ApiStandIn.HOUR * ApiStandIn.HOUR - 4 * ApiStandIn.HOUR

    /** Starts it on a free local port, taking CONNECT tunnels then TLS, in HTTP/1.1. */
    fun start(): MockWebServer = MockWebServer().also {
        it.dispatcher = this
        it.protocols = listOf(Protocol.HTTP_1_1)
        it.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true)
        it.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    /** Every connection is a tunnel: its CONNECT is answered, then the connection goes on in TLS. */
    override fun peek(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.method == "CONNECT") return peek()
        val segments = request.requestUrl?.pathSegments.orEmpty()
        return when (request.getHeader("Host")?.substringBefore(':')) {
            STATS_HOST -> if (request.method == "POST" && segments.takeLast(2) == listOf("v1", "events")) {
                @Suppress("UNCHECKED_CAST")
                events += json.fromJson(request.body.readUtf8()) as List<Json>
                MockResponse().setHeader("Content-Type", "application/json").setBody("{\"success\":true}")
            } else {
                MockResponse().setResponseCode(404)
            }
            REPORT_HOST -> if (request.method == "POST" && segments.size == 2 && segments[0] == "player" &&
                segments[1] in listOf("report_error", "report_ott_fallback")) {
                reports += segments[1] to request.body.readUtf8()
                MockResponse().setHeader("Content-Type", "application/json").setBody("{\"success\":true}")
            } else {
                MockResponse().setResponseCode(404)
            }
            CDN_HOST -> segments.indexOf("live").takeIf { it >= 0 && segments.size == it + 4 }
                ?.let { live(segments[it + 1], segments.last()) } ?: MockResponse().setResponseCode(404)
            OPERATOR_HOST -> api.operatorLogin(request)
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** A channel's manifest ("live.mpd") or one of its text segments ("<language>-<number>.vtt"). */
    private fun live(serviceId: String, name: String): MockResponse {
        val channel = api.channels.firstOrNull { c -> (c["streams"] as Json?).orEmpty().values.any { it.toString() == serviceId } }
            ?: return MockResponse().setResponseCode(404)
        // -Dstandin.liveError=2: the CDN refuses channel 2's streams (a server error), so the player fails on them
        if (System.getProperty("standin.liveError") == channel["number"].toString()) return MockResponse().setResponseCode(503)
        if (name == "live.mpd") {
            val sets = listOf("fr", "en").withIndex().joinToString("") { (i, it) ->
                "<AdaptationSet id=\"$i\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"$it\">" +
                    "<SegmentTemplate timescale=\"1\" duration=\"$SEGMENT\" startNumber=\"0\" media=\"\$RepresentationID\$-\$Number\$.vtt\"/>" +
                    "<Representation id=\"$it\" bandwidth=\"256\"/></AdaptationSet>"
            }
            return MockResponse().setHeader("Content-Type", "application/dash+xml").setBody(
                "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\" " +
                    "availabilityStartTime=\"${Instant.ofEpochSecond(origin)}\" publishTime=\"${Instant.now()}\" " +
                    "minimumUpdatePeriod=\"PT30S\" timeShiftBufferDepth=\"PT4H\" minBufferTime=\"PT2S\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">" +
                    "<Period id=\"0\" start=\"PT0S\">$sets</Period>" +
                    "<UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:direct:2014\" value=\"${Instant.now()}\"/></MPD>",
            )
        }
        val (language, number) = name.removeSuffix(".vtt").split('-').takeIf { it.size == 2 && name.endsWith(".vtt") }
            ?: return MockResponse().setResponseCode(404)
        val start = (number.toLongOrNull() ?: return MockResponse().setResponseCode(404)) * SEGMENT
        val title = api.programmes(channel, origin + start, origin + start + 1).first()["title"]
        fun time(s: Long) = "%02d:%02d:%02d.000".format(s / ApiStandIn.HOUR, s / 60 % 60, s % 60)
        return MockResponse().setHeader("Content-Type", "text/vtt")
            .setBody("WEBVTT\n\n${time(start)} --> ${time(start + SEGMENT)}\n$title ($language)\n")
    }

    companion object {
        /** The host of the app's live DASH template (OqeeApplication's dashSource). */
        const val CDN_HOST = "cdn.dc2.media.example"

        /** The host of the statistics server's base URL (net/soldenia/stats/repository/RetrofitClient). */
        const val STATS_HOST = "stats.service.example"

        /** The host of the player's error-report server (net/soldenia/core/services/player/PlayerErrorReporterService). */
        const val REPORT_HOST = "error.tvservice.example"
                /** The operator's host of the box's certificate login (LoginTestActivity.fetchRights), handed to the API stand-in. */
        const val OPERATOR_HOST = "api.tv-provider.example"
        val HOSTS = listOf(CDN_HOST, STATS_HOST, REPORT_HOST, OPERATOR_HOST)
        private const val SEGMENT = 10L
    }
}
