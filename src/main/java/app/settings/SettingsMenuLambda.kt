/*
 * Acts on a clicked menu value by its type. A Fragment replaces the container and is added to the
 * back stack. An Int is toasted as a string resource. An Intent is started. A Pair goes to
 * handleButtonCallback, and a function is called. A null value, or a Fragment or Intent with no
 * activity to act on, ends in a back press.
 */
package app.settings

import app.util.showToast
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import actions.ActionsParser
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity

class SettingsMenuLambda(private val fragment: SettingsMenuFragment) : Function2<Int, Any?, Unit> {
    override fun invoke(key: Int, it: Any?) {
        // Only a null branch result counts as unhandled, so logging an unknown object still counts
        // as handled.
        val handled = when {
            it == null -> null
            it is Fragment -> {
                (fragment.activity as? SettingsMenuActivity)?.supportFragmentManager?.beginTransaction()?.apply {
                    // The last two fades are the pop animations used when back returns to this
                    // menu.
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                    replace(R.id.container_fragment, it)
                    addToBackStack(null)
                    commit()
                }
            }
            it is Int -> // string resid
                showToast(fragment, fragment.resources.getString(it), false)

            it is Intent -> fragment.activity?.startActivity(it)
            it is Pair<*, *> -> {
                // Both halves are cast safely, so a wrong type reaches pairOrNull as null.
                val callback = ActionsParser.pairOrNull(it.first as? Intent, it.second as? Int)
                if (callback == null) Log.w("SettingsMenuFragment", "Unknown button callback Pair: $it")
                else fragment.handleButtonCallback(callback)
            }

            it is Function<*> -> {
                @Suppress("UNCHECKED_CAST")
                (it as () -> Unit).invoke()
            }

            else -> Log.d("SettingsMenuFragment", "Unknown button callback object: $it")
        }

        if (handled != null) return

        // if it has not been handled, then go back to previous screen
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
