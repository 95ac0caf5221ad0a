/*
 * Bundles many small callbacks into one Function0. Each instance stores a case number and two
 * untyped values, and invoke() casts those values to the types that case expects before running
 * its action. The cases reach across live and recorded playback screens, subscription and purchase
 * fragments, update links and Compose state. A wrong pairing of case number and values therefore
 * fails with a ClassCastException when invoked, not when constructed. The return value depends on
 * the case: most return Unit, while others return a computed value, null, a Boolean or a launched
 * Job.
 */
package app.dispatch2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.channels2.PlayerViewModel as ChannelsViewModel
import app.channels2.SubscribeStateEmitter as SubscribeChannelCoroutine
import app.channels2.UiPlayerChannelData
import app.clicklisteners.ActionClickListener
import app.config.AppConfig
import app.core.misc.toIntent
import app.dispatch3.CloseAction
import app.dispatch3.LoadReplayCoroutine
import app.dispatch3.LockedChannelFocusRunnable
import app.dispatch3.PlaybackActivityActionRunner
import app.dispatch3.PlaybackPlayerListener
import app.dispatch3.PlayerEventHandler
import app.dispatch3.PlayerStreamData
import app.dispatch3.TitleIconComposable
import app.dispatch3.ViewActionRunnable
import app.dispatch3.VisibleRunnable
import app.dispatch3.ZapToPreviousChannel
import app.errors.ErrorMapper
import extensions.showToast
import app.library.delete.LibraryDeleteConfirmationFragment
import app.library.delete.LibraryDeleteWatchedSuggestionFragment
import logging.Logger2
import app.marker.UiMediaEvent
import app.events.PlayerEvent
import ui.overlay.ControlsOverlayShowType
import ui.overlay.ControlsOverlayShowType.TimeBarOnly as OverlayVisible
import app.player.LambdaDispatcher
import app.player3.DeleteRecordingPanel
import app.player3.ExitCoroutine
import app.player3.GenericError
import app.player3.UiPlayerOverlay as PlayerOverlay
import app.player3.PlayerViewModel
import app.player7.PlayerController
import stream.StreamQuality
import app.source.SourceData
import app.sourceinfo.SourceInfo
import app.subscription.HiltSubscriptionFragment
import app.subscription.OfferFragment
import app.subscription.ScreenInfo
import app.subscription.SubscriptionClickAction
import app.subscription.SubscriptionsUiState
import app.ui.model.Str
import app.ui.model.StrResource
import app.ui.model.UiResultState
import app.ui.subscription.CanUnsubscribe
import app.ui.subscription.Dismissed
import app.ui.subscription.SubscriptionStateProvider
import app.ui.subscription.SubscriptionType
import app.usecase.PlayerManagerViewUseCase
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import media.PlaybackState
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.player.PlayerActivity2
import net.soldenia.androidtv.ui.player.PlayerErrorView
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.player.v2.PlayerActivity
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.core.model.player.v2.PanelSide
import net.soldenia.core.model.player.v2.RecordingPlayerData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.PreContentType
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.uicomponenttv.ui.interoperability.ComposeAnimatedFillButtonView
import player.purchase.selection.PurchaseCodeFragment
import player.purchase.selection.PurchaseSelectionFragment
import java.util.UUID

/**
 * Runs one of several small actions, selected by [caseIndex], on the two captured values.
 */
class ActionDispatcher(val caseIndex: Int, val first: Any?, val second: Any?) : Function0<Any?> {

