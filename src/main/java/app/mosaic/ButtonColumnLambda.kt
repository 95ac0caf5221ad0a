/*
 * Adapts a focus-change callback: each call forwards the six captured values, in constructor
 * order, followed by the new FocusState to ComposeButtonColumnView.onButtonFocusChanged.
 */
package app.mosaic

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView

class ButtonColumnLambda(
    val scope: CoroutineScope,
    val view: ComposeButtonColumnView,
    val index: Int,
    val state: ScrollState,
    val ref: Ref.LongRef,
    val position: Int,
) : (FocusState) -> Unit {
    /**
     * The declared (FocusState) -> Unit type fixes this expression body's return to Unit.
     */
    override fun invoke(focusState: FocusState) = ComposeButtonColumnView.onButtonFocusChanged(
        scope,
        view,
        index,
        state,
        ref,
        position,
        focusState
    )
}
