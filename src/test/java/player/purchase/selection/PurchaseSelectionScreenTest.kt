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
        runBlocking { loadChannelsFromStandIn() }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerPurchaseActivity::class.java)
            .putExtra("CHANNEL_ID_KEY", "103").putExtra("CHANNEL_NAME_KEY", "Kids")
        // frames come as the clock moves on, as on the device (an endless animation would otherwise run at one instant)
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(PlayerPurchaseActivity::class.java, intent).setup().get()

        // the focused offer's channels come under the buttons
        var text = emptyList<String>()
        for (step in 1..100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            text = ScreenText.collect(screen.window.decorView)
            if ("Kids" in text) break
            Thread.sleep(100)
        }
        assertEquals(listOf("Pack Jeunesse: 2.99 per month", "Back", "Kids"), text)
    }

    @Test
    fun aWrongCodeOnceNoAttemptIsLeftCountsTheWaitDownInSeconds() {
        runBlocking { loadChannelsFromStandIn() }
        val standIn = SharedStandIn.server.dispatcher as ApiStandIn
        standIn.setPurchaseCode("0000")
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerPurchaseActivity::class.java)
            .putExtra("CHANNEL_ID_KEY", "103").putExtra("CHANNEL_NAME_KEY", "Kids")
        ShadowChoreographer.setPaused(true)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val controller = Robolectric.buildActivity(PlayerPurchaseActivity::class.java, intent).setup()
        val screen = controller.get()
        fun <T> await(value: () -> T?): T {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                value()?.let { return it }
                Thread.sleep(100)
            }
            throw AssertionError("nothing came")
        }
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
