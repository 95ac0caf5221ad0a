/*
 * Ensures a binding exists, then logs whether the shared service field ended up set.
 */
package app.evlevel.signature

import android.util.Log

private const val LOGTAG = "SignatureService"

suspend fun logSignatureBind() {
    SignatureService.useBindService()
    Log.d(
        LOGTAG,
        when (SignatureService.signatureService) {
            null -> "ISignatureService failed to bind"
            else -> "finished global bind"
        })
}
