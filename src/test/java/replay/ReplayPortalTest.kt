package replay

import android.app.Application
import app.portal.ReplayTile
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.interceptor.CustomHostInterceptor
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.providers.ServicePlanProvider
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ApiStandIn

/** The Replay tab: its tiles come from the replay home, each with the portal the service plan names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReplayPortalTest {
    private val server: MockWebServer = ApiStandIn().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun theReplayTabListsTheHomesPortals() = runBlocking {
        RetrofitClient.initForTesting(CustomHostInterceptor(server.url("/").toString()), "androidtv", "oqeeoa")
        PortalService.init(ServicePlanProvider())

        val tiles = loadReplayItems(null)!!

        assertEquals(listOf("Une", "Deux"), tiles.map { (it as ReplayTile).name })
        assertEquals("rp-1", (tiles[0] as ReplayTile).portal?.id)
    }
}
