/*
 * Builds the selection screen's button specs from the offers in the fragment arguments, and
 * handles closing the screen. With id 0, OfferSelectionAction stores the offers in the view
 * model's channelItems and returns one button per offer plus a close button; any other id presses
 * back on the host activity. An offer button's action calls openPurchaseCode, which swaps in the
 * code screen and keeps the selection on the back stack.
 */
package player.purchase.selection

import android.os.Build
import android.os.Parcelable
import androidx.core.os.BundleCompat
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.dispatch3.PlayerActionFunction
import app.ui.model.UiText.Str
import app.ui.model.UiText.StrResource
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.player.googleanalytics.GAEventHelper

class OfferSelectionAction(val fragment: PurchaseSelectionFragment, val id: Int) : () -> Any? {
  override fun invoke(): Any? {
    when (id) {
      0 -> {
        val arguments = fragment.arguments
        // Missing arguments, a missing array, or entries that are not ChannelOffer give an empty
        // or shorter list, which still yields the close button.
        val offers: List<ChannelOffer> =
            if (arguments != null) {
              // API 33 keeps the untyped lookup, the typed one is only used from API 34
              val parcelables: Array<out Parcelable>? =
                  if (Build.VERSION.SDK_INT >= 34) {
                    BundleCompat.getParcelableArray(arguments, "OFFERS_ARG", ChannelOffer::class.java)
                  } else {
                    arguments.getParcelableArray("OFFERS_ARG")
                  }
              val channelOffers = parcelables?.filterIsInstance<ChannelOffer>()
              if (channelOffers != null) channelOffers.toList() else emptyList()
            } else {
              emptyList()
            }
        val channelItems = fragment.viewModel.channelItems
        // The shared list is cleared before refilling, so running this again leaves only the
        // current offers, not duplicates.
        channelItems.clear()
        channelItems.addAll(offers)
        val buttons =
            offers.mapIndexed { index, channelOffer ->
              val engagementMonths =
                  (channelOffer.channel?.engagementMonths ?: channelOffer.pack?.engagementMonths)
                      ?.takeIf { it > 1 }
              val promoMessage =
                  channelOffer.channel?.promoMessage ?: channelOffer.pack?.promoMessage
              val subscribeDescription =
                  channelOffer.channel?.subscribeDescription
                      ?: channelOffer.pack?.subscribeDescription
              // The label format is chosen in order: promo message if present, else price; then
              // subscribe description if present, else engagement months, else just the name with
              // promo or price.
              val string: String =
                  if (promoMessage != null) {
                    if (subscribeDescription != null) {
                      fragment.getString(
                          2131952689, channelOffer.name, promoMessage, subscribeDescription)
                    } else if (engagementMonths != null) {
                      fragment.getString(
                          2131952690,
                          channelOffer.name,
                          promoMessage,
                          engagementMonths.toString())
                    } else {
                      fragment.getString(2131952691, channelOffer.name, promoMessage)
                    }
                  } else {
                    // Prices are divided by 100 as a Float, so 1299 becomes 12.99, and an offer
                    // with no price gives 0.0.
                    val price =
                        (channelOffer.channel?.price ?: channelOffer.pack?.price ?: 0L) / 100.0f
                    if (subscribeDescription != null) {
                      fragment.getString(
                          2131952686, channelOffer.name, price, subscribeDescription)
                    } else if (engagementMonths != null) {
                      fragment.getString(
                          2131952687, channelOffer.name, price, engagementMonths.toString())
                    } else {
                      fragment.getString(2131952688, channelOffer.name, price)
                    }
                  }
              val actionDispatcher = { openPurchaseCode(fragment, channelOffer) }
              val function = PlayerActionFunction(fragment, index, offers, 2)
              ButtonSpecs(Str(string), FixedMediumSize.instance, { actionDispatcher.invoke() }, { function.invoke() }, enabled = true)
            }
        val closeAction = OfferSelectionAction(fragment, 1)
        // The close button comes last and runs OfferSelectionAction with id 1, which goes back.
        return buttons + ButtonSpecs(StrResource(2131951743), FixedMediumSize.instance, { closeAction.invoke() })
      }
      else -> {
        // Without an attached activity, nothing happens and null is returned; otherwise Unit is
        // returned after back is pressed.
        val onBackPressedDispatcher = fragment.activity?.onBackPressedDispatcher ?: return null
        onBackPressedDispatcher.onBackPressed()
        return Unit
      }
    }
  }
}

/**
 * An offer's button on the selection screen: the checkout begins (tracked with the channel or pack
 * price, 0 when none) and the code screen for [offer] replaces the selection in its container (the
 * host's subscriptions container), back returning to it.
 */
internal fun openPurchaseCode(fragment: PurchaseSelectionFragment, offer: ChannelOffer) {
  // Any type other than CHANNEL, PACK included, gets the "pack_" prefix, to which the offer id is
  // appended for the tracked event.
  val venteType = if (offer.type == ChannelOfferType.CHANNEL) "channel_" else "pack_"
  GAEventHelper.onBeginCheckoutEvent(offer.channel?.price ?: offer.pack?.price ?: 0L, null, venteType + offer.id, offer.name, "Live TV")
  fragment.parentFragmentManager.beginTransaction()
    .replace(fragment.id, PurchaseCodeFragment(offer, null), null)
    .addToBackStack(null)
    .commit()
}