    /**
     * Every branch returns directly, so nothing falls through. The casts on first and second
     * happen inside each branch, so the arguments are checked only when that branch actually runs.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            1 -> {
                // Opens the string in second as an intent from the live activity in first. A
                // missing handler is logged and reported by toast instead of propagating.
                with(this.first as LivePlayerActivity) {
                    val uri = this@ActionDispatcher.second as String
                    try {
                        startActivity(uri.toIntent())
                    } catch (e: ActivityNotFoundException) {
                        Logger2.logError(
                            tag = "LivePlayerActivity",
                            msg = "Try open $uri",
                            throwable = e
                        )
                        this.showToast(resId = R.string.error_message_default, false)
                    }
                    // Runs after both the success path and the catch path, so the statistics
                    // source is tagged DEEPLINK even when no activity could open the link.
                    AppConfig.gaVideoStatsManager.source = GAVideoSource.DEEPLINK
                }
                return Unit
            }
            2 -> {
                val activity = second as LivePlayerActivity
                // In this case the order is reversed: first holds the event and second the
                // activity. Only CloseAction and ZapToPreviousChannel are acted on; any other
                // event leaves the when with no effect.
                when (val action = first as PlayerEvent) {
                    CloseAction -> {
                        activity.finish()
                    }
                    is ZapToPreviousChannel -> {
                        activity.zapToChannel(action.channelNumber, activity.getSelectedTab())
                    }
                }
                return Unit
            }
            3 -> {
                // Stops playback before the screen is switched to the locked-channel layout, so
                // nothing keeps playing behind it.
                PlayerManager.stop()
                val activity = this.first as PlaybackPlayerActivity
                val binding = activity.binding
                // Display locked content
                binding.lockedChannelLayout.setBackgroundColor(Color.TRANSPARENT)
                // The extra view, banner and controls are hidden so that only the locked-channel
                // layout, titled with the channel name from the stream data, is shown.
                binding.extraView.visibility = View.GONE
                activity.setBannerVisible(visible = false)
                binding.controlView.hide()
                val lockedChannel = binding.lockedChannel
                val streamData = this.second as PlayerStreamData
                lockedChannel.messageView.text = streamData.channelName
                lockedChannel.placeholderView.isVisible = true
                lockedChannel.messageView.isVisible = true
                lockedChannel.titleView.isVisible = true
                lockedChannel.actionButton.run {
                    isVisible = true
                    // Focus moves to the button through a posted runnable. A click hands the
                    // stream data and the activity to ActionClickListener case 3.
                    post(LockedChannelFocusRunnable(lockedChannel, 1))
                    setOnClickListener(ActionClickListener(3, streamData, activity))
                }
                return Unit
            }
            4 -> {
                val activity = this.first as PlaybackPlayerActivity
                val event = this.second as UiMediaEvent
                // If the activity has started, the event is only stored in purchaseDialog.
                // Otherwise the animated button is shown, but not in panel mode or
                // picture-in-picture; in those modes nothing happens.
                if (activity.hasStarted) {
                    activity.purchaseDialog = event
                } else if (!activity.isInPanelMode() && !activity.isInPictureInPictureMode) {
                    // Controls are hidden first so they do not overlap the animated button.
                    activity.binding.controlView.hide()

                    with(activity.binding.animatedButton) {
                        text = event.label
                        animationDurationMs = event.displayDurationMs

                        fill = event.fill
                        // Two composable lambdas render the icon, one per fill state. Both share
                        // the same event and differ only in the TitleIconComposable case number.
                        filledIcon = composableLambdaInstance(-775664337, true, TitleIconComposable(event, 0))

                        unfilledIcon = composableLambdaInstance(-946816888, true, TitleIconComposable(event, 1))
                        setOnClickListener(ActionClickListener(2, this, event))
                        // When the display time runs out, case 5 of a new dispatcher hides this
                        // button and triggers the event's autoSkipAction.
                        onDisplayTimeoutListener = { ActionDispatcher(5, this, event).invoke() }
                        isVisible = true

                        // The posted runnable runs from the view's message queue after this
                        // configuration block has finished.
                        post(ViewActionRunnable(this, 0))
                    }
                }
                return Unit
            }
            5 -> {
                with(this.first as ComposeAnimatedFillButtonView) {
                    // Hides the button first, then runs the skip action of the event held in
                    // second.
                    this.visibility = View.GONE
                    (this@ActionDispatcher.second as UiMediaEvent).autoSkipAction()
                }
                return Unit
            }
            6 -> {
                val activity = this.second as PlaybackPlayerActivity
                // PreAds marks the activity as stopped and plays the ad source through a
                // PlaybackPlayerListener that carries the remaining pre-medias. PreMedia marks
                // pre-content as started, informs the presenter and resumes the player.
                when (val type = this.first as PreContentType) {
                    is PreContentType.PreAds -> {
                        activity.wasStopped = true
                        val presenter = activity.presenter
                        val source = type.source
                        val preMedias = type.preMedias
                        val presenterActivity = presenter.activity
                        // Playback starts only while the presenter's activity is at least CREATED.
                        // A destroyed activity skips the call, so no listener is bound to a
                        // finished lifecycle scope.
                        if (presenterActivity.lifecycle.currentState >= Lifecycle.State.CREATED) {
                            PlayerManager.play(
                                source,
                                PlaybackPlayerListener(presenterActivity, preMedias, presenterActivity.lifecycleScope)
                            )
                        }
                    }
                    PreContentType.PreMedia -> {
                        activity.preContentStarted = true
                        activity.presenter.onPreMediaFinished()
                        PlayerManager.resume()
                    }
                }
                return Unit
            }
            7 -> {
                val transaction = (this.first as PlaybackPlayerActivity).supportFragmentManager.beginTransaction()
                // The bundle holds a one-element list containing the string from second, plus
                // false. It is passed to the watched-suggestion fragment, which is added over
                // playerFragment.
                val bundle = LibraryDeleteConfirmationFragment.createBundle(
                    arrayListOf(this.second as String), false
                )
                transaction.add(
                    R.id.playerFragment,
                    LibraryDeleteWatchedSuggestionFragment::class.java,
                    bundle,
                    null
                )
                // The back-stack entry lets Back remove the fragment again instead of leaving the
                // activity.
                transaction.addToBackStack(null)
                transaction.commit()
                return Unit
            }
            8 -> {
                val exception = first as ApiException
                val activity = second as PlaybackPlayerActivity
                // Routes by API error code. A parental code or expired token launches
                // PlayerCydaZaActivity through playerLauncher. A subscription error with a replay
                // channel reloads the replay through the presenter. Every other case, including a
                // subscription error without a replay channel, shows the mapped error dialog and
                // finishes the activity.
                when (exception.code) {
                    "need_parental_code", "expired_token" -> {
                        // Both flags are set before the launch, so they are already true when the
                        // launched activity takes over.
                        activity.isLaunchingActivity = true
                        activity.waitingRequest = true
                        activity.playerLauncher.launch(
                            PlayerCydaZaActivity.cydaZaIntent(activity, false)
                        )
                    }
                    "need_subscription" -> {
                        val replayChannelId = activity.replayChannelId
                        if (replayChannelId != null) {
                            val presenter = activity.presenter
                            presenter.launch(block = LoadReplayCoroutine(presenter, replayChannelId))
                        } else {
                            activity.showDialog(dialog = ErrorMapper.toDialog(e = exception))
                            activity.finish()
                        }
                    }
                    else -> {
                        activity.showDialog(dialog = ErrorMapper.toDialog(e = exception))
                        activity.finish()
                    }
                }
                return Unit
            }
            9 -> {
                (this.first as PlayerActivity2).run {
                    // Undims the activity, removes each panel fragment that exists, then runs the
                    // optional follow-up action from second, which may be null.
                    setDimmed(dimmed = false)

                    // Clear panels
                    leftPanelFragment?.let {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.remove(it)
                        // commitNow removes the fragment synchronously, so both panels are gone
                        // before the follow-up action runs.
                        transaction.commitNow()
                    }
                    rightPanelFragment?.let {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.remove(it)
                        transaction.commitNow()
                    }
                    (this@ActionDispatcher.second as PlaybackActivityActionRunner?)?.invoke()
                }
                return Unit
            }
            10 -> {
                (first as PlayerErrorView).recordDiagnostic(second as PlayerError)
                return null
            }
            11 -> {
                (first as PlayerManagerViewUseCase).localDataSource.writeUserLiveQuality((second as StreamQuality).name)
                return true
            }
            12 -> {
                val fragment = first as OfferFragment
                val arguments = fragment.arguments
                // Reads the subscription type from the fragment arguments. On API 33 and later it
                // uses the typed getSerializable; earlier versions use a safe cast. Missing
                // arguments, or a missing or mismatched value, set both flags to false.
                val (isSubscribed, isEndingSoon) = run {
                    if (arguments != null) {
                        val subscriptionType = if (Build.VERSION.SDK_INT >= 33) {
                            arguments.getSerializable("SUBSCRIPTION_TYPE_ARG", SubscriptionType::class.java)
                        } else {
                            arguments.getSerializable("SUBSCRIPTION_TYPE_ARG") as? SubscriptionType
                        }
                        if (subscriptionType != null) {
                            return@run Pair(subscriptionType.isSubscribed, subscriptionType.isEndingSoon)
                        }
                    }
                    Pair(false, false)
                }
                var dismissed = false
                // Chooses the primary button label and click action. CanUnsubscribe always gives
                // the unsubscribe label, with action case 1 when subscribed and the state's now
                // flag is set, and case 2 otherwise. Dismissed sets dismissed and offers
                // reactivation only when ending soon. Any other state gives no button.
                val (primaryButtonText, onActionClick) =
                    when (val subscriptionState = (second as SubscriptionStateProvider).currentState()) {
                        is CanUnsubscribe -> {
                            if (isSubscribed && subscriptionState.now) {
                                Pair(R.string.subscription_unsubscribe_button_label, SubscriptionClickAction(fragment, 1))
                            } else {
                                Pair(R.string.subscription_unsubscribe_button_label, SubscriptionClickAction(fragment, 2))
                            }
                        }
                        Dismissed -> {
                            dismissed = true
                            if (isEndingSoon) {
                                Pair(R.string.subscription_reactivate_button_label, SubscriptionClickAction(fragment, 3))
                            } else {
                                Pair(null, null)
                            }
                        }
                        else -> {
                            Pair(null, null)
                        }
                    }

                // The list is empty unless both a label and an action were chosen. For example,
                // Dismissed without isEndingSoon yields an empty list with dismissed set to true.
                val button = buildList {
                    if (primaryButtonText != null && onActionClick != null) {
                        add(ButtonSpecs(StrResource(primaryButtonText), FixedMediumSize.instance, VisibleRunnable(1, onActionClick)))
                    }
                }

                return ScreenInfo(button, dismissed)
            }
            13 -> {
                // Only a Success result is used. Any other state gives null data, and the case
                // returns null.
                val state = (first as MutableState<*>).value as? UiResultState.Success<*>
                val subscriptionsUiState = state?.data as SubscriptionsUiState?
                if (subscriptionsUiState != null) {
                    val items = subscriptionsUiState.subscriptions as List<*>

                    // find position to focus
                    val activity = (second as HiltSubscriptionFragment).activity
                    val subscriptionsActivity = activity as? SubscriptionsActivity
                    val currentItem = subscriptionsActivity?.navigator
                    if (currentItem != null) {
                        Log.i(
                            "SubscriptionsFragment",
                            "Use current item to find position to scroll"
                        )
                        // indexOf compares with equals, so the navigator value must equal a list
                        // element. For example, a match on the third item returns 2, while -1
                        // means no match and the case returns null.
                        val position = items.indexOf(currentItem)
                        if (position != -1) {
                            return position
                        }
                    }
                }
                return null
            }
            14 -> {
                val fragment = first as PurchaseSelectionFragment
                val offer = second as ChannelOffer
                // Track selected option
                val venteType = if (offer.type == ChannelOfferType.CHANNEL) "channel_" else "pack_"
                GAEventHelper.onBeginCheckoutEvent(
                    offer.channel?.price ?: offer.pack?.price ?: 0L,
                    null,
                    venteType + offer.id,
                    offer.name,
                    "Live TV"
                )
                val transaction = fragment.parentFragmentManager.beginTransaction()
                // replace swaps whatever the container holds for the code fragment. The back-stack
                // entry lets Back return to the selection.
                transaction.replace(R.id.subscriptions_container, PurchaseCodeFragment(offer, null), null)
                transaction.addToBackStack(null)
                transaction.commit()
                return Unit
            }
            15 -> {
                // Wraps the two values as one pair inside a single-element list.
                return listOf(Pair(first as SourceData, second as SourceInfo))
            }
            16 -> {
                val context = second as Context
                val downloadUrl = first as String?
                if (downloadUrl != null) {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
                    } catch (e: ActivityNotFoundException) {
                        return Log.w("ForceUpdateActivity", "ActivityNotFoundException do nothing", e)
                    }
                } else {
                    return Log.w("ForceUpdateActivity", "No downloadUrl")
                }
                return Unit
            }
            // Passes the next content to the dispatcher only when there is one. With no next
            // content, nothing is called.
            17 -> {
                (first as PlaybackInfo).nextContent?.let {
                    (second as LambdaDispatcher).invoke(it)
                }
                return Unit
            }
            18 -> {
                (first as PlayerEventHandler).invoke(second as UiMediaEvent)
                return Unit
            }
            19 -> {
                // With a panel open, this path restarts playback. Without a panel it requests
                // exit, except that a recording watched to at least 95 percent shows the delete
                // panel instead.
                val panel = ((second as MutableState<*>).value as PlayerOverlay).panel
                val activity = first as PlayerActivity
                if (panel != null) {
                    activity.viewModel.restartPlayback()
                } else {
                    activity.exitRequested = true
                    val viewModel = activity.viewModel
                    val session = viewModel.session
                    if (session.isActive()) {
                        val playerData = session.playerData.value
                        if (playerData is RecordingPlayerData) {
                            val player = viewModel.player as PlayerController
                            // The ratio is progressMs times 100 divided by currentPositionMs. For
                            // example, 9600 and 10000 give 96, which meets the 95 threshold.
                            if (player.progressMs.toDouble() * 100L / player.currentPositionMs >= 95.0) {
                                // Pauses only while playing, so a paused player is left as it is
                                // before the delete panel is emitted.
                                if (player.playbackState.value == PlaybackState.PLAYING) {
                                    viewModel.pausePlayback()
                                }
                                viewModel.events.value = DeleteRecordingPanel(playerData.id)
                                // Returning here skips the exit coroutine, so the player screen
                                // stays open behind the delete panel.
                                return Unit
                            }
                        }
                    }
                    // Reached when no panel is open and either the session is inactive, the data
                    // is not a recording, or the threshold is not met.
                    viewModel.viewModelScope.launch(block = ExitCoroutine(viewModel))
                }
                return Unit
            }
            20 -> {
                // Subtracts the time elapsed since the timestamp in second from the current
                // position; the cast binds before the minus. For example, position 60000, current
                // time 1000500 and timestamp 1000000 give 59500.
                return (first as PlayerController).currentPositionMs -
                    (TimeProvider.currentTimeMillis - second as Long)
            }
            21 -> {
                return (first as Str).asString(second as Context)
            }
            22 -> {
                // Reads the state value at call time, so the callback receives the latest string.
                val value = (second as State<*>).value as String
                (first as Function1<String, Unit>).invoke(value)
                return Unit
            }
            23 -> {
                val viewModel = first as PlayerViewModel
                // A right panel restarts playback and a left panel resumes after play. No panel,
                // or any other side, does nothing.
                when (((second as MutableState<*>).value as PlayerOverlay).panel?.panelSide) {
                    PanelSide.Right -> viewModel.restartPlayback()
                    PanelSide.Left -> viewModel.resumeAfterPlay()
                    else -> {}
                }
                return Unit
            }
            // Stops the sessions first, then calls the callback in second with null.
            24 -> {
                (first as PlayerViewModel).stopSessions(true, false)
                (this.second as Function1<Any?, Unit>)(null)
                return Unit
            }
            25 -> {
                // Returns Unit after calling the callback with the integer code, or null when the
                // error has no code.
                return (first as GenericError).code?.let {
                    (second as Function1<Int, Unit>).invoke(it.toInt())
                    Unit
                }
            }
            26 -> {
                // as binds tighter than ==, and == tighter than ||. The result is therefore true
                // when the flag in second is set or when first equals OverlayVisible.
                return (second as MutableState<*>).value as Boolean || first as ControlsOverlayShowType == OverlayVisible
            }
            27 -> {
                val viewModel = this.first as ChannelsViewModel
                // Returns the Job from launching the subscribe coroutine in the view-model scope,
                // so the caller can cancel or join it.
                return viewModel.viewModelScope.launch(
                    block = SubscribeChannelCoroutine(viewModel, second as UiPlayerChannelData)
                )
            }
            // Passes the channel data in second to the callback in first.
            28 -> {
                (first as Function1<UiPlayerChannelData, Unit>).invoke(second as UiPlayerChannelData)
                return Unit
            }
            else -> {
                // Any caseIndex outside 1..28 lands here. first is used only when the flag is
                // true.
                if ((second as MutableState<*>).value as Boolean) {
                    (first as FocusRequester).requestFocus()
                }
                return Unit
            }
        }
    }
}
