package app.dispatch3

import android.app.Application
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewModeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val root = ConstraintLayout(context)
    private val ids = IntArray(3) { View.generateViewId() }.also { ids ->
        ids.forEach { id -> root.addView(View(context).apply { this.id = id }) }
    }

    private fun layoutOf(mode: ViewMode, id: Int) =
        mode.createConstraintSet(context.resources, root, ids[0], ids[1], ids[2]).getConstraint(id).layout

    @Test
    fun onlyRightPanelShrinksThePlayerToThePanel() {
        val (primary, locked, overlay) = ids.toList()
        assertEquals(overlay, layoutOf(ViewMode.RIGHT_PANEL, primary).endToStart)
        assertEquals(overlay, layoutOf(ViewMode.RIGHT_PANEL, locked).endToStart)
        assertEquals(ConstraintSet.PARENT_ID, layoutOf(ViewMode.RIGHT_PANEL_NO_RESIZE, primary).endToEnd)
        assertEquals(ConstraintSet.PARENT_ID, layoutOf(ViewMode.FULL_PLAYER, primary).endToEnd)
    }

    @Test
    fun panelIsOnScreenOnlyBesideOrOverThePlayer() {
        val overlay = ids[2]
        assertEquals(ConstraintSet.PARENT_ID, layoutOf(ViewMode.RIGHT_PANEL, overlay).endToEnd)
        assertEquals(ConstraintSet.PARENT_ID, layoutOf(ViewMode.RIGHT_PANEL_NO_RESIZE, overlay).endToEnd)
        // In full-player mode the panel sits just past the right edge.
        assertEquals(ConstraintSet.PARENT_ID, layoutOf(ViewMode.FULL_PLAYER, overlay).startToEnd)
        assertEquals(ConstraintSet.UNSET, layoutOf(ViewMode.FULL_PLAYER, overlay).endToEnd)
    }
}
