package signing;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

/** Client side of the signature service in another process: every call goes through {@link #remote}. */
public final class SignatureServiceProxy implements ISignatureService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void checkAlive() throws RemoteException {
        if (!remote.pingBinder()) {
            throw new DeadObjectException();
        }
    }
}
