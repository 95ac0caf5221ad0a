package net.soldenia.androidtv.ui.main

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.R
import app.player.VodCatalogAdapter
import app.vod.VodItem2
import app.vod3.AdultVodFragment
import net.soldenia.androidtv.ui.main.vod.adult.AdultVodActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.startSignedInOnSharedStandIn

/**
 * The main screen's pages by the remote's keys, on a television-sized screen: Down from the search field reaches the
 * results, and a result opens; so does a result of the VOD page's search. The VOD page's adult section asks the parental
 * code for the adult page, whose portal opens. With the Cinema only switch on, the VOD page is the cinema-only portal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class MainScreenKeysTest {
    private lateinit var main: ActivityController<RealMainActivity>

    /** The app starts on the tests' shared stand-in, signed in, with its first profile picked. */
    @Before
    fun signIn() = runBlocking {
        startSignedInOnSharedStandIn()
    }

    /** Opens the main screen on [section] (its deep link's path) and lets its page load. */
    private fun open(section: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), RealMainActivity::class.java)
            .setData(Uri.parse("https://app.example/main/$section"))
        // a box's window, driven by the remote, is not in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        main = Robolectric.buildActivity(RealMainActivity::class.java, intent).setup().windowFocusChanged(true)
        run(3000)
    }

    /** The main thread's next [millis], with the app's background work. */
    private fun run(millis: Long) {
        for (i in 0 until millis / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** A key through the window's input queue, as the remote sends it. */
    private fun press(vararg keys: Int) = keys.forEach {
        val root = main.get().window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        run(1000)
    }

    private fun focusedIn(id: Int): Boolean {
        val focused = main.get().window.decorView.findFocus() ?: return false
        var view: View? = focused
        while (view != null && view.id != id) view = view.parent as? View
        return view != null
    }

    /** Runs the main thread until [done], ten seconds at most. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) if (done()) return else run(100)
    }

    private fun focus() = main.get().window.decorView.findFocus()

    private fun opened() = shadowOf(main.get()).nextStartedActivity?.component?.className

    @Test
    fun aTypedSearchsResultIsReachedByDownAndOpens() {
        open("search")
        waitFor { focusedIn(R.id.searchInput) }
        press(KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_X)
        val results = main.get().findViewById<RecyclerView>(R.id.categoryList)
        waitFor { results.adapter?.itemCount == 1 }
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue("${focus()}", focusedIn(R.id.categoryList))
        // the channel Deux plays
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(LivePlayerActivity::class.java.name, opened())
    }

    @Test
    fun theVodSearchsTileIsReachedByDownAndOpensTheVod() {
        open("vod")
        waitFor { focusedIn(R.id.navigation_line) }
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue("${focus()}", focusedIn(R.id.editText))
        press(KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_T)
        val grid = main.get().findViewById<RecyclerView>(R.id.searchGrid)
        waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue("${focus()}", focusedIn(R.id.searchGrid))
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(VodDetailsActivity::class.java.name, opened())
    }

    @Test
    fun theVodPagesAdultSectionAsksTheParentalCodeAndItsPageOpensTheAdultPortal() {
        open("vod")
        waitFor { focusedIn(R.id.navigation_line) }
        // down to "Portails", right to the adult section after the portal
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        val started = shadowOf(main.get()).nextStartedActivity
        assertEquals(AdultVodActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("NEED_PARENTAL_CODE_KEY", false))

        // past the code, the adult page lists the adult portal: its tile, below the toolbar, is focused and shows the
        // portal's picture (no longer the placeholder's colour), and DPAD_CENTER opens its partner page
        val adult = Robolectric.buildActivity(AdultVodActivity::class.java, Intent(started).putExtra("NEED_PARENTAL_CODE_KEY", false)).setup().windowFocusChanged(true).get()
        val page = adult.supportFragmentManager.findFragmentById(R.id.activity_vod_adult_container) as AdultVodFragment
        waitFor { page.adapter.itemCount > 0 }
        assertEquals("vp-2", (page.adapter.currentList.single() as VodItem2).portalId)
        val tile = { page.binding.gridView.getChildAt(0) }
        waitFor { tile()?.findViewById<ImageView>(R.id.logo)?.drawable is BitmapDrawable }
        assertTrue(tile()?.findViewById<ImageView>(R.id.logo)?.drawable is BitmapDrawable)
        assertTrue("${adult.currentFocus}", tile().isFocused)
        val toolbar = page.binding.toolbar
        assertTrue(IntArray(2).also(tile()::getLocationInWindow)[1] >= IntArray(2).also(toolbar::getLocationInWindow)[1] + toolbar.height)
        adult.window.decorView.viewRootImpl.run {
            dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
            dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        }
        run(500)
        assertEquals(VodPartnerHomeActivity::class.java.name, shadowOf(adult).nextStartedActivity?.component?.className)
    }

    @Test
    fun withCinemaOnlyTheVodPageShowsTheCinemaOnlyPortalsLine() {
        SharedPrefService.writeForcedFeature(Feature.OQEE_CINE_ONLY, true)
        try {
            open("vod")
            val catalogue = main.get().findViewById<RecyclerView>(R.id.vod_catalog_grid).adapter as VodCatalogAdapter
            waitFor { catalogue.items.isNotEmpty() }
            assertEquals(listOf("Ciné seul" to listOf("Le Phare")), catalogue.items.map { (title, _, items) -> title to items.map { it.title } })
        } finally {
            SharedPrefService.writeForcedFeature(Feature.OQEE_CINE_ONLY, null)
        }
    }
}
