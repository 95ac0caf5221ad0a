/*
 * Focuses the selected age range's row after a pause, falling back to the middle row.
 */
package app.ui.agerange

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.soldenia.core.repository.model.AgeRange

internal suspend fun CoroutineScope.scrollToAgeRange(
    selectedRangeKey: String?,
    ageRanges: List<AgeRange>,
    requesters: List<FocusRequester>
) {
    // short pause before the focus is moved
    delay(200)
    // With no key or no match, 5 ranges give index 2; an empty list gives 0, which the range check
    // skips.
    val index = selectedRangeKey?.let {
        ageRanges.indexOfFirst { it.key == selectedRangeKey }.takeIf { it >= 0 }
    } ?: ageRanges.size / 2
    if (index in requesters.indices) {
        requesters[index].requestFocus()
    }
}
