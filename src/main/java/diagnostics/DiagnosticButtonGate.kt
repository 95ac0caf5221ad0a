/*
 * Decides whether a diagnostic button may be shown for a resolution source, and records when a
 * diagnostic starts. canShowDiagnosticButton first requires that the fixed activity in DIAG_INTENT
 * resolves and is exported, then applies a per-source cooldown using the timestamps in historyMap.
 * onNewDiagnostic stamps the source with the current time and writes the whole map back through
 * SharedPrefService, the same service historyMap is read from.
 */
package diagnostics

import app.dispatch3.IntentExtras
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import kotlin.time.Duration.Companion.hours
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.diag.DiagHelper
import net.soldenia.core.services.providers.TimeProvider

class DiagnosticButtonGate(
    private val context: Context,
    private val sharedPrefs: SharedPrefService
) : DiagHelper {
    /**
     * Read from SharedPrefService once, on first use; after that, the in-memory copy is the one
     * consulted and updated.
     */
    private val historyMap by lazy { sharedPrefs.readDiagnosticHistory().toMutableMap() }

    override fun canShowDiagnosticButton(resolutionSource: Int): Boolean {
        val componentName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.resolveActivity(DIAG_INTENT, IntentExtras.defaultResolveFlags())
        } else {
            context.packageManager.resolveActivity(DIAG_INTENT, 0x10000)
        }

        if (componentName == null || !componentName.activityInfo.exported) return false

        val lastAttemptTime = historyMap[resolutionSource]
        // Blocks the button while less than REFRESH_INTERVAL has passed. For example, a source
        // stamped 23 hours ago gives a difference of 82,800,000, which is under 86,400,000, so the
        // result is false; a source that was never stamped passes.
        if (lastAttemptTime != null && TimeProvider.currentTimeMillis - lastAttemptTime < REFRESH_INTERVAL) {
            return false
        }

        return true
    }

    override fun onNewDiagnostic(resolutionSource: Int) {
        historyMap[resolutionSource] = TimeProvider.currentTimeMillis
        sharedPrefs.writeDiagnosticHistory(historyMap)
    }

    companion object {
        /**
         * 24 hours expressed as 86,400,000 milliseconds.
         */
        private val REFRESH_INTERVAL = 24.hours.inWholeMilliseconds

        private val DIAG_INTENT: Intent = Intent(Intent.ACTION_MAIN).apply {
            component = ComponentName("fr.evlevel.fbx8lc.fbxdiags", "fr.evlevel.fbx8lc.fbxdiags.MainActivity")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
