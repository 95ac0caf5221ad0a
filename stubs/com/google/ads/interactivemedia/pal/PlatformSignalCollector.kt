// Stand-in for the unserved PAL SDK (programmatic ad signals): only the member the app's code
// implements. It collects and sends nothing.
package com.google.ads.interactivemedia.pal

import android.content.Context
import com.google.android.gms.tasks.Task
import java.util.concurrent.ExecutorService

/** Collects the platform's ad signals on the given executor; the task holds them, null for none. */
interface PlatformSignalCollector {
    fun collectSignals(context: Context, service: ExecutorService): Task<Any?>
}
