/*
 * Fetches the home content from the user repository, rethrowing cancellation and logging any other
 * failure.
 */
package app.coroutines

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

suspend fun homeContentCoroutine(presenter: ChannelStreamResolver): Any? = try {
    presenter.userRepository.getHomeContent()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    // The value Log.e returns becomes this function's result, which the caller's safe cast turns
    // into null.
    Log.e("HomePresenter", "Could not get home content", e)
}
