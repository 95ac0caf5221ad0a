/*
 * Runs profile operations against the API server that SharedStandIn serves. Before each test,
 * signIn pairs, logs in and stores the first profile as current. One test fills a ProfileBuilder,
 * creates a profile, reads the list through ProfilesViewModel, and deletes the profile again.
 * Another renames a profile through ProfileMenuViewModel and then restores the name. The last
 * drives PlayerCydaZaActivity's code entry with the right code and with wrong ones. The first two
 * tests put back what they changed, because the tests share the server's profiles.
 */
package app.profiles

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cydaza.fetchTokenCat5
import com.google.firebase.FirebaseApp
import app.profile.create.ProfileBuilder
import app.profile.create.ProfileScenario
import app.profile2.ProfileMenuViewModel
import app.profile2.updateProfileNameFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.AvatarRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.OAuthLoginType
import net.soldenia.core.services.GlobalErrorService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.SharedStandIn
import server.pairedOAuthToken
import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import ui.profileselect.AddProfileItem
import ui.profileselect.UserItem
import java.security.Security

/**
 * The profile jobs against the API-server stand-in, signed in by pairing as the app does: create a profile (the
 * creation screens' builder), the settings' profile list and menu (rename, delete), and the parental code's tries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class ProfilesJobTest {
    @Before
    fun signIn() = runBlocking {
        // Read only for its start-up, before any request is made.
        SharedStandIn.server
        // the box's key store, for the app's encrypted preferences (as the launcher gives it)
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        // Firebase must be initialised before the app's services are used.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        SharedPrefService.init(ApplicationProvider.getApplicationContext())
        // The pairing gives the OAuth token that the login below exchanges.
        val oauth = pairedOAuthToken()
        // load stores the login's token, which each later repository call sends; a login without a
        // token fails the !!.
        TokenService.oqeeAuthToken.load(UserRepository.loginOAuth(false, oauth, OAuthLoginType.EVLEVEL).token!!)
        // A freshly fetched list is used, and its first profile becomes the current one.
        SharedPrefService.writeCurrentProfile(ProfilesService.getProfilesList(true).first())
    }

    @Test
    fun aCreatedProfileIsListedBeforeAddAndCanBeDeleted() = runBlocking {
        // name, age range, avatar shape, tone and colour, as the creation screens fill the builder
        val avatars = AvatarRepository.getAvatars()!!
        // The ADD_PROFILE scenario with no existing profile, as the creation screens start it.
        val builder = ProfileBuilder(null, ProfileScenario.ADD_PROFILE, null, null)
        // first throws if no age range has the key "kid".
        builder.selectedAgeRange = avatars.ageRanges!!.first { it.key == "kid" }
        // Shapes come from the chosen age range, so it must be picked first; the last one is
        // expected back as "kid-2".
        builder.selectedAvatarShape = builder.selectedAgeRange.avatarShapes!!.last()
        builder.avatarTone = avatars.tones!!.first()
        builder.avatarColor = avatars.colors!!.last()
        builder.nickname = "Dan"
        // A null result from creation fails the test at !!.
        val created = ProfilesService.createProfile(builder.buildProfile())!!

        // Dispatchers.Unconfined runs the view model's launched work on the calling thread until
        // its first suspension.
        val list = ProfilesViewModel(Dispatchers.Unconfined, ProfilesService, SharedPrefService, GlobalErrorService)
        list.loadProfiles()
        // Waits up to 10 s for either a list or an exception; an exception leaves profiles null,
        // and the !! fails.
        val items = withTimeout(10_000) { list.publicUiState.first { it.profiles != null || it.exception != null } }.profiles!!
        // The new profile is listed after the two existing ones, and the add entry comes last.
        assertEquals(listOf("Camille", "Léo", "Dan"), items.filterIsInstance<UserItem>().map { it.profile.username })
        assertEquals(AddProfileItem, items.last())
        // Shows the values the builder sent: age-range key, shape, tone and colour.
        assertEquals(listOf("kid", "kid-2", "light", "#8E24AA"), with(created) { listOf(ageRange, avatar, avatarTone, avatarColor) })

        assertTrue(ProfilesService.deleteProfile(created.id!!))
        // After the deletion the list is back to its original two profiles.
        assertEquals(2, ProfilesService.getProfilesList(true).size)
    }

    @Test
    fun theProfileMenuRenamesTheProfile() = runBlocking {
        // Index 1 is the second profile, not the current one set in signIn.
        val leo = ProfilesService.getProfilesList(true)[1]
        val menu = ProfileMenuViewModel(Dispatchers.Unconfined, ProfilesService, SharedPrefService)
        // currentName holds the name as it was before editing.
        menu.currentName = leo.username!!

        menu.uiState.update { it.copy(profileName = "Léon") }
        // Sends the name now held in uiState for Léo's id.
        menu.updateProfileNameFlow(leo.id)

        assertEquals("Léon", ProfilesService.getProfilesList(true)[1].username)
        assertTrue(menu.uiStateFlow.value.profileChanged)
        // Restores the original name, since the other tests expect "Léo".
        menu.uiState.update { it.copy(profileName = "Léo") }
        menu.updateProfileNameFlow(leo.id)
    }

    /**
     * Enters [code] on the parental-code screen: its digits as typed, then the fourth digit's key, which sends the code;
     * waits for the stand-in's answer.
     */
    private fun type(screen: PlayerCydaZaActivity, code: String) {
        // setText fills in the digits, and the key event sends the code.
        screen.binding.codeView.setText(code)
        // KEYCODE_0 plus the last digit gives that digit's key: for "1234", KEYCODE_0 + 4 is
        // KEYCODE_4.
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (code.last() - '0')))
        // Polls up to 100 times at 100 ms of looper time each, until awaitingCode turns false; if
        // it never does, the method returns without failing.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (!screen.awaitingCode) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theParentalCodeScreenSendsTheFourthDigitAndLocksAfterThreeWrongTries() {
        // The right code: the screen closes with its cat-5 token.
        val right = Robolectric.buildActivity(PlayerCydaZaActivity::class.java).setup().get()
        // "1234" is the code the server accepts.
        type(right, "1234")
        assertEquals(Activity.RESULT_OK, shadowOf(right).resultCode)
        assertTrue(shadowOf(right).resultIntent.getStringExtra("TOKEN_CAT_5_KEY")!!.isNotEmpty())

        // Wrong codes: the attempts left, then the timed lock (its end saved as the ban lift date).
        val wrong = Robolectric.buildActivity(PlayerCydaZaActivity::class.java).setup().get()
        // Three wrong tries on the same screen, reading the message after each one.
        val messages = (1..3).map {
            type(wrong, "0000")
            wrong.binding.messageView.text.toString()
        }
        // Takes the digits of each text: 2 and 1 from the first two messages, and 0 from
        // remainingAttempts after the third try.
        assertEquals(listOf(2, 1, 0), listOf(messages[0], messages[1], wrong.remainingAttempts.toString()).map { it.filter(Char::isDigit).toInt() })
        // The ban lift date is saved in the future, so the lock is still in force when this check
        // runs.
        assertTrue(SharedPrefService.readCydaZaBanLiftDate()!!.time > System.currentTimeMillis())
        // Once locked, the server refuses even the right code with "code_rate_limit". If no
        // ApiException is thrown, the cast of null fails the test.
        assertEquals("code_rate_limit", (runCatching { runBlocking { fetchTokenCat5("1234") } }.exceptionOrNull() as ApiException).code)
        // The locked screen stays open instead of finishing.
        assertFalse(wrong.isFinishing)
    }
}
