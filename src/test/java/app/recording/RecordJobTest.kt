package app.recording

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import app.events.RecordProgram
import app.live.LiveItem2
import app.program2.ProgramViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.ApiStandIn
import server.SharedStandIn
import server.loadChannelsFromStandIn

/** The record screen (RecordActivity's MenuRecordingFragment) records a programme on the API-server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordJobTest {
    private val recorded = mutableListOf<LiveItem2>()

    /** The shared stand-in drops the recordings that the test made, as it was before. */
    @After
    fun takeBackTheRecordings() {
        val standIn = SharedStandIn.server.dispatcher as ApiStandIn
        synchronized(standIn) { standIn.recordings.removeAll { r -> recorded.any { r["diffusion_id"] == it.diffusionIdToRecord } } }
    }

    /** The live item that a programme page's record button ([button]) hands to the record screen ([hoursFromNow]: when it airs). */
    private fun programmeToRecord(hoursFromNow: Int, button: Int = 0): LiveItem2 = runBlocking {
        loadChannelsFromStandIn()
        val later = ChannelEpgService.findProgramAt(System.currentTimeMillis() + hoursFromNow * 3_600_000L, 1)!!
        val page = ProgramViewModel(
            Dispatchers.Default, Dispatchers.IO, ChannelEpgService, SharedPrefService, PortalService, PageRepository,
            UserRepository, SubscriptionRepository, SavedStateHandle(mapOf("DIFFUSION_ID" to later.diffusionId)), LoginTypeService,
        )
        page.loadFromSavedState()
        val buttons = withTimeout(10_000) { page.pendingIds.first { it.isNotEmpty() } }
        val event = async(Dispatchers.Default) { page.requestFlow.first() }
        page.eventFlow.subscriptionCount.first { it > 0 }
        buttons[button].onClick()
        (withTimeout(10_000) { event.await() } as RecordProgram).liveItem.also { recorded += it }
    }

    /** Shows the record screen for [item] as RecordActivity does, and presses its validate button. */
    private fun validate(item: LiveItem2, onDismiss: () -> Unit = {}, until: (MenuRecordingFragment) -> Boolean): MenuRecordingFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = MenuRecordingFragment()
        menu.arguments = BaseRecordingFragment.createArguments(null, item, null, null, null, android.R.id.content)
        menu.onDismissCallback = onDismiss
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, menu).commitNow()
        menu.refreshData()
        repeat(200) {
            if (until(menu)) return menu
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return menu
    }

    /** Waits (the main looper running) until [found] gives something. */
    private fun <T> waitFor(found: () -> T?): T {
        repeat(200) {
            found()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return found()!!
    }

    /** The record menu for the item, over a screen of its own, and its margins button pressed. */
    private fun openMargins(item: LiveItem2): FragmentManager {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val menu = MenuRecordingFragment()
        menu.arguments = BaseRecordingFragment.createArguments(null, item, null, null, null, android.R.id.content)
        fragments.beginTransaction().add(android.R.id.content, menu).commitNow()
        RecordingFragmentAction(menu, 1).invoke()
        return fragments
    }

    @Test
    fun marginsConfirmedOverTheQuotaRaiseItOnTheCopyStepThenRecord() {
        val item = programmeToRecord(6)
        runBlocking { UserRepository.updateRecordQuota(3600) } // the account's recordings already use more than an hour (seconds)
        val record = try {
            // The record menu's margins button opens the margin screen; its after-margin goes to 30 min and is confirmed
            val fragments = openMargins(item)
            val margins = waitFor { fragments.findFragmentById(android.R.id.content) as? RecordMarginFragment }
            margins.marginAfter = 30
            margins.getPresenter().schedule()

            // Over the quota: the record menu's error handling offers the quota that holds them all (the copy step)
            val copyStep = waitFor { fragments.fragments.filterIsInstance<RecordCopyStepFragment>().firstOrNull()?.takeIf { it.isResumed } }
            waitFor { copyStep.binding.description.text.takeIf { it.startsWith("Recording space: 1 h, next ") } } // its hours
            copyStep.binding.button.performClick()
            val standIn = SharedStandIn.server.dispatcher as ApiStandIn
            waitFor { standIn.recordings.firstOrNull { it["diffusion_id"] == item.diffusionIdToRecord } }
        } finally {
            runBlocking { UserRepository.updateRecordQuota(100 * 3600) }
        }

        assertEquals(5L * 60, record["margin_before"])
        assertEquals(30L * 60, record["margin_after"])
    }

    @Test
    fun overTheQuotaThatCannotBeRaisedTheMenuShowsTheLimitStepAndRecordsNothing() {
        val item = programmeToRecord(7)
        runBlocking { UserRepository.updateRecordQuota(3600) } // the account's recordings already use more than an hour (seconds)
        System.setProperty("standin.maxQuota", "1") // and its quota may not be raised
        try {
            val fragments = openMargins(item)
            waitFor { fragments.findFragmentById(android.R.id.content) as? RecordMarginFragment }.getPresenter().schedule()

            // The record menu's error handling shows the limit step instead of the copy step
            waitFor { fragments.findFragmentByTag("RecordLimitFragment")?.takeIf { it.isResumed } }
            assertTrue(fragments.fragments.none { it is RecordCopyStepFragment })
        } finally {
            System.clearProperty("standin.maxQuota")
            runBlocking { UserRepository.updateRecordQuota(100 * 3600) }
        }
        val standIn = SharedStandIn.server.dispatcher as ApiStandIn
        assertTrue(standIn.recordings.none { it["diffusion_id"] == item.diffusionIdToRecord })
    }

    @Test
    fun aProgrammeOnAirShowsTheLiveRecordLabelAsItsStart() {
        // On air, the page's buttons are Watch, Back to start, Record
        val item = programmeToRecord(0, 2)
        val menu = MenuRecordingFragment()
        menu.arguments = BaseRecordingFragment.createArguments(null, item, null, null, null, android.R.id.content)
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, menu).commitNow()
        val times = menu.binding.recordingHourStartError.text.toString()
        assertTrue(times, times.startsWith("Recording live - "))
    }

    @Test
    fun validatingRecordsTheProgrammeWithItsMarginsAndClosesTheScreen() {
        val item = programmeToRecord(3)
        var closed = false
        validate(item, { closed = true }) { closed }

        assertEquals(true, closed)
        // What the app sent, as the stand-in kept it: the programme and its margins in seconds
        val record = (SharedStandIn.server.dispatcher as ApiStandIn).recordings.single { it["diffusion_id"] == item.diffusionIdToRecord }
        assertEquals(5L * 60, record["margin_before"])
        assertEquals(5L * 60, record["margin_after"])

        // The same programme again: the stand-in's duplicate_record, which the screen toasts before it closes
        closed = false
        validate(item, { closed = true }) { closed }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Already scheduled"))
    }
}
