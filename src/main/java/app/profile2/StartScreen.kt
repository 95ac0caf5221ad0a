package app.profile2

import android.content.Intent
import androidx.fragment.app.Fragment
import net.soldenia.androidtv.ui.main.RealMainActivity

/**
 * The exits of the profile deletion error screen: index 0 goes back to the home screen (the main
 * screen below is brought back, the screens above it closed), any other index dismisses the error.
 */
class StartScreen(private val fragment: Fragment, private val index: Int) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        if (index == 0) {
            activity.startActivity(
                Intent(activity, RealMainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            activity.finish()
        } else {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
