package app.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/** Whether the device runs in television UI mode. */
fun Context.isTv(): Boolean =
    (getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
