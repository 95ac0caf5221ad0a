/*
 * Replaces the settings activity's container with a fragment, fading it in and the old one out.
 * Unlike SettingsMenuLambda, it adds no back stack entry and sets no pop animations.
 */
package app.settings

import androidx.fragment.app.Fragment
import settingspresenter.SettingsMenuPresenter as SettingsPresenter
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity

internal suspend inline fun SettingsPresenter.showFragmentCoroutine(fragment: Fragment?) {
    // A null fragment does nothing.
    if (fragment == null) return

    val manager = (source as SettingsMenuActivity).getSupportFragmentManager()
    manager.beginTransaction()
        .setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
            0,
            0
        )
        .replace(R.id.container_fragment, fragment, null)
        .commit()
}
