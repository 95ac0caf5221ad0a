package account

import app.player.SettingsPresenter
import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.inappsubscription.InAppSubscription

/**
 * Fetches the account's in-app subscription for an account presenter, whose dependency is the
 * [UserRepository]; null when the account has none.
 */
class InAppSubscriptionTask(
    private val presenter: SettingsPresenter,
    private val completion: Any?,
) : suspend (CoroutineScope) -> InAppSubscription? {
    override suspend fun invoke(scope: CoroutineScope): InAppSubscription? =
        (presenter.dependency as UserRepository).getSubscription()
}
