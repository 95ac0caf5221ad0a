/*
 * Packs many small callbacks into one Function0. Each instance carries a kind number, a target and
 * one argument, and invoke switches on kind to cast both to the types that branch expects.
 * Branches forward to player retry handlers, start activities, launch view-model coroutines, build
 * dialogs or avatar lists, record playback positions, and swap fragments. Every branch returns
 * either a computed value or Unit, so callers that only need a side effect can ignore the result.
 * A kind paired with a target or argument of another type fails with a ClassCastException when
 * invoked.
 */
package ui.profile.age

import app.dispatch2.ActionDispatcher
import android.content.Intent
import android.icu.util.Calendar
import android.os.Build
import android.os.Parcelable
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import avatars.AvatarItem
import profile.avatar.AvatarPickerFragment
import buttons.ButtonModel
import c0.U_2
import c0.Z_2
import cards.FocusableCardView
import dialog.DialogModel
import events.DeselectEvent
import events.SelectEvent
import images.ImageFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import metadata.SpliceEvent
import navigation.IntentFactory
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.repository.model.AvatarShape
import net.soldenia.core.repository.model.PlaybackPositionType
import net.soldenia.core.services.player.exoplayer.ExoPlayerExceptionHandler
import net.soldenia.core.services.player.exoplayer.ExoPlayerRetryHandler
import app.program.ReplayProgram
import replay.ReplayPositionStore
import ads.scte35.Scte35MetadataHandler
import signal.LowSignalView
import style.ButtonStyle
import text.DisplayText
import text.ResourceText
import tnt.TntChannelViewHolder
import tnt.TntChannelsFragment
import uievents.UiEvent
import viewmodels.ListUpdateTask
import viewmodels.ListUpdateViewModel
import viewmodels.ToggleTask
import viewmodels.ToggleViewModel
import vod.VodContent
import vod.VodPositionStore
import vodpartner.VodPartnerHomeFragment
import vodpartner.VodPartnerState
import app.ui.callbacks.VodSearchFragment
import web.WebInfoFragment
import web.WebLinksFragment

// Several lambda bodies share this class; kind selects which one runs.
class LambdaDispatcher(val kind: Int, val target: Any?, val callArgument: Any?) : kotlin.jvm.functions.Function0<Any?> {

