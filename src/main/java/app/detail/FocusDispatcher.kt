/*
 * Handles focus changes for list items on several screens through one listener type. The kind
 * picks a branch, and target and data are cast inside that branch, so the constructor arguments
 * must match the kind. Most branches pass hasFocus and a runnable to BindCoordinator, either to
 * launchBind with a number as the last argument or to scheduleBind; some branches also change
 * views directly.
 */
package app.detail

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.core.view.children
import app.actions.FlagAction
import app.callbacks3.NavigationItemHolder
import app.content.ContentItem
import app.flow.ResultCallback
import app.evlevel.signature.BindCoordinator
import app.detail.EpgItemActionHandler
import app.detail.PendingAction
import app.griddetails.GridItemViewHolder
import app.griddetails.ItemClickAdapterFunction
import app.auth.login.ImageSize
import app.live2.LiveItemView
import app.live2.playerContainer
import app.tv.ui.ChannelViewHolder
import app.position.FocusPositionCallback
import app.position.FocusPositionHost
import app.runnables.KindRunnable
import app.setup.SetupCallback
import app.tasks.IndexedRunnable
import app.tasks.SwitchRunnable
import app.ui.callbacks.MultiViewAdapter
import app.ui.base.AnalyticsFragment
import app.ui.category.CategoryViewHolder
import vod.VodSaleViewHolder
import com.bumptech.glide.e_2
import com.google.android.gms.internal.atv_ads_framework.m0_2
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.home.live.LiveLineView
import net.soldenia.core.model.FormattedImgUrl

class FocusDispatcher(val kind: Int, val target: Any, val data: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val itemCallback = data as ItemPositionCallback
                val holder = target as ProgramViewHolder
                // Same call that ProgramViewHolder makes from its own init block: SwitchRunnable 6
                // with the focus callback and 250.
                BindCoordinator.launchBind(hasFocus, SwitchRunnable(6, holder, itemCallback), 250L)
            }
            1 -> {
                val positionCallback = target as FocusPositionCallback
                // On focus loss, position -1 is reported at once, before the bind call.
                if (!hasFocus) positionCallback.invoke(-1)
                BindCoordinator.scheduleBind(hasFocus, m0_2(29, data as FocusPositionHost, positionCallback))
            }
            2 -> {
                val handler = target as EpgItemActionHandler
                // On focus loss the handler gets null at once; the PendingAction is built for both
                // gain and loss.
                if (!hasFocus) handler.fragment(null)
                BindCoordinator.scheduleBind(hasFocus, PendingAction(0, handler, data as ContentItem))
            }
            3 -> {
                val blurCallback = (data as MultiViewAdapter).primary as ResultCallback
                val holder = target as ChannelViewHolder
                // Without a lastNumber nothing goes to BindCoordinator, but focusHandler is still
                // told of the change.
                holder.lastNumber?.let { lastNumber ->
                    BindCoordinator.launchBind(hasFocus, PendingAction(1, blurCallback, lastNumber), 800L)
                }
                holder.focusHandler.onFocusChanged(hasFocus)
            }
            4 -> {
                val holder = target as GridItemViewHolder
                // Unfocused items stay visible at 0.4 alpha; focused items are fully opaque.
                holder.binding.content.alpha = if (hasFocus) 1f else 0.4f
                BindCoordinator.scheduleBind(hasFocus, KindRunnable(3, holder, data as ItemClickAdapterFunction))
            }
            5 -> {
                val line = target as LiveLineView
                // The line's flag is set for any view; everything after it runs only when the
                // focused view is a LiveItemView.
                line.hasFocusedItem = hasFocus
                (view as? LiveItemView)?.let { item ->
                    val playingItem = data as LiveItemView
                    // data is the item that owns the player, which can be a different view from
                    // the focused one; it gets the tint and the player teardown.
                    BindCoordinator.launchBind(hasFocus, IndexedRunnable(playingItem, 26), 1000L)
                    if (!hasFocus) {
                        playingItem.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                        val videoData = playingItem.data
                        Log.i("LiveItemView", "Lost focus on item ${videoData?.title} hasFocus: $hasFocus, isPlaying: ${playingItem.wasPlaying}")
                        playingItem.stopPlayer(false)
                        playingItem.binding.playerContainer.removeAllViews()
                        playingItem.updateViewForFocus(false)
                    } else {
                        playingItem.setBackgroundTintList(ColorStateList.valueOf(playingItem.resources.getColor(R.color.color_selected_item, null)))
                    }
                    item.data?.let { videoData ->
                        val url = FormattedImgUrl(videoData.backgroundUrl, ImageSize.H200)
                        // The URL comes from the focused view's data, not the playing item's, and
                        // is sent on both gain and loss.
                        line.backgroundBlurCallback?.onResult(url)
                    }
                }
            }
            6 -> {
                if (!hasFocus) return
                val holder = target as NavigationItemHolder
                val itemToSelect = data as View
                // At most one other selected child is cleared; for example, moving from child 2 to
                // child 5 deselects 2 and selects 5.
                holder.navigationLine.children.firstOrNull {
                    it.isSelected && it != itemToSelect
                }?.isSelected = false
                itemToSelect.isSelected = true
            }
            7 -> {
                val fragment = target as AnalyticsFragment
                // Same pattern as kind 2: null on loss, then a FlagAction with false.
                if (!hasFocus) fragment.invoke(null)
                BindCoordinator.scheduleBind(hasFocus, FlagAction(data as CategoryViewHolder, fragment, false))
            }
            else -> {
                // Every kind outside 0 to 7 ends up here; data must be a two-argument function and
                // target a VodSaleViewHolder.
                val callback = data as Function2<*, *, *>
                val setupCallback = SetupCallback(callback, hasFocus, 4)
                e_2.l(target as VodSaleViewHolder, setupCallback)
            }
        }
    }
}
