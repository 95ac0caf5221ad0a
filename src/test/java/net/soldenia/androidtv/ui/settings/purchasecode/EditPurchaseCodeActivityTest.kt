package net.soldenia.androidtv.ui.settings.purchasecode

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.security.Security
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.R
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiStandIn
import server.HiltGraphApplication
import server.SharedStandIn
import server.signInOnStandIn

/**
 * The settings' purchase-code change against the API-server stand-in: the current code is checked, then replaced; three
 * wrong current codes lock the code for the wait that the server gives, also for the screen opened again meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class EditPurchaseCodeActivityTest {
    /**
     * Reads the shared server's dispatcher on each access; the cast throws if that dispatcher is
     * not an ApiStandIn.
     */
    private val standIn get() = SharedStandIn.server.dispatcher as ApiStandIn

    @Before
    fun signIn() = runBlocking {
        // The provider is added only when none by that name is registered, so repeated runs of
        // this method do not add it twice.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        signInOnStandIn()
        // The code the tests treat as the right current one.
        standIn.setPurchaseCode("1357")
    }

    /** Runs the main thread until [done] holds (the requests run on the app's IO threads meanwhile). */
    private fun await(done: () -> Boolean) {
        // At most 100 rounds with 50 ms sleeps, so about five seconds plus idle time. The looper
        // is idled before each check so that results posted by finished requests reach the views.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("never came")
    }

    private fun openScreen() = Robolectric.buildActivity(EditPurchaseCodeActivity::class.java).setup().get()

    @Test
    fun theRightCurrentCodeLetsTheNewCodeReplaceIt() {
        val screen = openScreen()
        val presenter = screen.getCleanupHandler()

        presenter.checkActualCode("1357")
        // The title turns to the new-code step only after the check succeeds, so the submit must
        // wait for it.
        await { screen.binding.titleView.text == screen.getString(R.string.edit_purchase_code_title_new) }
        presenter.submitPurchaseCode("1357", "2468")
        await { screen.isFinishing }

        assertTrue(runBlocking { UserRepository.checkPurchaseCode("2468") })
    }

    @Test
    fun threeWrongCurrentCodesLockTheCodeUntilTheServersWaitIsOver() {
        val screen = openScreen()
        // The locked text for a wait of 1 minute, in the plural form for quantity 1.
        val locked = screen.resources.getQuantityString(R.plurals.code_locked_minutes, 1, 1)

        // left takes 2, 1, 0: the first two wrong codes show 2 and then 1 remaining attempts, and
        // the third shows the locked text.
        for (left in 2 downTo 0) {
            screen.getCleanupHandler().checkActualCode("0000")
            val shown = if (left > 0) screen.resources.getQuantityString(R.plurals.code_remaining_attempts, left, left) else locked
            await { screen.binding.helpView.text == shown }
        }

        // The lock is kept as a stored lift date, which the reopened screen reads to show the lock
        // without another request.
        assertNotNull(SharedPrefService.readPurchaseCodeBanLiftDate())
        val again = openScreen()
        await { again.binding.helpView.text == locked }
        // While locked, the reopened screen stays on the current-code step.
        assertEquals(screen.getString(R.string.edit_purchase_code_title_current), again.binding.titleView.text)
    }
}
