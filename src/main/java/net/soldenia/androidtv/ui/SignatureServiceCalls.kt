package net.soldenia.androidtv.ui

import android.os.Parcel
import certificates.CertInfo
import signing.SignatureServiceProxy

// The login test's calls on the device's signature service, over its binder. Only the TA version's
// transaction code (2) is given; the others follow it in the order the test uses them.

private const val DESCRIPTOR = "fr.evlevel.fbxservices.signature.ISignatureService"

/** What the service returns for a signed payload; both values are sent base64 encoded. */
class SignResult(val pnonce: ByteArray, val challengeResponse: ByteArray)

/** Writes the interface token and the arguments, runs the call, rethrows a remote failure, reads. */
private inline fun <T> SignatureServiceProxy.call(code: Int, write: (Parcel) -> Unit, read: (Parcel) -> T): T {
    val data = Parcel.obtain()
    val reply = Parcel.obtain()
    try {
        data.writeInterfaceToken(DESCRIPTOR)
        write(data)
        remote.transact(code, data, reply, 0)
        reply.readException()
        return read(reply)
    } finally {
        reply.recycle()
        data.recycle()
    }
}

fun SignatureServiceProxy.taVersion(): Int = call(2, {}) { it.readInt() }

fun SignatureServiceProxy.isAuthorized(): Boolean = call(3, {}) { it.readInt() != 0 }

fun SignatureServiceProxy.getCertInfo(): CertInfo = call(4, {}) { CertInfo(it.readString()!!, it.readString()!!) }

fun SignatureServiceProxy.sign(payload: ByteArray): SignResult =
    call(5, { it.writeByteArray(payload) }) { SignResult(it.createByteArray()!!, it.createByteArray()!!) }
