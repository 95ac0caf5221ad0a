/*
 * Models two consent stages: one holds two Boolean callbacks and a FragmentActivity, the other
 * only the done callback.
 */
package net.soldenia.core.services

import androidx.fragment.app.FragmentActivity

/**
 * Sealed, so a when over both subclasses needs no else branch.
 */
sealed class ConsentState {
    /**
     * Awaiting a sync for consent.
     */
    data class AwaitingSync(
        val consentAwaitingSync: (Boolean) -> Unit,
        val consentDoneCallback: (Boolean) -> Unit,
        val fragmentActivity: FragmentActivity
    ) : ConsentState()

    /**
     * Awaiting a consent result.
     */
    data class AwaitingConsentResult(
        val consentDoneCallback: (Boolean) -> Unit
    ) : ConsentState()
}
