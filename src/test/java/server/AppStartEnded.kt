package server

import android.os.Looper
import app.evlevel.signature.SignatureService
import org.robolectric.Shadows.shadowOf

/**
 * Lets the start that the app's Application begins end within the test that started it: its bind of the device's
 * signature service holds that service's lock (one for the process) until the connection, posted to the main thread,
 * releases it.
 */
fun endAppStart() {
    for (i in 0 until 100) {
        if (!SignatureService.mutex.isLocked) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
