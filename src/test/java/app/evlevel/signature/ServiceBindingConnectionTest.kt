package app.evlevel.signature

import android.app.Application
import android.os.Binder
import android.os.IBinder
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
    }

    @Test
    fun aSameProcessServiceIsPublishedAndResumesTheCallerThenDisconnectClearsIt() = runBlocking {
        val binder = Binder()
        val local = object : ISignatureService {
            override fun checkAlive() {}
            override fun asBinder(): IBinder = binder
        }
        binder.attachInterface(local, "fr.evlevel.fbxservices.signature.ISignatureService")
        lateinit var connection: ServiceBindingConnection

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
        val binder = Binder()

        val resumed = suspendCancellableCoroutine<Any?> { continuation ->
            ServiceBindingConnection(Any(), continuation).onServiceConnected(null, binder)
        }

        assertSame(binder, (resumed as SignatureServiceProxy).remote)
    }
}
