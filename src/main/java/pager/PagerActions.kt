package pager

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * A back action of a pager: both kinds (0, the system back; 1, the back button) go to the previous
 * page; on the first page there is none, and nothing happens.
 */
class PageAction(private val kind: Int, private val currentIndex: MutableIntState) : () -> Unit {
    override fun invoke() {
        if (currentIndex.intValue > 0) currentIndex.intValue -= 1
    }
}

/** The pager's button: on the last page ([finished]) it calls onDone, else it shows the next page. */
class NextPageAction(
    private val finished: Boolean,
    private val onDone: () -> Unit,
    private val currentIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (finished) onDone() else currentIndex.intValue += 1
    }
}

/** Run on each page change: the page's button takes the focus. */
class FocusPageEffect(
    private val focusRequester: FocusRequester,
    private val currentIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
