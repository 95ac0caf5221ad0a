/*
 * Runs one of many small UI actions chosen by an integer id, casting the untyped receiver to the
 * class that id expects. The ids cover purchase-code validation, forgot-code screens, splash-flow
 * navigation, a content panel retry, live player view model commands and timeline seeks. A
 * receiver of the wrong type for its id throws at the cast. Results come back as Any?: some
 * branches yield a Boolean or a status string, and others yield Unit or whatever the called method
 * returns.
 */
package app.ui.codes

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import code.CodeType
import com.google.android.gms.internal.measurement.B1_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import live.EnterPipEvent
import live.LivePlayerViewModel
import live.ShowErrorEvent
import live.ShowMessageEvent
import net.soldenia.androidtv.ui.CodeForgotActivity
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.androidtv.ui.splash.newsletter.NewsletterActivity
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.splash.startupmessage.StartupMessagesActivity
import net.soldenia.core.services.player.v2.PlayerPipManager
import panel.ContentPanelFragment
import playback.PlayerControllerImpl
import app.player3.UiPlayerOverlay as PlayerOverlay
import player.PlayerTimeline
import player.PositionUpdate
import app.program.ProgramItem
import text.StringResource

class DelegatedAction(
    private val actionId: Int,
    private val receiver: Any?
) : () -> Any? {
    /**
     * Ids without a branch, such as 25 to 27, anything above 28 or any negative value, fall to the
     * else branch, which expects a LivePlayerViewModel whose controller is a PlayerControllerImpl.
     */
    override fun invoke(): Any? =
        when (actionId) {
            0 -> EditPurchaseCodeActivity.validateCode(
                receiver as EditPurchaseCodeActivity
            )
            // Opens the forgot-code screen with CodeType.PURCHASE in the CODE_TYPE extra; branch 4
            // does the same from the player activity with PARENTAL.
            1 -> {
                val activity = receiver as EditPurchaseCodeActivity
                val intent = Intent(activity, CodeForgotActivity::class.java)
                intent.putExtra("CODE_TYPE", CodeType.PURCHASE)
                activity.startActivity(intent)
            }
            2 -> EditPurchaseCodeActivity.validateCode(
                receiver as EditPurchaseCodeActivity
            )
            3 -> (receiver as Fragment).startActivity(B1_2.y((receiver.context)))
            4 -> {
                val activity = receiver as PlayerCydaZaActivity
                val intent = Intent(activity, CodeForgotActivity::class.java)
                intent.putExtra("CODE_TYPE", CodeType.PARENTAL)
                activity.startActivity(intent)
            }
            5 -> (receiver as Fragment).startActivity(B1_2.y((receiver.context)))
            // When the setting is missing, the 1.0 default makes this return true.
            6 -> {
                // animations are enabled unless the animator scale is 0
                Settings.Global.getFloat(
                    (receiver as SplashActivity)
                        .contentResolver,
                    "animator_duration_scale",
                    1.0f
                ) != 0.0f
            }
            // Forwards any deep-link data from the splash intent to the main screen, then finishes
            // the splash so it leaves the back stack.
            7 -> {
                val activity = receiver as SplashActivity
                val intent = Intent(activity, RealMainActivity::class.java)
                val data = activity.intent.data
                if (data != null) {
                    intent.data = data
                }
                activity.launcher.launch(intent)
                activity.finish()
            }
            // Clears the panel's error before reloading the last request; when no request was
            // recorded, the error is cleared and nothing reloads.
            8 -> {
                val fragment = receiver as ContentPanelFragment
                fragment.uiState.update { it.copy(error = null) }
                val request = fragment.lastRequest
                if (request != null) {
                    fragment.load(request)
                }
                Unit
            }
            // Branches 9 to 12 each start one splash-flow screen through the activity's launcher,
            // without finishing the splash.
            9 -> {
                val activity = receiver as SplashActivity
                val intent = Intent(activity, OnBoardingVideoActivity::class.java)
                activity.launcher.launch(intent)
            }
            10 -> {
                val activity = receiver as SplashActivity
                val intent = Intent(activity, StartupMessagesActivity::class.java)
                activity.launcher.launch(intent)
            }
            11 -> {
                val activity = receiver as SplashActivity
                val intent = Intent(activity, NewsletterActivity::class.java)
                activity.launcher.launch(intent)
            }
            12 -> {
                val activity = receiver as SplashActivity
                val intent = Intent(activity, CreateProfileActivity::class.java)
                activity.launcher.launch(intent)
            }
            // Returns the player's status text, or the literal "No player" when the view has no
            // player; branch 28 and the else branch do the same from other receivers.
            13 -> ((receiver as PlayerControllerImpl).playerView.getPlayer()?.statusText()
                ?: "No player")
            14 -> {
                val viewModel = receiver as LivePlayerViewModel
                // The call runs in viewModelScope, so invoke returns Unit before it finishes.
                viewModel.viewModelScope.launch { viewModel.openChannelInfo() }
                Unit
            }
            15 -> {
                val viewModel = receiver as LivePlayerViewModel
                val data = viewModel.channel.value
                if (data != null) {
                    data.canalPlusSubscriptionDeeplink
                }
                // Sends a message event built from a fixed string resource, launched in
                // viewModelScope.
                val event = ShowMessageEvent(StringResource(2131952736))
                viewModel.viewModelScope.launch { viewModel.sendEvent(event) }
                Unit
            }
            16 -> (receiver as PlayerOverlay).hide()
            17 -> {
                val viewModel = receiver as LivePlayerViewModel
                val manager = viewModel.pipManager
                // With PiP permission, controls are hidden and the manager is set to Entering
                // before EnterPipEvent is sent; without it, an error event carrying a nested
                // string resource is sent instead and the PiP state is left unchanged.
                val event = if (manager.isPipPermissionAllowed()) {
                    viewModel.showControls(false, false)
                    manager.setState(PlayerPipManager.State.Entering)
                    EnterPipEvent
                } else {
                    ShowErrorEvent(StringResource(2131952795, arrayOf<Any>(StringResource(2131951706))))
                }
                viewModel.viewModelScope.launch { viewModel.sendEvent(event) }
                Unit
            }
            18 -> (receiver as LivePlayerViewModel).exitPlayer()
            19 -> {
                val viewModel = receiver as LivePlayerViewModel
                val position = (viewModel.playerController as PlayerControllerImpl).currentPosition()
                viewModel.handleAction(PositionUpdate(position))
            }
            // Seeks to the start of the program taken from the guide's program list. Both the
            // channel id and the start must be non-null, or nothing happens. The start is
            // multiplied by 1000, so a start of 1700 is passed to playAt as 1700000, and the
            // launched job is added to timeline.jobs.
            20 -> {
                val timeline = receiver as PlayerTimeline
                val channelId = timeline.channelId.value
                if (channelId != null) {
                    val item = p9.o.J0(timeline.guide.state.programs()) as ProgramItem?
                    val start = item?.program?.start
                    if (start != null) {
                        val time = start * 1000
                        timeline.jobs.add(timeline.scope.launch { timeline.playAt(time, channelId) })
                    }
                }
                Unit
            }
            // Same as branch 20, but seeks to the program's end; for example, an end of 1800 is
            // passed as 1800000.
            21 -> {
                val timeline = receiver as PlayerTimeline
                val channelId = timeline.channelId.value
                if (channelId != null) {
                    val item = p9.o.J0(timeline.guide.state.programs()) as ProgramItem?
                    val end = item?.program?.end
                    if (end != null) {
                        val time = end * 1000
                        timeline.jobs.add(timeline.scope.launch { timeline.playAt(time, channelId) })
                    }
                }
                Unit
            }
            22 -> (receiver as LivePlayerViewModel).retryPlayback()
            // Branches 23 and 24 launch the program guide or the player settings in viewModelScope
            // and return Unit at once.
            23 -> {
                val viewModel = receiver as LivePlayerViewModel
                viewModel.viewModelScope.launch { viewModel.openProgramGuide() }
                Unit
            }
            24 -> {
                val viewModel = receiver as LivePlayerViewModel
                viewModel.viewModelScope.launch { viewModel.openPlayerSettings() }
                Unit
            }
            28 -> {
                ((receiver as PlayerControllerImpl).playerView.getPlayer()?.statusText()
                    ?: "No player")
            }
            else -> (((receiver as LivePlayerViewModel).playerController as PlayerControllerImpl)
                .playerView.getPlayer()?.statusText() ?: "No player")
        }

}
