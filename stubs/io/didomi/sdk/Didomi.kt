// Stand-in for the consent SDK (io.didomi.sdk), which no registry serves: only the members the app calls.
// The notice asks the viewer to agree or disagree to its purposes and vendors (NoticeActivity); the answer is kept in
// the app's preferences, as the SDK keeps it on the device, and until there is one the user status is to be
// collected. Each answer enables or disables every purpose and vendor and tells the listeners. Setting a user syncs
// it: there is no sync server, so the stored answer is the user's, and the sync reports ready on the main looper (the
// SDK's own sync ends later).
package io.didomi.sdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.SyncReadyEvent
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.models.CurrentUserStatus

class Didomi private constructor() {
    private val listeners = mutableListOf<EventListener>()
    private val readyCallbacks = mutableListOf<DidomiCallable>()
    private var preferences: SharedPreferences? = null

    var isReady: Boolean = false
        private set

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        // The SDK starts on this application: its answer from the application's preferences, no listeners yet
        preferences = application.getSharedPreferences("didomi", Context.MODE_PRIVATE)
        listeners.clear()
        isReady = true
        val callbacks = readyCallbacks.toList()
        readyCallbacks.clear()
        callbacks.forEach { it.call() }
    }

    /** Runs [callable] now when ready, else once [initialize] has run. */
    fun onReady(callable: DidomiCallable) {
        if (isReady) callable.call() else readyCallbacks.add(callable)
    }

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun setUser(parameters: DidomiUserParameters) {
        Handler(Looper.getMainLooper()).post { listeners.toList().forEach { it.syncReady(SyncReadyEvent()) } }
    }

    /** True until the viewer has answered the notice. */
    fun shouldUserStatusBeCollected(): Boolean = preferences?.contains(AGREED) != true

    /** Shows the notice when the user status is still to be collected. */
    fun setupUI(activity: FragmentActivity?) {
        if (activity != null && shouldUserStatusBeCollected()) activity.startActivity(Intent(activity, NoticeActivity::class.java))
    }

    /** The preferences: the same choice, whose closing is reported as the preferences' hiding. */
    fun showPreferences(activity: FragmentActivity?, view: String) {
        activity?.startActivity(Intent(activity, NoticeActivity::class.java).putExtra(NoticeActivity.PREFERENCES, true))
    }

    /** The viewer's answer: every purpose and vendor follows it, kept on the device; the listeners are told. */
    internal fun answer(agreed: Boolean, fromPreferences: Boolean) {
        preferences?.edit()?.putBoolean(AGREED, agreed)?.commit()
        listeners.toList().forEach {
            when {
                fromPreferences -> it.hidePreferences(HidePreferencesEvent())
                agreed -> it.noticeClickAgree(NoticeClickAgreeEvent())
                else -> it.noticeClickDisagree(NoticeClickDisagreeEvent())
            }
        }
    }

    fun getCurrentUserStatus(): CurrentUserStatus {
        val agreed = preferences?.getBoolean(AGREED, false) == true
        return CurrentUserStatus(
            VENDORS.associateWith { CurrentUserStatus.VendorStatus(it, agreed) },
            PURPOSES.associateWith { CurrentUserStatus.PurposeStatus(it, agreed) },
            if (agreed) PURPOSES.joinToString(",") else "",
        )
    }

    /** The notice's vendors are its own (none is IAB), named with the "c:" prefix. */
    fun getVendor(vendorId: String): Vendor? = if (vendorId.removePrefix("c:") in VENDORS) CUSTOM_VENDOR else null

    companion object {
        private const val AGREED = "agreed"
        private val instance = Didomi()

        /** The notice's purposes and vendors. */
        val PURPOSES = listOf("oqee_crashreport", "oqee_customization", "select_personalized_ads", "create_ads_profile", "measure_ad_performance")
        val VENDORS = listOf("google", "googleana-4TXnJigR", "mediametri-Npn8xCFG")
        private val CUSTOM_VENDOR = object : Vendor {
            override val isIAB = false
        }

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}

class DidomiInitializeParameters(
    val apiKey: String,
    val noticeId: String? = null,
    val tvNoticeId: String? = null,
    val androidTvEnabled: Boolean = false,
)

class DidomiUserParameters(val userAuth: io.didomi.sdk.user.model.UserAuthWithHashParams)

interface Vendor {
    val isIAB: Boolean
}
