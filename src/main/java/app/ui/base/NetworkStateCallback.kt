/*
 * Reacts to connectivity for one BaseActivity: on regain it closes a no-network error screen, and
 * on loss it opens one unless already on the error or login-code screen.
 */
package app.ui.base

import android.util.Log
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity
import net.soldenia.core.services.NetworkService

class NetworkStateCallback(val activity: BaseActivity) : NetworkService.NetworkCallback {
    override fun onNetworkChanged(networkType: NetworkService.NetworkType, isConnected: Boolean) {}
    override fun onAvailable() {
        when ((activity as? ErrorActivity)?.getApiException()?.code) {
            "ERROR_NO_NETWORK" -> {
                (activity as ErrorActivity).finishIfIsOnline()
            }
        }
    }

    override fun onLost() {
        // Rechecks overall availability first, so losing one network while another remains up
        // shows no error.
        if (!NetworkService.isNetworkAvailable()) {
            if (activity !is ErrorActivity && activity !is LoginCodeActivity) {
                Log.e("e", "no network available, show error")
                BaseActivity.showNoNetworkError(activity)
            }
        }
    }
}
