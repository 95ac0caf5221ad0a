package net.soldenia.core.repository

import android.app.Application
import androidx.media3.common.C
import androidx.media3.exoplayer.drm.ExoMediaDrm
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.SharedStandIn

/** A device's DRM provisioning: the player's DRM callback posts the signed request to the provisioning server and hands its answer on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProvisioningJobTest {
    @Test
    fun theSignedRequestIsPostedAndTheServersBytesHandedOn() {
        SharedStandIn.server // the app's API clients, as they are built once
        val provisioning = MockWebServer().apply { start() }
        try {
            provisioning.enqueue(MockResponse().setBody("certificate"))
            val request = ExoMediaDrm.ProvisionRequest("signed".toByteArray(), provisioning.url("/provision?key=1").toString())

            val answer = OqeeMediaDrmCallBack("https://cdn.dc2.media.example/live.mpd", { _, _ -> null })
                .executeProvisionRequest(C.WIDEVINE_UUID, request)

            assertEquals("certificate", String(answer))
            val posted = provisioning.takeRequest()
            assertEquals("POST", posted.method)
            assertEquals("/provision?key=1&signedRequest=signed", posted.path)
        } finally {
            provisioning.shutdown()
        }
    }
}
