/*
 * Shared base for purchase-code view models, holding the callback view, the user repository and
 * the three dispatchers that the coroutine extensions switch between.
 */
package app.ui.codes

import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineDispatcher
import net.soldenia.core.repository.UserRepository

abstract class PurchaseCodeBaseViewModel(
    open val view: RepositoryCallback,

    val userRepository: UserRepository,
    val ioDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher
) : CoroutineScopeHolder()
