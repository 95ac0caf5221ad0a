/*
 * Keeps each focus interaction in the list until its Unfocus arrives, so a non-empty list means
 * focus is held.
 */
package app.badge

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Keeps [interactions] in sync with the ongoing focus interactions of [interactionSource].
 */
internal suspend fun collectTrackInteractions(
    interactionSource: MutableInteractionSource,
    interactions: SnapshotStateList<Interaction>
) {
    // Unfocus removes the Focus it carries; every other interaction kind leaves the list
    // unchanged.
    interactionSource.interactions.collect { interaction ->
        when (interaction) {
            is FocusInteraction.Focus -> interactions.add(interaction)
            is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
        }
    }
}
