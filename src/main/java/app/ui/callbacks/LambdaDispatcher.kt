/*
 * Acts as one function object that many screens register as a callback: the integer kind picks
 * which branch of invoke runs, and captured holds the object that branch acts on. Each call casts
 * captured and the incoming value to the types its branch expects, so a mismatched kind and
 * captured pair fails with a ClassCastException on first use. Most branches perform a side effect
 * and return Unit, while kinds 8, 22, 26 and 27 return the value their branch computes. Kinds 0
 * and 19 look up an item by index and pass it to another LambdaDispatcher held by the adapter,
 * giving a two-step click path.
 */
package app.ui.callbacks

import android.app.Activity
import android.media.MediaDrm
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import app.compose.EventTracker
import app.content.ContentItem
import app.detail.ItemPositionCallback
import app.dispatch.FunctionDispatcher
import app.drm.ParentalFragment
import app.recording.PlayerLiveScheduleRecordingFragment
import ui.profile.age.AgeRangesFragment
import app.profile.create.CreateProfileResultLambda
import app.profile.create.CreateProfileStage
import app.profile.create.LastProfileCheckLambda
import app.program.ProgramItem
import app.program2.FunctionReferenceDispatcher
import app.replay.ShowMoreAdapter
import app.replay.ShowMoreItemLoader
import app.replay.details.ActivityCompanion
import app.services.ServiceHolder
import app.subscription.OfferFragment
import app.subscription.SubscriptionOffersFragment
import app.tv.ui.ChannelNumberDialog
import app.ui.subscription.Subscription
import app.util.argumentsOf
import app.vod.VodItem2
import vod.VodFragment
import createprofile.CreateProfileFragment
import java.io.IOException
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.drm.WidevineDrmHelper

/**
 * Single-argument callback that runs one of several behaviours, chosen by [kind],
 * against the [captured] object.
 */
