package app.epg2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import app.analytics.events.EventKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Logue un screen_view des que le fragment est au moins RESUMED, [screenNameKey] identifie l'ecran. */
internal suspend fun screenViewOnResume(fragment: EpgFragment, screenNameKey: EventKey) {
    // Suspends until the fragment is at least RESUMED; the event is logged once per call.
    fragment.lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
        trackScreenView(fragment, screenNameKey)
    }
}

/** Starts [screenViewOnResume] in the fragment's lifecycle scope. */
fun launchScreenViewOnResume(fragment: EpgFragment, screenNameKey: EventKey): Job =
    fragment.lifecycleScope.launch { screenViewOnResume(fragment, screenNameKey) }
