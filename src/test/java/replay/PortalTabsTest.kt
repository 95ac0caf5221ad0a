/*
 * Checks that the main screen's Replay and VOD tabs load their content through the app's own API
 * clients against the shared server. Each test touches `server` first, so the lazily started
 * server and the client setup that points at it exist before any request goes out.
 */
package replay

import android.app.Application
import app.portal.ReplayTile
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.SharedStandIn

/**
 * The main screen's Replay and VOD tabs against the API-server stand-in (shared: the app's API clients are built once).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PortalTabsTest {
    /**
     * This getter reads `SharedStandIn.server` on each access. The first access in the process
     * starts the server and initialises `RetrofitClient` with its address, and later accesses
     * return that same instance.
     */
    private val server get() = SharedStandIn.server

    @Test
    fun theReplayTabListsATileForEachCategoryOfThePortal() = runBlocking {
        // This bare read exists only for its side effect: it makes the app's API clients point at
        // the server before anything else runs.
        server
        // `PortalService` is set up with a plan provider before the replay items are loaded. The
        // VOD test below makes no such call.
        PortalService.init(ServicePlanProvider())

        // The `!!` fails the test if nothing comes back. The cast fails on any item that is not a
        // `ReplayTile`.
        val tiles = loadReplayItems(null)!!.map { it as ReplayTile }

        assertEquals(listOf("Une", "Deux"), tiles.map { it.name })
        // Both category tiles carry the same portal id.
        assertEquals(listOf("rp-1", "rp-1"), tiles.map { it.portal?.id })
    }

    @Test
    fun theVodCatalogueListsThePortalsContents() = runBlocking {
        server

        val rows = VodRepository.getVodHome()!!

        assertEquals("Cinéma", rows[0].title)
        assertEquals(listOf("La Vallée", "Orbite", "Le Chat du port", "Courts du dimanche"), rows[0].entries!!.map { it.vod?.title })
    }
}
