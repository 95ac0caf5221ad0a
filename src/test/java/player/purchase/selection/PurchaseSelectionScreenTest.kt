package player.purchase.selection

import android.content.Intent
import android.os.Looper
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
import server.HiltGraphApplication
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
}
