package net.soldenia.androidtv.ui

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import device.SignatureServiceStandIn
import net.soldenia.androidtv.AppLauncher
import net.soldenia.androidtv.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.ApiStandIn
import server.CdnStandIn
import server.HiltGraphApplication
import signing.SignatureServiceProxy

/**
 * The login test (debug number 998) on the box's signature service, among the box's services as the start gives them
 * (each bound by its own intent): bound to it, the screen's button runs the test, whose log shows the TA version, the
 * certificates and the operator's rights, which the operator's host (the API stand-in, reached through the device's
 * network) gives for the challenge signed with the device key; signed with another key, the login is refused. The class
 * has a sandbox of its own (instrumentedPackages: the device's stand-ins), so the app's HTTP client, built once a
 * sandbox, is built on this test's network.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class, instrumentedPackages = ["device"])
@LazyApplication(LazyLoad.ON)
class LoginTestActivityTest {
    @Test
    fun theLoginTestSignsTheChallengeAndShowsTheRights() {
        val cdn = CdnStandIn(ApiStandIn())
        val server = cdn.start()
        try {
            AppLauncher.DeviceNetwork(cdn, server).use {
                AppLauncher.DeviceInstrumentation.installBoxServices(RuntimeEnvironment.getApplication()) // as the start gives them
                val screen = Robolectric.buildActivity(LoginTestActivity::class.java).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
                val button = screen.findViewById<Button>(R.id.follow)
                assertTrue(button.isEnabled)
                button.performClick()
                val log = screen.findViewById<TextView>(R.id.viewPager)
                for (i in 0 until 100) {
                    if (log.text.isNotEmpty()) break
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idle()
                }
                val text = log.text.toString()
                assertTrue(text, text.startsWith("TA version : ${SignatureServiceStandIn.TA_VERSION}\n\nAuthorized : true"))
                assertTrue(text, "Device cert subject: CN=STB-0001" in text && "Intermediate cert subject: CN=Stand-in Device CA" in text)
                assertTrue(text, text.substringAfter("Login test:\n").startsWith("{") && "\"channels\"" in text)

                // the certificates of one box with the signature of another
                val certInfo = (screen.signatureService as SignatureServiceProxy).getCertInfo()
                val refused = LoginTestActivity.fetchRights(SignatureServiceProxy().apply { remote = SignatureServiceStandIn() }, 3, certInfo)
                assertTrue(refused, refused.startsWith("api error") && "invalid_challenge_response" in refused)
            }
        } finally {
            server.shutdown()
        }
    }
}
