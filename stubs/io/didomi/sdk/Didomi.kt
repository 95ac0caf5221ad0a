// Stand-in for the consent SDK (io.didomi.sdk), which no registry serves: only the members the app calls.
// It has no notice, no vendor list and no sync server: it is ready once initialized, holds no vendor or
// purpose (so no consent is given) and never shows a notice; setting a user reports that the sync failed
// (the SDK's own error event, on the main looper, as the SDK's own sync ends later), as no server answers.
package io.didomi.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.models.CurrentUserStatus

class Didomi private constructor() {
    private val listeners = mutableListOf<EventListener>()
    private val readyCallbacks = mutableListOf<DidomiCallable>()

    var isReady: Boolean = false
        private set

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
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
        Handler(Looper.getMainLooper()).post { listeners.toList().forEach { it.syncError(SyncErrorEvent()) } }
    }

    /** No notice is configured, so there is no user status to collect. */
    fun shouldUserStatusBeCollected(): Boolean = false

    fun setupUI(activity: FragmentActivity?) = Unit

    fun showPreferences(activity: FragmentActivity?, view: String) = Unit

    fun getCurrentUserStatus(): CurrentUserStatus = CurrentUserStatus(emptyMap(), emptyMap(), "")

    fun getVendor(vendorId: String): Vendor? = null

    companion object {
        private val instance = Didomi()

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
