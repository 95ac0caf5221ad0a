/*
 * Calls ServiceBindingConnection directly, as the system would on connect and disconnect. The
 * connection is built with an owner and a continuation. onServiceConnected turns the binder into
 * an ISignatureService, publishes it in SignatureService.signatureService and resumes the caller
 * with it, and onServiceDisconnected clears it. Each test captures the continuation inside
 * suspendCancellableCoroutine and resumes it there. The last test checks that repeat callbacks
 * leave alone a mutex held by a different owner.
 */
package app.evlevel.signature

import android.app.Application
import android.os.Binder
import android.os.IBinder
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signing.ISignatureService
import signing.SignatureServiceProxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceBindingConnectionTest {

    @After
    fun clearService() {
        SignatureService.signatureService = null
        // The service and the mutex are shared, so they are reset after each test to keep one test
        // from seeing another's connection or lock.
        if (SignatureService.mutex.isLocked) SignatureService.mutex.unlock()
    }

    @Test
    fun aSameProcessServiceIsPublishedAndResumesTheCallerThenDisconnectClearsIt() = runBlocking {
        val binder = Binder()
        val local = object : ISignatureService {
            override fun checkAlive() {}
            override fun asBinder(): IBinder = binder
        }
        // With the interface attached under its descriptor, queryLocalInterface finds local, so
        // the connection uses it directly instead of a proxy.
        binder.attachInterface(local, "fr.evlevel.fbxservices.signature.ISignatureService")
        lateinit var connection: ServiceBindingConnection

        // Since the continuation is resumed inside the block, suspendCancellableCoroutine returns
        // that value without ever suspending.
        val resumed = suspendCancellableCoroutine<Any?> { continuation ->
            connection = ServiceBindingConnection(Any(), continuation)
            connection.onServiceConnected(null, binder)
        }

        assertSame(local, resumed)
        assertSame(local, SignatureService.signatureService)
        connection.onServiceDisconnected(null)
        assertNull(SignatureService.signatureService)
    }

    @Test
    fun aRemoteBinderIsReachedThroughTheProxy() = runBlocking {
        // This binder has no interface attached, so it is treated as remote and wrapped.
        val binder = Binder()

        val resumed = suspendCancellableCoroutine<Any?> { continuation ->
            ServiceBindingConnection(Any(), continuation).onServiceConnected(null, binder)
        }

        assertSame(binder, (resumed as SignatureServiceProxy).remote)
    }

    @Test
    fun aReconnectOrDisconnectWhileALaterCallerHoldsTheLockLeavesItToThatCaller() = runBlocking {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        val binder = Binder()
        lateinit var connection: ServiceBindingConnection
        // This connect completes the first caller; only afterwards does a different owner take the
        // mutex.
        suspendCancellableCoroutine<Any?> { continuation ->
            connection = ServiceBindingConnection(Any(), continuation)
            connection.onServiceConnected(null, binder)
        }
        val later = Any()
        SignatureService.mutex.lock(later)

        connection.onServiceConnected(null, binder)
        connection.onServiceDisconnected(null)

        // The mutex still belongs to later, so neither repeat callback released a lock taken by
        // another owner.
        assertTrue(SignatureService.mutex.holdsLock(later))
    }
}
