/*
 * Runs SearchRepository.getSearch against the shared server's data. It checks that one query finds
 * a channel by name and another finds a programme by title.
 */
package app.search

import android.app.Application
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.SearchRepository
import net.soldenia.core.repository.model.SearchResultType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.SharedStandIn

/** The search screen's query (SearchLoader's call) gets the stand-in's channels and programmes whose name holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchJobTest {
    @Test
    fun aTypedQueryFindsTheMatchingChannelAndProgramme() {
        // The value is discarded, and reading it initialises the SharedStandIn object before the
        // searches run.
        SharedStandIn.server

        val channel = runBlocking { SearchRepository.getSearch("deux") }
        assertEquals(listOf(SearchResultType.CHANNEL to "102"), channel.map { it.type to it.channel?.id })

        // The lowercase query matches Rue des Lilas, so matching ignores case. single() also
        // requires exactly one hit.
        val programme = runBlocking { SearchRepository.getSearch("lilas") }.single()
        assertEquals(SearchResultType.CONTENT, programme.type)
        assertEquals("Rue des Lilas", programme.content?.title)
        assertTrue(programme.content?.diffusions.orEmpty().isNotEmpty())
    }
}
