/*
 * Mirrors the press and drag gestures now in progress into a snapshot list. Each Press or Start is
 * added, and the matching Release, Cancel, Stop or Cancel removes the object that began it.
 */
package app.badge

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Keeps [interactions] in sync with the ongoing press and drag interactions of [interactionSource].
 */
internal suspend fun collectThumbInteractions(
    interactionSource: MutableInteractionSource,
    interactions: SnapshotStateList<Interaction>
) {
    // End events carry their start interaction, so removal matches it exactly; other kinds, such
    // as focus or hover, are ignored.
    interactionSource.interactions.collect { interaction ->
        when (interaction) {
            is PressInteraction.Press -> interactions.add(interaction)
            is PressInteraction.Release -> interactions.remove(interaction.press)
            is PressInteraction.Cancel -> interactions.remove(interaction.press)
            is DragInteraction.Start -> interactions.add(interaction)
            is DragInteraction.Stop -> interactions.remove(interaction.start)
            is DragInteraction.Cancel -> interactions.remove(interaction.start)
        }
    }
}