class LambdaDispatcher(
    val kind: Int,
    val captured: Any?
) : (Any?) -> Any? {

    /**
     * Wraps a no-argument function under kind 26, whose branch ignores the argument and returns
     * what the function returns.
     */
    constructor(function0: () -> Unit) : this(26, function0)

    /**
     * Only kind selects the branch: kinds 10 and 11, and any value above 28 or below 0, land in
     * the else branch, which expects a String.
     */
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                // Resolves the row at the given index and forwards it to the adapter's secondary
                // dispatcher, which must itself be a LambdaDispatcher.
                val adapter = captured as MultiViewAdapter
                val index = value as Int
                (adapter.secondary as LambdaDispatcher).invoke(adapter.getItemAt(index))
                return unit
            }
            1 -> {
                val vodItem = value as VodItem2
                val vodSearchFragment = captured as VodSearchFragment
                // The observer is told about the click before navigation, so it is notified even
                // when no detail screen opens.
                vodSearchFragment.lifecycleObserver.onVodItemClicked(vodItem)
                val parentFragment = vodSearchFragment.parentFragment
                // Detail navigation happens only when the search screen sits inside a VodFragment
                // that still has a context; otherwise the click ends after the observer call.
                var next: VodFragment? = if (parentFragment is VodFragment) parentFragment else null as VodFragment?
                if (next != null) {
                    val ctx = next.context
                    if (ctx != null) {
                        next.startActivity(
                            ActivityCompanion.createIntent(ctx, vodItem)
                        )
                    }
                }
                return unit
            }
            2 -> {
                val activity = captured as CreatePurchaseCodeActivity
                value as OnBackPressedCallback
                // With no attempts recorded, back leaves the screen; otherwise back returns to the
                // first entry step instead of closing.
                if (activity.attempts == 0) {
                    activity.finish()
                } else {
                    activity.attempts = 0
                    // Because attempts was just set to 0, this lookup resolves to
                    // create_code_title.
                    val stringResource = activity.resources.getString(
                        if (activity.attempts == 0) R.string.create_code_title else R.string.create_code_title_confirmation
                    )

                    activity.binding.title.setText(stringResource)
                    // The input is refilled from activity.loading after the title has been
                    // updated.
                    activity.binding.codeInput.setText(activity.loading)
                }
                return unit
            }
            3 -> {
                val activity = captured as EditPurchaseCodeActivity
                value as OnBackPressedCallback
                // Keyed on step in the same way as kind 2: step 0 closes the screen, and any later
                // step rewinds to step 0 and redraws before the input is reset.
                if (activity.step == 0) {
                    activity.finish()
                } else {
                    activity.step = 0
                    activity.refreshScreen()
                    activity.binding.codeInput.setText(activity.editListener)
                }
                return unit
            }
            4 -> {
                val activity = captured as PlaybackPlayerActivity
                value as OnBackPressedCallback
                // The activity gets the first chance at the back press; the presenter exits with
                // the current playback data only when the activity reports that it did not handle
                // it.
                if (!activity.handleBackPress()) {
                    activity.getPlayerPresenter().exitPlayer(activity.playbackPlayerData)
                }
                return unit
            }
            5 -> {
                (captured as ItemPositionCallback).invoke(value as Int)
                return unit
            }
            6 -> {
                (captured as ItemPositionCallback).invoke(value as Int)
                return unit
            }
            7 -> {
                val it = value as Subscription
                val activity = (captured as OfferFragment).activity
                // Only a SubscriptionsActivity host reacts: it records the chosen plan, then shows
                // an offers fragment that carries the current subscription type under
                // SUBSCRIPTION_TYPE_ARG.
                val activity2 = if (activity is SubscriptionsActivity) activity else null as SubscriptionsActivity?
                if (activity2 != null) {
                    activity2.onPlanChange = it
                    val type = activity2.subscriptionType
                    val fragment = SubscriptionOffersFragment()
                    fragment.arguments = argumentsOf("SUBSCRIPTION_TYPE_ARG" to type)
                    activity2.showFragment(fragment)
                }
            }
            8 -> {
                val callback = captured as WidevineDrmHelper
                val drm = value as MediaDrm
                // Returns whatever the helper produces for this MediaDrm instance, so the caller
                // receives that result rather than Unit.
                return WidevineDrmHelper.useMediaDrm(callback, drm)
            }
            9 -> {
                // The new switch state is only type-checked; the view model is told that a change
                // happened but does not receive the value.
                value as Boolean
                val activity = captured as TunnelingSettingsActivity
                activity.getViewModel().onTunnelingChanged()
            }
            12 -> {
                // Kinds 12 to 15 share this body, and kinds 16 and 17 differ only in the
                // dispatcher type that receives the program item.
                val it = value as ProgramItem
                (captured as FunctionDispatcher).invoke(it)
                return unit
            }
            13 -> {
                val it = value as ProgramItem
                (captured as FunctionDispatcher).invoke(it)
                return unit
            }
            14 -> {
                val it = value as ProgramItem
                (captured as FunctionDispatcher).invoke(it)
                return unit
            }
            15 -> {
                val it = value as ProgramItem
                (captured as FunctionDispatcher).invoke(it)
                return unit
            }
            16 -> {
                val it = value as ProgramItem
                (captured as FunctionReferenceDispatcher).invoke(it)
                return unit
            }
            17 -> {
                val it = value as ProgramItem
                (captured as FunctionReferenceDispatcher).invoke(it)
                return unit
            }
            18 -> {
                val it = value as ContentItem
                val presenter = (captured as ShowMoreGridActivity).presenter
                // Loading is started through the presenter's launch, so this branch returns
                // without waiting for the item to load.
                presenter.launch(block = ShowMoreItemLoader(presenter, it, null))
            }
            19 -> {
                val index = value as Int
                val adapter = captured as ShowMoreAdapter
                // A null item at the index is skipped silently, so no click handler runs for it.
                val contentItem = adapter.getItemAt(index) as ContentItem?
                if (contentItem != null) {
                    (adapter.itemClickHandler as LambdaDispatcher).invoke(contentItem)
                }
                return unit
            }
            20 -> {
                val fragment = captured as ParentalFragment
                value as OnBackPressedCallback
                // The activity is finished before the intent check, so the token decision below
                // runs while the screen is already closing.
                fragment.requireActivity().finish()
                val intent = fragment.requireActivity().intent
                // Revocation is wanted when there is no intent, or when
                // PARENT_NEED_PARENTAL_CODE_KEY is absent or false; only a true extra keeps the
                // token.
                val flag = if (intent != null) !intent.getBooleanExtra(
                    "PARENT_NEED_PARENTAL_CODE_KEY",
                    false
                ) else true

                if (flag) {
                    ((fragment.tokenServiceHolder as ServiceHolder).service as ParentalTokenService)
                        .revokeParentalToken()
                }
                return unit
            }
            21 -> {
                val isUp = value as Boolean
                val fragment = captured as PlayerLiveScheduleRecordingFragment
                // Each press moves the offset by 5, upward for true and downward for false.
                val offsetDirection = if (!isUp) -1 else 1
                fragment.offset += offsetDirection * 5
                val durationInput = fragment.durationMinutes
                if (durationInput != null) {
                    // The upper bound is the smaller of 60 and the room left under 240. For
                    // example, durationMinutes 200 gives min(60, 40) = 40, so an offset of 45 is
                    // pulled back to 40; 100 gives 60; 240 or more gives 0, which pins the offset
                    // at 0. A down press from 0 gives -5, which is clamped to 0. With no duration,
                    // the offset is not bounded.
                    val defaultDurationMinutes = Math.min(60, 240 - Math.min(240, durationInput.toInt()))
                    fragment.offset = fragment.offset.coerceIn(0, defaultDurationMinutes)
                }
                fragment.updateSelectorText()
                return unit
            }
            22 -> {
                value as DisposableEffectScope
                // The activity may be null, in which case no flag is added and the tracker is
                // built with a null window.
                val activity = captured as Activity?
                val window = activity?.window
                // 128 keeps the screen on while the effect is active
                window?.addFlags(128)
                // The tracker built from the window is returned to the caller of this dispatcher
                // instead of Unit.
                return EventTracker(window, 5)
            }
            23 -> {
                // The exception is only type-checked; its details are not read.
                value as IOException
                (captured as Q4.f_2).l = true
                return unit
            }
            24 -> {
                // Copies the incoming Long into the captured Compose state, so readers of that
                // state see the new value.
                val l = (value as Long).toLong()
                (captured as MutableLongState).longValue = l
                return unit
            }
            25 -> {
                val activity = captured as CreateProfileActivity
                value as OnBackPressedCallback
                // Back unwinds the fragment back stack one entry at a time and finishes the
                // activity only once the stack is empty.
                if (activity.supportFragmentManager.backStackEntryCount == 0) {
                    activity.finish()
                } else {
                    activity.supportFragmentManager.popBackStack()
                }
                return unit
            }
            26 -> {
                // The argument is ignored; only the wrapped function's result is returned.
                return (captured as Function0<*>).invoke()
            }
            27 -> {
                value as DisposableEffectScope
                // Builds the tracker from the captured dialog and returns it; the scope argument
                // is only type-checked.
                return EventTracker(captured as ChannelNumberDialog, 7)
            }
            28 -> {
                val it = value as AgeRange
                val activity = (captured as AgeRangesFragment).activity
                // The chosen age range is passed on only when the fragment is hosted by a
                // CreateProfileActivity; otherwise it is dropped.
                val activity2 = if (activity is CreateProfileActivity) activity else null as CreateProfileActivity?

                if (activity2 != null) {
                    activity2.updateAge(it)
                }
                return unit
            }
            else -> {
                val it = value as String
                val activity = (captured as CreateProfileFragment).activity
                val activity2 = if (activity is CreateProfileActivity) activity else null as CreateProfileActivity?

                if (activity2 != null) {
                    val presenter = activity2.getPresenter()
                    // The entered name is stored on the presenter before building, so buildProfile
                    // sees it; a null profile ends the branch without any message.
                    presenter.name = it

                    presenter.buildProfile()?.let { profile ->
                        if (presenter.stage == CreateProfileStage.ADD_PROFILE) {
                            Log.v("CreateProfilePresenter", "Profile given $profile")
                            presenter.launch(
                                block = CreateProfileResultLambda(
                                    presenter,
                                    profile,
                                    null
                                )
                            )
                        } else {
                            val nextPresenter = presenter.activity.getPresenter()
                            val nextProfile = nextPresenter.buildProfile()
                            if (nextProfile != null) {
                                nextPresenter.launch(
                                    block = LastProfileCheckLambda(
                                        nextPresenter,
                                        nextProfile,
                                        null
                                    )
                                )
                            } else {
                                nextPresenter.activity.showProfileError()
                            }
                        }
                    }
                }
            }
        }
        // Reached by kinds 7, 9 and 18 and by the else branch, none of which has a return of its
        // own.
        return unit
    }
}
