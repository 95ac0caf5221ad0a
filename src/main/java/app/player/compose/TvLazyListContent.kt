/*
 * Packs four callbacks into one Function1 class. Each constructor fixes kind and stores its six
 * arguments in the same six untyped fields, and invoke casts them back according to kind. Kind 0
 * forwards a UiMarker to the stored handler and then restarts the auto-hide timer. Kinds 1 to 3
 * take a TvLazyListScope and add one lazy item per element of a captured list, built from the
 * other fields. A cast that doesn't match the constructor used fails only when invoke runs.
 */
package app.player.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyListScope
import app.channels3.ButtonColumnContent
import components.TypedItemContent
import app.ui.detail.IndexAccessLambda
import kotlinx.coroutines.CoroutineScope
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import overlay.KeyActionDispatcher
import app.player3.UiPlayerOverlay as PlayerOverlay
import app.player3.UiMarker

// Shared body for several lambdas; [kind] selects which captured values are used.
class TvLazyListContent : (Any?) -> Unit {

    /**
     * Only the constructors set kind, to 0, 1, 2 or 3; invoke handles 0, 1 and 2 by name and sends
     * every other value to the kind 3 branch.
     */
    val kind: Int
    /**
     * The role of each field depends on kind; items, for example, holds the player overlay in kind
     * 0, a Function2 in kind 2 and an l1.f_2 in kind 3.
     */
    val handler: Any
    val focusState: Any
    val items: Any
    val scope: Any
    val onItemClick: Any
    val selectedItem: Any

    /**
     * In kind 0, items holds the player overlay, and the three MutableStates go to
     * RestartAutoHideTimer in the order focusState, onItemClick, selectedItem.
     */
    constructor(
        handler: (UiMarker) -> Unit,
        host: PlayerOverlay,
        scope: CoroutineScope,
        focusState: MutableState<*>,
        onItemClick: MutableState<*>,
        selectedItem: MutableState<*>,
    ) {
        this.kind = 0
        this.handler = handler
        this.focusState = focusState
        this.items = host
        this.scope = scope
        this.onItemClick = onItemClick
        this.selectedItem = selectedItem
    }

    constructor(
        items: List<*>,
        handler: Function1<*, *>,
        scope: c0.Z_2,
        onItemClick: Function1<*, *>,
        selectedItem: List<*>,
        focusState: MutableState<*>,
    ) {
        this.kind = 1
        this.handler = handler
        this.focusState = focusState
        this.items = items
        this.scope = scope
        this.onItemClick = onItemClick
        this.selectedItem = selectedItem
    }

    /**
     * In kind 2, handler holds the item list, items holds the Function2 and onItemClick holds a
     * Context.
     */
    constructor(
        handler: List<*>,
        items: Function2<*, *, *>,
        scope: c0.Z_2,
        onItemClick: Context,
        selectedItem: c0.R0_2<*>,
        focusState: MutableState<*>,
    ) {
        this.kind = 2
        this.handler = handler
        this.focusState = focusState
        this.items = items
        this.scope = scope
        this.onItemClick = onItemClick
        this.selectedItem = selectedItem
    }

    /**
     * In kind 3, handler holds a c0.R0_2 whose value is read as the list on each invoke, and
     * focusState holds the ComposeButtonColumnView.
     */
    constructor(
        handler: c0.R0_2<*>,
        items: l1.f_2,
        focusState: ComposeButtonColumnView,
        scope: CoroutineScope,
        onItemClick: L.y_2,
        selectedItem: Context,
    ) {
        this.kind = 3
        this.handler = handler
        this.focusState = focusState
        this.items = items
        this.scope = scope
        this.onItemClick = onItemClick
        this.selectedItem = selectedItem
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val marker = p1 as UiMarker
                // The handler receives the marker before the timer restarts.
                val h0 = handler as (UiMarker) -> Unit
                h0(marker)
                // The arguments follow the order used in PlaybackStateUpdater, except that
                // KeyActionDispatcher takes the slot where that file passes Hidden(true).
                RestartAutoHideTimer(
                    items as PlayerOverlay,
                    scope as CoroutineScope,
                    focusState as MutableState<*>,
                    onItemClick as MutableState<*>,
                    selectedItem as MutableState<*>,
                    KeyActionDispatcher,
                    false
                )
            }
            1 -> {
                val lazyScope = p1 as TvLazyListScope
                val group = items as List<*>
                // The count is read once, so the lazy list gets as many items as the list holds at
                // this call, and an empty list adds none.
                val count = group.size
                val bridgeInvokeLambda = IndexAccessLambda(1, group)
                val factory = ButtonColumnContent(
                    group,
                    handler as Function1<*, *>,
                    scope as c0.Z_2,
                    onItemClick as Function1<*, *>,
                    selectedItem as List<*>,
                    focusState as MutableState<*>
                )
                // The factory receives each index from 0 to count minus 1, so three elements give
                // items 0, 1 and 2.
                lazyScope.items(
                    count,
                    contentType = bridgeInvokeLambda,
                    itemContent = composableLambdaInstance(-1091073711, true, factory)
                        as @Composable TvLazyListItemScope.(Int) -> Unit,
                )
            }
            2 -> {
                val lazyScope = p1 as TvLazyListScope
                val group = handler as List<*>
                val count = group.size
                val bridgeInvokeLambda = IndexAccessLambda(7, group)
                // The same list goes in as both the first and the fifth argument.
                val factory = TypedItemContent(
                    group,
                    items as Function2<*, *, *>,
                    scope as c0.Z_2,
                    onItemClick as Context,
                    group,
                    selectedItem as c0.R0_2<*>,
                    focusState as MutableState<*>
                )
                lazyScope.items(
                    count,
                    contentType = bridgeInvokeLambda,
                    itemContent = composableLambdaInstance(-1091073711, true, factory)
                        as @Composable TvLazyListItemScope.(Int) -> Unit,
                )
            }
            else -> {
                val lazyScope = p1 as TvLazyListScope
                // The list comes from whatever the state holds when invoke runs, and a value that
                // isn't a List throws ClassCastException.
                val group = (handler as c0.R0_2<*>).value as List<*>
                val count = group.size
                val bridgeInvokeLambda = IndexAccessLambda(11, group)
                val factory = ButtonColumnContent(
                    group,
                    items as l1.f_2,
                    focusState as ComposeButtonColumnView,
                    scope as CoroutineScope,
                    onItemClick as L.y_2,
                    selectedItem as Context
                )
                lazyScope.items(
                    count,
                    contentType = bridgeInvokeLambda,
                    itemContent = composableLambdaInstance(-1091073711, true, factory)
                        as @Composable TvLazyListItemScope.(Int) -> Unit,
                )
            }
        }
    }
}
