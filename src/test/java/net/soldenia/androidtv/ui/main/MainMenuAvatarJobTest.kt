package net.soldenia.androidtv.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.widget.ImageView
import androidx.core.view.children
import androidx.test.platform.app.InstrumentationRegistry
import app.callbacks3.AvatarMenuItemView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.AppLauncher
import net.soldenia.core.services.SharedPrefService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.startSignedInOnSharedStandIn

/** The main menu's avatar shows the current profile's avatar: its picture over the profile's colour. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class MainMenuAvatarJobTest {
    @Test
    fun theMenusAvatarTakesTheCurrentProfilesColour() {
        // Sign-in runs to completion first; readCurrentProfile below relies on it, and its !!
        // fails the test if no profile is stored.
        runBlocking { startSignedInOnSharedStandIn() }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val intent = Intent(RuntimeEnvironment.getApplication(), RealMainActivity::class.java)
        val main = Robolectric.buildActivity(RealMainActivity::class.java, intent).setup().windowFocusChanged(true).get()
        // single() fails if the line holds no avatar item or more than one.
        val avatar = main.binding.navigationLine.children.filterIsInstance<AvatarMenuItemView>().single().avatarView
        val background = avatar.findViewById<ImageView>(net.soldenia.uicomponentcore.R.id.view_avatar_image_background)
        val colour = Color.parseColor(SharedPrefService.readCurrentProfile()!!.avatarColor)
        // Polls up to fifty rounds, each 100 ms of looper time plus 50 ms of real sleep, because
        // the tint is checked as it may arrive later. The assertion after the loop reports the
        // last value if it never matched.
        for (i in 0 until 50) {
            if (background.imageTintList?.defaultColor == colour) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals(colour, background.imageTintList?.defaultColor)
    }
}
