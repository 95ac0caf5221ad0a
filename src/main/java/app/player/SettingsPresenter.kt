/*
 * Serves as presenter for several settings-related screens. Each constructor fills the same five
 * fields with different objects, so what a field holds depends on which constructor built the
 * instance. Instance methods start coroutines in this scope with task objects that receive the
 * presenter. They also build feature-toggle menu items from the stored feature status. Companion
 * functions take the presenter explicitly and cast its fields to the types one particular
 * constructor stored, so they must only be called on a presenter built by that constructor.
 */
package app.player

import account.AccountView
import account.InAppSubscriptionTask
import actions.MenuAction
import android.content.Context
import app.coroutine.CoroutineScopeHolder
import cache.CachedSource
import cache.PreferenceAction
import com.google.firebase.messaging.t_2
import common.BaseView
import config.AppFlags
import design.MenuLayout
import items.ItemType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import menu.DynamicItem
import model.LoginType
import navigation.ContextAction
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.inappsubscription.InAppSubscription
import net.soldenia.core.services.FeatureStatus
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import offers.DiscountCodeTask
import offers.OffersAdapter
import offers.OffersView
import settings.FeatureToggleAction
import settings.SettingsCallback
import settings.SettingsLoadTask
import settings.SettingsMenu
import subscription.ApiErrorTask
import subscription.PreferenceLoader
import subscription.SubscriptionView
import text.TextResource

/**
 * The launch calls below use this instance as their coroutine scope.
 */
