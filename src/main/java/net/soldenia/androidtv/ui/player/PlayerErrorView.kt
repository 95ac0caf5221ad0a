/*
 * Shows a player error's title and message with one action button, which either launches an
 * external diagnostics activity or dismisses the error. Diagnostics are offered only when the
 * error asks for them, the diagnostics activity resolves and is exported, and it was not launched
 * for the same error code in the last 24 hours. Launch times per error code are kept in an
 * in-memory map. That map is loaded lazily as JSON from default shared preferences and written
 * back after each launch.
 */
package net.soldenia.androidtv.ui.player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import logging.Logger2
import app.dispatch3.IntentExtras
import app.ui.model.StrResource
import com.squareup.moshi.Moshi
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.PlayerErrorViewBinding
import net.soldenia.core.services.player.PlayerError
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import java.util.concurrent.TimeUnit

class PlayerErrorView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    private val prefs by lazy {
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    private val prefsAdapter by lazy {
        Moshi.Builder()
            .build()
            .adapter(Map::class.java)
    }

    /**
     * Loaded on first access and then kept in memory. recordDiagnostic updates this map and then
     * persists it.
     */
    private val diagnosticsHistory: MutableMap<Int, Long> by lazy { loadDiagnosticsHistory() }

    private fun loadDiagnosticsHistory(): MutableMap<Int, Long> {
        val raw = prefs.getString(DIAGNOSTICS_PREFERENCE_KEY, null)
        if (null == raw) {
            Log.e(TAG, "Could not load diagnostics history from shared preferences")
            return mutableMapOf()
        }
        return try {
            // Moshi decodes the JSON object with string keys and double values, so each entry is
            // converted back: {"403": 5000.0} becomes 403 to 5000. If any entry fails to convert,
            // the exception drops the whole history.
            prefsAdapter.fromJson(raw)?.entries
                ?.associate { (k, v) -> k.toString().toInt() to (v as Number).toLong() }
                ?.toMutableMap() ?: mutableMapOf()
        } catch (e: Exception) {
            Logger2.logException(TAG, "Could not deserialize diagnostics history: '$raw'", e)
            mutableMapOf()
        }
    }

    internal fun recordDiagnostic(error: PlayerError) {
        binding.buttonColumn.updateFirstButtonState(null, true)
        // Overwrites any earlier time for this code, so the 24-hour window restarts from now.
        diagnosticsHistory[error.code] = System.currentTimeMillis()
        val newRaw = try {
            prefsAdapter.toJson(diagnosticsHistory)
        } catch (e: Exception) {
            Logger2.logException(TAG, "Could not serialize diagnostics history: '$diagnosticsHistory'", e)
            null
        }
        // history is only saved when it could be serialized
        if (newRaw != null) {
            val editor = prefs.edit()
            editor.putString(DIAGNOSTICS_PREFERENCE_KEY, newRaw)
            // apply writes asynchronously. The in-memory map is already updated, so checks in this
            // view see the new time at once.
            editor.apply()
        }

        try {
            context.startActivity(DIAGNOSTICS_INTENT)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start FbxDiags app", e)
        }

        // The code was just stamped with the current time, so this hides the message until the
        // retention period passes. The button itself is rebuilt only by the next bindError.
        binding.messageText.visibility = if (canShowDiagnostics(error)) VISIBLE else GONE
    }

    /**
     * Check if the diagnostics intent is available on the system and was not launched
     * for this error code within the retention period
     */
    fun canShowDiagnostics(error: PlayerError): Boolean {
        return error.showDiagnosticButton &&
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.resolveActivity(DIAGNOSTICS_INTENT, IntentExtras.defaultResolveFlags())
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.resolveActivity(DIAGNOSTICS_INTENT, PackageManager.MATCH_DEFAULT_ONLY)
            })?.activityInfo?.exported == true &&
            diagnosticsHistory[error.code]?.let {
                // Example: a launch 23 hours ago gives 23 < 24 hours, so false. A code with no
                // entry falls through to true.
                System.currentTimeMillis() - it >= DIAGNOSTICS_RETENTION_MILLIS
            } ?: true
    }

    private val binding = PlayerErrorViewBinding.inflate(LayoutInflater.from(context), this)

    fun bindError(error: PlayerError, focus: Boolean, onDismiss: (() -> Unit)?, button: Int) {
        // A string resource with ID 0 means no title was set. Code 0 then picks the platform title
        // with the tag only, and any other code the title with both tag and code.
        binding.actionText.text =
            if (error.title is StrResource && (error.title as StrResource).resId == 0) {
                // generate a default error text if not set
                if (error.code == 0) {
                    context.getString(R.string.player_generic_error_platform_title, error.tag)
                } else {
                    context.getString(R.string.player_generic_error_title, error.tag, error.code)
                }
            } else {
                error.title.resolveString(context)
            }
        binding.titleText.text = error.message?.resolveString(context)
            ?: context.getString(R.string.player_generic_error_platform_message)

        binding.messageText.visibility = if (canShowDiagnostics(error)) VISIBLE else GONE

        binding.buttonColumn.apply {
            setButtonsSpecs(buildList {
                if (canShowDiagnostics(error)) {
                    add(
                        ButtonSpecs(
                            title = R.string.player_ping,
                            type = FixedMediumSize.instance,
                            action = { recordDiagnostic(error) }
                        )
                    )
                } else {
                    add(
                        ButtonSpecs(
                            title = if (button == 0) R.string.action_back else button,
                            type = FixedMediumSize.instance,
                            action = { onDismiss?.invoke() }
                        )
                    )
                }
            })
            this@PlayerErrorView.visibility = VISIBLE
            // Posted so the focus request runs after the new buttons are laid out.
            if (focus) post { binding.buttonColumn.requestFocus() }
        }
    }

    companion object {
        private const val TAG = "PlayerErrorView"

        private val DIAGNOSTICS_INTENT = Intent(Intent.ACTION_MAIN).apply {
            component = ComponentName("fr.evlevel.fbx8lc.fbxdiags", "fr.evlevel.fbx8lc.fbxdiags.MainActivity")
            // Needed because the view's context need not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        private const val DIAGNOSTICS_PREFERENCE_KEY = "diags"

        private val DIAGNOSTICS_RETENTION_MILLIS = TimeUnit.HOURS.toMillis(24)
    }
}
