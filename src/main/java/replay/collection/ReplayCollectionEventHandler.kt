/*
 * Routes one program event to the matching call on the activity's launcher: replay playback,
 * subscription navigation, in-app purchase navigation, an error screen or a more-info view. Any
 * other event type is ignored.
 */
package replay.collection

import app.events.LaunchInternalReplay
import app.events.NavigateToInAppPurchase
import app.events.NavigateToSubscribe
import app.events.ProgramEvent
import app.events.ShowError
import app.events.ShowMoreInfo
import event.SingleEvent as ConsumableEvent
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity

class ReplayCollectionEventHandler(private val activity: ReplayCollectionDetailsActivity) : suspend (ConsumableEvent<ProgramEvent>) -> Unit {
    override suspend fun invoke(value: ConsumableEvent<ProgramEvent>) {
        // When the wrapper yields null, nothing is launched.
        val event: ProgramEvent? = value.getContentIfNotHandled()
        if (event != null) {
            if (event is LaunchInternalReplay) {
                // Passes the component's parental flag, with null as the final argument.
                activity.launcher.launchInternalReplay(activity, event.playbackPlayerData, activity.cydaZaComponent.isParentalAllowed, null)
            } else {
                val needsSubscription = event is NavigateToSubscribe
                if (needsSubscription) {
                    // Subscription and in-app purchase navigation both pass the activity's
                    // activityResultLauncher together with the activity.
                    val activityResultLauncher = activity.activityResultLauncher
                    val subscribe: NavigateToSubscribe = event as NavigateToSubscribe
                    activity.launcher.navigateToSubscribe(activityResultLauncher, activity, subscribe.channelId, subscribe.channelName)
                } else {
                    if (event is NavigateToInAppPurchase) {
                        val activityResultLauncher = activity.activityResultLauncher
                        activity.launcher.navigateToInAppPurchase(activityResultLauncher, activity, event.offers)
                    } else {
                        if (event is ShowError) {
                            // Forwards the event's error, message and finish flag, with false as
                            // the last argument.
                            activity.launcher.showError(activity, event.error, event.errorMessage, event.finish, false)
                        } else if (event is ShowMoreInfo) {
                            // The component's isParentalAllowed flag fills two separate parameters
                            // of this call.
                            activity.launcher.showWithOptions(activity, event.information, activity.cydaZaComponent.launcher, activity.cydaZaComponent.isParentalAllowed, activity.cydaZaComponent.isParentalAllowed)
                        }

                    }

                }

            }

        }
    }

}
