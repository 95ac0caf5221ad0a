package activity

import android.app.Activity
import android.content.Context
import display.DpConverter

/** The activity this context is or wraps; null for the application context. */
val Context.currentActivity: Activity?
    get() = DpConverter.currentActivity(this)
