package app.device

import android.content.Context
import deviceutils.DpConverter

/** True on low-RAM devices (the same check as [DpConverter.isLowPerformanceDevice]). */
fun Context.isLowMemoryDevice(): Boolean = DpConverter.isLowPerformanceDevice(this)
