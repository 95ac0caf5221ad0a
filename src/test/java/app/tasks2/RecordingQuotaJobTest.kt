package app.tasks2

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.signInOnStandIn

/** The recording settings read the account's quota: what is used and what is left, in seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingQuotaJobTest {
    @Test
    fun theScreenShowsTheAccountsQuota() = runBlocking {
        signInOnStandIn()
        val screen = PortalUseCase(Dispatchers.Unconfined, UserRepository)

        screen.getOngoingNPVRUsage()

        // the account's 100 hours, less what its recordings use
        val quota = screen.usage.value!!
        assertEquals(100 * 3600, quota.limit)
        assertEquals(quota.limit!! - quota.currentUse!!, quota.free)
    }
}
