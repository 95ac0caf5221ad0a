package app.channel

import app.player.SettingsPresenter
import net.soldenia.core.repository.UserRepository

class SubscriptionFetcher(val presenter: SettingsPresenter) {
    suspend operator fun invoke(): Any? {
        (presenter.paramNone as UserRepository).run {
            return getSubscription()
        }
    }
}
