/*
 * Forwards a single interaction to the given source by suspending on its emit call.
 */
package app.dispatch

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

suspend fun itemCoroutine(source: MutableInteractionSource, item: Interaction) {
    source.emit(item)
}
