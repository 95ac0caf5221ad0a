package app.clicklisteners

import app.compose.ActionHandler
import app.flow.EventCallback
import app.detail.ItemPositionCallback
import app.detail.ProgramViewHolder
import app.dispatch3.PlayerStreamData
import app.dispatch3.TokenFetchCoroutine
import app.marker.UiMediaEvent
import app.ui.callbacks.LambdaDispatcher
import app.channel.ChannelFilter
import app.channel.ChannelViewHolder
import app.channel.ChannelsFragment
import app.griddetails.GridItemViewHolder
import app.griddetails.ItemClickAdapterFunction
import app.callbacks2.SvodOffersFragment
import app.callbacks2.VodPurchaseProviderFragment
import app.callbacks2.VodPurchaseValidationFragment
import app.mylist.DispatchingFunction
import app.mylist.HomeMyListFragment
import app.recording.model.RecordItem
import app.ui.category.CategoryViewHolder
import app.ui.category.IndexedInvoker
import deleteSuggestion.RecordViewHolder
import androidx.core.os.bundleOf
import purchase.ActionsParser
import gridclick.GridItemClickHandler
import coroutine.CoroutineLauncher
import results.FragmentResultSender
import transactions.TransactionFactory

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.w0_2

import com.bumptech.glide.e_2

import io.didomi.sdk.aj
import io.didomi.sdk.bc
import io.didomi.sdk.bj
import io.didomi.sdk.cg_2
import io.didomi.sdk.ch
import io.didomi.sdk.eg_2
import io.didomi.sdk.gm
import io.didomi.sdk.ih
import io.didomi.sdk.ij
import io.didomi.sdk.kg_2
import io.didomi.sdk.mg
import io.didomi.sdk.of_2
import io.didomi.sdk.pi
import io.didomi.sdk.qi
import io.didomi.sdk.rf_2
import io.didomi.sdk.rl
import io.didomi.sdk.t6_2
import io.didomi.sdk.ub_2
import io.didomi.sdk.uj
import io.didomi.sdk.ul
import io.didomi.sdk.vb_2
import io.didomi.sdk.vf_2
import io.didomi.sdk.vl
import io.didomi.sdk.wi
import io.didomi.sdk.xi
import io.didomi.sdk.yj
import io.didomi.sdk.zb_2
import io.didomi.sdk.zl

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton

import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import net.soldenia.uicomponenttv.ui.interoperability.ComposeAnimatedFillButtonView
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonView

/**
 * One listener type serves many click sources. actionCode picks the branch, and each branch casts
 * from and extra to the types it expects, so a mismatched pair throws ClassCastException only when
 * the click happens.
 */
