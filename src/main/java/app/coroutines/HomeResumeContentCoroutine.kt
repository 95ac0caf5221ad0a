/*
 * Fetches the home resume content from the user repository; cancellation propagates, and any other
 * exception is logged instead of thrown.
 */
package app.coroutines

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

suspend fun homeResumeContentCoroutine(presenter: ChannelStreamResolver): Any? = try {
    presenter.userRepository.getHomeResumeContent()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Log.e("HomePresenter", "Could not get home resume content", e)
}
