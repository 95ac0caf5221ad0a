/*
 * A view model whose six constructors each serve one screen: session, channel EPG, main view,
 * profile selection, the player activity, or a purchase-code fragment. Each constructor fills the
 * four fields with its own mix of views, dispatchers and services. The getters read those fields
 * back as one fixed type each. handlePurchaseError turns the code of a purchase ApiException into
 * a reaction on the purchase-code fragment. That reaction can be a lock, a rights refresh with
 * navigation, a code reset, an attempt count or a mapped error. It casts dependency to
 * VodPurchaseCodeFragment and primary to CodeLockHelper, so it fits an instance built from such a
 * fragment.
 */
package app.cydaza

import app.util.showToast
import app.base.BaseViewModel
import app.codelock.CodeLockHelper
import app.epg.ChannelEpgView
import app.profile.ProfileItem
import app.purchase.ProfileSelectionView
import app.callbacks.PurchaseCodeFragment
import app.callbacks2.refreshRightsToken
import app.callbacks2.VodPurchaseConfirmationFragment
import app.callbacks2.VodPurchaseCodeFragment
import app.screens.MainView
import app.session.SessionView
import errors.ErrorMapper
import app.utils.PurchaseUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService

class CydaZaViewModel : BaseViewModel {
    // Each constructor stores its own kind of objects in these fields.
    val primary: Any
    /**
     * Set to IO by the profile-selection, player and purchase-code constructors and to Default by
     * the other three; handlePurchaseError runs the rights-token refresh on it.
     */
    val dispatcher: CoroutineDispatcher
    /**
     * Set to Main by the session, player and purchase-code constructors, to IO by the EPG and
     * main-view ones, and to SharedPrefService by the profile-selection one.
     */
    val secondary: Any
    /**
     * Set to a dispatcher pair, a service, a repository, the player activity or the fragment,
     * depending on the constructor.
     */
    val dependency: Any

    /** The screen or fragment this instance was built for. */
    val target: Any
        get() = dependency

    /** The code lock of the parental-code and purchase-code constructors. */
    val codeLock: CodeLockHelper
        get() = primary as CodeLockHelper

    /**
     * Gives Main for the session, player and purchase-code constructors and IO for the EPG and
     * main-view ones.
     */
    val mainDispatcher: CoroutineDispatcher
        get() = secondary as CoroutineDispatcher

    constructor(view: SessionView) : super() {
        val ioDispatcher = Dispatchers.IO
        val defaultDispatcher = Dispatchers.Default
        val mainDispatcher = Dispatchers.Main
        primary = view
        dispatcher = defaultDispatcher
        secondary = mainDispatcher
        // The pair keeps IO first and Default second.
        dependency = Pair(ioDispatcher, defaultDispatcher)
    }

    constructor(view: ChannelEpgView) : super() {
        primary = view
        dispatcher = Dispatchers.Default
        secondary = Dispatchers.IO
        // The EPG service object is kept as the dependency, and IO as the secondary dispatcher.
        dependency = ChannelEpgService
    }

    constructor(view: MainView) : super() {
        primary = view
        dispatcher = Dispatchers.Default
        secondary = Dispatchers.IO
        // Here Dispatchers.Main sits in dependency, not in secondary.
        dependency = Dispatchers.Main
    }

    constructor(view: ProfileSelectionView) : super() {
        primary = view
        dispatcher = Dispatchers.IO
        // The repository and the preference service are held as plain objects in dependency and
        // secondary.
        dependency = UserRepository
        secondary = SharedPrefService
    }

    constructor(activity: PlayerCydaZaActivity) : super() {
        val preferences = SharedPrefService
        // This lock reads and writes its ban-lift date through the CydaZa preference pair, so a
        // lock survives a new instance.
        primary = CodeLockHelper(preferences::readCydaZaBanLiftDate, preferences::writeCydaZaBanLiftDate)
        dependency = activity
        dispatcher = Dispatchers.IO
        secondary = Dispatchers.Main
    }

    constructor(fragment: PurchaseCodeFragment<*>) : super() {
        val preferences = SharedPrefService
        // The purchase-code lock keeps its ban-lift date under its own preference pair, apart from
        // the player's.
        primary = CodeLockHelper(preferences::readPurchaseCodeBanLiftDate, preferences::writePurchaseCodeBanLiftDate)
        dependency = fragment
        dispatcher = Dispatchers.IO
        secondary = Dispatchers.Main
    }

    internal suspend fun handlePurchaseError(exception: ApiException) {
        val fragment = dependency as VodPurchaseCodeFragment
        when (exception.code) {
            "code_rate_limit" -> {
                // lockUntil receives the server's wait time, which is null when the exception has
                // no rate-limit details, and the fragment shows the time it returns.
                val lockedUntil = (primary as CodeLockHelper).lockUntil(exception.codeRateLimit?.waitTime)
                fragment.showLocked(lockedUntil)
            }
            "already_subscribed" -> {
                // The refresh finishes on dispatcher before the toast and the navigation run.
                withContext(dispatcher) { refreshRightsToken() }
                showToast(fragment, 2131952064, true)
                val offerAndProvider = PurchaseUtils.findOfferAndProvider(fragment.currentOffers(), fragment.currentProviderId())
                // With no matching offer for the current provider, only the toast is shown and the
                // code screen stays.
                if (offerAndProvider != null) {
                    val (vod, provider) = offerAndProvider
                    fragment.navigateTo(VodPurchaseConfirmationFragment.newInstance(vod, provider))
                }
            }
            "undefined_purchase_code" -> {
                // The entered code is cleared before the message is shown.
                fragment.resetCode()
                fragment.showUndefinedCode()
            }
            "bad_purchase_code" -> {
                // A missing count counts as zero. With 2 left, the fragment stores 2 and shows a
                // bad code. With 0 or no badPurchaseCode data, the lock uses its wait time.
                val attemptsLeft = exception.badPurchaseCode?.attemptsLeft ?: 0
                if (attemptsLeft == 0) {
                    val lockedUntil = (primary as CodeLockHelper).lockUntil(exception.badPurchaseCode?.waitTime)
                    fragment.showLocked(lockedUntil)
                } else {
                    fragment.attemptsLeft = attemptsLeft
                    fragment.showBadCode(0L)
                }
            }
            else -> fragment.showError(ErrorMapper.map(exception))
        }
    }

    private fun mapProfiles(profiles: List<Profile>): ArrayList<ProfileItem> {
        val items = ArrayList<ProfileItem>(profiles.size)
        profiles.forEach { profile ->
            items.add(
                ProfileItem(
                    profile.id,
                    48,
                    profile.username ?: "",
                    profile.url ?: "",
                    profile.avatarColor ?: "",
                ),
            )
        }
        return items
    }
}
