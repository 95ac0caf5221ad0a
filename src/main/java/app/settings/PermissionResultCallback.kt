/*
 * Handles the results of the settings menu's two activity result launchers, chosen by fieldId: 0
 * is the TV listings permission request, and any other value is the TV listings activity. A grant
 * replays the fragment's parked request, a denial shows a message, and the activity's return
 * allows TNT and goes back to live.
 */
package app.settings

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import app.ui.model.StrResource
import actions.ActionsParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.services.SharedPrefService

internal class PermissionResultCallback<T>(private val fieldId: Int, private val fragment: SettingsMenuFragment) :
    ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (fieldId) {
            0 -> {
                // Only the id-0 launcher uses RequestPermission, whose result is a Boolean.
                val isGranted = result as Boolean
                if (isGranted) {
                    // With the permission now held, handleButtonCallback launches the listings
                    // activity for the parked request.
                    fragment.pendingCallback?.let { fragment.handleButtonCallback(it) }
                    fragment.pendingCallback = null
                } else
                    fragment.activity?.let {
                        // The rationale check is false after a permanent denial, which gets the
                        // read-more text instead.
                        ActionsParser.showMessage(
                            it,
                            StrResource(
                                if (ActivityCompat.shouldShowRequestPermissionRationale(it, "android.permission.READ_TV_LISTINGS")) R.string.permission_readtvlisting
                                else R.string.permission_readtvlisting_readmore
                            )
                        )
                    }
            }

            else -> {
                // The result itself is not read here.
                fragment.activity?.let {
                    (it as? SettingsMenuActivity)?.let { activity ->
                        val presenter = activity.presenter
                        SharedPrefService.writeAllowTnt(true)
                        presenter.launch(presenter.dispatcher as CoroutineDispatcher) {
                            activity.returnToLiveCoroutine(presenter)
                        }
                    }
                }
            }
        }
    }
}
