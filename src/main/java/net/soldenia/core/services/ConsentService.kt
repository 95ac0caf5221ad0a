/*
 * Connects the Didomi consent SDK to the app's Firebase analytics, MediametrieService, crash
 * reporting, player error reporting and stats switches. setup turns everything off, restores a
 * saved hashed user and registers SDK listeners. Once the SDK is ready, it applies the stored
 * consent through checkConsent and hands off to setupInternal, which branches on syncResult.
 * syncResult and consentState are shared between these calls and the listeners. A pending caller's
 * callbacks are parked in a ConsentState until a sync event or a notice answer resolves them
 * through consentDone, which fires the callback once and clears the state.
 */
package net.soldenia.core.services

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import reporting.ErrorReporter
import io.didomi.sdk.Didomi as DidomiSDK
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.DidomiUserParameters
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.events.SyncReadyEvent
import io.didomi.sdk.user.model.UserAuthWithHashParams
import logging.logInfo
import net.soldenia.core.repository.model.Didomi
import net.soldenia.core.repository.model.Newsletter
import net.soldenia.core.services.player.PlayerErrorReporterService
import net.soldenia.stats.StatsManager

object ConsentService {
    private const val TAG = "ConsentService"
    private const val DIDOMI_API_KEY = "YOUR_DIDOMI_API_KEY"
    /**
     * Prefix of additionalConsent; when the SDK is not ready or no vendor qualifies, the getter
     * returns this prefix alone.
     */
    private const val FORMAT_VERSION = "1~"

    // result of the last Didomi sync, null while waiting for it
    var syncResult: Boolean? = null

    /** Current ConsentState to perform action after receiving the right event **/
    var consentState: ConsentState? = null

    /** Customization consent value */
    var customizationConsentValue: Boolean = false
        /**
         * Only checkCustomization and disableAll write this, so it mirrors what was last pushed to
         * StatsManager.
         */
        private set

    /**
     * Purpose ids in the form hasConsented expects; passing this list returns true only when all
     * three purposes are enabled.
     */
    val SCTE_35_AD_REPLACEMENT_EXPECTED_CONSENT_PURPOSES = listOf(
        "select_personalized_ads",  // Purpose: "Select personalised ads"
        "create_ads_profile", // Purpose: "Create a personalised ads profile"
        "measure_ad_performance", // Purpose: "Measure ad performance"
    )

    /**
     * One purpose id drives both the global ErrorReporter flag and player error reporting, so the
     * two always change together here.
     */
    private fun checkCrashReport(enabledPurposesConsentIds: Set<String>) {
        val isEnabled: Boolean = enabledPurposesConsentIds.contains("oqee_crashreport")

        // Update ErrorReporter state
        ErrorReporter.getInstance().isCrashReportEnabled = isEnabled

        // Update ErrorReporter for player logs
        PlayerErrorReporterService.updateReportPlayerErrorEnabled(isEnabled)
    }

    private fun checkCustomization(enabledPurposesConsentIds: Set<String>) {
        customizationConsentValue =
            enabledPurposesConsentIds.contains("oqee_customization")
        // Stats collection is switched to the same value that was just stored.
        StatsManager.updateStatsAllowed(customizationConsentValue)
    }

    private fun checkFirebase(enabledVendorsConsentIds: Set<String>) {
        val isAnalyticsEnabled = enabledVendorsConsentIds.contains("googleana-4TXnJigR")
        val isGoogleEnabled = enabledVendorsConsentIds.contains("google")
        // analytics storage follows the Google Analytics vendor, ad storage the Google vendor
        Firebase.analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to if (isAnalyticsEnabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_STORAGE to if (isGoogleEnabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
            ),
        )
        // Collection is switched on in every case; what Firebase may store is limited by the
        // consent map set just above.
        Firebase.analytics.setAnalyticsCollectionEnabled(true)
    }

    private fun checkMediametrie(enabledVendorsConsentIds: Set<String>) {
        val isEnabled = enabledVendorsConsentIds.contains("mediametri-Npn8xCFG")
        // MediametrieService follows the presence of a single vendor id in the enabled set.
        MediametrieService.updateConsent(isEnabled)
    }

