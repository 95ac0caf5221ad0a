/*
 * Returns the name of the process this code runs in.
 */
package app.dispatch2

import android.app.Application

object ProcessUtils {
    fun currentProcessName(): String {
        return Application.getProcessName()
    }
}
