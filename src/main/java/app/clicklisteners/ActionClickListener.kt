/*
 * Routes many unrelated click behaviours through one View.OnClickListener, chosen by an integer
 * action code, with two untyped slots whose expected types depend on that code. onClick casts from
 * and extra to the types the chosen branch needs, then does one of three things: passes an adapter
 * position to a callback, starts a purchase or navigation step, or updates selection and focus UI.
 * A caller must pair each code with matching objects, because a mismatched pair fails at the cast.
 * Any code without its own branch, such as 3 or 7 through 21, falls to the default branch.
 */
package app.clicklisteners

import app.flow.EventCallback
import app.detail.ItemPositionCallback
import app.detail.ProgramViewHolder
import app.dispatch3.PlayerStreamData
import app.dispatch3.ChannelPurchaseLauncher
import app.marker.UiMediaEvent
import app.channel.ChannelFilter
import app.channel.ChannelViewHolder
import app.channel.ChannelsFragment
import app.griddetails.GridItemViewHolder
import app.griddetails.ItemClickAdapterFunction
import app.callbacks2.SvodOffersFragment
import app.callbacks2.VodPurchaseProviderFragment
import app.callbacks2.VodPurchaseCodeFragment
import app.mylist.HomeMyListFragment
import app.recording.model.RecordItem
import app.ui.category.CategoryViewHolder
import app.ui.category.IndexedInvoker
import deleteSuggestion.RecordViewHolder
import androidx.core.os.bundleOf

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

import android.content.Intent
import android.view.View

import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import net.soldenia.uicomponenttv.ui.interoperability.ComposeAnimatedFillButtonView
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView

/**
 * Holds the branch selector and the two payloads for the life of the listener; nothing reassigns
 * them, so one instance always performs the same action.
 */
