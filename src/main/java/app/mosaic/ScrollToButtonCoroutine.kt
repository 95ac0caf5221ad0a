/*
 * Suspend block that animates a ScrollState to a target chosen by button index: the first button
 * goes to 0, the last to maxValue, and any other to offset plus a share of the stored value.
 */
package app.mosaic

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import kotlin.jvm.internal.Ref

class ScrollToButtonCoroutine(
    val index: Int,
    val view: ComposeButtonColumnView,
    val state: ScrollState,
    val ref: Ref.LongRef,
    val offset: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Multiplication runs before division, so index 3 with element 40 gives offset + 120 / 2,
        // that is offset + 60.
        val newPos = when (index) {
            0 -> {
                0
            }
            
            // Checked after the 0 branch, so with a single button, index 0 scrolls to 0 rather
            // than to maxValue.
            view.buttons.lastIndex -> {
                state.maxValue
            }
            else -> {
                // only the low 32 bits of the stored value are used
                offset + index * ref.element.toInt() / 2
            }
        }
        
        state.animateScrollTo(newPos)
    }
}
