package app.settings

import android.content.Context
import android.content.Intent
import settingspresenter.SettingsMenuPresenter as SettingsPresenter
import app.purchasecode.PurchaseCodeCheck
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity
import com.google.firebase.messaging.t_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * source must be a SettingsMenuActivity, otherwise the cast throws.
 */
internal suspend inline fun SettingsPresenter.purchaseCodeCoroutine(context: Context) {
    val repository = preferences as t_2
    // PurchaseCodeCheck runs on the repository's dispatcher; true opens the edit screen, false the
    // create screen.
    if (withContext(repository.c as CoroutineDispatcher, PurchaseCodeCheck(repository))) {
        val intent = Intent(context, EditPurchaseCodeActivity::class.java)
        (source as SettingsMenuActivity).startActivity(intent)
    } else {
        val intent = Intent(context, CreatePurchaseCodeActivity::class.java)
        (source as SettingsMenuActivity).startActivity(intent)
    }
}
