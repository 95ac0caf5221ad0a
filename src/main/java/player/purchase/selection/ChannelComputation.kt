/*
 * Publishes the channel items of a chosen offer into the view model's state. The id is matched
 * against the full channel list: one channel for CHANNEL, or a pack's channels for PACK. Failures
 * go through postError.
 */
package player.purchase.selection

import app.ui.model.UiResultState.Success
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType

/** Compute channels list of an offer. */
internal suspend fun PlayerPurchaseSelectionViewModel.computeChannels(
    selectedOffer: ChannelOffer,
    id: String
) {
  val channels = channelEpgService.getChannels()

  when (selectedOffer.type) {
    // The id is compared with freeChannelId here. When nothing matches, the function returns
    // without changing the state or posting an error.
    ChannelOfferType.CHANNEL -> {
      // the offer matches a single channel
      val channelItems =
          channels.firstOrNull { it.freeChannelId == id }?.let { channelData ->
            PlayerPurchaseSelectionViewModel.buildChannelItems(listOf(channelData))
          }
              ?: return
      _uiState.value = Success(channelItems)
    }
    ChannelOfferType.PACK -> {
      val pack =
          livePackService.getPack(id)
              ?: let {
                postError("computeChannels: cannot find pack id $id")
                return
              }
      val channelIds = pack.channels

      // Pack ids with no matching channel are dropped and pack order is kept, so ids [3, 9] with
      // only 9 known give one item.
      val selectedChannels = channelIds?.mapNotNull { channelId ->
        channels.firstOrNull { it.id == channelId }
      }
      if (selectedChannels.isNullOrEmpty()) {
        postError("computeChannels: no channel to show for pack id $id")
        return
      }

      // show the channels of the selected pack
      val channelItems = PlayerPurchaseSelectionViewModel.buildChannelItems(selectedChannels)

      _uiState.value = Success(channelItems)
    }
    else -> {
      // incorrect input data
      postError("computeChannels: channel offer type '${selectedOffer.type}' is not handled")
      return
    }
  }
}
