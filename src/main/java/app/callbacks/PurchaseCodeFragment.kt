/*
 * Opens CreatePurchaseCodeActivity through an activity-result launcher whose results go to
 * ResultCallback with kind 1. On creation it also starts a coroutine in a FragmentScope built
 * around the fragment, which runs StoreCheckTask and may then run CheckFailedTask, each on its own
 * context.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.PresenterFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import scope.FragmentScope
import store.StoreCheckTask

abstract class PurchaseCodeFragment<T> : PresenterFragment<T>() {
	/**
	 * The launcher is registered in the property initializer, so registration happens while the
	 * fragment is constructed and before it reaches STARTED, as the Activity Result API requires.
	 */
	val purchaseCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 1))

	fun launchPurchaseCode() {
		// When the fragment is not attached, context is null and nothing is launched.
		context?.let {
			Intent(it, CreatePurchaseCodeActivity::class.java).let {
				purchaseCodeLauncher.launch(it)
			}
		}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val fragmentScope = FragmentScope(this)
		fragmentScope.launch(fragmentScope.launchContext) {
			val store = fragmentScope.store
			// run the store check on the store's context; the follow-up task runs only when it reports false
			val found = withContext(store.c as CoroutineContext, StoreCheckTask(store, null) as suspend CoroutineScope.() -> Boolean)
			if (!found) {
				withContext(fragmentScope.callbackContext as CoroutineContext, CheckFailedTask(fragmentScope, null) as suspend CoroutineScope.() -> Unit)
			}
		}
	}
}