class SettingsPresenter :
    CoroutineScopeHolder {
    /**
     * Holds the constructor's view, except for a SubscriptionView: there it holds a CachedSource,
     * and the view itself goes to collaborator.
     */
    val view: Any
    /**
     * Default for the player and offers constructors, IO for the account, subscription and
     * settings-menu ones; hasNoActivePremium runs its subscription lookup on it.
     */
    val dispatcher: CoroutineDispatcher
    /**
     * A dispatcher in every constructor except the AccountView one, which stores UserRepository
     * here; handleApiError casts it to CoroutineDispatcher.
     */
    val dependency: Any
    /**
     * The offers adapter, LoginTypeService, the SubscriptionView or the Main dispatcher, depending
     * on the constructor; it stays null for a PlayerView.
     */
    var collaborator: Any? = null
    /**
     * The Main dispatcher, SharedPrefService, SubscriptionRepository or the t_2 built from IO and
     * Default, depending on the constructor; it stays null for a PlayerView.
     */
    var service: Any? = null

    constructor(view: PlayerView) : super() {
        this.view = view
        dispatcher = Dispatchers.Default
        dependency = Dispatchers.IO
    }

    constructor(view: OffersView, adapter: OffersAdapter) : super() {
        this.view = view as BaseView
        collaborator = adapter
        dispatcher = Dispatchers.Default
        dependency = Dispatchers.IO
        service = Dispatchers.Main
    }

    constructor(view: AccountView) : super() {
        this.view = view
        dispatcher = Dispatchers.IO
        dependency = UserRepository
        collaborator = LoginTypeService
        service = SharedPrefService
    }

    constructor(view: SubscriptionView) : super() {
        val preferences = SharedPrefService
        // The preference-backed CachedSource takes the view slot; the SubscriptionView is kept in
        // collaborator.
        this.view = CachedSource(PreferenceLoader(preferences, null), PreferenceAction(preferences, 3))
        collaborator = view
        service = SubscriptionRepository
        dispatcher = Dispatchers.IO
        dependency = Dispatchers.Main
    }

    constructor(view: SettingsMenuActivity) : super() {
        val ioDispatcher = Dispatchers.IO
        val defaultDispatcher = Dispatchers.Default
        val dispatchers = t_2(ioDispatcher, defaultDispatcher)
        this.view = view
        dispatcher = ioDispatcher
        dependency = defaultDispatcher
        collaborator = Dispatchers.Main
        service = dispatchers
    }

    fun launchDiscountCodeTask(discountCode: String?) {
        // Returns as soon as the coroutine is started; the discount code, possibly null, is passed
        // to DiscountCodeTask without a check.
        launch(block = DiscountCodeTask(this, discountCode, null))
    }

    fun loadSettings(context: Context, callback: SettingsCallback?) {
        // Loading runs asynchronously, and results reach the caller only through callback, which
        // may be null.
        launch(block = SettingsLoadTask(this, context, callback, null))
    }

    /**
     * Builds a [DynamicItem] whose action toggles the given feature.
     *
     * @param isChecked current checked state, or null when the item cannot be toggled
     */
    fun createFeatureItem(
        context: Context,
        resourceTitle: TextResource,
        resourceDescription: Int,
        feature: Feature,
        isChecked: Boolean?
    ) = DynamicItem(
                  resourceTitle,
                  ItemType.ACTION,
                  FeatureToggleAction(feature, isChecked, this, resourceDescription, context)
              )

    /**
     * Maps the stored status of [feature] to the matching [DynamicItem].
     */
    fun createFeatureStatusItem(
        context: Context,
        feature: Feature,
        resourceTitle: Int,
        resourceOptInDescription: Int,
        resourceSafeLockedDescription: Int,
        resourceLockedDescription: Int,
        resourceOptOutDescription: Int,
        id: Int
    ): DynamicItem {
        // The stored status is read on every call. OPT_IN takes resourceSafeLockedDescription as
        // title and resourceOptOutDescription as description. LOCKED takes
        // resourceOptInDescription and resourceLockedDescription. Only the remaining cases use
        // resourceTitle, with id as the description.
        return when (SharedPrefService.readFeature(feature)) {
            // Opted in: the item is built with isChecked true.
            FeatureStatus.OPT_IN ->
                createFeatureItem(
                    context,
                    TextResource(resourceSafeLockedDescription),
                    resourceOptOutDescription,
                    feature,
                    true
                )
            // Locked: isChecked is null here, unlike the other three cases.
            FeatureStatus.LOCKED ->
                createFeatureItem(
                    context,
                    TextResource(resourceOptInDescription),
                    resourceLockedDescription,
                    feature,
                    null
                )
            // SAFE_LOCKED and the fallback differ only in the nested resource appended to
            // resourceTitle; both are built unchecked.
            FeatureStatus.SAFE_LOCKED ->
                createFeatureItem(
                    context,
                    TextResource(
                        resourceTitle,
                        TextResource(2131952927)
                    ),
                    id,
                    feature,
                    false
                )
            else ->
                // Also covers a feature without a stored status
                createFeatureItem(
                    context,
                    TextResource(resourceTitle, TextResource(2131952926)),
                    id,
                    feature,
                    false
                )
        }
    }

    companion object {
        @JvmStatic
        suspend fun buildProfilesMenu(presenter: SettingsPresenter, context: Context): SettingsMenu {
            // A failed profile fetch is logged and rethrown, so the caller gets the ApiException
            // and no menu is built.
            val profileCount = try {
                ProfilesService.getProfilesList().size
            } catch (e: ApiException) {
                AppLog.error("SettingsPresenter", "Error in getProfilesMenu", e)
                throw e
            }
            val title = TextResource(2131952941)
            val items = buildList {
                val type = ItemType.ACTION
                // This first item is always added; one profile gives a one-item menu, two or more
                // give two items.
                add(DynamicItem(TextResource(2131952942), type, MenuAction(3)))
                // Switching profile only makes sense with more than one profile
                if (profileCount > 1) {
                    add(DynamicItem(TextResource(2131952937), type, ContextAction(context, 3)))
                }
            }
            return SettingsMenu(title, items, null, MenuLayout.STANDARD, 12)
        }

        @JvmStatic
        suspend fun handleApiError(presenter: SettingsPresenter, error: ApiException, flag: Boolean, data: Any?) {
            // Suspends until ApiErrorTask finishes on the dispatcher stored in dependency.
            withContext(
                presenter.dependency as CoroutineDispatcher,
                ApiErrorTask(error, presenter, flag, data, null)
            )
        }

        /**
         * Returns true when the stored premium flag is not set, or when it was set
         * but no in-app subscription is found anymore (the flag is then cleared).
         */
        @JvmStatic
        suspend fun hasNoActivePremium(presenter: SettingsPresenter): Boolean {
            val preferences = presenter.service as SharedPrefService
            // Any other login type returns false at once, before the stored premium flag is read.
            if (LoginType.OQEE_FOR_ALL != (presenter.collaborator as LoginTypeService).getLoginType()) {
                return false
            }
            if (!preferences.readHasPremiumSubscription()) {
                return true
            }
            // An ApiException counts as a missing subscription, so a failed lookup also clears the
            // stored flag and returns true.
            val subscription: InAppSubscription? = try {
                withContext(presenter.dispatcher, InAppSubscriptionTask(presenter, null))
            } catch (e: ApiException) {
                null
            }
            val name = subscription?.subscription
            if (name.isNullOrEmpty()) {
                preferences.writeHasPremiumSubscription(false)
                return true
            }
            return false
        }

        @JvmStatic
        fun describeSubscriptionType(subscriptionType: Int): TextResource {
            // Only -1 selects the other title resource; every other value, including 0 and 1, gets
            // 2131952519.
            val title = if (subscriptionType == -1) 2131952520 else 2131952519
            // Worked cases: 0 gives state 2131952926 and 1 gives 2131952927. For -1 the state is
            // 2131952927 only when AppFlags.fallbackEnabled is true, else 2131952926.
            val state =
                if (subscriptionType != 1 && (subscriptionType != -1 || !AppFlags.fallbackEnabled)) 2131952926 else 2131952927
            return TextResource(title, TextResource(state))
        }
    }
}
