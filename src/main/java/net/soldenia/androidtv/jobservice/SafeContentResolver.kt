package net.soldenia.androidtv.jobservice

import android.content.ContentResolver
import android.content.Context

/**
 * Runs [action] on the content resolver; a failure goes to [onError]. IllegalArgumentException (no
 * TV provider for the URI) is left to the caller, which reports that there is no Android home.
 */
fun Context.safeContentResolver(action: ContentResolver.() -> Unit, onError: (Exception) -> Unit) {
    try {
        contentResolver.action()
    } catch (e: IllegalArgumentException) {
        throw e
    } catch (e: Exception) {
        onError(e)
    }
}
