/*
 * Checks how ParentalTokenResultCallback handles the result of the parental code entry. Each case
 * builds a fresh ParentalFragment hosted by an activity, feeds the callback an ActivityResult, and
 * checks two things: whether the host finishes and whether ParentalTokenService holds the token.
 * ParentalTokenService is shared state, so the test revokes the token both before and after.
 */
package app.parental

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import app.drm.ParentalFragment
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.services.ParentalTokenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(org.robolectric.RobolectricTestRunner::class)
@Config(application = Application::class)
class ParentalTokenResultCallbackTest {
    private fun gate(): Pair<ParentalFragment, AppCompatActivity> {
        // The activity is only constructed, never set up, because the fragment needs it only as
        // its host context.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val fragment = ParentalFragment().apply {
            hostContext = activity
            // With Dispatchers.Unconfined the handler's coroutines start at once on the calling
            // thread, so their effects can be checked as soon as onActivityResult returns.
            tokenHandler = ParentalViewModel(Dispatchers.Unconfined, ParentalTokenService)
        }
        return fragment to activity
    }

    @Test
    fun onlyAReturnedTokenOpensTheGate() {
        ParentalTokenService.revokeParentalToken()

        // The code entry was left without a token: the screen closes with result 2.
        val (refused, refusedActivity) = gate()
        // A cancelled result with no data finishes the host with result code 2 and stores no
        // token.
        ParentalTokenResultCallback(refused, 0).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        assertTrue(refusedActivity.isFinishing)
        assertEquals(2, shadowOf(refusedActivity).resultCode)
        assertNull(ParentalTokenService.parentalToken)

        // A token without RESULT_OK is refused too.
        val (notOk, notOkActivity) = gate()
        ParentalTokenResultCallback(notOk, 0)
            .onActivityResult(ActivityResult(Activity.RESULT_FIRST_USER, Intent().putExtra("TOKEN_CAT_5_KEY", "t")))
        assertTrue(notOkActivity.isFinishing)
        assertNull(ParentalTokenService.parentalToken)

        val (granted, grantedActivity) = gate()
        ParentalTokenResultCallback(granted, 0)
            .onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("TOKEN_CAT_5_KEY", "token")))
        // Only RESULT_OK together with a token keeps the host open and stores the token.
        assertFalse(grantedActivity.isFinishing)
        assertEquals("token", ParentalTokenService.parentalToken)
        ParentalTokenService.revokeParentalToken()
    }
}
