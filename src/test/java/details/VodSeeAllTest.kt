package details

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.replay.VodGrid
import app.tv.ui.SubMenuToolbarData
import app.vod.VodItem2
import intents.ShowMoreGridIntents
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.group.groupDetailsIntent
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.signInOnStandIn

/** The VOD catalogue's "see all" entries: a group lists its VODs and, as its last tile, the whole grid, which opens on its own screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class VodSeeAllTest {
    /**
     * Polls up to 100 times, running the main looper and sleeping 50 ms each time, so it waits
     * about 5 s at most. It returns the adapter even if it is still empty, so the caller's
     * assertEquals fails with the real count. It throws if no adapter was ever set.
     */
    private fun RecyclerView.awaitItems(): RecyclerView.Adapter<*> {
        for (i in 0 until 100) {
            if ((adapter?.itemCount ?: 0) > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return adapter!!
    }

    @Test
    fun aGroupShowsItsVodsAndItsGridsSeeAllOpensTheGridsVods() {
        // runBlocking holds the test thread until the sign-in returns, so the activity below
        // starts signed in.
        runBlocking { signInOnStandIn() }
        VodProviderService.init(ServicePlanProvider())
        val intent = GroupDetailsActivity.groupDetailsIntent(RuntimeEnvironment.getApplication(), "group-vp-1", null, false, false)
        val group = Robolectric.buildActivity(GroupDetailsActivity::class.java, intent).setup().get()
        val sales = group.findViewById<RecyclerView>(R.id.row_grid)
        // Counts "content_id" occurrences and subtracts "line" occurrences: for example, 12 ids
        // and 2 lines give 10 expected VODs.
        val vods = Regex("\"content_id\"").findAll(server.STAND_IN_DATA).count() - Regex("\"line\"").findAll(server.STAND_IN_DATA).count() // the catalogue: VODs of no line of their own
        // The one extra item is the grid tile, so itemCount is vods + 1.
        assertEquals(vods + 1, sales.awaitItems().itemCount)

        // The last tile, the grid, is a "see all"
        sales.measure(View.MeasureSpec.makeMeasureSpec(3840, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        // findViewHolderForAdapterPosition finds only laid-out holders, so the row gets an
        // explicit measure and a 3840×600 layout before the lookup.
        sales.layout(0, 0, 3840, 600)
        // With vods + 1 items, position vods is the last one, which is the grid tile.
        sales.findViewHolderForAdapterPosition(vods)!!.itemView.performClick()
        // Only the intent is captured here; the grid activity is built from it on the next lines.
        val gridIntent = shadowOf(group).nextStartedActivity
        assertEquals("grid-vp-1", gridIntent.getStringExtra(GridDetailsActivity.GRID_ID_KEY))
        val grid = Robolectric.buildActivity(GridDetailsActivity::class.java, gridIntent).setup().get()
        // The grid lists the same VODs as the group, without the extra tile.
        assertEquals(vods, grid.findViewById<RecyclerView>(R.id.vod_grid_view).awaitItems().itemCount)
    }

    @Test
    fun theShowMoreGridOfAVodGridShowsItsCoversAndACoverOpensItsDetails() {
        runBlocking { signInOnStandIn() }
        VodProviderService.init(ServicePlanProvider())
        val intent = ShowMoreGridIntents.gridIntent(
            RuntimeEnvironment.getApplication(), SubMenuToolbarData("Tout Cinéma", null), 0, VodGrid("grid-vp-1", "vp-1"), false, false, false
        )
        val screen = Robolectric.buildActivity(ShowMoreGridActivity::class.java, intent).setup().get()
        val covers = screen.findViewById<RecyclerView>(R.id.grid_view)
        val vods = Regex("\"content_id\"").findAll(server.STAND_IN_DATA).count() - Regex("\"line\"").findAll(server.STAND_IN_DATA).count() // the catalogue: VODs of no line of their own
        // Unlike the group row, this grid has no trailing tile, so the count is exactly vods.
        assertEquals(vods, covers.awaitItems().itemCount)

        covers.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        // Lays the grid out at 1920×1080 so that position 0 has a bound holder to click.
        covers.layout(0, 0, 1920, 1080)
        covers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var details = shadowOf(screen).nextStartedActivity
        // Tries up to 50 times, with a 50 ms sleep each time, and drops started intents until one
        // names VodDetailsActivity.
        for (i in 0 until 50) if (details?.component?.className != VodDetailsActivity::class.java.name) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            details = shadowOf(screen).nextStartedActivity // the host's missing network opens its error screen first
        }
        assertEquals(VodDetailsActivity::class.java.name, details?.component?.className)
        // The typed getParcelableExtra reads the VodItem2 put under "VOD_KEY"; the first cover's
        // contentId is "v-1".
        assertEquals("v-1", details.getParcelableExtra("VOD_KEY", VodItem2::class.java)?.contentId)
    }
}