    /**
     * Fires the parked callback of either waiting state with needToRefresh, then clears
     * consentState so a later event cannot fire it a second time. With no pending state, it only
     * clears. For example, syncError calls consentDone(true), so an AwaitingSync caller receives
     * true.
     */
    internal fun consentDone(needToRefresh: Boolean = false) {
        // if awaiting sync, call with needToLogout
        when (val state = consentState) {
            // if we received sync error so needToRefresh is also true and we should not setup
            is ConsentState.AwaitingSync -> state.consentDoneCallback(needToRefresh)
            is ConsentState.AwaitingConsentResult -> state.consentDoneCallback(needToRefresh)
            else -> Unit
        }

        // reset state
        consentState = null
    }

    /** Called when consent is changed */
    internal fun onConsentChanged() {
        // The waiting caller is resolved first; then the new statuses are applied to every
        // consumer.
        consentDone()
        checkConsent()
    }

    private fun setUserFromSharedPreferences() {
        // Returns quietly when nothing is stored, so syncResult keeps its current value and no
        // sync wait is forced.
        val didomiUser = SharedPrefService.readDidomiUser() ?: return
        setUserInternal(didomiUser)
    }

    private fun setUserInternal(didomiUser: Didomi): Boolean {
        // All five hash fields are required. If any is null, nothing is sent to the SDK,
        // syncResult and consentState stay as they were, and false tells setUser not to persist
        // anything.
        if (didomiUser.userId == null ||
            didomiUser.digest == null ||
            didomiUser.sid == null ||
            didomiUser.alg == null ||
            didomiUser.salt == null
        ) {
            return false
        }
        // Setting syncResult to null makes the next setupInternal take its waiting branch until
        // syncReady or syncError arrives.
        syncResult = null /* force wait sync after setUser */
        consentState = null /* reset awaiting sync */
        DidomiSDK.getInstance().setUser(
            DidomiUserParameters(
                UserAuthWithHashParams(
                    didomiUser.userId,
                    didomiUser.alg,
                    didomiUser.sid,
                    didomiUser.digest,
                    didomiUser.salt,
                ),
            ),
        )
        return true
    }

    internal fun setupConsent(
        fragmentActivity: FragmentActivity,
        consentDoneCallback: (Boolean) -> Unit,
    ) {
        val didomi = DidomiSDK.getInstance()
        // If the user should not be asked for consent, it means he has
        // already logged out, and there is no user consent to collect.
        if (!didomi.shouldUserStatusBeCollected()) {
            Log.i(TAG, "There is no need to show consent")
            consentDoneCallback(true)
            consentState = null
            return
        }

        // Show consent
        logInfo(TAG, "setup(): Show consent popup")
        // Call is only available if the SDK is ready && lifecycle is >= Resumed
        if (fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            consentState = ConsentState.AwaitingConsentResult(consentDoneCallback)
            didomi.setupUI(fragmentActivity)
        }
    }

    fun areAllConsentsEnabled(): Boolean {
        val currentStatus = DidomiSDK.getInstance().getCurrentUserStatus()
        // all returns true on an empty map, so a status with no vendors and no purposes counts as
        // fully enabled.
        val areAllVendorsEnabled = currentStatus.vendors.values.all { it.enabled }
        val areAllPurposesEnabled = currentStatus.purposes.values.all { it.enabled }
        return areAllVendorsEnabled && areAllPurposesEnabled
    }

    fun checkConsent() {
        val currentUserStatus = DidomiSDK.getInstance().getCurrentUserStatus()

        // Only enabled entries are kept, and their ids are collected into sets for membership
        // checks by the helpers below.
        val enabledVendorsConsentIds = currentUserStatus.vendors.values
            .filter { it.enabled }
            .map { it.id }
            .toSet()

        val enabledPurposesConsentIds = currentUserStatus.purposes.values
            .filter { it.enabled }
            .map { it.id }
            .toSet()

        // Each helper reads its own id set independently, so the order of these four calls does
        // not change the result.
        checkFirebase(enabledVendorsConsentIds)
        checkMediametrie(enabledVendorsConsentIds)
        checkCrashReport(enabledPurposesConsentIds)
        checkCustomization(enabledPurposesConsentIds)
    }

