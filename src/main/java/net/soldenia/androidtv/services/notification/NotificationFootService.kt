package net.soldenia.androidtv.services.notification

import aidl.NotificationFootBinder
import android.app.Service
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import util.formatFingerprint

class NotificationFootService : Service() {
    private val binder =
        object : NotificationFootBinder() {

        }

    /** Check that the packages allowed to call this service are using our authorized signatures */
    companion object {
        private const val TAG = "NotificationFootService"

        /**
         * Keys are package names, values are SHA-256 certificate fingerprints written as
         * upper-case hex pairs joined by colons.
         */
        private val signatures = hashMapOf(
            "fr.free.ligue1.tv.debug" to
                "62:95:7E:32:89:FB:F4:24:B4:D8:3C:1A:27:E9:DD:DC:A8:C0:36:49:76:D0:B9:71:37:43:A8:A0:41:7E:6B:86",
            "fr.free.ligue1.tv" to
                "5E:7C:94:99:1C:69:32:16:4A:36:F3:A0:BB:67:90:D1:69:53:DD:AA:6C:C1:F5:69:CD:DE:3B:7B:16:0C:BF:AD"
        )

        /**
         * Returns true as soon as one package sharing the calling uid passes; a package that fails
         * or cannot be looked up only moves on to the next. getCallingUid gives the caller's uid
         * only while an incoming binder call is being handled.
         */
        fun isCallerAllowed(context: NotificationFootService): Boolean {
            // check that the caller is one of our apps allowed one
            val callerUid = Binder.getCallingUid()
            context.packageManager.getPackagesForUid(callerUid)?.forEach { packageName ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    // we don't allow older than P Android code
                    return false
                }

                val validSignature = signatures[packageName] ?: ""
                // check that an allowed signature is used for the given package
                val packageInfo: PackageInfo = try {
                    context.packageManager.getPackageInfo(
                        packageName, PackageManager.GET_SIGNING_CERTIFICATES
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e(TAG, "failed to get caller app signature", e)
                    return@forEach
                }

                val messageDigest = try {
                    MessageDigest.getInstance("SHA256")
                } catch (e: NoSuchAlgorithmException) {
                    Log.e(TAG, "failed to get Message digest instance SHA256", e)
                    return@forEach
                }
                // Rotation history is kept only for a single signer, so multiple signers are
                // checked against the current set instead.
                if (packageInfo.signingInfo.hasMultipleSigners()) {
                    Log.i(TAG, "caller has multiple signers")
                    // App is signed with multiple signers, all need to be in the allowed list
                    var allAllowed = true
                    // The digest is reset before each signature so the previous one's bytes do not
                    // carry into the next hash.
                    packageInfo.signingInfo.apkContentsSigners.forEach { signature ->
                        messageDigest.reset()
                        messageDigest.update(signature.toByteArray())
                        val appSignature = formatFingerprint(messageDigest.digest())
                        Log.i(TAG, "signer: $packageName ==> $appSignature")
                        // The comparison is case-sensitive, so formatFingerprint output must match
                        // the table's exact form.
                        if (!validSignature.equals(appSignature, ignoreCase = false)) {
                            Log.w(TAG, "signer $appSignature not allowed for $packageName")
                            allAllowed = false
                        }
                    }
                    if (allAllowed) {
                        return true
                    }
                    return@forEach
                }
                // the app is signed with at least one signer, just one need to be allowed
                packageInfo.signingInfo.signingCertificateHistory.forEach { signature ->
                    messageDigest.reset()
                    messageDigest.update(signature.toByteArray())
                    val appSignature = formatFingerprint(messageDigest.digest())
                    // A match anywhere in the rotation history is enough, so a package whose key
                    // was rotated still passes on an older fingerprint.
                    if (validSignature.equals(appSignature, ignoreCase = false)) {
                        return true
                    }
                    Log.w(TAG, "signer $appSignature not allowed for $packageName")
                }
            }
            // keep in mind that some packagesForUid can have PackageManager.NameNotFound
            return false
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
