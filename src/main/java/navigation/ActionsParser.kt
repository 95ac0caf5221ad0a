package navigation

import android.app.Activity
import android.content.Intent
import net.soldenia.androidtv.ui.main.RealMainActivity

/** Navigation from the start screens. */
object ActionsParser {
    /** Opens the main screen in place of [activity]. */
    fun openHome(activity: Activity) {
        activity.startActivity(Intent(activity, RealMainActivity::class.java))
        activity.finish()
    }
}