    fun clearConsent() {
        consentState = null
        // Using false rather than null makes the next setupInternal take the logout branch instead
        // of waiting for a sync.
        syncResult = false

        disableAll()
    }

    /**
     * Denies both Firebase storage types and turns off crash reporting, player error reporting,
     * customization and stats.
     */
    fun disableAll() {
        Firebase.analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.DENIED,
            ),
        )
        ErrorReporter.getInstance().isCrashReportEnabled = false
        PlayerErrorReporterService.updateReportPlayerErrorEnabled(false)
        customizationConsentValue = false
        StatsManager.updateStatsAllowed(false)
    }

    val additionalConsent: String
        get() {
            // custom (non-IAB) vendors are looked up and listed with this prefix
            val vendorPrefix = "c:"
            val didomiInstance = DidomiSDK.getInstance()
            val vendors = if (didomiInstance.isReady) {
                // Keeps enabled vendors whose prefixed id resolves to a known vendor that is not
                // IAB. For example, enabled vendors "a" (custom) and "b" (IAB) give "1~c:a"; a
                // vendor that getVendor cannot find is dropped.
                didomiInstance.getCurrentUserStatus().vendors.values
                    .filter { status ->
                        if (!status.enabled) return@filter false

                        val vendor = didomiInstance.getVendor(vendorPrefix + status.id)
                        vendor != null && !vendor.isIAB
                    }.joinToString(",") { vendorPrefix + it.id }
            } else {
                ""
            }
            return "$FORMAT_VERSION$vendors"
        }

    fun getConsentString(): String? {
        // Null until the SDK is ready, so callers must handle a missing string early in the app's
        // life.
        return if (DidomiSDK.getInstance().isReady) {
            DidomiSDK.getInstance().getCurrentUserStatus().consentString
        } else {
            null
        }
    }

    fun hasConsented(purposes: List<String>): Boolean {
        // Each enabled purpose removes one matching copy from this list, and the result is true
        // only when nothing remains. An empty request returns true once the SDK is ready. An id
        // requested twice leaves a copy behind and yields false.
        var lPurposes = purposes.toMutableList()
        // Before the SDK is ready, no purpose counts as consented.
        if (!DidomiSDK.getInstance().isReady) return false
        DidomiSDK.getInstance().getCurrentUserStatus().purposes.values.forEach { status ->
            if (status.enabled && lPurposes.contains(status.id)) {
                lPurposes.remove(status.id)
            }
        }
        return lPurposes.isEmpty()
    }

    fun initSdk(
        application: Application,
        androidTvEnabled: Boolean,
        isOqee4All: Boolean,
    ) {
        // Exactly one notice id is set. For example, androidTvEnabled true and isOqee4All false
        // give tvNoticeId Notice.OQEE_TV.id and noticeId null.
        val androidTvNoticeId =
            if (androidTvEnabled) if (isOqee4All) Notice.OQEE_FOR_ALL_TV.id else Notice.OQEE_TV.id else null
        val mobileNoticeId =
            if (!androidTvEnabled) if (isOqee4All) Notice.OQEE_FOR_ALL_MOBILE.id else Notice.OQEE_MOBILE.id else null
        val didomiInitializeParameters = DidomiInitializeParameters(
            apiKey = DIDOMI_API_KEY,
            noticeId = mobileNoticeId,
            tvNoticeId = androidTvNoticeId,
            androidTvEnabled = androidTvEnabled,
        )

        // A failed initialization is only logged; the isReady checks elsewhere guard later calls.
        try {
            DidomiSDK.getInstance().initialize(application, didomiInitializeParameters)
        } catch (e: Exception) {
            Log.e(TAG, "initSdk", e)
        }
    }

    fun setUser(
        didomi: Didomi,
        newsletter: Newsletter,
        partnersNewsletter: Newsletter,
    ) {
        // Newsletters are stored only when the user was accepted, so a missing hash field leaves
        // the stored preferences untouched.
        if (!setUserInternal(didomi)) return

        SharedPrefService.writeDidomiUser(didomi)
        SharedPrefService.readDidomiUser()
        SharedPrefService.writeNewsletter(newsletter)
        SharedPrefService.writePartnersNewsletter(partnersNewsletter)
    }

    fun setup(
        fragmentActivity: FragmentActivity,
        consentAwaitingSync: (Boolean) -> Unit,
        consentDoneCallback: (Boolean) -> Unit,
    ) {
        // Everything is denied until onReady applies the real consent, so nothing is collected in
        // between.
        disableAll()

        val didomi = DidomiSDK.getInstance()
        try {
            // Restoring the saved user resets syncResult to null, so setupInternal will wait for
            // the sync this triggers.
            setUserFromSharedPreferences()

            didomi.addEventListener(object : EventListener() {
                override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
                    onConsentChanged()
                }

                override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
                    onConsentChanged()
                }

                override fun hidePreferences(event: HidePreferencesEvent) {
                    // Closing the preferences screen counts as a change only once the SDK no
                    // longer needs to collect the user's status.
                    if (!didomi.shouldUserStatusBeCollected()) {
                        onConsentChanged()
                    }
                }

                override fun syncReady(event: SyncReadyEvent) {
                    val state = consentState
                    // The result is recorded even when nobody is waiting, so a later setupInternal
                    // goes straight to setupConsent.
                    syncResult = true
                    if (state is ConsentState.AwaitingSync) {
                        state.consentAwaitingSync(true)

                        // Setup consent if user authenticated
                        setupConsent(state.fragmentActivity, state.consentDoneCallback)
                    }
                }

                override fun syncError(event: SyncErrorEvent) {
                    val state = consentState
                    // Recorded even with no waiting caller, so a later setupInternal takes the
                    // logout branch.
                    syncResult = false
                    if (state is ConsentState.AwaitingSync) {
                        // call consentAwaitingSync with needToLogout true
                        state.consentAwaitingSync(true)

                        // disable cookies now
                        disableAll()

                        // call consentDone with needToLogout true
                        consentDone(true)
                    }
                }
            })

            // SDK is ready
            didomi.onReady {
                // Applying the stored consent first means consumers reflect it even while setup
                // goes on to wait for a sync.
                checkConsent()

                // Wait for sync if needed
                setupInternal(
                    fragmentActivity,
                    consentAwaitingSync,
                    consentDoneCallback,
                )
            }
        } catch (error: Exception) {
            Log.i(TAG, "Could not init Didomi SDK", error)
        }
    }

    /**
     * Branches on syncResult. true shows consent, false denies everything and reports
     * needToRefresh true, and null reports false to consentAwaitingSync and parks the callbacks.
     * The parked callbacks are later resolved by syncReady or syncError.
     */
    fun setupInternal(
        fragmentActivity: FragmentActivity,
        consentAwaitingSync: (Boolean) -> Unit,
        consentDoneCallback: (Boolean) -> Unit,
    ) {
        when (syncResult) {
            // if trying to setup again with a valid token (for example on app resume)
            true -> setupConsent(fragmentActivity, consentDoneCallback)
            // invalid token so we need to completely logout
            false -> {
                disableAll()
                consentDoneCallback(true)
                consentState = null
            }
            // no valid token so request auth then wait for sync
            null -> {
                // we want to authenticate to eventually refresh our token
                consentAwaitingSync(false)
                consentState = ConsentState.AwaitingSync(
                    consentAwaitingSync = consentAwaitingSync,
                    consentDoneCallback = consentDoneCallback,
                    fragmentActivity = fragmentActivity,
                )
            }
        }
    }

    fun showPreferences(
        fragmentActivity: FragmentActivity,
        consentDoneCallback: ((needToRefresh: Boolean) -> Unit)? = null,
    ) {
        val didomi = DidomiSDK.getInstance()
        // If the SDK is not ready, nothing is shown and the callback is never stored or called.
        if (!didomi.isReady) return
        // Without a callback, any pending consentState is left as it was.
        consentDoneCallback?.let {
            consentState = ConsentState.AwaitingConsentResult(it)
        }
        didomi.showPreferences(
            fragmentActivity,
            "purposes",
        )
    }
}
