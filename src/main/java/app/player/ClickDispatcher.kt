/*
 * Routes clicks from many screens through one listener class: the integer given at construction
 * picks a branch, and that branch casts the stored target to the type it expects before acting on
 * it. The pairing of target and action is fixed when the listener is built, and is only checked
 * when a click arrives. Most branches either close or step back the screen that owns the view, or
 * forward a selected item to a callback. Any number not matched by a branch, including negative
 * ones, falls through to the profile-holder branch.
 */
package app.player

import O3.h_2
import O3.m_2
import O3.s_2
import O3.x_2
import android.util.Log
import android.view.View
import androidx.media3.exoplayer.trackselection.i_2
import androidx.media3.exoplayer.trackselection.j_2
import app.callbacks2.VodPurchaseCodeFragment
import app.callbacks2.VodPurchaseProviderFragment
import app.detail.PlayerEpgFragment
import app.format.FormatSelector
import app.home2.VodPortalSearchFragment
import app.live2.LiveItemView
import app.profile.ProfileItemViewHolder
import app.recording.PlayerEpgScheduleRecordingFragment
import app.recording.RecordCopyStepFragment
import app.subscription.UnsubscribeCodeFragment
import app.tv.ui.ChannelViewHolder
import io.didomi.sdk.view.mobile.DidomiToggle
import kotlinx.coroutines.launch
import mosaic.MosaicFragment
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.LoginTestActivity
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.replay.ReplayDetailsActivity
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity
import net.soldenia.androidtv.ui.splash.scan.OnBoardingScanActivity
import net.soldenia.androidtv.ui.views.SubMenuToolbar
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import player.purchase.selection.PurchaseCodeFragment
import record.RecordChannelSelectFragment
import app.certcheck.CertCheckTask

