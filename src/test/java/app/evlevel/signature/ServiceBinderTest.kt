/*
 * Tests bindServiceAndWait against SignatureService's shared state: the application it binds
 * through, the signatureService it publishes and the mutex that callers hold. One test binds
 * through a Robolectric shadow that connects at once; the other calls before any application is
 * set. Since this state lives in a singleton, clearService resets it after each test and unlocks
 * the mutex if a test left it held.
 */
package app.evlevel.signature

import android.app.Application
import android.content.ComponentName
import android.os.Binder
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
        if (SignatureService.mutex.isLocked) SignatureService.mutex.unlock()
    }

    @Test
    fun bindsTheDeviceSignatureServiceNamingThisPackageAndReturnsTheBoundService() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName("fr.evlevel.fbxservices", "fr.evlevel.fbxservices.signature.SignatureService")
        val binder = Binder()
        // The shadow answers a bind to this component with binder and calls onServiceConnected
        // inside bindService itself, so no looper has to run.
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        SignatureService.application = app

        val service = bindServiceAndWait(Any())

        // The shadow records the intent of the bind, which must name the component and carry this
        // app's package name as an extra.
        val intent = shadowOf(app).nextStartedService
        assertEquals(component, intent.component)
        assertEquals(app.packageName, intent.getStringExtra("fr.evlevel.fbxservices.signature.extra.PACKAGE_NAME"))
        // A plain Binder has no local interface attached, so the service comes back as a
        // SignatureServiceProxy around it.
        assertSame(binder, (service as SignatureServiceProxy).remote)
    }

    @Test
    fun beforeTheApplicationIsSetTheCallerGetsNullAndTheLockIsFreed() = runBlocking {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        SignatureService.application = null
        val owner = Any()
        // The caller holds the mutex under owner; with no application, the call must return null
        // and release that lock.
        SignatureService.mutex.lock(owner)

        // The timeout makes a call that hangs fail the test instead of blocking it.
        val service = withTimeout(5_000) { bindServiceAndWait(owner) }

        assertNull(service)
        assertFalse(SignatureService.mutex.isLocked)
    }
}
