package app.aidl

import android.os.IInterface
import android.os.RemoteException

/** The device's signature service, as the app holds it once bound. */
interface SignatureSource : IInterface {
    /** Returns when the bound service is alive; throws DeadObjectException or RemoteException when it is gone. */
    @Throws(RemoteException::class)
    fun checkAlive()
}
