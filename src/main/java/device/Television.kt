package device

import android.content.Context
import app.util.isTv

/** Whether the app runs on a television (the UI mode that app.util.isTv reads). */
val Context.isTelevision: Boolean
    get() = isTv()
