/*
 * Builds guide lines from EPG data the app's EpgApi fetches from an ApiStandIn. The first test
 * fills a ServicePlanEpgProvider by hand from two fetched slots, registers it with
 * ChannelEpgService, and checks the lines EpgPresenter builds for the current moment and for the
 * evening. The second checks that a refresh leaves a previously read map unchanged. The third
 * rewrites the guide's end into the past and counts how often ServicePlanEpgProvider asks for it.
 */
package app.epg2

import android.app.Application
import dsl.okHttpClient
import dsl.retrofit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.api.EpgApi
import net.soldenia.core.repository.interceptor.CustomHostInterceptor
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory
import server.ApiStandIn
import server.SharedStandIn
import server.signInOnStandIn

/** The guide's lines of a moment: the stand-in's EPG as the app fetches it, held by the service plan provider, read by the presenter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgPresenterTest {
    /**
     * Each test instance starts its own server, and stop shuts it down after the test.
     */
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun linesHoldEachChannelsProgrammesFromTheMomentOn() = runBlocking {
        // CustomHostInterceptor gets the local server's URL, so calls built on the api base URL
        // are answered by this server.
        val api = retrofit("https://api.service.example/api/") {
            client = okHttpClient { addInterceptors(listOf(CustomHostInterceptor(server.url("/").toString()))) }
            converterFactories = listOf(MoshiConverterFactory.create())
        }.create(EpgApi::class.java)
        // The EPG calls take seconds, so now is in seconds, not milliseconds.
        val now = System.currentTimeMillis() / 1000
        // The hour's slot and tonight's, as the provider keeps the programmes of the fetched slots.
        val entries = listOf(api.getEpg(now - now % 3600), api.getEpgTonight()).flatMap { it.body()!!.result!!.entries!!.entries }
        // The provider is filled directly instead of fetching, so the presenter reads exactly
        // these entries.
        ChannelEpgService.init(listOf(ServicePlanEpgProvider().apply {
            channels = entries.map { it.key }.distinct().map { ChannelData(it, ChannelType.CHANNEL) }
            // Numbers count down: with three channels, index 0 gets 3 and index 2 gets 1, so the
            // numbers are 1 to n.
            channelNumberToId = channels.mapIndexed { index, channel -> channels.size - index to channel.id }.toMap()
            // Both slots can hold the same programme, so programmes are deduplicated by start and
            // then sorted by start.
            programsByChannelId = entries.groupBy({ it.key }, { it.value }).mapValues { (id, items) ->
                items.flatten().map { ProgramData(id, it, it.live!!) }.distinctBy { it.start }.sortedBy { it.start }
            }
            // An unbounded range end, so no programme falls outside the provider's range.
            endEpgRange = Long.MAX_VALUE
        }))
        val presenter = EpgPresenter(EpgFragment())

        // Built with the presenter's starting line, which the test treats as the current moment.
        val nowLines = EpgPresenter.loadChannelPrograms(presenter)
        // Switching to LINE_EVENING moves the moment, and momentStart gives its start in the
        // programmes' time unit.
        presenter.currentLine = EpgPresenter.LINE_EVENING
        val eveningStart = presenter.momentStart()
        val eveningLines = EpgPresenter.loadChannelPrograms(presenter)

        // by channel number, each line's first programme on air at the moment's start, its end the last one's
        assertEquals((1..entries.map { it.key }.distinct().size).toList(), nowLines.keys.toList())
        // The first programme of each line must be on air at now, and the line's end must equal
        // its last programme's end.
        nowLines.values.forEach { line ->
            assertTrue(line.programs.first().start!! <= now && line.programs.first().end!! > now)
            assertEquals(line.programs.last().end, line.end)
        }
        // In the evening line, every programme ends after the evening starts.
        eveningLines.values.forEach { line -> assertTrue(line.programs.all { it.end!! > eveningStart }) }
        // Both moments must list the same channel numbers.
        assertEquals(nowLines.keys, eveningLines.keys)
    }

    @Test
    fun aListReadBeforeTheNextHoursGuideComesStaysAsItWasRead() = runBlocking {
        // The provider fetches from the shared server, so the sign-in has to come first.
        signInOnStandIn()
        val provider = ServicePlanEpgProvider()
        val read = provider.getPrograms()
        // Copies each list, so asRead keeps the contents as they were before the refresh.
        val asRead = read.mapValues { it.value.toList() }

        // Loads the next hour's guide into the same provider that was read.
        provider.forceRefreshNextEpg()

        // the reader's lists are left whole; the provider holds the hour's programmes and the next hour's
        assertEquals(asRead, read)
        // The provider's own data grows, while read still equals the copies taken before.
        assertTrue(provider.getLocalPrograms().values.sumOf { it.size } > asRead.values.sumOf { it.size })
    }

    @Test
    fun aGuideThatEndsBeforeNowIsFetchedOnce() = runBlocking {
        signInOnStandIn()
        // The shared server's dispatcher is saved so it can be put back after the test.
        val standIn = SharedStandIn.server.dispatcher
        val guideCalls = AtomicInteger()
        // the server's guide ends in the past, as when the device's clock is ahead of it
        SharedStandIn.server.dispatcher = object : Dispatcher() {
            // Delegates every request, and changes the answer only for guide paths.
            override fun dispatch(request: RecordedRequest): MockResponse = standIn.dispatch(request).apply {
                if (request.path!!.contains("/epg/all/")) {
                    guideCalls.incrementAndGet()
                    // Only the first "end" field is set to 1, which puts the guide's end in the
                    // past.
                    setBody(getBody()!!.readUtf8().replaceFirst(Regex("\"end\":\\d+"), "\"end\":1"))
                }
            }
        }
        // The dispatcher is restored in finally, so later tests on the shared server get normal
        // answers even if this one fails.
        try {
            // The timeout keeps a repeated fetch from hanging the test; the counter then shows how
            // many guide requests were made.
            withTimeoutOrNull(10_000) { ServicePlanEpgProvider().fetch(null) }
        } finally {
            SharedStandIn.server.dispatcher = standIn
        }
        // Exactly one guide request means the past end did not trigger another fetch.
        assertEquals(1, guideCalls.get())
    }
}
