/*
 * Serves as one callable whose body is picked by the constructor's kind value, with five untyped
 * slots cast to that body's types on each call. Kind 1 handles an index callback and may first
 * clear a selection; every other kind fills a LazyListScope with tile rows.
 */
package app.zipline.bridge

import app.ui.lists.ListItemKeys
import app.ui.tiles.TileRowContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The five slots are cast to different types for each kind, so constructor arguments must match
 * the kind they are used with. (Kind 0, zipline's inbound-call completion, belongs to the zipline
 * library.)
 */
@Suppress("UNCHECKED_CAST")
class BridgeCallbackLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                val index = p1 as Int
                // When the flag in second is true, the selection is left alone and only first
                // runs. When the flag is false and a selection exists, the selection is cleared,
                // fourth runs and focus moves to fifth, all before first gets the index.
                if (!(second as androidx.compose.runtime.MutableState<Boolean>).value) {
                    val selection = third as androidx.compose.runtime.MutableState<Any?>
                    if (selection.value != null) {
                        selection.value = null
                        (fourth as () -> Unit).invoke()
                        (fifth as androidx.compose.ui.focus.FocusRequester).requestFocus()
                    }
                }
                (first as (Int) -> Unit).invoke(index)
            }

            else -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyListScope
                val items = first as List<*>
                // Adds one item per entry of first, keyed by ListItemKeys over the same list. Each
                // item is drawn by TileRowContent with both lists, the two callbacks and the int
                // state.
                scope.items(
                    items.size,
                    ListItemKeys(3, items),
                    itemContent = composableLambdaInstance(
                        -1091073711,
                        true,
                        TileRowContent(
                            items,
                            second as List<*>,
                            third as (Any?) -> Unit,
                            fourth as (Any?) -> Unit,
                            fifth as androidx.compose.runtime.MutableIntState,
                        ),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
        }
        return Unit
    }
}
