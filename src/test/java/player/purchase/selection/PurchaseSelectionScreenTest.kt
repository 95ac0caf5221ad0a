package player.purchase.selection

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import server.ApiStandIn
import server.HiltGraphApplication
import server.SharedStandIn
import server.loadChannelsFromStandIn
import java.time.Duration

/** The locked channel's offers, as its lock screen's Subscribe opens them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class PurchaseSelectionScreenTest {
    @get:Rule(order = 0) val reset = ComposeChoreographerReset()

    @Test
    fun theFirstOfferTakesTheFocusAndShowsItsChannelsWithNoKey() {
        val screen = kidsOffers().get()

        // the focused offer's channels come under the buttons
        val text = await { ScreenText.collect(screen.window.decorView).takeIf { "Kids" in it } }
        assertEquals(listOf("Pack Jeunesse: 2.99 per month", "Back", "Kids"), text)
    }

    /** The offers of the locked channel Kids (103), as its lock screen's Subscribe opens them. */
    private fun kidsOffers(beforeSetUp: () -> Unit = {}): ActivityController<PlayerPurchaseActivity> {
        runBlocking { loadChannelsFromStandIn() }
        beforeSetUp()
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerPurchaseActivity::class.java)
            .putExtra("CHANNEL_ID_KEY", "103").putExtra("CHANNEL_NAME_KEY", "Kids")
        // frames come as the clock moves on, as on the device (an endless animation would otherwise run at one instant)
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(PlayerPurchaseActivity::class.java, intent).setup()
    }

    /** The first non-null value, as the main thread's clock moves on 100 ms at a time (10 s at most). */
    private fun <T> await(value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("nothing came")
    }

    @Test
    fun aWrongCodeOnceNoAttemptIsLeftCountsTheWaitDownInSeconds() {
        val standIn = SharedStandIn.server.dispatcher as ApiStandIn
        val controller = kidsOffers {
            standIn.setPurchaseCode("0000")
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        }
        val screen = controller.get()
        await { ScreenText.collect(screen.window.decorView).takeIf { "Kids" in it } }
        controller.windowFocusChanged(true)
        val root = screen.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        val code = await { screen.supportFragmentManager.fragments.filterIsInstance<PurchaseCodeFragment>().firstOrNull() }

        // a wrong code (the account's is 0000) until no attempt is left: the stand-in then gives a wait of 60 s
        val text = await {
            if (!code.purchaseInProgress) {
                code.binding.codeInput.setText("1111")
                code.presenter.sendCode()
            }
            code.binding.priceText.text.toString().takeIf { "second" in it }
        }
        standIn.setPurchaseCode(null)
        assertEquals("60 seconds left", text)
    }
}
