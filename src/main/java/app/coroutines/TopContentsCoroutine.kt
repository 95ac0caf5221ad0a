/*
 * Fetches the personalized top contents from the user repository; cancellation is rethrown, and
 * any other failure is logged and not thrown.
 */
package app.coroutines

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

suspend fun topContentsCoroutine(presenter: ChannelStreamResolver): Any? = try {
    presenter.userRepository.getTopContents()
} catch (e: CancellationException) {
    // Rethrown so that cancelling the parent scope is not swallowed by the generic catch below.
    throw e
} catch (e: Exception) {
    Log.e("HomePresenter", "Could not get home personalized top contents", e)
}
