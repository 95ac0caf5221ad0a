/*
 * Binds to a remote signature service and suspends the caller until the bind finishes or fails.
 * The caller must already hold the shared mutex under the given owner. Every failure path here
 * releases the mutex under that owner and resumes with null, and a refused or rejected bind also
 * posts an incompatibility event.
 */
package app.evlevel.signature

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import reporting.ErrorReporter
import kotlinx.coroutines.suspendCancellableCoroutine
import net.soldenia.core.services.event.AppEvent
import kotlin.coroutines.resume

private const val LOGTAG = "SignatureService"

suspend fun bindServiceAndWait(mutexOwner: Any): Any? = suspendCancellableCoroutine { continuation ->
    Log.i(LOGTAG, "bindServiceAndWait")

    // A null application takes the elvis branch; the block below always yields Unit
    SignatureService.application?.let { context ->
        Log.d(LOGTAG, "bindServiceAndWait context OK")

        val componentName = ComponentName("fr.evlevel.fbxservices", "fr.evlevel.fbxservices.signature.SignatureService")
        val bindIntent = Intent().apply {
            component = componentName
            putExtra("fr.evlevel.fbxservices.signature.extra.PACKAGE_NAME", context.packageName)
        }

        Log.i(LOGTAG, "bindService")
        // The connection receives the owner and the continuation. After a successful bind, nothing
        // here unlocks or resumes, so the caller stays suspended and keeps the lock until that
        // continuation is resumed or the coroutine is cancelled.
        val connection = ServiceBindingConnection(mutexOwner, continuation)

        try {
            if (context.bindService(
                    bindIntent,
                    connection,
                    Context.BIND_AUTO_CREATE,
                )
            ) {
                Log.d(LOGTAG, "Bind service OK")
            } else {
                val message = "bindService failed, owner $mutexOwner"
                Log.e(LOGTAG, message)
                ErrorReporter.getInstance().report(LOGTAG + message)

                // Unlocking before resuming lets the next waiter proceed. The isActive check
                // avoids resuming a continuation that was already cancelled or resumed.
                SignatureService.mutex.unlock(mutexOwner)
                if (continuation.isActive) continuation.resume(null)
                SignatureService.appEventService?.postEvent(AppEvent.IncompatibleError, false)
            }
        } catch (e: SecurityException) {
            ErrorReporter.getInstance().report(LOGTAG + ", attempt to unlock mutex after SecurityException, owner $mutexOwner")
            SignatureService.mutex.unlock(mutexOwner)
            if (continuation.isActive) continuation.resume(null)
            Log.e(LOGTAG, "Bind service SecurityException")
            SignatureService.appEventService?.postEvent(AppEvent.IncompatibleError)
        }
        Unit
    } ?: Log.e(LOGTAG, "bindServiceAndWait context is null").also {
        ErrorReporter.getInstance().report(LOGTAG + "bindServiceAndWait context is null")
        SignatureService.mutex.unlock(mutexOwner)
        if (continuation.isActive) continuation.resume(null)
    }
}
