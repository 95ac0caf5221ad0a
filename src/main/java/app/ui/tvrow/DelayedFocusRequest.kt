/*
 * Suspends 200 ms, then requests focus; cancelling during the delay skips the request.
 */
package app.ui.tvrow

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun delayedFocusRequest(focusRequester: FocusRequester) {
    delay(200)
    focusRequester.requestFocus()
}