    /**
     * Nothing checks that kind matches the runtime types of target and callArgument; whoever
     * builds an instance must pair them correctly.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            27 -> {
                // Kinds 25 to 28 each hand the retry handler one specific exception-handler result
                // and return whatever the handler returns.
                return ExoPlayerRetryHandler.onDrmInsufficientOutputProtection(
                    target as ExoPlayerRetryHandler,
                    callArgument as ExoPlayerExceptionHandler.Result.DrmInsufficientOutputProtectionAction
                )
            }
            28 -> {
                return ExoPlayerRetryHandler.onDrmInsufficientSecurity(
                    target as ExoPlayerRetryHandler,
                    callArgument as ExoPlayerExceptionHandler.Result.DrmInsufficientSecurityAction
                )
            }
            25 -> {
                return ExoPlayerRetryHandler.onErrorResult(
                    target as ExoPlayerRetryHandler,
                    callArgument as ExoPlayerExceptionHandler.Result.Error
                )
            }
            26 -> {
                return ExoPlayerRetryHandler.onFallbackToOtt(
                    target as ExoPlayerRetryHandler,
                    callArgument as ExoPlayerExceptionHandler.Result.FallbackToOttAction
                )
            }
            23 -> {
                (target as androidx.lifecycle.p_2<Any?>).b(callArgument as UiEvent)
                return Unit
            }
            24 -> {
                return Rg.b_2.g(target as String, pb.c_2.g, arrayOf<pb.g_2>(), nb.e_2(callArgument as nb.f_2, 0))
            }
            18 -> {
                val showContent = callArgument as U_2<*>
                val state = target as VodPartnerState
                var result = true
                // The result is true when content is shown and state.items is non-empty, or when
                // content is hidden and the page has at least one item. For example, hidden with a
                // null page gives false, and shown with empty items gives false.
                if (!(showContent.value as Boolean) || (state.items as Collection<*>).isEmpty()) {
                    if (!(showContent.value as Boolean)) {
                        val pageItems = state.page?.items as Collection<*>?
                        if (pageItems == null || pageItems.isEmpty()) {
                            result = false
                        }
                    } else {
                        result = false
                    }
                }
                return result
            }
            // Kinds 16, 1 and 20 only call the target function with the argument and discard what
            // it returns.
            16 -> {
                (target as (Calendar) -> Any?).invoke(callArgument as Calendar)
                return Unit
            }
            14 -> {
                // True only when the channel's id itself is an element of the target list.
                return (target as List<*>).contains((callArgument as ChannelData).id)
            }
            13 -> {
                return (target as List<*>)[(callArgument as Z_2).k()] as DisplayText
            }
            1 -> {
                (target as (AgeRange) -> Any?).invoke(callArgument as AgeRange)
                return Unit
            }
            20 -> {
                (target as (String) -> Any?).invoke(callArgument as String)
                return Unit
            }
            10 -> {
                // Builds a dialog with one primary button whose press is handled by an
                // ActionDispatcher wrapping the given intent.
                return DialogModel(
                    ResourceText(2131952555),
                    listOf(ButtonModel(ResourceText(2131953005), ButtonStyle.PRIMARY, ActionDispatcher(callArgument as Intent, 10))),
                    ResourceText(2131953006)
                )
            }
            11 -> {
                // Only the focused view holder reacts, so an unfocused row does not open the error
                // screen.
                if ((target as TntChannelViewHolder).itemView.hasFocus()) {
                    val view = callArgument as LowSignalView
                    view.context.startActivity(
                        IntentFactory.errorIntent(view.context, ApiException("tnt_low_signal_fallback"))
                    )
                }
                return Unit
            }
            12 -> {
                val fragment = target as TntChannelsFragment
                fragment.resetFocus()
                fragment.viewModel.selection.update(Ig.d_2.C(callArgument as q9.b_2), true)
                return Unit
            }
            2 -> {
                // Kind 2 needs both a base URL and an AGE_RANGE_ARG in the fragment arguments. If
                // either is missing, or the age range has no avatar shapes, the result is an empty
                // list.
                val baseUrl = (callArgument as U_2<*>).value as String?
                val arguments = (target as AvatarPickerFragment).arguments
                var ageRange: AgeRange? = null
                if (arguments != null) {
                    // From API 33 the typed getParcelable is used; older releases use the untyped
                    // call with a safe cast, so a value of another type becomes null instead of
                    // throwing.
                    ageRange = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getParcelable("AGE_RANGE_ARG", AgeRange::class.java)
                    } else {
                        @Suppress("DEPRECATION") arguments.getParcelable<Parcelable>("AGE_RANGE_ARG") as? AgeRange
                    }
                }
                if (ageRange != null && baseUrl != null) {
                    val avatarShapes = ageRange.avatarShapes
                    if (avatarShapes != null) {
                        // Each shape's picture is rewritten to a formatted URL at H200 against
                        // baseUrl. A missing picture is formatted from an empty string, and the
                        // item's second argument is left empty.
                        return avatarShapes.map { shape ->
                            AvatarItem(
                                shape.copy(picture = FormattedImgUrl(shape.picture ?: "", ImageFormat.H200, baseUrl).value),
                                "",
                                baseUrl
                            )
                        }
                    }
                }
                return emptyList<AvatarItem>()
            }
            3 -> {
                // Produces one AvatarItem per picture id, all sharing the shape and the string
                // taken from the pair. A null id list yields an empty list.
                val pictureIds = (target as AvatarPickerFragment).pictureIds()
                if (pictureIds != null) {
                    return pictureIds.map { pictureId ->
                        val pair = callArgument as Pair<*, *>
                        AvatarItem(pair.first as AvatarShape, pictureId, pair.second as String)
                    }
                }
                return emptyList<AvatarItem>()
            }
            21 -> {
                // Kinds 21 and 22 differ only in the fragment type; both start a web view activity
                // for the given string from that fragment.
                val fragment = target as WebLinksFragment
                fragment.startActivity(IntentFactory.webviewIntent(fragment.context, callArgument as String))
                return Unit
            }
            22 -> {
                val fragment = target as WebInfoFragment
                fragment.startActivity(IntentFactory.webviewIntent(fragment.context, callArgument as String))
                return Unit
            }
            4 -> {
                val viewModel = target as ListUpdateViewModel
                val list = callArgument as List<*>
                // The update runs in the view model's scope, so invoke returns before it finishes,
                // and clearing the view model cancels it.
                viewModel.viewModelScope.launch(block = ListUpdateTask(viewModel, list, null))
                return Unit
            }
            5 -> {
                val id = (callArgument as SelectEvent).id
                val viewModel = target as ToggleViewModel
                // Kinds 5 and 6 launch the same toggle task for the event's id, passing true for a
                // select event and false for a deselect event.
                viewModel.viewModelScope.launch(block = ToggleTask(viewModel, true, id, null))
                return Unit
            }
            6 -> {
                val id = (callArgument as DeselectEvent).id
                val viewModel = target as ToggleViewModel
                viewModel.viewModelScope.launch(block = ToggleTask(viewModel, false, id, null))
                return Unit
            }
            7 -> {
                // Records the replay program's id in the position store under the REPLAY type.
                val program = callArgument as ReplayProgram
                (target as ReplayPositionStore).update(program.id, PlaybackPositionType.REPLAY)
                return Unit
            }
            8 -> {
                val event = callArgument as SpliceEvent
                val handler = target as Scte35MetadataHandler
                // The end of an ad is logged only while the handler has an active event.
                if (handler.activeEvent != null) {
                    Log.d("Scte35MetadataHandler", "onAdEnd: ${event.index}/${event.count}")
                }
                return Unit
            }
            9 -> {
                val handler = target as Scte35MetadataHandler
                // Takes the first entry that is a SpliceEvent with type 2, or null when none
                // matches, and passes it to the handler with 0L.
                val event = (callArgument as List<*>).firstOrNull { it is SpliceEvent && it.type == 2 } as SpliceEvent?
                handler.handleEvent(0L, event)
                return Unit
            }
            15 -> {
                // Nothing is recorded when the content or its id is null. Unlike kind 7, here the
                // store comes in as callArgument and the content as target.
                val content = target as VodContent?
                if (content != null) {
                    val id = content.id
                    if (id != null) {
                        (callArgument as VodPositionStore).update(id, PlaybackPositionType.VOD)
                    }
                }
                return Unit
            }
            17 -> {
                // Builds a message from the digit count held in the IntRef; for example, a count
                // of 3 gives a message starting "Only found 3 digits in a row".
                return "Only found ${(target as Ref.IntRef).element} digits in a row, but need to parse " +
                    (callArgument as lb.g_2).b()
            }
            19 -> {
                // Acts only when the fragment is hosted by VodPartnerHomeActivity; a missing
                // provider name becomes an empty portal name.
                val activity = (target as VodPartnerHomeFragment).activity as? VodPartnerHomeActivity
                if (activity != null) {
                    val portalName = ((callArgument as U_2<*>).value as VodPartnerState).provider?.name ?: ""
                    val fragmentManager = activity.supportFragmentManager
                    // When a VodSearchFragment already occupies the container, nothing happens, so
                    // repeated triggers do not stack duplicate back-stack entries.
                    if (fragmentManager.findFragmentById(2131428826) !is VodSearchFragment) {
                        val homeFragment = fragmentManager.findFragmentByTag("vod_partner_home")
                        val transaction = fragmentManager.beginTransaction()
                        var searchFragment = fragmentManager.findFragmentByTag("vod_search")
                        // A search fragment found by tag is reused; only a newly created one gets
                        // the portal id and name arguments and is added to the container.
                        if (searchFragment == null) {
                            val portalId = activity.getPortalId()
                            searchFragment = VodSearchFragment()
                            searchFragment.arguments = bundleOf(
                                "PORTAL_ID_ARG" to portalId,
                                "PORTAL_NAME_ARG" to portalName
                            )
                            transaction.add(2131428826, searchFragment, "vod_search")
                        }
                        transaction.show(searchFragment)
                        if (homeFragment != null) {
                            transaction.hide(homeFragment)
                        }
                        // Putting the transaction on the back stack lets Back reverse it, which
                        // hides the search fragment and shows the home fragment again.
                        transaction.addToBackStack("bs_vod_search")
                        transaction.commit()
                    }
                }
                return Unit
            }
            0 -> {
                val activity = (target as AgeRangesFragment).activity
                // The chosen range reaches CreateProfileActivity only when that activity hosts the
                // fragment; under any other host nothing happens.
                if (activity is CreateProfileActivity) {
                    activity.selectAgeRange(callArgument as AgeRange)
                }
                return Unit
            }
            else -> {
                // Kinds 0 to 28 are all handled above, so every other value lands here and assumes
                // a FocusableCardView target. Like kind 11, it opens the low-signal error screen
                // only while the card has focus.
                if ((target as FocusableCardView).hasFocus()) {
                    val view = callArgument as LowSignalView
                    view.context.startActivity(
                        IntentFactory.errorIntent(view.context, ApiException("tnt_low_signal_fallback"))
                    )
                }
                return Unit
            }
        }
    }
}
