package app.settings

import android.content.Context
import android.content.Intent
import settingspresenter.SettingsMenuPresenter as SettingsPresenter
import store.PurchaseCodeStore
import store.StoreCheckTask
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * source must be a SettingsMenuActivity, otherwise the cast throws.
 */
internal suspend inline fun SettingsPresenter.purchaseCodeCoroutine(context: Context) {
    val repository = PurchaseCodeStore
    // The check runs on the repository's dispatcher; true opens the edit screen, false the
    // create screen.
    if (withContext(repository.c as CoroutineDispatcher, StoreCheckTask(repository, null))) {
        val intent = Intent(context, EditPurchaseCodeActivity::class.java)
        (source as SettingsMenuActivity).startActivity(intent)
    } else {
        val intent = Intent(context, CreatePurchaseCodeActivity::class.java)
        (source as SettingsMenuActivity).startActivity(intent)
    }
}
