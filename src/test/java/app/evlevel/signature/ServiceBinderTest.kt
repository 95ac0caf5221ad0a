package app.evlevel.signature

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signing.SignatureServiceProxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceBinderTest {

    @After
    fun clearService() {
        SignatureService.signatureService = null
        SignatureService.application = null
    }

    @Test
    fun bindsTheDeviceSignatureServiceNamingThisPackageAndReturnsTheBoundService() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName("fr.evlevel.fbxservices", "fr.evlevel.fbxservices.signature.SignatureService")
        val binder = Binder()
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        SignatureService.application = app

        val service = bindServiceAndWait(Any())

        val intent = shadowOf(app).nextStartedService
        assertEquals(component, intent.component)
        assertEquals(app.packageName, intent.getStringExtra("fr.evlevel.fbxservices.signature.extra.PACKAGE_NAME"))
        assertSame(binder, (service as SignatureServiceProxy).remote)
    }
}