class ActionClickListener(
    val actionCode: Int,
    val from: Any?,
    val extra: Any?
) : View.OnClickListener {
    // Variant where the dispatcher is stored as the extra argument.
    constructor(dispatcher: LambdaDispatcher, from: Any?, actionCode: Int) : this(
        actionCode,
        from,
        dispatcher
    )

    /**
     * view may be null. Only branches 7 to 21 pass it on; the others ignore it.
     */
    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> {
                val handler = ActionHandler(extra as LambdaDispatcher, 1)
                e_2.l(from as w0_2, handler)
            }

            1 -> {
                val streamData = from as PlayerStreamData
                // The click is ignored unless both the channel id and the channel name are
                // present.
                if (streamData.channelId != null) {
                    val channelName = streamData.channelName
                    if (channelName != null) {
                        val presenter = (extra as LivePlayerActivity).presenter
                        val channelId = streamData.channelId
                        CoroutineLauncher.launch(
                            presenter, null, null,
                            TokenFetchCoroutine(presenter, channelId, channelName, null), 3
                        )
                    }
                }
            }

            2 -> {
                val button = from as ComposeAnimatedFillButtonView
                // The button is hidden before the action runs, so it stays hidden even if the
                // action throws.
                button.visibility = View.GONE
                (extra as UiMediaEvent).action.invoke()
            }

            3 -> {
                val streamData = from as PlayerStreamData
                val channelId = streamData.channelId
                if (channelId != null) {
                    val channelName = streamData.channelName
                    if (channelName != null) {
                        val activity = extra as PlaybackPlayerActivity
                        // The flag is set before the token fetch is launched, so it is already
                        // true when the fetch runs.
                        activity.isChangingChannel = true
                        val presenter = activity.presenter
                        CoroutineLauncher.launch(
                            presenter, null, null,
                            TokenFetchCoroutine(presenter, channelId, channelName, null), 3
                        )
                    }
                }
            }

            4 -> {
                val handler = GridItemClickHandler(extra as ItemClickAdapterFunction, 5)
                e_2.l(from as GridItemViewHolder, handler)
            }

            5 -> {
                val holder = from as ChannelViewHolder
                val channel = holder.channel
                if (channel != null) {
                    // The flag is set before the callback runs, so the callback already sees it.
                    // The transition is started without a view only when player v2 is off.
                    holder.goingFullscreen = true
                    if (!isPlayerV2Enabled()) {
                        PlayerManager.startTransitionWithoutView()
                    }
                    (extra as EventCallback).onEvent(channel)
                }
            }

            6 -> {
                val filter = from as ChannelFilter
                val ordinal = filter.ordinal
                val fragment = extra as ChannelsFragment
                // The first two filters are selected directly, the third opens favourites editing.
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal != 2) {
                        // Only three ChannelFilter entries are handled. Adding an entry to that
                        // enum without a branch here makes this click throw.
                        throw NoWhenBranchMatchedException()
                    }
                    FragmentResultSender.send(Bundle(0), fragment, "EDIT_FAVORITES_KEY")
                } else {
                    fragment.filterSelector.select(filter)
                }
            }

            7 -> aj.b(from as wi.a_2, extra as ij.d_2, view)

            8 -> bc.c(from as bc, extra as vb_2, view)

            9 -> bj.b(from as wi.a_2, extra as ij.e_2, view)

            10 -> eg_2.c(from as cg_2.f_2, extra as vf_2.a_2, view)

            11 -> gm.f(from as zl.a_2, extra as vl.e_2, view)

            12 -> ih.e(from as ch.a_2, extra as of_2.f_2, view)

            13 -> mg.h(from as mg, extra as kg_2.b_2, view)

            14 -> pi.b(extra as LambdaDispatcher, from as uj.a_2, view)

            15 -> qi.G(from as qi, extra as t6_2, view)

            16 -> rf_2.b(extra as LambdaDispatcher, from as kg_2.c_2, view)

            17 -> rl.E(from as rl, extra as AppCompatButton, view)

            18 -> ul.d(from as ul, extra as zl.a_2, view)

            19 -> xi.b(from as ij.a_2, extra as wi.a_2, view)

            20 -> yj.F(from as yj, extra as t6_2, view)

            21 -> zb_2.c(from as ub_2, extra as zb_2, view)

            22 -> {
                val callback = extra as ItemPositionCallback
                e_2.l(from as ProgramViewHolder, callback)
            }

            23 -> {
                val providerFragment = from as VodPurchaseProviderFragment
                val purchaseAction = ActionsParser.getPurchaseAction(
                    providerFragment.vodData,
                    providerFragment.offerType
                )
                // If the parser finds no purchase action, the click does nothing.
                if (purchaseAction != null) {
                    val vodData = purchaseAction.first
                    val offerType = purchaseAction.second
                    val provider = extra as Provider
                    val fragmentToNavigation: Fragment
                    // An SVOD offer opens the offers screen only when the provider has an id. An
                    // SVOD offer without one falls through to the validation screen, like the
                    // other offer types.
                    if (offerType == VodOfferType.SVOD && provider.id != null) {
                        val id = provider.id!!
                        fragmentToNavigation = SvodOffersFragment()
                        fragmentToNavigation.arguments = bundleOf(
                            "VOD_ITEM_KEY" to vodData,
                            "PROVIDER_ID_KEY" to id
                        )
                    } else {
                        fragmentToNavigation = VodPurchaseValidationFragment(vodData, offerType, provider)
                    }
                    val parentFragmentManager = providerFragment.parentFragmentManager
                    val transaction = TransactionFactory.create(
                        parentFragmentManager,
                        "getParentFragmentManager(...)",
                        parentFragmentManager
                    )
                    transaction.f(R.id.main_fragment_container, fragmentToNavigation, null)
                    transaction.c(null)
                    transaction.j()
                }
            }

            24 -> {
                val fragment = from as HomeMyListFragment
                val ordinal = fragment.myListType.ordinal
                val button: View = extra as ComposeButtonView
                // Ordinal 1 opens the record library. Ordinal 2 requests navigation focus and
                // resets the selection to 0. Any other ordinal does nothing.
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        // The focus request is skipped when the button is not hosted in
                        // RealMainActivity.
                        val activity = button.context as? RealMainActivity
                        activity?.requestNavigationFocus()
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
                // The value returned for the current position is taken as the existing selection,
                // and the new state is its negation.
                val isSelected = holder.actions.invoke(holder.bindingAdapterPosition)
                val position = holder.bindingAdapterPosition
                val selected = !isSelected
                // The image loader and the checkbox get the toggled state before the item listener
                // is told about the click.
                holder.imageLoader.invoke(position, selected)
                val binding = holder.binding
                binding.checkBox.isChecked = selected
                holder.itemClickListener.onItemClick(extra as RecordItem)
            }

            26 -> {
                val activity = from as MyListSectionActivity
                val ordinal = activity.listType.ordinal
                val button: View = extra as ComposeButtonView
                if (ordinal != 1) {
                    // This matches the HomeMyListFragment branch, except that no selected position
                    // is reset here.
                    if (ordinal == 2) {
                        val mainActivity = button.context as? RealMainActivity
                        mainActivity?.requestNavigationFocus()
                    }
                } else {
                    val context = button.context
                    val intent = Intent(context, LibraryRecordActivity::class.java)
                    activity.activityLauncher2.launch(intent)
                }
            }

            else -> {
                // Every code outside 0 to 26, including negatives, lands here, so an unknown code
                // is treated as a category click.
                val function = DispatchingFunction(extra as IndexedInvoker, 15)
                e_2.l(from as CategoryViewHolder, function)
            }
        }
    }
}
