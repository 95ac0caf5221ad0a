package owners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/** The composition's view-model store owner, read with an explicit composer. */
@Suppress("UNCHECKED_CAST")
object ViewModelOwners {
    fun current(composer: Composer): ViewModelStoreOwner? {
        val body: @Composable () -> ViewModelStoreOwner? = { LocalViewModelStoreOwner.current }
        // The composable lambda is cast to a plain function of a composer and a changed-flags int,
        // and 0 passes no flags.
        return (body as (Composer, Int) -> ViewModelStoreOwner?)(composer, 0)
    }
}
