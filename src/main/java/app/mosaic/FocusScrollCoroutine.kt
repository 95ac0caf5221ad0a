/*
 * Suspend block that resets the view's scrollable state to its start, jumping there without
 * animation.
 */
package app.mosaic

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView

class FocusScrollCoroutine(val view: ComposeButtonColumnView) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // States that are neither LazyListState nor ScrollState match no branch, so nothing
        // scrolls.
        when (val req = view.scrollableState) {
            is LazyListState -> req.scrollToItem(0)
            is ScrollState -> req.scrollTo(0)
        }
    }
    
}
