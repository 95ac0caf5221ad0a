package log

import android.util.Log

/** Logs an information message under [tag]. */
fun logInfo(tag: String, message: String) {
    Log.i(tag, message)
}
