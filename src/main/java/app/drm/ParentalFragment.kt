package app.drm

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.parental.ParentalViewModel

/**
 * The parental-code gate of a ParentalActivity (see ActivityComponent.parentalFragment). While the
 * screen was opened asking for the parental code, a missing or expired token makes it ask for the
 * code through [primaryLauncher]; [secondaryLauncher] ([launcher]) opens screens whose result 2
 * closes this one too (ParentalTokenResultCallback kinds 0 and 1).
 */
class ParentalFragment {
    lateinit var hostContext: Context
    var callback: Any? = null
    lateinit var primaryLauncher: ActivityResultLauncher<Intent>
    lateinit var secondaryLauncher: ActivityResultLauncher<Intent>
    lateinit var tokenHandler: ParentalViewModel

    val activity: AppCompatActivity
        get() = hostContext as AppCompatActivity

    fun componentActivity(): ComponentActivity = activity

    fun requireActivity(): AppCompatActivity = activity

    /** False once the screen is closing, so late results don't close it twice. */
    val isAdded: Boolean
        get() = !activity.isFinishing

    val viewModel: ParentalViewModel
        get() = tokenHandler

    val cydaZaViewModel: ParentalViewModel
        get() = tokenHandler

    val launcher: ActivityResultLauncher<Intent>
        get() = secondaryLauncher

    /** Whether the screen was opened asking for the parental code. */
    fun isReady(): Boolean = activity.intent?.getBooleanExtra("NEED_PARENTAL_CODE_KEY", false) == true

    val isCydaZaEnabled: Boolean
        get() = isReady()

    val isParentalAllowed: Boolean
        get() = isReady()

    fun isParentalControlEnabled(): Boolean = isReady()
}
