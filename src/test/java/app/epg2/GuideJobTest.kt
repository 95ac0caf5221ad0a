package app.epg2

import android.content.Intent
import android.icu.util.Calendar
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity
import net.soldenia.androidtv.ui.program.ProgramActivity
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

/** The guide page by the remote's keys: a line's later programmes, and a day picked in the guide menu, come from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class GuideJobTest {
    private lateinit var main: ActivityController<RealMainActivity>

    /** The app starts on the tests' shared stand-in, signed in, with its first profile picked, on the guide. */
    @Before
    fun openGuide() = runBlocking {
        startSignedInOnSharedStandIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), RealMainActivity::class.java).setData(Uri.parse("https://app.example/main/epg"))
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        main = Robolectric.buildActivity(RealMainActivity::class.java, intent).setup().windowFocusChanged(true)
        run(3000)
    }

    private fun run(millis: Long) {
        for (i in 0 until millis / 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun press(key: Int) {
        val root = main.get().window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        run(1000)
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) if (done()) return else run(100)
    }

    private fun focus(): View? = main.get().window.decorView.findFocus()

    private fun guide(): EpgFragment = FragmentManager.findFragment(main.get().findViewById(R.id.epgGridView))

    @Test
    fun rightAlongALineReachesTheLaterProgrammesItLoads() {
        val grid = main.get().findViewById<RecyclerView>(R.id.epgGridView)
        waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
        for (i in 0 until 3) if ((focus()?.parent as? View)?.id != R.id.list) press(KeyEvent.KEYCODE_DPAD_DOWN)
        val line = focus()!!.parent as RecyclerView
        val held = line.adapter!!.itemCount
        for (i in line.getChildAdapterPosition(focus()!!) until held - 1) press(KeyEvent.KEYCODE_DPAD_RIGHT)

        // on the line's last programme the channel's next hours are asked, and Right goes on to them
        waitFor { line.adapter!!.itemCount > held }
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(held, line.getChildAdapterPosition(focus()!!))
    }

    @Test
    fun aDayPickedInTheGuideMenuShowsThatDaysProgrammesAndTheNextKeysOpenOne() {
        val guide = guide()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }

        // Down to the time line, Left to "Guide menu", OK opens the menu
        for (i in 0 until 2) if ((focus()?.parent as? View)?.id != R.id.epgNavigationLine) press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_LEFT)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val menu = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(EPGMenuActivity::class.java.name, menu.intent.component!!.className)
        // as its day list sets it (EPGMenuActivityTest), back on the guide
        main.pause().stop()
        shadowOf(main.get()).receiveResult(menu.intent, 0, Intent().putExtra("EPG_SELECTED_DAY", tomorrow))
        main.restart().resume()
        val morning = guide.presenter.momentStart()
        val lines = { guide.adapter!!.programs }
        waitFor { lines().all { line -> line.programs.firstOrNull()?.start?.let { it <= morning } == true } }

        // each line starts with its programme on air at that day's morning, from the stand-in's guide
        assertEquals(5, lines().size)
        lines().forEach { line -> line.programs.first().let { assertTrue(it.start!! <= morning && it.end!! > morning) } }

        // the next Down moves into the guide, onto the first line's programme, and OK opens that programme
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val opened = shadowOf(main.get()).nextStartedActivityForResult.intent
        assertEquals(ProgramActivity::class.java.name, opened.component!!.className)
        assertEquals(lines().first().programs.first().diffusionId, opened.getStringExtra("DIFFUSION_ID"))
    }
}
