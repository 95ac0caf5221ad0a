package net.soldenia.core.services

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import net.soldenia.core.services.event.AppEvent
import net.soldenia.core.services.event.AppEventService

/**
 * Handles an unknown or invalid profile: the cached profiles are dropped, the login is made again
 * so the saved current profile is refreshed, and a ProfileError event sends the user to the
 * profile selection.
 */
object GlobalErrorService {
    private const val TAG = "GlobalErrorService"

    private var appEventService: AppEventService? = null

    /**
     * Set while a reload runs, so a profile error raised by the reload's own login only posts the
     * event instead of starting another reload.
     */
    private val reloading = AtomicBoolean(false)

    internal fun init(analyticsService: AppEventService) {
        appEventService = analyticsService
    }

    suspend fun reloadAuthProfileAndSendErrorEvent() {
        if (reloading.compareAndSet(false, true)) {
            try {
                ProfilesService.clear()
                AuthService.login(canRetry = false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "reloadAuthProfileAndSendErrorEvent: login failed", e)
            } finally {
                reloading.set(false)
            }
        }
        appEventService?.postEvent(AppEvent.ProfileError)
    }
}
