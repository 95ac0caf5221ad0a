package formatting

import android.app.Activity
import android.content.Intent
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.repository.ApiException

/**
 * Screen behaviour of the store build, read by the base activity and the main screen.
 */
object ContentFormatter {
    /** The main screen shows the selected item's picture, blurred, behind its rows. */
    const val isEnabled = true

    /**
     * What an "unauthorized_tv_plan" API error does: the error screen, which offers the TV
     * subscription for that code.
     */
    val unauthorizedHandler: (Activity) -> Unit = { activity ->
        activity.startActivity(
            Intent(activity, ErrorActivity::class.java)
                .putExtra("API_EXCEPTION_KEY", ApiException("unauthorized_tv_plan"))
        )
    }
}
