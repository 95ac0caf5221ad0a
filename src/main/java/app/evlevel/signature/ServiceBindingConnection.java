package app.evlevel.signature;

import app.launch.DebugLogger;
import app.launch.ErrorAction;
import app.launch.SessionController;
import app.launch.TaskScheduler;
import app.util.ReferrerRunnable;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.internal.measurement.A_2;
import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.C_2;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.sync.Mutex;

import reporting.ErrorReporter;

import signing.ISignatureService;
import signing.SignatureServiceProxy;

import java.util.Objects;

/**
 * One connection class for two bindings, chosen by mode. Mode 0 resumes a coroutine waiting for
 * the signature service. Mode 1 passes the install referrer service to the session's scheduler.
 * callback and owner change type with mode.
 */
public final class ServiceBindingConnection implements ServiceConnection {
    public final Object callback;
    public final int mode;
    public final Object owner;

    /**
     * Mode 0. owner is passed to Mutex.unlock, so it must be the same object the mutex was locked
     * with, or unlock throws.
     */
    public ServiceBindingConnection(Object obj, CancellableContinuation callback) {
        this.mode = 0;
        this.owner = obj;
        this.callback = callback;
    }

    /**
     * Mode 1. A null errorAction fails here in the constructor rather than later inside a
     * framework callback.
     */
    public ServiceBindingConnection(ErrorAction errorAction, String str) {
        this.mode = 1;
        Objects.requireNonNull(errorAction);
        this.callback = errorAction;
        this.owner = str;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        switch (this.mode) {
            case 0:
                Log.i("SignatureService", "bindServiceAndWait OK");
                Mutex mutex = SignatureService.INSTANCE.getMutex();
                ISignatureService signatureService;
                // A null binder leaves signatureService null, and the waiting continuation is
                // still resumed with that null.
                if (service == null) {
                    signatureService = null;
                } else {
                    IInterface queryLocalInterface = service.queryLocalInterface("fr.evlevel.fbxservices.signature.ISignatureService");
                    // A service in the same process returns its own object, which is used directly
                    // without binder marshalling.
                    if (queryLocalInterface != null && queryLocalInterface instanceof ISignatureService) {
                        signatureService = (ISignatureService) queryLocalInterface;
                    } else {
                        // No local implementation: talk to the remote binder through a proxy
                        SignatureServiceProxy proxy = new SignatureServiceProxy();
                        proxy.remote = service;
                        signatureService = proxy;
                    }
                }
                // Published before the unlock and the resume, so the resumed caller reads the new
                // instance.
                SignatureService.INSTANCE.setSignatureService(signatureService);
                Mutex lockedMutex = SignatureService.INSTANCE.getMutex();
                // A mutex still held at connect time is released here so later callers can acquire
                // it. Every forced unlock is reported.
                if (lockedMutex.isLocked()) {
                    ErrorReporter.getInstance().report("SignatureService, attempt to unlock mutex onServiceConnected, owner " + this.owner);
                    lockedMutex.unlock(this.owner);
                }
                CancellableContinuation continuation = (CancellableContinuation) this.callback;
                // A cancelled or already resumed continuation must not be resumed again, because
                // resuming twice throws. The repeat is reported instead.
                if (continuation.isActive()) {
                    Log.d("SignatureService", "Resuming continuation");
                    continuation.resumeWith(SignatureService.INSTANCE.getSignatureService());
                    return;
                } else {
                    Log.d("SignatureService", "Continuation isn't active");
                    ErrorReporter.getInstance().report("SignatureService, on service connected but coroutine not active (already consumed)");
                    return;
                }
            default:
                if (service != null) {
                    try {
                        ErrorAction errorAction = (ErrorAction) this.callback;
                        int stubCode = B_2.d;
                        IInterface queryLocalInterface = service.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                        C_2 referrerService;
                        if (queryLocalInterface instanceof C_2) {
                            referrerService = (C_2) queryLocalInterface;
                        } else {
                            referrerService = new A_2(service, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 2);
                        }
                        if (referrerService == null) {
                            DebugLogger debugLogger = errorAction.sessionController.debugLogger;
                            SessionController.ensureInitialized(debugLogger);
                            debugLogger.warnings.log("Install Referrer Service implementation was not found");
                            return;
                        }
                        SessionController sessionController = errorAction.sessionController;
                        DebugLogger debugLogger2 = sessionController.debugLogger;
                        SessionController.ensureInitialized(debugLogger2);
                        debugLogger2.infos.log("Install Referrer Service connected");
                        TaskScheduler scheduler = sessionController.installReferrer;
                        SessionController.ensureInitialized(scheduler);
                        // The referrer call is handed to the session's installReferrer scheduler
                        // rather than made inside this callback.
                        scheduler.execute(new ReferrerRunnable(this, referrerService, this));
                        return;
                    } catch (RuntimeException e) {
                        DebugLogger debugLogger3 = ((ErrorAction) this.callback).sessionController.debugLogger;
                        SessionController.ensureInitialized(debugLogger3);
                        debugLogger3.warnings.logWithCause(e, "Exception occurred while calling Install Referrer API");
                        return;
                    }
                }
                // Reached only when the binder is null.
                DebugLogger debugLogger4 = ((ErrorAction) this.callback).sessionController.debugLogger;
                SessionController.ensureInitialized(debugLogger4);
                debugLogger4.warnings.log("Install Referrer connection returned with null binder");
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.mode) {
            case 0:
                Log.w("SignatureService", "SignatureService disconnected");
                // Cleared first so no caller keeps using the dead binder. The mutex is then
                // force-released with the same owner as on connect.
                SignatureService.INSTANCE.setSignatureService(null);
                Mutex mutex = SignatureService.INSTANCE.getMutex();
                if (mutex.isLocked()) {
                    ErrorReporter.getInstance().report("SignatureService, attempt to unlock mutex onServiceDisconnected, owner " + this.owner);
                    mutex.unlock(this.owner);
                    return;
                }
                return;
            default:
                // Mode 1 only logs the disconnect and changes no state.
                SessionController sessionController = ((ErrorAction) this.callback).sessionController;
                DebugLogger debugLogger = sessionController.debugLogger;
                SessionController.ensureInitialized(debugLogger);
                debugLogger.infos.log("Install Referrer Service disconnected");
                return;
        }
    }
}