class ActionClickListener(
    val actionCode: Int,
    val from: Any?,
    val extra: Any?
) : View.OnClickListener {
    // Variant where the dispatcher is stored as the extra argument.
    constructor(dispatcher: (Any?) -> Any?, from: Any?, actionCode: Int) : this(
        actionCode,
        from,
        dispatcher
    )

    /**
     * view may be null; no branch reads it.
     */
    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> {
                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is
                // not bound to an adapter, and that value is passed on unchanged.
                val handler = extra as (Any?) -> Any?
                handler.invoke((from as RecyclerView.ViewHolder).bindingAdapterPosition)
            }

            1 -> {
                val streamData = from as PlayerStreamData
                // Nothing is launched unless both channelId and channelName are present; the
                // launched block gets null as its last argument.
                if (streamData.channelId != null) {
                    val channelName = streamData.channelName
                    if (channelName != null) {
                        val presenter = (extra as LivePlayerActivity).presenter
                        val channelId = streamData.channelId
                        presenter.launch(
                            block = ChannelPurchaseLauncher(presenter, channelId, channelName, null)
                        )
                    }
                }
            }

            2 -> {
                val button = from as ComposeAnimatedFillButtonView
                // The button is hidden first, so it is already gone when clickAction runs.
                button.visibility = View.GONE
                (extra as UiMediaEvent).clickAction.invoke()
            }

            4 -> {
                val callback = extra as ItemPositionCallback
                callback.invoke((from as ProgramViewHolder).bindingAdapterPosition)
            }

            5 -> {
                val holder = from as ChannelViewHolder
                val channel = holder.channel
                if (channel != null) {
                    // The flag is set before the event callback, so the holder already reports the
                    // fullscreen transition while the callback runs.
                    holder.goingFullscreen = true
                    // The view-less transition is started only when player v2 is off.
                    if (!isPlayerV2Enabled()) {
                        PlayerManager.startTransitionWithoutView()
                    }
                    (extra as EventCallback<Any?>).onEvent(channel)
                }
            }

            6 -> {
                val filter = from as ChannelFilter
                val ordinal = filter.ordinal
                val fragment = extra as ChannelsFragment
                // The first two filters are selected directly, the third opens favourites editing.
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal != 2) {
                        // Any filter ordinal above 2 ends here with an exception.
                        throw NoWhenBranchMatchedException()
                    }
                    // The result key and the bundle key are the same string, and the bundle
                    // carries true.
                    fragment.setFragmentResult("EDIT_FAVORITES_KEY", bundleOf("EDIT_FAVORITES_KEY" to true))
                } else {
                    // Ordinals 0 and 1 reload the fragment's source with the clicked filter
                    // itself.
                    fragment.sourceLoader.reload(filter)
                }
            }

            22 -> {
                val handler = extra as ItemClickAdapterFunction
                handler.invoke((from as GridItemViewHolder).bindingAdapterPosition)
            }

            23 -> {
                val providerFragment = from as VodPurchaseProviderFragment
                // This is a pair only when both the VOD data and the offer type are non-null;
                // otherwise it is null and the click does nothing.
                val purchaseAction = providerFragment.getVodData()?.let { vodData ->
                    providerFragment.getOfferType()?.let { offerType -> Pair(vodData, offerType) }
                }
                if (purchaseAction != null) {
                    val vodData = purchaseAction.first
                    val offerType = purchaseAction.second
                    val provider = extra as Provider
                    val fragmentToNavigation: Fragment
                    // Only an SVOD offer whose provider has an id opens the offers screen. Every
                    // other case goes to the code screen: a non-SVOD offer, or an SVOD offer whose
                    // provider id is null.
                    if (offerType == VodOfferType.SVOD && provider.id != null) {
                        val id = provider.id!!
                        fragmentToNavigation = SvodOffersFragment()
                        fragmentToNavigation.arguments = bundleOf(
                            "VOD_ITEM_KEY" to vodData,
                            "PROVIDER_ID_KEY" to id
                        )
                    } else {
                        fragmentToNavigation = VodPurchaseCodeFragment(provider, vodData, offerType)
                    }
                    val parentFragmentManager = providerFragment.parentFragmentManager
                    val transaction = parentFragmentManager.beginTransaction()
                    // The target fragment replaces the main container, and the back-stack entry
                    // lets Back return to the provider fragment.
                    transaction.replace(R.id.main_fragment_container, fragmentToNavigation, null)
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }

            24 -> {
                val fragment = from as HomeMyListFragment
                val ordinal = fragment.getMyListType().ordinal
                val button: View = extra as ComposeButtonView
                // Ordinal 1 opens the record library through the fragment's launcher. Ordinal 2
                // moves focus to index 0 and resets selectedPosition to 0. Any other ordinal does
                // nothing.
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        // Focus moves only when the button's context is RealMainActivity;
                        // otherwise the safe cast yields null and the focus call is skipped.
                        val activity = button.context as? RealMainActivity
                        activity?.requestFocusAt(0)
                        fragment.selectedPosition = 0
                    }
                } else {
                    val context = button.context
                    val intent = Intent(context, LibraryRecordActivity::class.java)
                    fragment.activityLauncher.launch(intent)
                }
            }

            25 -> {
                val holder = from as RecordViewHolder
                // actions must return a Boolean holding the current selection at this position.
                // Example: it returns true, so selected becomes false, imageLoader gets (position,
                // false) and the checkbox is cleared.
                val isSelected = holder.actions.invoke(holder.bindingAdapterPosition) as Boolean
                val position = holder.bindingAdapterPosition
                val selected = !isSelected
                holder.imageLoader.invoke(position, selected)
                val binding = holder.binding
                binding.selectCheckBox.isChecked = selected
                // The item listener is called last, after the image and checkbox already show the
                // new state.
                holder.onItemClickListener.onItemClick(extra as RecordItem)
            }

            26 -> {
                val activity = from as MyListSectionActivity
                val ordinal = activity.getListType().ordinal
                val button: View = extra as ComposeButtonView
                // Follows the same ordinal rules as code 24, but no selected position is reset
                // here.
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        val mainActivity = button.context as? RealMainActivity
                        mainActivity?.requestFocusAt(0)
                    }
                } else {
                    val context = button.context
                    val intent = Intent(context, LibraryRecordActivity::class.java)
                    activity.activityResultLauncher.launch(intent)
                }
            }

            else -> {
                // This default branch expects a CategoryViewHolder and an IndexedInvoker, and
                // passes the holder's adapter position to the invoker.
                val function = extra as IndexedInvoker
                function.invoke((from as CategoryViewHolder).bindingAdapterPosition)
            }
        }
    }
}
