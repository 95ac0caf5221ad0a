package app.dispatch

import app.interaction.InteractionSource
import app.interaction.QueueItem

/**
 * Suspends until the source accepts the item.
 */
suspend fun itemCoroutine(source: InteractionSource, item: QueueItem) {
    source.emit(item)
}
