package app.channel

import app.auth.login.LoginTypeKind
import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.SharedPrefService

/**
 * The channels screen's presenter (the account case of the settings presenters): tells whether the
 * included-channels tab is shown, that is whether the free login has no active premium subscription.
 */
class ChannelsMainPresenter(private val view: ChannelsMainFragment) : CoroutineScopeHolder() {

    /**
     * True for the free login without a premium subscription. A stored premium flag is checked
     * against the account's in-app subscription; when none is found (or the request fails) the
     * flag is cleared and true is returned.
     */
    suspend fun fetchData(): Boolean {
        if (LoginTypeService.loginType != LoginTypeKind.OQEE_FOR_ALL) return false
        if (!SharedPrefService.readHasPremiumSubscription()) return true
        val subscription = try {
            withContext(Dispatchers.IO) { UserRepository.getSubscription() }
        } catch (e: ApiException) {
            null
        }
        if (subscription?.subscription.isNullOrEmpty()) {
            SharedPrefService.writeHasPremiumSubscription(false)
            return true
        }
        return false
    }
}
