package factories

import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The factory of the screens' view models: the owner's own default factory, which for the app's
 * Hilt activities and fragments is Hilt's view-model factory (as hiltViewModel does outside a
 * navigation graph). Null for an owner without one.
 */
object ViewModelFactories {
    @Suppress("UNUSED_PARAMETER")
    fun create(owner: ViewModelStoreOwner, composer: Composer): ViewModelProvider.Factory? =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
}
