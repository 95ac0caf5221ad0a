package net.soldenia.core.services

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import net.soldenia.androidtv.AppLauncher
import org.junit.After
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
import server.CustomServerSetting
import server.SharedStandIn
import server.endAppStart

/** A push message reaches the app's notification service through the service the manifest declares, as the DI graph injects it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class PushNotificationServiceTest {
    @After
    fun endStart() = endAppStart()

    @Test
    fun aPushMessageShowsANotificationThatOpensItsDeeplinkInThisApp() {
        // The app's API clients are built once per process: the app starts on the tests' shared stand-in.
        CustomServerSetting.write(SharedStandIn.server.url("/").toString())
        // With lazy loading on, the application is created only when first asked for here, after
        // the server address is written, so its clients pick up that address.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // create() runs the service's onCreate, so the service is set up as the system would start
        // it before a message arrives.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        val deeplink = "https://app.example/playback/replay?id=7"

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Ce soir")
            putString("gcm.n.body", "Le film commence")
            putString("deeplink", deeplink)
        }))

        // single() fails on zero or several notifications, so the message must post exactly one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ce soir", notification.extras.getString(Notification.EXTRA_TITLE))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Uri.parse(deeplink), intent.data)
        // The intent targets this app's package, so the deeplink opens here and not in another app
        // that handles the same URL.
        assertEquals(app.packageName, intent.`package`)
    }
}
