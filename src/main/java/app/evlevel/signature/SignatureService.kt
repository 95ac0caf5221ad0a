/*
 * Keeps the shared binding to the signature service and serializes access to it with one mutex.
 * useBindService takes the lock and probes any existing binding, dropping it if the remote side
 * fails. A usable binding is returned at once; otherwise it binds on the IO dispatcher while still
 * holding the lock. application must be set first, or binding resumes with null.
 */
package app.evlevel.signature

import android.app.Application
import android.os.DeadObjectException
import android.os.RemoteException
import android.util.Log
import app.aidl.SignatureSource
import logging.Logger2
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import net.soldenia.core.services.event.AppEventService

private const val LOGTAG = "SignatureService"

object SignatureService {
    var signatureService: SignatureSource? = null
    var application: Application? = null
    var appEventService: AppEventService? = null
    val mutex = Mutex()

    /**
     * Returns the method name of the fifth stack frame, or an empty name if the stack is shorter;
     * it appears only in log text.
     */
    fun mutexName() = Thread.currentThread()
            .getStackTrace()
            .getOrNull(4)
            ?.methodName ?: ""

    suspend fun useBindService() : Any? {
        Log.d(LOGTAG, "useBindService")

        // A fresh owner per call lets unlock check that only this call releases the lock.
        val mutexOwner = Any()
        ErrorReporter.getInstance().report("$LOGTAG, mutex locked by ${mutexName()}, owner $mutexOwner")
        mutex.lock(mutexOwner)

        Log.d(LOGTAG, "useBindService inside lock")

        try {
            signatureService?.checkAlive()
        } catch (e : DeadObjectException) {
            // DeadObjectException is caught before RemoteException, which it extends. Both
            // handlers clear the field, so a new bind follows.
            Logger2.logException(
                LOGTAG,
                "DeadObjectException on Signature service, bind again, called by ${mutexName()}",
                e
            )
            signatureService = null
        } catch (e : RemoteException) {
            Logger2.logException(
                LOGTAG,
                "RemoteException on Signature service, bind again, called by ${mutexName()}",
                e
            )
            signatureService = null
        }

        signatureService?.let {
            Log.i(LOGTAG, "ISignatureService is already bound")
            ErrorReporter.getInstance().report("$LOGTAG, mutex unlocked by ${mutexName()}, owner $mutexOwner, service != null")
            mutex.unlock(mutexOwner)
            return it
        }

        Log.i(LOGTAG, "ISignatureService is null, need to bind")
        return withContext(Dispatchers.IO) { bindServiceAndWait(mutexOwner) }
    }
}
