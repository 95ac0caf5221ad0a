/*
 * Supplies the bodies of many screens and callbacks through one three-argument function object.
 * The integer kind chosen at construction selects a branch in invoke, and owner is cast to
 * whatever that branch expects: an activity, a fragment, a dialog, a data object or a state. Most
 * branches are composable content lambdas that take the Composer as the second argument and the
 * change mask as the third. They skip when the runtime allows it; otherwise they collect
 * view-model state, remember callbacks and hand them to screen composables. Kinds 10, 17, 26 and
 * 27 are plain callbacks, while kind 3 builds an instance of this class around a derived state
 * that kind 4 then reads.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks2

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import layouts.ColumnLayouts.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import account.AccountSettingFragment
import account.AccountQrCodeData
import profile.avatar.AvatarPickerFragment
import app.ui.profile.age.AgeRangeAction
import ui.profile.age.AgeRangesFragment
import avatarpreview.AvatarPreviewFragment
import callbacks.SelectionCallback
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.h2_2
import composition.ComposableLambdas
import derived.SubscriptionStateCalculation
import designsystem.ButtonAction
import designsystem.DesignText
import errorscreen.SimpleAction
import extensions.UiExtensions
import factories.ViewModelFactories
import handlers.ValueCallback
import helpers.BundleHelpers
import helpers.MessageLinkAction
import images.ImageHeight
import java.io.Serializable
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1
import layoutnodes.NodeUpdates
import login.LoginCodeEffect
import menus.SettingsMenu
import messages.ActionMessage
import messages.FullScreenMessage
import messages.SimpleMessage
import navigation.NavigationOrigin
import net.soldenia.androidtv.ui.MoreInformationActivity
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.inapppurchase.FreeTvPurchaseActivity
import app.inapppurchase.FreeTvPurchaseViewModel
import app.inapppurchase.InAppPurchaseAction
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseEffect
import app.inapppurchase.InAppPurchaseViewModel
import net.soldenia.androidtv.ui.program.MultiProgramActivity
import net.soldenia.androidtv.ui.replay.ReplayDetailsActivity
import net.soldenia.androidtv.ui.settings.recording.RecordingSettingsActivity
import net.soldenia.androidtv.ui.settings.streamQuality.StreamQualitySettingsActivity
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.androidtv.ui.splash.forceupdate.ForceUpdateActivity
import net.soldenia.androidtv.ui.splash.login.LoginActivity
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity
import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity
import net.soldenia.androidtv.ui.splash.startupmessage.StartupMessagesActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.repository.model.AvatarShape
import net.soldenia.core.repository.model.ChannelOfferType
import app.onboarding.OnBoardingData
import offers.ChannelSubscription
import offers.SubscriptionType
import operations.PendingOperation
import owners.ViewModelOwners
import palette.AppColors
import pictures.PictureSet
import profiles.ProfileScreens
import programs.ProgramItem
import app.purchase2.PurchaseScreens
import recording.RecordingDialog
import recording.RecordingOptionsDialog
import recordingui.RecordingScreens
import resources.StringResources
import runtime.RuntimeFunctions
import screens.MainScreens
import screens.StartupMessageScreens
import sections.SectionInfo
import settings.SettingsScreens
import app.startup.UiState as SplashUiState
import startupmessages.StartupMessageAction
import startupmessages.StartupMessagesEffect
import startupmessages.StartupMessagesUiState
import states.ComposeStates
import streamquality.StreamQualityOptionsContent
import subscriptions.SubscriptionBackAction
import subscriptions.SubscriptionDetailsFragment
import subscriptions.SubscriptionListFragment
import subscriptions.SubscriptionMenuState
import subscriptions.SubscriptionOfferAction
import subscriptions.SubscriptionOfferFragment
import television.InactivityAction
import television.InactivityUiState
import television.TunnelingAction
import typography.AppTypography
import typography.TypographyLocals
import uistate.UiState
import uistate.UiStateError
import uistate.UiStateSuccess
import widgets.ButtonStyle
import widgets.Widgets

/**
 * Each instance runs one branch, fixed by kind, and a wrong owner type for that kind fails with
 * ClassCastException on the first cast. Composable kinds read p2 as the Composer and p3 as the
 * change mask, and only kind 20 also reads p1. Kinds 10, 17 and 26 treat their arguments as plain
 * values, and kind 27 ignores them. Any kind outside 0 to 28, negative values included, falls to
 * the account QR-code layout in the final else branch.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(@JvmField val owner: Any?, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Age-range picker body for kind 15. The title, the selectable ranges and the initial
     * selection are remembered with no keys. They are therefore computed once, from the fragment's
     * ageRanges at that moment, each time this body enters composition. Later changes to ageRanges
     * are not picked up while it stays composed.
     */
    private fun ageRangeContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        // The first argument is false only when bit 4 of the mask is set and bit 0 is clear, as
        // with changed = 16; a mask such as 17 or 0 makes it true. The composer's answer decides
        // whether the body runs, and when it does not, skipToGroupEnd keeps the group's earlier
        // output. The same check opens every composable branch in this class except kind 20.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            var title = composer.rememberedValue()
            val fragment = owner as AgeRangesFragment
            if (title === Composer.Empty) {
                // derivedStateOf recomputes the title only when state read inside the callback
                // changes. Reading titleState.value further down subscribes this body to that
                // result, so a new title recomposes it.
                title = derivedStateOf(ScreenCallback(fragment, 22))
                composer.updateRememberedValue(title)
            }
            val titleState = title as State<*>
            var ranges = composer.rememberedValue()
            if (ranges === Composer.Empty) {
                // Drops every entry keyed "unknown" from the selectable list, and a null ageRanges
                // yields an empty list instead of failing. For example, keys unknown, 18-24 and
                // 25-34 give a two-item list of 18-24 and 25-34.
                ranges = mutableStateOf(fragment.ageRanges?.filter { it.key != "unknown" } ?: emptyList())
                composer.updateRememberedValue(ranges)
            }
            val rangesState = ranges as MutableState<*>
            var selected = composer.rememberedValue()
            if (selected === Composer.Empty) {
                // The initial selection is the first entry keyed "unknown". It is null when
                // ageRanges is null or holds no such entry. With the example above it is the
                // unknown entry, so the validate action below exists from the first frame.
                selected = mutableStateOf(fragment.ageRanges?.firstOrNull { it.key == "unknown" })
                composer.updateRememberedValue(selected)
            }
            val selectedState = selected as MutableState<*>
            val values = rangesState.value as List<AgeRange>
            // onSelect is rebuilt only when the fragment instance differs from the one seen last
            // time. Otherwise the same callback object is passed again, which keeps
            // AgeRangeScreen's arguments stable across recompositions.
            val fragmentChanged = composer.changedInstance(fragment)
            var onSelect = composer.rememberedValue()
            if (fragmentChanged || onSelect === Composer.Empty) {
                onSelect = SelectionCallback(fragment, 28)
                composer.updateRememberedValue(onSelect)
            }
            val selectedRange = selectedState.value as AgeRange?
            var onValidate: (() -> Unit)? = null
            // Distinct group keys for the null and non-null selection keep the remembered callback
            // inside the non-null branch from being matched against the empty branch when the
            // selection flips. With no selection, onValidate stays null and the screen gets no
            // validate action.
            if (selectedRange == null) {
                composer.startReplaceGroup(284115157)
            } else {
                composer.startReplaceGroup(284115158)
                // The validate action captures both the fragment and the selected range, so a
                // change of either instance replaces it.
                val argumentsChanged = composer.changedInstance(fragment) or composer.changedInstance(selectedRange)
                var callback = composer.rememberedValue()
                if (argumentsChanged || callback === Composer.Empty) {
                    callback = AgeRangeAction(0, fragment, selectedRange)
                    composer.updateRememberedValue(callback)
                }
                onValidate = callback as () -> Unit
            }
            // A single end call closes whichever of the two groups was started above, so both
            // branches must open exactly one group.
            composer.endReplaceGroup()
            // titleState.value is read at this call, so a recomputed title recomposes this body
            // and passes the new string on.
            ProfileScreens.AgeRangeScreen(values, onSelect as (Any?) -> Unit, onValidate, titleState.value as String, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 18. Draws the fragment's initial avatar when it has one, or a placeholder otherwise.
     * The shown flag records which branch ran, so the second pair of groups does not read
     * initialAvatar again.
     */
    private fun avatarPickerContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val fragment = owner as AvatarPickerFragment
            val initialAvatar = fragment.initialAvatar
            var shown: Unit? = null
            if (initialAvatar == null) {
                composer.startReplaceGroup(427668814)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(427668815)
                // Requires the fragment to be hosted by CreateProfileActivity; any other host, or
                // no host, makes this cast throw. pendingAvatar is cleared on every executed pass
                // of this branch, not only the first one.
                val activity = fragment.activity as CreateProfileActivity
                activity.viewModel.pendingAvatar = null
                fragment.AvatarContent(initialAvatar, composer, AvatarShape.`$stable`)
                composer.endReplaceGroup()
                shown = Unit
            }
            // A second pair of groups with their own keys separates placeholder drawing from the
            // empty case. This keeps the placeholder's slots apart from the avatar branch's slots
            // when initialAvatar changes between null and non-null.
            if (shown == null) {
                composer.startReplaceGroup(-1233125421)
                fragment.AvatarPlaceholder(0, composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1233130443)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 19. The activity draws the whole screen, and this body adds only the skip check around
     * it.
     */
    private fun moreInformationContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            (owner as MoreInformationActivity).MoreInformationContent(0, composer)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 20 takes the list item in p1 and has no skip check of its own. It forwards only bits 1
     * to 3 of the mask to ProgramCard, so changed = 7 passes 6 and changed = 0x1f passes 14,
     * dropping bit 0 and every bit above 3.
     */
    private fun programItemContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val item = p1 as ProgramItem
        val composer = p2 as Composer
        val changed = p3 as Int
        (owner as MultiProgramActivity).ProgramCard(item, composer, changed and 0xe)
        return Unit
    }

    /**
     * Kind 21. Like kind 19, the activity draws everything and this body only guards it with the
     * skip check.
     */
    private fun selectStartProfileContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            (owner as SelectStartProfileActivity).SelectProfileContent(0, composer)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 22. Collects the view model's UI state, starts observing its events, draws the
     * background, then the error content. Reading state.value at the last call makes each new UI
     * state recompose this body.
     */
    private fun errorContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val activity = owner as ErrorActivity
            val state = ComposeStates.collectAsState(activity.viewModel.uiState, composer)
            activity.ObserveEvents(activity.viewModel.events, composer, 0)
            Widgets.ScreenBackground(null, composer, 0)
            // The boolean intent extra defaults to false when the intent lacks it, and the UI
            // state may be null and is passed through as is.
            activity.ErrorContent(
                state.value as UiState?,
                activity.intent.getBooleanExtra("OQEE_LOTTIE_KEY", false),
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 23. Shows the current startup message with a screen chosen by the message's runtime
     * type, then launches a remembered effect tied to the activity.
     */
    private fun startupMessagesContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val activity = owner as StartupMessagesActivity
            val state = ComposeStates.collectAsState(activity.viewModel.uiState, composer)
            // finish() is called from composition whenever the collected state reports isDone.
            // Every pass in that state therefore calls it again, and drawing still continues below
            // in the same pass.
            if ((state.value as StartupMessagesUiState).isDone) {
                activity.finish()
            }
            Widgets.ScreenBackground(null, composer, 0)
            // A null message falls to the final else and draws nothing. A non-null message of any
            // type other than the three checked closes an empty group and then throws
            // NoWhenBranchMatchedException.
            val message = (state.value as StartupMessagesUiState).message
            if (message is SimpleMessage) {
                composer.startReplaceGroup(2068018876)
                val argumentsChanged = composer.changedInstance(activity) or composer.changedInstance(message)
                var onDismiss = composer.rememberedValue()
                if (argumentsChanged || onDismiss === Composer.Empty) {
                    // The dismiss actions for simple, action and full-screen messages differ only
                    // in the index passed, 0, 1 or 2. Each is rebuilt when the activity or message
                    // instance changes.
                    onDismiss = StartupMessageAction(activity, message, 0)
                    composer.updateRememberedValue(onDismiss)
                }
                StartupMessageScreens.SimpleMessageScreen(message, onDismiss as () -> Unit, composer, 0)
                composer.endReplaceGroup()
            } else if (message is ActionMessage) {
                composer.startReplaceGroup(2068029825)
                val argumentsChanged = composer.changedInstance(activity) or composer.changedInstance(message)
                var onDismiss = composer.rememberedValue()
                if (argumentsChanged || onDismiss === Composer.Empty) {
                    onDismiss = StartupMessageAction(activity, message, 1)
                    composer.updateRememberedValue(onDismiss)
                }
                // A null actionUrl leaves onAction null and starts an empty group. Otherwise the
                // link action is remembered, keyed on the activity and message instances and on
                // the URL. The URL is compared by equality through changed, not by instance.
                val actionUrl = message.actionUrl
                val onAction: (() -> Unit)?
                if (actionUrl == null) {
                    composer.startReplaceGroup(-315289558)
                    composer.endReplaceGroup()
                    onAction = null
                } else {
                    composer.startReplaceGroup(-315289557)
                    val actionChanged = composer.changedInstance(activity) or composer.changedInstance(message) or
                        composer.changed(actionUrl)
                    var callback = composer.rememberedValue()
                    if (actionChanged || callback === Composer.Empty) {
                        callback = MessageLinkAction(activity, message, actionUrl, 9)
                        composer.updateRememberedValue(callback)
                    }
                    onAction = callback as () -> Unit
                    composer.endReplaceGroup()
                }
                I1_2.a(message, onDismiss as () -> Unit, onAction, composer, 0)
                composer.endReplaceGroup()
            } else if (message is FullScreenMessage) {
                composer.startReplaceGroup(2068051432)
                val argumentsChanged = composer.changedInstance(activity) or composer.changedInstance(message)
                var onDismiss = composer.rememberedValue()
                if (argumentsChanged || onDismiss === Composer.Empty) {
                    onDismiss = StartupMessageAction(activity, message, 2)
                    composer.updateRememberedValue(onDismiss)
                }
                h2_2.f(message, onDismiss as () -> Unit, composer, 0)
                composer.endReplaceGroup()
            } else {
                if (message != null) {
                    composer.startReplaceGroup(2068016793)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
                composer.startReplaceGroup(-314612300)
                composer.endReplaceGroup()
            }
            // The effect is remembered keyed on the activity instance and launched with Unit as
            // its key. It is composed after whichever message screen was drawn, so its slot
            // position does not depend on the message type.
            val activityChanged = composer.changedInstance(activity)
            var effect = composer.rememberedValue()
            if (activityChanged || effect === Composer.Empty) {
                effect = StartupMessagesEffect(activity, null)
                composer.updateRememberedValue(effect)
            }
            RuntimeFunctions.launchedEffect(effect as Function2<Any?, Any?, Any?>, composer, Unit)
            // The early return leaves the skipToGroupEnd below to run only in the skipped case.
            return Unit
        }
        composer.skipToGroupEnd()
        return Unit
    }

    /**
     * Kind 24. First resolves FreeTvPurchaseViewModel: it takes the current store owner, builds
     * its factory, picks creation extras and fetches the model. The two replaceable groups are
     * opened and closed in nested order around that lookup. Then it draws the purchase screen and
     * observes the model's events.
     */
    private fun freeTvPurchaseContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composer.startReplaceableGroup(1890788296)
            // Throws IllegalStateException when no ViewModelStoreOwner is present in composition
            // locals, so this body must run beneath such an owner.
            val storeOwner = ViewModelOwners.current(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = ViewModelFactories.create(storeOwner, composer)
            composer.startReplaceableGroup(1729797275)
            // Owners that provide default creation extras pass them to the lookup, and any other
            // owner gets CreationExtras.Empty.
            val extras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val model = ComposeStates.viewModel(FreeTvPurchaseViewModel::class.java, storeOwner, factory, extras, composer)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val viewModel = model as FreeTvPurchaseViewModel
            val activity = owner as FreeTvPurchaseActivity
            // True only when the intent has extras containing the key and the stored boolean is
            // true. A missing bundle or a missing key gives false.
            val fromConsents = activity.intent.extras
                ?.takeIf { it.containsKey("FROM_CONSENTS_CODE_KEY") }
                ?.getBoolean("FROM_CONSENTS_CODE_KEY")
                ?: false
            val viewModelChanged = composer.changedInstance(viewModel)
            var onAccept = composer.rememberedValue()
            if (viewModelChanged || onAccept === Composer.Empty) {
                // Accept is bound to the view model and decline to the activity. Each is rebuilt
                // only when its own receiver instance changes.
                onAccept = SimpleAction(viewModel, 2)
                composer.updateRememberedValue(onAccept)
            }
            val activityChanged = composer.changedInstance(activity)
            var onDecline = composer.rememberedValue()
            if (activityChanged || onDecline === Composer.Empty) {
                onDecline = SimpleAction(activity, 3)
                composer.updateRememberedValue(onDecline)
            }
            PurchaseScreens.FreeTvPurchaseScreen(fromConsents, onAccept as () -> Unit, onDecline as () -> Unit, composer, 0)
            // Event observation is composed after the screen and uses the same view model instance
            // that the accept action captured.
            activity.ObserveEvents(viewModel.events, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 25. Resolves InAppPurchaseViewModel the same way as kind 24, launches its effect,
     * observes its events and collects its UI state. The purchase screen is drawn only while that
     * state is Ready. Any other value, including null, leaves an empty group.
     */
    private fun inAppPurchaseContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composer.startReplaceableGroup(1890788296)
            val storeOwner = ViewModelOwners.current(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = ViewModelFactories.create(storeOwner, composer)
            composer.startReplaceableGroup(1729797275)
            val extras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val model = ComposeStates.viewModel(InAppPurchaseViewModel::class.java, storeOwner, factory, extras, composer)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val viewModel = model as InAppPurchaseViewModel
            val viewModelChanged = composer.changedInstance(viewModel)
            // The effect is remembered keyed on the view model instance and launched with Unit as
            // its key, ahead of event observation and state collection.
            var effect = composer.rememberedValue()
            if (viewModelChanged || effect === Composer.Empty) {
                effect = InAppPurchaseEffect(viewModel, null)
                composer.updateRememberedValue(effect)
            }
            RuntimeFunctions.launchedEffect(effect as Function2<Any?, Any?, Any?>, composer, Unit)
            val activity = owner as InAppPurchaseActivity
            activity.ObserveEvents(viewModel.events, composer, 0)
            val state = ComposeStates.collectAsState(viewModel.uiState, composer)
            // The Ready case is cast from state.value three times. Title, products and current
            // product all come from that value.
            if ((state.value as InAppPurchaseViewModel.InAppPurchaseUiState?) is InAppPurchaseViewModel.InAppPurchaseUiState.Ready) {
                composer.startReplaceGroup(670782701)
                val ready = state.value as InAppPurchaseViewModel.InAppPurchaseUiState.Ready
                // The title is turned into text with the Context taken from LocalContext at this
                // point in composition.
                val context = composer.consume(LocalContext) as Context
                val title = ready.title.asString(context)
                val readyProducts = state.value as InAppPurchaseViewModel.InAppPurchaseUiState.Ready
                val readyCurrent = state.value as InAppPurchaseViewModel.InAppPurchaseUiState.Ready
                val fromConsents = activity.intent.extras
                    ?.takeIf { it.containsKey("FROM_CONSENTS_CODE_KEY") }
                    ?.getBoolean("FROM_CONSENTS_CODE_KEY")
                    ?: false
                // onSelect needs both the view model and the activity, so a change of either
                // instance rebuilds it. The two InAppPurchaseAction callbacks, indexes 0 and 1,
                // depend only on the activity and take one slot each.
                val argumentsChanged = composer.changedInstance(viewModel) or composer.changedInstance(activity)
                var onSelect = composer.rememberedValue()
                if (argumentsChanged || onSelect === Composer.Empty) {
                    onSelect = ValueCallback(25, viewModel, activity)
                    composer.updateRememberedValue(onSelect)
                }
                val activityChanged = composer.changedInstance(activity)
                var firstAction = composer.rememberedValue()
                if (activityChanged || firstAction === Composer.Empty) {
                    firstAction = InAppPurchaseAction(activity, 0)
                    composer.updateRememberedValue(firstAction)
                }
                val activityChangedAgain = composer.changedInstance(activity)
                var secondAction = composer.rememberedValue()
                if (activityChangedAgain || secondAction === Composer.Empty) {
                    secondAction = InAppPurchaseAction(activity, 1)
                    composer.updateRememberedValue(secondAction)
                }
                PurchaseScreens.InAppPurchaseScreen(
                    title,
                    readyProducts.products,
                    readyCurrent.currentProduct,
                    fromConsents,
                    onSelect as (Any?) -> Unit,
                    firstAction as () -> Unit,
                    secondAction as () -> Unit,
                    composer,
                    0
                )
                composer.endReplaceGroup()
                // Returning here skips the empty fallback group below, which only the non-Ready
                // case opens.
                return Unit
            }
            composer.startReplaceGroup(668207562)
            composer.endReplaceGroup()
            return Unit
        }
        composer.skipToGroupEnd()
        return Unit
    }

    /**
     * Kind 26 is an event handler, not a composable: p1 is the item position and p2 the section
     * title. It builds the section header from the portal logo, requested at height H200. The logo
     * is null when the portal or its pictures are absent. It then launches the grid activity
     * through the activity's showMoreLauncher.
     */
    private fun openShowMore(p1: Any?, p2: Any?, p3: Any?): Any {
        val position = p1 as Int
        val sectionTitle = p2 as String
        val activity = owner as ReplayDetailsActivity
        val logo = activity.portal?.pictures?.logo
        val height = ImageHeight.H200
        val pictureSet = PictureSet(null, null, logo, height, null)
        val section = SectionInfo(sectionTitle, pictureSet)
        val contentId = activity.contentId
        // The origin carries this activity's content id together with the same section title that
        // labels the header.
        val origin = NavigationOrigin(contentId, sectionTitle)
        // hasReplayOffer() is called twice, and each result fills its own createIntent parameter;
        // the last argument is the literal false.
        val hasReplayOffer = activity.hasReplayOffer()
        val hasReplayOfferAgain = activity.hasReplayOffer()
        val intent = ShowMoreGridActivity.createIntent(activity, section, position, origin, hasReplayOffer, hasReplayOfferAgain, false)
        activity.showMoreLauncher.launch(intent)
        return Unit
    }

    /**
     * Kind 28. Account settings with a back action bound to the fragment and rebuilt only when the
     * fragment instance changes. The screen's first argument is null.
     */
    private fun accountContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val fragment = owner as AccountSettingFragment
            val fragmentChanged = composer.changedInstance(fragment)
            var onBack = composer.rememberedValue()
            if (fragmentChanged || onBack === Composer.Empty) {
                onBack = SimpleAction(fragment, 11)
                composer.updateRememberedValue(onBack)
            }
            MainScreens.AccountSettingsScreen(null, onBack as () -> Unit, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Dispatches on kind, and every branch returns Unit. Kinds 15, 18 to 26 and 28 delegate to the
     * private methods above; the rest are written inline. Most composable branches share one
     * skeleton: cast p2 and p3, check shouldExecute, and otherwise call skipToGroupEnd.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            // Kind 0, recording settings. A Success state draws the screen from its data. An Error
            // state shows the error and finishes the activity. Any other state, including null,
            // draws nothing.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val activity = owner as RecordingSettingsActivity
                val state = ComposeStates.collectAsState(activity.viewModel.uiState, composer).value as UiState?
                if (state is UiStateSuccess) {
                    composer.startReplaceGroup(1555947427)
                    // Success data must be RecordingSettingsData, the same type that kind 1 casts
                    // its owner to.
                    val data = state.data as RecordingSettingsData
                    val activityChanged = composer.changedInstance(activity)
                    var onBack = composer.rememberedValue()
                    if (activityChanged || onBack === Composer.Empty) {
                        onBack = ScreenCallback(activity, 0)
                        composer.updateRememberedValue(onBack)
                    }
                    RecordingScreens.RecordingSettingsScreen(data, onBack as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                } else if (state is UiStateError) {
                    // The error group is opened and closed before the side effects, so it holds no
                    // slots. showError and finish run on every executed pass that still sees the
                    // Error state.
                    composer.startReplaceGroup(1556276833)
                    composer.endReplaceGroup()
                    UiExtensions.showError(activity, state.error)
                    activity.finish()
                } else {
                    composer.startReplaceGroup(-1473813957)
                    composer.endReplaceGroup()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 1: owner is the RecordingSettingsData itself. The column is emitted by
                // hand. A reusable layout node is created on first insertion and reused
                // afterwards. Its measure policy, composition locals, key hash and modifier are
                // set before any child is emitted, and endNode closes it. The modifier fills the
                // available size with 74.5dp of top padding.
                val columnModifier = Modifier.fillMaxSize().padding(top = 74.5.dp)
                // Children stack from the top and are centred horizontally.
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(columnModifier)
                val factory = ComposeUiNode.Constructor
                // Column layout node
                composer.startReusableNode()
                // inserting is true when this position is composed for the first time, so the node
                // is created once; later passes reuse it through useNode.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key-hash setter runs when inserting, or when the value in the current slot
                // differs from the current compound key hash. On an unchanged recomposition it is
                // skipped.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    NodeUpdates.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                RuntimeFunctions.setNodeValue(ComposeUiNode.SetModifier, composer, materialized)
                val data = owner as RecordingSettingsData
                val title = data.title
                // The title text is resolved with LocalContext and drawn in the title style of the
                // current typography.
                val titleText = title.asString(composer.consume(LocalContext) as Context)
                DesignText.Text(
                    titleText, null, 0L, (composer.consume(TypographyLocals.LocalTypography) as AppTypography).title,
                    0L, 3, 0, 0, 0, null, null, composer, 0, 2006
                )
                // contentWidth goes both to the gauge modifier and to B1_2.x for the description.
                // The gauge's 45.5dp top padding lies inside its fixed 695dp width.
                val contentWidth = 695.dp
                val gaugeModifier = Modifier.width(contentWidth).padding(top = 45.5.dp)
                val free = data.free
                val total = data.total
                // The gauge receives used, free and total from the data, in that order, after its
                // modifier.
                Widgets.StorageGauge(gaugeModifier, data.used, free, total, composer, 6)
                val descriptionModifier = B1_2.x(Modifier, contentWidth).padding(top = 70.dp).padding(horizontal = 32.dp)
                val context = composer.consume(LocalContext) as Context
                DesignText.Text(
                    data.description.asString(context), descriptionModifier, 0L,
                    (composer.consume(TypographyLocals.LocalTypography) as AppTypography).body,
                    0L, 3, 0, 0, 0, null, null, composer, 0, 2004
                )
                // Closes the column node opened above; each startReusableNode needs exactly one
                // matching endNode.
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        2 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            // Kind 2, stream quality settings. Until the qualities flow emits, the initial pair
            // supplies an empty option list and index 0, so the options content first renders with
            // nothing to pick.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val activity = owner as StreamQualitySettingsActivity
                val viewModel = activity.viewModel
                val initial = Pair(emptyList<Any?>(), 0)
                val qualities = ComposeStates.collectAsStateOrInitial(viewModel.qualities, initial, composer, 48).value as Pair<*, *>
                val options = qualities.first as List<*>
                // The index is read through Number, so whatever numeric type sits in the pair's
                // second slot is converted to Int.
                val selectedIndex = (qualities.second as Number).toInt()
                val title = StringResources.stringResource(2131952554, composer)
                val activityChanged = composer.changedInstance(activity)
                var onBack = composer.rememberedValue()
                if (activityChanged || onBack === Composer.Empty) {
                    onBack = ScreenCallback(activity, 1)
                    composer.updateRememberedValue(onBack)
                }
                // The options list and selected index go into a content lambda remembered under a
                // fixed key and passed as the settings screen's content. The back action is
                // remembered per activity instance.
                SettingsScreens.SettingsScreen(
                    null, title, onBack as () -> Unit, false,
                    ComposableLambdas.rememberComposableLambda(-2022872583, composer, StreamQualityOptionsContent(options, selectedIndex, 0)),
                    composer, 24576, 9
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        3 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            // Kind 3, subscription details. Nothing is drawn unless the fragment's host is a
            // SubscriptionsActivity with a selected subscription. A missing host or a different
            // host type gives null through the safe cast.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val fragment = owner as SubscriptionDetailsFragment
                val activity = fragment.activity
                val subscriptionsActivity = activity as? SubscriptionsActivity
                val subscription = subscriptionsActivity?.selectedSubscription
                if (subscription == null) {
                    composer.startReplaceGroup(-569235278)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-569235277)
                    var menuState = composer.rememberedValue()
                    if (menuState === Composer.Empty) {
                        // Remembered with no keys, so the menu state keeps deriving from the
                        // fragment and subscription captured when this branch was first composed.
                        // It recomputes only when state read inside the calculation changes.
                        menuState = derivedStateOf(SubscriptionStateCalculation(12, fragment, subscription))
                        composer.updateRememberedValue(menuState)
                    }
                    val state = menuState as State<*>
                    val title = subscription.title
                    val description = subscription.description
                    var subtitle: String? = null
                    // A null description gives a null subtitle; otherwise the description is
                    // resolved with LocalContext. Separate group keys keep the two cases apart.
                    if (description == null) {
                        composer.startReplaceGroup(-219674511)
                    } else {
                        composer.startReplaceGroup(-1531106928)
                        subtitle = description.asString(composer.consume(LocalContext) as Context)
                    }
                    composer.endReplaceGroup()
                    // Reading actions here subscribes this body to the derived menu state, so new
                    // actions recompose it.
                    val actions = (state.value as SubscriptionMenuState).actions
                    val fragmentChanged = composer.changedInstance(fragment)
                    var onBack = composer.rememberedValue()
                    if (fragmentChanged || onBack === Composer.Empty) {
                        onBack = SubscriptionBackAction(fragment, 0)
                        composer.updateRememberedValue(onBack)
                    }
                    // The footer lambda is a kind 4 instance wrapping the same derived state.
                    // showFooter is therefore read inside the footer's own scope, not here.
                    SettingsMenu.SettingsMenuScreen(
                        title, actions, null, null, onBack as () -> Unit, subtitle, null, null, null,
                        ComposableLambdas.rememberComposableLambda(-1724631610, composer, ScreenContentLambda(state, 4)),
                        composer, 805306368, 460
                    )
                    composer.endReplaceGroup()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        4 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 4: owner is the derived menu state built by kind 3. When showFooter is
                // true, a footer text with 40dp of bottom padding is drawn. Otherwise an empty
                // group with a different key is opened, and one end call closes either group.
                if (((owner as State<*>).value as SubscriptionMenuState).showFooter) {
                    composer.startReplaceGroup(-2101381328)
                    val footerModifier = Modifier.padding(bottom = 40.dp)
                    DesignText.Text(
                        StringResources.stringResource(2131952978, composer), footerModifier, 0L,
                        (composer.consume(TypographyLocals.LocalTypography) as AppTypography).title,
                        0L, 0, 0, 0, 0, null, null, composer, 48, 2036
                    )
                } else {
                    composer.startReplaceGroup(-2104116644)
                }
                composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        5 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            // Kind 5, subscription list. The subscription type comes from the fragment arguments,
            // and the focused index is derived from the collected UI state.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val fragment = owner as SubscriptionListFragment
                val uiState = ComposeStates.collectAsState(fragment.viewModel.uiState, composer)
                // changed compares the new state value with the stored one by equality. A
                // different value rebuilds the derived focus state around the same uiState holder
                // and fragment.
                val stateChanged = composer.changed(uiState.value as UiState?)
                var focusState = composer.rememberedValue()
                if (stateChanged || focusState === Composer.Empty) {
                    focusState = derivedStateOf(SubscriptionStateCalculation(13, uiState, fragment))
                    composer.updateRememberedValue(focusState)
                }
                val focused = focusState as State<*>
                val state = uiState.value as UiState?
                val arguments = fragment.arguments
                var type: SubscriptionType?
                if (arguments != null) {
                    // From API 33 the bundle helper reads the type. Older releases use
                    // getSerializable with a safe cast, so a value of any other type reads as
                    // null.
                    val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                        BundleHelpers.getSubscriptionType(arguments)
                    } else {
                        arguments.getSerializable("SUBSCRIPTION_TYPE_ARG") as? SubscriptionType
                    }
                    // Missing arguments, a missing key or an unreadable value all default to
                    // CHANNEL. For example, an empty bundle gives CHANNEL, while a bundle holding
                    // another SubscriptionType keeps that type.
                    type = serializable as SubscriptionType?
                    if (type == null) {
                        type = SubscriptionType.CHANNEL
                    }
                } else {
                    type = SubscriptionType.CHANNEL
                }
                // The focused index may be null and is passed to the list screen unchanged.
                val focusedIndex = focused.value as Int?
                val fragmentChanged = composer.changedInstance(fragment)
                var onSelect = composer.rememberedValue()
                if (fragmentChanged || onSelect === Composer.Empty) {
                    onSelect = SelectionCallback(fragment, 7)
                    composer.updateRememberedValue(onSelect)
                }
                // onSelect and onBack take separate slots, and each is keyed on the fragment
                // instance.
                val fragmentChangedAgain = composer.changedInstance(fragment)
                var onBack = composer.rememberedValue()
                if (fragmentChangedAgain || onBack === Composer.Empty) {
                    onBack = ScreenCallback(fragment, 2)
                    composer.updateRememberedValue(onBack)
                }
                SettingsScreens.SubscriptionListScreen(state, type, focusedIndex, onSelect as (Any?) -> Unit, onBack as () -> Unit, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        6 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 6, confirmation for a channel offer. It is drawn only when the selected
                // subscription is a ChannelSubscription. Any other subscription type, no
                // selection, or a host that is not a SubscriptionsActivity draws nothing.
                val fragment = owner as SubscriptionOfferFragment
                val activity = fragment.activity
                val subscriptionsActivity = activity as? SubscriptionsActivity
                val subscription = subscriptionsActivity?.selectedSubscription
                val offer = subscription as? ChannelSubscription
                if (offer == null) {
                    composer.startReplaceGroup(1260874453)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1260874454)
                    val title = StringResources.stringResource(2131952976, composer)
                    // PACK offers use one message resource and every other offer type uses the
                    // other. Both are formatted with the offer name as their single argument.
                    val message = StringResources.formatStringResource(
                        if (offer.channelOffer.type == ChannelOfferType.PACK) 2131952981 else 2131952980,
                        arrayOf<Any?>(offer.name),
                        composer
                    )
                    val style = ButtonStyle.DEFAULT
                    val fragmentChanged = composer.changedInstance(fragment)
                    var onConfirm = composer.rememberedValue()
                    if (fragmentChanged || onConfirm === Composer.Empty) {
                        onConfirm = SubscriptionOfferAction(fragment, 0)
                        composer.updateRememberedValue(onConfirm)
                    }
                    // Confirm and cancel share the default button style, and the list built below
                    // places confirm first.
                    val confirmAction = ButtonAction(2131952982, style, onConfirm as () -> Unit)
                    val fragmentChangedAgain = composer.changedInstance(fragment)
                    var onCancel = composer.rememberedValue()
                    if (fragmentChangedAgain || onCancel === Composer.Empty) {
                        onCancel = SubscriptionOfferAction(fragment, 1)
                        composer.updateRememberedValue(onCancel)
                    }
                    val actions = listOf(confirmAction, ButtonAction(2131952979, style, onCancel as () -> Unit))
                    // Back uses index 2 of the same action type. Confirm, cancel and back are
                    // three separate slots, each keyed on the fragment instance.
                    val fragmentChangedLast = composer.changedInstance(fragment)
                    var onBack = composer.rememberedValue()
                    if (fragmentChangedLast || onBack === Composer.Empty) {
                        onBack = SubscriptionOfferAction(fragment, 2)
                        composer.updateRememberedValue(onBack)
                    }
                    // No content lambda is passed here, unlike the footer that kind 3 supplies.
                    SettingsMenu.SettingsMenuScreen(
                        title, actions, null, null, onBack as () -> Unit, message, null, null, null, null,
                        composer, 64, 972
                    )
                    composer.endReplaceGroup()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        7 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 7, inactivity settings. The collected state is cast to non-null
                // InactivityUiState, so a null value fails the cast. The back handler is
                // registered after the content, with its action remembered per activity.
                val activity = owner as InactivitySettingsActivity
                activity.InactivityContent(
                    ComposeStates.collectAsState(activity.viewModel.uiState, composer).value as InactivityUiState,
                    composer,
                    0
                )
                val activityChanged = composer.changedInstance(activity)
                var onBack = composer.rememberedValue()
                if (activityChanged || onBack === Composer.Empty) {
                    onBack = InactivityAction(activity, 0)
                    composer.updateRememberedValue(onBack)
                }
                UiExtensions.BackHandler(false, onBack as () -> Unit, composer, 0, 1)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        8 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 8, tunneling settings. It uses the same collect, observe and draw sequence
                // as kind 14, plus a back handler bound to TunnelingAction index 0.
                val activity = owner as TunnelingSettingsActivity
                val state = ComposeStates.collectAsState(activity.viewModel.uiState, composer)
                activity.ObserveEvents(activity.viewModel.events, composer, 0)
                activity.TunnelingContent(state.value as UiState?, composer, 0)
                val activityChanged = composer.changedInstance(activity)
                var onBack = composer.rememberedValue()
                if (activityChanged || onBack === Composer.Empty) {
                    onBack = TunnelingAction(activity, 0)
                    composer.updateRememberedValue(onBack)
                }
                UiExtensions.BackHandler(false, onBack as () -> Unit, composer, 0, 1)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        9 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 9, splash. Twelve bound function references are remembered, one slot each,
                // always in this order. Eleven are keyed on the activity instance and
                // setAnimationDone on the view model instance. A new activity or view model
                // therefore rebuilds only the references bound to it.
                val activity = owner as SplashActivity
                val state = ComposeStates.collectAsState(activity.viewModel.uiState, composer).value as SplashUiState?
                val animationsChanged = composer.changedInstance(activity)
                var animationsEnabled = composer.rememberedValue()
                if (animationsChanged || animationsEnabled === Composer.Empty) {
                    // Storing the bound reference keeps one instance per activity, so the splash
                    // screen receives the same callback objects across recompositions.
                    val reference = activity::areSystemAnimationsEnabled
                    composer.updateRememberedValue(reference)
                    animationsEnabled = reference
                }
                val onAnimationsEnabled = animationsEnabled as KFunction0<Boolean>
                val splashViewModel = activity.viewModel
                val viewModelChanged = composer.changedInstance(splashViewModel)
                var animationDone = composer.rememberedValue()
                if (viewModelChanged || animationDone === Composer.Empty) {
                    val reference = splashViewModel::setAnimationDone
                    composer.updateRememberedValue(reference)
                    animationDone = reference
                }
                val onAnimationDone = animationDone as KFunction0<Unit>
                val forceUpdateChanged = composer.changedInstance(activity)
                var forceUpdate = composer.rememberedValue()
                if (forceUpdateChanged || forceUpdate === Composer.Empty) {
                    val reference = activity::onForceUpdate
                    composer.updateRememberedValue(reference)
                    forceUpdate = reference
                }
                // The casts fix the expected signatures: force update takes a String, what's-new
                // an OnBoardingData, consent a Boolean, profile selection a List and the error
                // handler an ApiException.
                val onForceUpdate = forceUpdate as KFunction1<String, Unit>
                val onBoardingChanged = composer.changedInstance(activity)
                var onBoarding = composer.rememberedValue()
                if (onBoardingChanged || onBoarding === Composer.Empty) {
                    val reference = activity::onContinueToOnBoarding
                    composer.updateRememberedValue(reference)
                    onBoarding = reference
                }
                val onContinueToOnBoarding = onBoarding as KFunction0<Unit>
                val extraPagesChanged = composer.changedInstance(activity)
                var extraPages = composer.rememberedValue()
                if (extraPagesChanged || extraPages === Composer.Empty) {
                    val reference = activity::onContinueToLoginExtraPages
                    composer.updateRememberedValue(reference)
                    extraPages = reference
                }
                val onContinueToLoginExtraPages = extraPages as KFunction0<Unit>
                val whatsNewChanged = composer.changedInstance(activity)
                var whatsNew = composer.rememberedValue()
                if (whatsNewChanged || whatsNew === Composer.Empty) {
                    val reference = activity::onContinueToWhatsNew
                    composer.updateRememberedValue(reference)
                    whatsNew = reference
                }
                val onContinueToWhatsNew = whatsNew as KFunction1<OnBoardingData, Unit>
                val consentChanged = composer.changedInstance(activity)
                var consent = composer.rememberedValue()
                if (consentChanged || consent === Composer.Empty) {
                    val reference = activity::onContinueToConsent
                    composer.updateRememberedValue(reference)
                    consent = reference
                }
                val onContinueToConsent = consent as KFunction1<Boolean, Unit>
                val newsletterChanged = composer.changedInstance(activity)
                var newsletter = composer.rememberedValue()
                if (newsletterChanged || newsletter === Composer.Empty) {
                    val reference = activity::onContinueToNewsletter
                    composer.updateRememberedValue(reference)
                    newsletter = reference
                }
                val onContinueToNewsletter = newsletter as KFunction0<Unit>
                val createProfileChanged = composer.changedInstance(activity)
                var createProfile = composer.rememberedValue()
                if (createProfileChanged || createProfile === Composer.Empty) {
                    val reference = activity::onNeedToCreateProfile
                    composer.updateRememberedValue(reference)
                    createProfile = reference
                }
                val onNeedToCreateProfile = createProfile as KFunction0<Unit>
                val selectProfileChanged = composer.changedInstance(activity)
                var selectProfile = composer.rememberedValue()
                if (selectProfileChanged || selectProfile === Composer.Empty) {
                    val reference = activity::onNeedToSelectProfile
                    composer.updateRememberedValue(reference)
                    selectProfile = reference
                }
                val onNeedToSelectProfile = selectProfile as KFunction1<List<*>, Unit>
                val mainChanged = composer.changedInstance(activity)
                var main = composer.rememberedValue()
                if (mainChanged || main === Composer.Empty) {
                    val reference = activity::onContinueToMain
                    composer.updateRememberedValue(reference)
                    main = reference
                }
                val onContinueToMain = main as KFunction0<Unit>
                val errorChanged = composer.changedInstance(activity)
                var error = composer.rememberedValue()
                if (errorChanged || error === Composer.Empty) {
                    val reference = activity::onError
                    composer.updateRememberedValue(reference)
                    error = reference
                }
                // The collected state may be null and is forwarded unchanged, together with the
                // twelve references.
                MainScreens.SplashScreen(
                    state,
                    onAnimationsEnabled,
                    onAnimationDone,
                    onForceUpdate,
                    onContinueToOnBoarding,
                    onContinueToLoginExtraPages,
                    onContinueToWhatsNew,
                    onContinueToConsent,
                    onContinueToNewsletter,
                    onNeedToCreateProfile,
                    onNeedToSelectProfile,
                    onContinueToMain,
                    error as KFunction1<ApiException, Unit>,
                    composer,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        10 -> {
            // Kind 10 is a plain callback for the recording dialog. p1 and p2 are the start and
            // end margins, and p3 is the success callback.
            val startMargin = p1 as Int
            val endMargin = p2 as Int
            val recordSuccessCallback = p3 as () -> Unit
            val dialog: RecordingDialog = owner as RecordingOptionsDialog
            // All three properties are assigned before record(), so record() runs with these
            // values and not with whatever the dialog held before.
            dialog.startMargin = startMargin
            dialog.endMargin = endMargin
            dialog.recordSuccessCallback = recordSuccessCallback
            dialog.record()
            Unit
        }
        11 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 11, force update screen. The URL comes from the ARG_URL extra and stays
                // null when the intent, its extras or the key is missing.
                val intent = (owner as ForceUpdateActivity).intent
                var url: String? = null
                if (intent != null) {
                    val extras = intent.extras
                    if (extras != null) {
                        url = extras.getString("ARG_URL")
                    }
                }
                UiExtensions.ForceUpdateScreen(url, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        12 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            // Kind 12. The login activity draws its own content inside the skip check.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                (owner as LoginActivity).LoginContent(0, composer)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        13 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 13, login code. LocalDensity is consumed first and stored on the activity
                // on every executed pass. A density change that recomposes this body is therefore
                // stored before the content is drawn.
                val density = composer.consume(LocalDensity) as Density
                val activity = owner as LoginCodeActivity
                activity.density = density
                val state = ComposeStates.collectAsState(activity.viewModel.uiState, composer)
                activity.ObserveEvents(activity.viewModel.events, composer, 0)
                activity.LoginCodeContent(state.value as UiState?, composer, 0)
                val activityChanged = composer.changedInstance(activity)
                var effect = composer.rememberedValue()
                // The effect is keyed on the activity instance and launched with Unit after the
                // content. The back action follows in its own slot, also keyed on the activity.
                if (activityChanged || effect === Composer.Empty) {
                    effect = LoginCodeEffect(activity, null)
                    composer.updateRememberedValue(effect)
                }
                RuntimeFunctions.launchedEffect(effect as Function2<Any?, Any?, Any?>, composer, Unit)
                val activityChangedAgain = composer.changedInstance(activity)
                var onBack = composer.rememberedValue()
                if (activityChangedAgain || onBack === Composer.Empty) {
                    onBack = ScreenCallback(activity, 12)
                    composer.updateRememberedValue(onBack)
                }
                UiExtensions.BackHandler(false, onBack as () -> Unit, composer, 0, 1)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        14 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 14, login error. It collects state, observes events, then draws the
                // content, with no back handler.
                val activity = owner as LoginErrorActivity
                val state = ComposeStates.collectAsState(activity.viewModel.uiState, composer)
                activity.ObserveEvents(activity.viewModel.events, composer, 0)
                activity.LoginErrorContent(state.value as UiState?, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        15 -> ageRangeContent(p1, p2, p3)
        16 -> {
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Kind 16, avatar preview. The avatar is parsed from the URL and colour arguments,
                // and a null result from parseAvatar draws nothing.
                val fragment: Fragment = owner as AvatarPreviewFragment
                val arguments = fragment.arguments
                // fragment.arguments is read separately for each value, and a null bundle gives
                // null for each one.
                val avatarUrl = arguments?.getString("AVATAR_URL_ARG")
                val colorArguments = fragment.arguments
                val avatar = UiExtensions.parseAvatar(avatarUrl, colorArguments?.getString("AVATAR_COLOR_ARG"))
                if (avatar == null) {
                    composer.startReplaceGroup(-2014090607)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-2014090606)
                    // The parsed pair holds the image URL first and the colour second, and both
                    // are cast to String.
                    val imageUrl = avatar.first as String
                    val color = avatar.second as String
                    val height = ImageHeight.H200
                    val toneArguments = fragment.arguments
                    var tone: String? = null
                    if (toneArguments != null) {
                        tone = toneArguments.getString("AVATAR_TONE_ARG")
                    }
                    // The optional tone argument goes with the URL and height H200 into
                    // FormattedImgUrl, and its value is what the screen receives.
                    val formattedUrl = FormattedImgUrl(imageUrl, height, tone).value
                    val fragmentChanged = composer.changedInstance(fragment)
                    var onSelect = composer.rememberedValue()
                    if (fragmentChanged || onSelect === Composer.Empty) {
                        onSelect = SelectionCallback(fragment, 29)
                        composer.updateRememberedValue(onSelect)
                    }
                    val fragmentChangedAgain = composer.changedInstance(fragment)
                    var onBack = composer.rememberedValue()
                    if (fragmentChangedAgain || onBack === Composer.Empty) {
                        onBack = ScreenCallback(fragment, 23)
                        composer.updateRememberedValue(onBack)
                    }
                    ProfileScreens.AvatarScreen(formattedUrl, color, onSelect as (Any?) -> Unit, onBack as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        17 -> {
            // Kind 17 forwards a Throwable from p1 to the owning ValueCallback. p2 and p3 are
            // ignored, and a p1 that is not a Throwable fails the cast.
            val error = p1 as Throwable
            (owner as ValueCallback).invoke(error)
            Unit
        }
        // Kinds 18 to 26 map one to one onto the private bodies above, and of these only kind 26
        // is not composable.
        18 -> avatarPickerContent(p1, p2, p3)
        19 -> moreInformationContent(p1, p2, p3)
        20 -> programItemContent(p1, p2, p3)
        21 -> selectStartProfileContent(p1, p2, p3)
        22 -> errorContent(p1, p2, p3)
        23 -> startupMessagesContent(p1, p2, p3)
        24 -> freeTvPurchaseContent(p1, p2, p3)
        25 -> inAppPurchaseContent(p1, p2, p3)
        26 -> openShowMore(p1, p2, p3)
        // Kind 27 releases the owning PendingOperation and ignores every argument.
        27 -> {
            (owner as PendingOperation).release()
            Unit
        }
        28 -> accountContent(p1, p2, p3)
        else -> {
            // Any other kind draws the account QR code screen, with owner as AccountQrCodeData.
            // Two nested hand-built columns are used: the outer fills the available size, and the
            // inner is inset 36dp from the top and 140dp on each side. The inner content is
            // therefore 280dp narrower than the outer column.
            val composer = p2 as Composer
            val changed = p3 as Int
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                val fillMax = Modifier.fillMaxSize()
                val horizontalAlignment = Alignment.CenterHorizontally
                val arrangement = Arrangement.Top
                val measurePolicy = columnMeasurePolicy(arrangement, horizontalAlignment, composer, 54)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(fillMax)
                val factory = ComposeUiNode.Constructor
                // Outer column layout node
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The setter constants are held in locals so that the inner node can reuse them.
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                RuntimeFunctions.setNodeValue(setMeasurePolicy, composer, measurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                RuntimeFunctions.setNodeValue(setLocals, composer, localMap)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    NodeUpdates.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                RuntimeFunctions.setNodeValue(setModifier, composer, materialized)
                val innerModifier = Modifier.padding(top = 36.dp).padding(horizontal = 140.dp)
                // The inner column uses the same arrangement and alignment but has its own
                // modifier, key hash and composition locals.
                val innerPolicy = columnMeasurePolicy(arrangement, horizontalAlignment, composer, 48)
                val innerKeyHash = composer.compoundKeyHash
                val innerLocalMap = composer.currentCompositionLocalMap
                val innerMaterialized = composer.materialize(innerModifier)
                // Inner column layout node
                composer.startReusableNode()
                // The same create-or-reuse step applies to the inner node, which becomes a child
                // of the outer node that is still open.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeFunctions.setNodeValue(setMeasurePolicy, composer, innerPolicy)
                RuntimeFunctions.setNodeValue(setLocals, composer, innerLocalMap)
                if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                    NodeUpdates.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                }
                RuntimeFunctions.setNodeValue(setModifier, composer, innerMaterialized)
                val title = StringResources.stringResource(2131952468, composer)
                val typographyLocal = TypographyLocals.LocalTypography
                DesignText.Text(
                    title, null, 0L, (composer.consume(typographyLocal) as AppTypography).title,
                    0L, 3, 0, 0, 0, null, null, composer, 0, 2006
                )
                val qrData = owner as AccountQrCodeData
                // The code from the data is the single format argument of the message.
                val message = StringResources.formatStringResource(2131952467, arrayOf<Any?>(qrData.code), composer)
                val messageModifier = Modifier.padding(top = 16.dp)
                // The message uses the subtitle style with the secondary text colour and sits 16dp
                // below the title.
                val subtitleStyle = (composer.consume(typographyLocal) as AppTypography).subtitle
                DesignText.Text(
                    message, messageModifier, AppColors.textSecondary, subtitleStyle,
                    0L, 3, 0, 0, 0, null, null, composer, 48, 2000
                )
                val qrCode = qrData.qrCode
                // The bitmap is wrapped in a new painter on every executed pass. The modifier
                // fixes the node at 167dp square with a test tag, and the 32dp top padding applies
                // inside that size, leaving 135dp of height for the content.
                B1_2.c(
                    BitmapPainter(qrCode.asImageBitmap()),
                    null,
                    Modifier.testTag("TEST_TAG_ACCOUNT_SETTING_QR_CODE").size(167.dp).padding(top = 32.dp),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    120
                )
                // The end calls close the inner column first and then the outer one, matching the
                // two startReusableNode calls in reverse order.
                composer.endNode()
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
