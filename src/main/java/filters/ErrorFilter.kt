package filters

import android.util.Log
import logging.lock

/** The Media3 load error policy's log (kind 6): each message goes to the log under its tag. */
class ErrorFilter(private val kind: Int) : (String, String) -> Unit {
    override fun invoke(tag: String, message: String) {
        synchronized(lock) { Log.i(tag, message) }
    }
}
