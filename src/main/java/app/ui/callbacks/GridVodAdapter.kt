package app.ui.callbacks

import app.program2.FunctionReferenceDispatcher
import app.vod.VodItem2

/**
 * The grid adapter (MultiViewAdapter's GridVod kind) with typed callbacks, as the VOD grid screen
 * builds it: [onFocusChange] gets the focused item, [onItemSelected] the clicked position and item.
 */
fun MultiViewAdapter(
    onFocusChange: (VodItem2) -> Unit,
    onItemSelected: (Int, VodItem2) -> Unit,
): MultiViewAdapter {
    val focusCallback: FunctionReferenceDispatcher = { onFocusChange(it as VodItem2) }
    return MultiViewAdapter(focusCallback) { position: Int, item: Any? -> onItemSelected(position, item as VodItem2) }
}
