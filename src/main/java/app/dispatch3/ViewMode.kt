package app.dispatch3

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.soldenia.core.model.player.v2.PanelSide

/**
 * How the player screen shares its space with the right panel (PlayerActivity2.playerMode):
 * the player over the whole screen, the player shrunk beside the panel, or the panel laid over
 * the full-size player when the player can't be resized; the live channel selector's left panel
 * (LEFT_PANEL, LEFT_PANEL_NO_RESIZE) lies over the full-size player in its own container.
 */
enum class ViewMode {
    FULL_PLAYER,
    RIGHT_PANEL,
    RIGHT_PANEL_NO_RESIZE,
    LEFT_PANEL,
    LEFT_PANEL_NO_RESIZE;

    /**
     * The constraints of this mode, built on a copy of the current ones of [root] (the screen's ConstraintLayout): the panel container
     * ([overlayId]) is PanelSide.Right wide, against the right edge, or just past it in
     * FULL_PLAYER; the player ([primaryId]) and the locked-channel layout ([lockedId]) end where
     * the panel starts in RIGHT_PANEL and fill the screen otherwise.
     */
    fun createConstraintSet(resources: Resources, root: View, primaryId: Int, lockedId: Int, overlayId: Int): ConstraintSet {
        val set = ConstraintSet()
        set.clone(root as ConstraintLayout)
        val panelWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, PanelSide.Right.width.value, resources.displayMetrics
        ).toInt()
        set.clear(overlayId, ConstraintSet.START)
        set.clear(overlayId, ConstraintSet.END)
        set.constrainWidth(overlayId, panelWidth)
        set.connect(overlayId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(overlayId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        if (this == FULL_PLAYER || this == LEFT_PANEL || this == LEFT_PANEL_NO_RESIZE) {
            set.connect(overlayId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END)
        } else {
            set.connect(overlayId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
        for (id in intArrayOf(primaryId, lockedId)) {
            set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
            set.constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT)
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            if (this == RIGHT_PANEL) {
                set.connect(id, ConstraintSet.END, overlayId, ConstraintSet.START)
            } else {
                set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            }
        }
        return set
    }
}
