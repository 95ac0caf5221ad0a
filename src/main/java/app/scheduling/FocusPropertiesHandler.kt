/*
 * Implements focus callbacks for one screen and picks the behaviour by index. Index 0 resolves
 * focus entering a group, index 1 installs enter and exit rules on FocusProperties, and any other
 * index requests focus. Index 1 reuses the index-0 logic for its enter rule.
 */
package app.scheduling

import android.util.Log
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

// Several focus lambdas in one class; the index selects which one runs.
@OptIn(ExperimentalComposeUiApi::class)
class FocusPropertiesHandler(private val focusRequester: FocusRequester, private val index: Int) : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? {
        when (index) {
            0 -> {
                val direction = it as FocusDirection?
                Log.d("ScheduleRecordingCommonScreen", "focusProperties: enter $direction")
                // Only an Enter direction redirects to the given requester; null or any other
                // direction keeps the default focus search.
                return if (direction == null || direction != FocusDirection.Enter) FocusRequester.Default else focusRequester
            }
            1 -> {
                val properties = it as FocusProperties
                val enterHandler = FocusPropertiesHandler(focusRequester, 0)
                // Index 0 returns only FocusRequester values, so this cast holds.
                properties.enter = { direction -> enterHandler(direction) as FocusRequester }
                properties.exit = { direction ->
                    Log.d("ScheduleRecordingCommonScreen", "focusProperties: exit $direction")
                    // Focus may leave with default handling only for Enter; any other direction
                    // is cancelled.
                    if (direction == FocusDirection.Enter) FocusRequester.Default else FocusRequester.Cancel
                }
                return Unit
            }
            else -> {
                focusRequester.requestFocus()
                return Unit
            }
        }
    }
}
