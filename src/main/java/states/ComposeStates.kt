package states

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The state and view-model look-ups that the screens' composable bodies make with an explicit
 * composer (ScreenContentLambda).
 */
@Suppress("UNCHECKED_CAST")
object ComposeStates {
    /** The flow's current value as composable state, updated on each emission. */
    fun <T> collectAsState(flow: StateFlow<T>, composer: Composer): State<T> {
        val body: @Composable () -> State<T> = { flow.collectAsState() }
        return (body as (Composer, Int) -> State<T>)(composer, 0)
    }

    /** The flow's values as composable state, [initial] until the first emission. */
    fun <T> collectAsStateOrInitial(flow: Flow<T>, initial: T, composer: Composer, changed: Int): State<T> {
        val body: @Composable () -> State<T> = { flow.collectAsState(initial) }
        return (body as (Composer, Int) -> State<T>)(composer, changed)
    }

    /** The view model of [modelClass] held by [owner], made by [factory] when it has none yet. */
    fun viewModel(
        modelClass: Class<out ViewModel>,
        owner: ViewModelStoreOwner,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
        composer: Composer,
    ): ViewModel {
        val provider = if (factory != null) {
            ViewModelProvider.create(owner.viewModelStore, factory, extras)
        } else {
            ViewModelProvider.create(owner, extras = extras)
        }
        return provider[modelClass]
    }
}
