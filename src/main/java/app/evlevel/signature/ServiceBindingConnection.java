/*
 * Receives the binding callbacks for the signature service and hands the bound interface to a
 * coroutine that is waiting on it. On connect it turns the IBinder into an ISignatureService and
 * stores it in the SignatureService singleton. It then releases the singleton's mutex if the
 * recorded owner still holds it, and resumes the stored continuation with the stored service. On
 * disconnect it clears the stored service and applies the same mutex release. Both callbacks act
 * only when mode is 0, the value the single constructor sets.
 */
package app.evlevel.signature;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.sync.Mutex;

import reporting.ErrorReporter;

import signing.ISignatureService;
import signing.SignatureServiceProxy;

/**
 * The signature service's connection (mode 0): it resumes a coroutine waiting for the service.
 * (Mode 1, the install referrer's connection, belongs to the Play install-referrer library.)
 */
public final class ServiceBindingConnection implements ServiceConnection {
    /**
     * Held as Object but cast to CancellableContinuation in onServiceConnected, so it must be one.
     */
    public final Object callback;
    public final int mode;
    /**
     * Lock owner compared against the mutex; when it is null, any holder counts.
     */
    public final Object owner;

    public ServiceBindingConnection(Object obj, CancellableContinuation callback) {
        this.mode = 0;
        this.owner = obj;
        this.callback = callback;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        switch (this.mode) {
            case 0:
                Log.i("SignatureService", "bindServiceAndWait OK");
                Mutex mutex = SignatureService.INSTANCE.getMutex();
                ISignatureService signatureService;
                // A null binder stores a null service, and the waiting coroutine is then resumed
                // with null.
                if (service == null) {
                    signatureService = null;
                } else {
                    // queryLocalInterface returns non-null only when the binder is implemented in
                    // this process under that descriptor. A cross-process binder returns null and
                    // falls through to the proxy.
                    IInterface queryLocalInterface = service.queryLocalInterface("fr.evlevel.fbxservices.signature.ISignatureService");
                    if (queryLocalInterface != null && queryLocalInterface instanceof ISignatureService) {
                        signatureService = (ISignatureService) queryLocalInterface;
                    } else {
                        // No local implementation: talk to the remote binder through a proxy
                        SignatureServiceProxy proxy = new SignatureServiceProxy();
                        proxy.remote = service;
                        signatureService = proxy;
                    }
                }
                SignatureService.INSTANCE.setSignatureService(signatureService);
                Mutex lockedMutex = SignatureService.INSTANCE.getMutex();
                // A mutex still held by this owner at connect time is released here so later
                // callers can acquire it. Every forced unlock is reported.
                if (this.owner == null ? lockedMutex.isLocked() : lockedMutex.holdsLock(this.owner)) {
                    ErrorReporter.getInstance().report("SignatureService, attempt to unlock mutex onServiceConnected, owner " + this.owner);
                    // With a non-null owner, Mutex.unlock throws if a different owner holds the
                    // lock; the holdsLock test above rules that case out.
                    lockedMutex.unlock(this.owner);
                }
                CancellableContinuation continuation = (CancellableContinuation) this.callback;
                // Android may call onServiceConnected again on the same connection after the
                // service restarts. By then the continuation has already been resumed and is no
                // longer active, and resuming it a second time would throw, so this branch only
                // reports.
                if (continuation.isActive()) {
                    Log.d("SignatureService", "Resuming continuation");
                    // The value is read back from the singleton, so the coroutine receives exactly
                    // what was just stored, possibly null.
                    continuation.resumeWith(SignatureService.INSTANCE.getSignatureService());
                    return;
                } else {
                    Log.d("SignatureService", "Continuation isn't active");
                    ErrorReporter.getInstance().report("SignatureService, on service connected but coroutine not active (already consumed)");
                    return;
                }
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.mode) {
            case 0:
                Log.w("SignatureService", "SignatureService disconnected");
                // Clearing the stored service means later readers of getSignatureService see null
                // until the next connect.
                SignatureService.INSTANCE.setSignatureService(null);
                Mutex mutex = SignatureService.INSTANCE.getMutex();
                if (this.owner == null ? mutex.isLocked() : mutex.holdsLock(this.owner)) {
                    ErrorReporter.getInstance().report("SignatureService, attempt to unlock mutex onServiceDisconnected, owner " + this.owner);
                    mutex.unlock(this.owner);
                    return;
                }
                return;
        }
    }
}
