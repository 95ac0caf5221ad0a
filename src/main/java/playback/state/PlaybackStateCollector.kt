/*
 * Reads the current value of the given BadgeParts once and calls the one callback matching its
 * type, passing along event fields such as the URL, the data, the subscription flag or the profile
 * list. A null value does nothing. Types without a branch throw, so every new value type needs a
 * branch here.
 */
package playback.state

import app.onboarding.OnBoardingData
import app.startup.BadgeParts
import app.startup.ConsentState
import app.startup.CreateProfile
import app.startup.ForceUpdateEvent
import app.startup.MainScreen
import app.startup.Newsletter2
import app.startup.Onboarding
import app.startup.WhatsNewEvent as ProfileNotFoundEvent
import app.startup.SelectProfileEvent
import app.startup.StartupDestination
import app.startup.StartupMessages
import kotlinx.coroutines.CoroutineScope

class PlaybackStateCollector(
    private val state: BadgeParts,
    private val onUrl: (String) -> Unit,
    private val onStart: () -> Unit,
    private val onStop: () -> Unit,
    private val onCue: (OnBoardingData?) -> Unit,
    private val onFlag: (Boolean?) -> Unit,
    private val onPause: () -> Unit,
    private val onResume: () -> Unit,
    private val onList: (List<*>?) -> Unit,
    private val onComplete: () -> Unit,
    private val onSkip: (Any?) -> Unit
) {
    suspend fun collect(scope: CoroutineScope) {
        // The value is read once per collect call, and a later change needs another call.
        when (val event = state.current) {
            is ForceUpdateEvent -> onUrl(event.url)
            Onboarding -> onStart()
            is StartupMessages -> onStop()
            is ProfileNotFoundEvent -> onCue(event.data)
            is ConsentState -> onFlag(event.hasPremiumSubscription)
            Newsletter2 -> onPause()
            CreateProfile -> onResume()
            is SelectProfileEvent -> onList(event.profiles)
            MainScreen -> onComplete()
            // This state is never created, so reaching it is an error
            is StartupDestination -> throw NullPointerException()
            null -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
