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
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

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

/**
 * The player settings entry (PlayerPreviewAction 1) as the coroutine its Java caller launches:
 * it runs [purchaseCodeCoroutine] for [context]. [completion] is what the caller hands it.
 */
class PurchaseCodeCoroutine(
    val presenter: SettingsPresenter,
    val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.purchaseCodeCoroutine(context)
    }
}
