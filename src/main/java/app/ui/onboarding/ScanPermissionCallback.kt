/*
 * Handles two activity results for the onboarding scan screen. For kind 0 it receives the TV
 * listings permission result and either starts the scan or shows a message. For any other kind it
 * takes an ActivityResult, enables TNT, fetches channels in an IO coroutine and closes the
 * activity with an OK result.
 */
package app.ui.onboarding

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import net.soldenia.core.services.ChannelEpgService as ChannelFetcher
import app.common.showMessage
import app.ui.model.StrResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.splash.scan.OnBoardingScanActivity
import net.soldenia.core.services.SharedPrefService

public class ScanPermissionCallback(
    private val activity: OnBoardingScanActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                if (result as Boolean) {
                    activity.viewDelegate.checkPermissionAndScan(activity)
                } else {
                    val delegate = activity.viewDelegate
                    // A false rationale check after denial picks a different message resource than
                    // a true one.
                    val message = if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_TV_LISTINGS")) 2131953008 else 2131953007
                    (delegate.view as OnBoardingScanActivity).showMessage(StrResource(message))
                }
            }

            else -> {
                result as ActivityResult
                val delegate = activity.viewDelegate
                SharedPrefService.writeAllowTnt(true)
                delegate.launch(Dispatchers.IO) {
                    ChannelFetcher.fetch(activity)
                    val view = delegate.view as OnBoardingScanActivity
                    // -1 is Activity.RESULT_OK; both calls run inside the IO coroutine after the
                    // fetch finishes.
                    view.setResult(-1)
                    view.finish()
                }
            }
        }
    }
}
