package app.visibility

import android.view.View

/**
 * The views of a channel tile, grouped by the state that shows them: the player, the preview, the
 * lock, the progress, the focused tile's details (loadingGroup) and what only an unfocused tile
 * shows (hiddenGroup).
 */
class VisibilityGroups(
    val playerGroup: List<View>,
    val previewGroup: List<View>,
    val lockGroup: List<View>,
    val progressGroup: List<View>,
    val loadingGroup: List<View>,
    val hiddenGroup: List<View>,
) {
    /** The focused tile shows its details and hides the hidden group; an unfocused tile the reverse. */
    fun setFocusState(hasFocus: Boolean) {
        hiddenGroup.forEach { it.visibility = if (hasFocus) View.GONE else View.VISIBLE }
        loadingGroup.forEach { it.visibility = if (hasFocus) View.VISIBLE else View.GONE }
    }
}
