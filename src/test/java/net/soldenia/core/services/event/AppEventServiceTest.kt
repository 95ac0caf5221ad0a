/*
 * Checks AppEventService delivery: events posted with no collector are queued, capped at five, and
 * handed once to the first collector, while events posted once collectors exist go live to all of
 * them and are not queued.
 */
package net.soldenia.core.services.event

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: outside it, the coroutines library's look-up of android.os.Build on cancel breaks
// that class for the Robolectric tests run after in the same JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppEventServiceTest {

    @Test
    fun eventPostedBeforeAnyListenerReachesOnlyTheFirstCollectorThenLiveEventsFollow() = runBlocking {
        val service = AppEventService()
        service.postEvent(AppEvent.LoginError)
        // With pendingEvent = false and no listener yet, this event is dropped and no collector
        // ever sees it.
        service.postEvent(AppEvent.ProfileError, pendingEvent = false)

        val first = mutableListOf<AppEvent>()
        val second = mutableListOf<AppEvent>()
        // Unconfined runs each collector at once up to its first suspension, so both are listening
        // before the next post.
        val jobs = listOf(
            launch(Dispatchers.Unconfined) { service.collectAndHandlePending { first += it } },
            launch(Dispatchers.Unconfined) { service.collectAndHandlePending { second += it } },
        )
        service.postEvent(AppEvent.TokenRefreshError)

        assertEquals(listOf(AppEvent.LoginError, AppEvent.TokenRefreshError), first)
        assertEquals(listOf<AppEvent>(AppEvent.TokenRefreshError), second)
        // With listeners, nothing is queued for later.
        assertTrue(service.takePending().isEmpty())
        // Cancels both collectors so runBlocking can return, since it waits for its child jobs.
        jobs.forEach { it.cancel() }
    }

    @Test
    fun queueWithoutListenersKeepsTheNewestFive() {
        val service = AppEventService()

        (1..7).forEach { service.postEvent(AppEvent.ApiException("$it")) }

        // Seven posts keep the newest five: 1 and 2 are dropped, and 3 to 7 remain in posting
        // order.
        assertEquals((3..7).map { AppEvent.ApiException("$it") }, service.takePending())
        // takePending drains the queue, so a second call finds nothing.
        assertTrue(service.takePending().isEmpty())
    }
}