/** Shared click listener; [action] selects what is done with [target]. */
class ClickDispatcher(private val target: Any, private val action: Int) : View.OnClickListener {
    /**
     * The cast in each branch runs on every click, so a target that does not match its action
     * number throws ClassCastException at click time rather than at construction.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Does the same as the listener CatalogButtonHolder installs in its init, so a
                // click while selectedItem is null does nothing.
                val holder = target as CatalogButtonHolder
                holder.selectedItem?.let { holder.onItemClick.invoke(it) }
            }
            1 -> {
                val presenter = (target as LoadNextTileContinuation).presenter
                Log.v("VodCatalogPresenter", "getCollections")
                // launch starts a coroutine on the presenter's scope, so onClick returns before
                // fetchCollections finishes; each click starts a separate fetch.
                presenter.launch { presenter.fetchCollections() }
            }
            2 -> {
                val activity = target as EditPurchaseCodeActivity
                // A back click on the first step closes the screen. From any later step it jumps
                // straight to step 0, not one step back: from step 2, one click resets step to 0,
                // redraws the step views and restores the first-step title.
                if (activity.step == 0) {
                    activity.finish()
                } else {
                    activity.step = 0
                    activity.updateStepViews()
                    activity.binding.stepTitle.setText(activity.firstStepTitle)
                }
            }
            3 -> {
                val fragment = target as PlayerEpgFragment
                val state = fragment.channelState
                // getOrNull keeps an out-of-range selection, such as -1 or an index past the end
                // of channels, from reporting anything.
                state.channels.getOrNull(state.selectedIndex())?.let { fragment.reportZapping(it) }
            }
            4 -> {
                val fragment = target as UnsubscribeCodeFragment
                // activity is null once the fragment is detached, and the click then does nothing;
                // branches 7 to 9, 19 and 25 to 27 follow the same rule.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            // requireActivity throws if the fragment is no longer attached, unlike the
            // null-checked back presses.
            5 -> (target as MosaicFragment).requireActivity().finish()
            6 -> {
                val activity = target as PlayerCydaZaActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            7 -> {
                val fragment = target as PurchaseCodeFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            8 -> {
                val fragment = target as PlayerEpgScheduleRecordingFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            9 -> {
                val fragment = target as RecordCopyStepFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            10 -> {
                val controlView = target as s_2
                controlView.m(!controlView.R0)
            }
            11 -> {
                val holder = target as h_2
                val controlView = holder.h
                val player = controlView.P0
                // The click has an effect only when P0 is non-null and L0(29) returns true.
                // Otherwise nothing changes and k stays shown.
                if (player != null && player.L0(29)) {
                    // The value from x1 is wrapped in i_2, changed, turned into j_2 and passed
                    // back to N1 on the same P0. The order of these steps matters.
                    val parameters = controlView.P0.x1()
                    val builder = i_2(parameters)
                    builder.d(1)
                    builder.s(1, false)
                    val newParameters = j_2(builder)
                    controlView.P0.N1(newParameters)
                    // Index 1 of f.g is overwritten with the teletext_off text before k is
                    // dismissed.
                    controlView.f.g[1] = controlView.resources.getString(R.string.teletext_off)
                    controlView.k.dismiss()
                }
            }
            12 -> {
                val holder = target as m_2
                val position = holder.getBindingAdapterPosition()
                val controlView = holder.i
                val anchor = controlView.z
                // Position 0 calls d with g and position 1 calls d with i. Any other position
                // dismisses k, including RecyclerView's NO_POSITION (-1) for a holder that is not
                // bound.
                if (position == 0) {
                    controlView.d(controlView.g, anchor)
                } else if (position == 1) {
                    controlView.d(controlView.i, anchor)
                } else {
                    controlView.k.dismiss()
                }
            }
            13 -> {
                val holder = target as h_2
                val controlView = holder.h
                val player = controlView.P0
                // Uses the same gate and the same x1, i_2, j_2, N1 sequence as action 11. The
                // builder changes differ, and f.g is left unchanged.
                if (player != null && player.L0(29)) {
                    val parameters = controlView.P0.x1()
                    val builder = i_2(parameters)
                    builder.d(3)
                    builder.u = -3
                    builder.n(null)
                    builder.t = 0
                    val newParameters = j_2(builder)
                    controlView.P0.N1(newParameters)
                    controlView.k.dismiss()
                }
            }
            14 -> {
                val layoutManager = target as x_2
                // g runs on every click, before either start call, even when the view id matches
                // neither button.
                layoutManager.g()
                // GuideDayPrev starts q and GuideDayNext starts r; any other clicked id starts
                // neither.
                if (view.id == R.id.GuideDayPrev) {
                    layoutManager.q.start()
                } else if (view.id == R.id.GuideDayNext) {
                    layoutManager.r.start()
                }
            }
            15 -> {
                val activity = target as LoginTestActivity
                Log.w("LoginTestActivity", "onClick")
                // With no signatureService nothing is started. Otherwise each click creates and
                // starts a new CertCheckTask.
                activity.signatureService?.let { CertCheckTask(activity, it).start() }
            }
            16 -> (target as OnBoardingScanActivity).finish()
            17 -> (target as com.google.android.material.datepicker.k_2).D()
            18 -> (target as ReplayDetailsActivity).finish()
            19 -> {
                val fragment = target as RecordChannelSelectFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            20 -> {
                val selector = target as FormatSelector
                // Nothing happens while selectedItem is null. Otherwise onItemSelected runs before
                // onItemClick, both with the same item.
                selector.selectedItem?.let { item ->
                    selector.onItemSelected.invoke(item)
                    selector.onItemClick.invoke(item)
                }
            }
            21 -> {
                val toolbar = target as SubMenuToolbar
                toolbar.listener?.invoke()
            }
            22 -> {
                val holder = target as ChannelViewHolder
                // Each click flips the checkbox, whichever part of the row was tapped.
                holder.checkBox.toggle()
            }
            23 -> DidomiToggle.a(target as DidomiToggle, view)
            24 -> (target as GridDetailsActivity).onBackPressedDispatcher.onBackPressed()
            25 -> {
                val fragment = target as VodPortalSearchFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            26 -> {
                val fragment = target as VodPurchaseCodeFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            27 -> {
                val fragment = target as VodPurchaseProviderFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            28 -> {
                val liveView = target as LiveItemView
                // Nothing happens while data is null. goingFullscreen is set before the listener
                // runs, so code reached from the listener already sees it as true.
                liveView.data?.let {
                    liveView.goingFullscreen = true
                    // The view-less transition is started only when player V2 is off, and always
                    // before the fullscreen listener fires.
                    if (!isPlayerV2Enabled()) {
                        PlayerManager.startTransitionWithoutView()
                    }
                    liveView.onFullscreenListener?.invoke(it)
                }
            }
            else -> {
                // Reached by every action number outside 0 to 28.
                val holder = target as ProfileItemViewHolder
                com.bumptech.glide.e_2.l(holder, holder.callback)
            }
        }
    }
}
