/*
 * Fetches the TNT channel EPG, then finishes the settings activity with RESULT_OK and a BACK_CODE
 * of "live".
 */
package app.settings

import android.app.Activity
import android.content.Intent
import settingspresenter.SettingsMenuPresenter as SettingsPresenter
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import contentprovider.TntChannelEpgProvider

internal suspend inline fun SettingsMenuActivity.returnToLiveCoroutine(presenter: SettingsPresenter) {
    TntChannelEpgProvider.fetch(this)

    (presenter.source as SettingsMenuActivity).also {
        it.setResult(Activity.RESULT_OK, Intent().putExtra("BACK_CODE", "live"))
        it.finish()
    }
}
