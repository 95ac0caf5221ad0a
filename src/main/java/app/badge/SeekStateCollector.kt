/*
 * Coroutine body that forwards every interaction from the source into the shared list through an
 * InteractionCollector. MutableInteractionSource.interactions never completes, so this runs until
 * the coroutine is cancelled.
 */
package app.badge

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.snapshots.SnapshotStateList
import interaction.InteractionCollector
import kotlinx.coroutines.CoroutineScope

class SeekStateCollector(
    private val interactionSource: MutableInteractionSource,
    private val interactions: SnapshotStateList<Interaction>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val source = interactionSource.interactions
        source.collect(
            InteractionCollector(interactions, 3)
        )
    }
}
