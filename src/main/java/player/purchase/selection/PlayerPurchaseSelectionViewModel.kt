/*
 * Holds the selection screen's state. Its state flow starts Idle and is set to Success or Error by
 * computeChannels and postError. It also holds the offers list filled by OfferSelectionAction and
 * the builder for channel items.
 */
package player.purchase.selection

import androidx.lifecycle.ViewModel
import app.auth.login.ImageSize
import app.offers.channel.ChannelItem
import app.offers.channel.OfferChannel
import app.offers.channel.TextChannel
import app.ui.model.Error
import app.ui.model.Idle
import app.ui.model.StrResource
import app.ui.model.UiResultState as UIState
import app.ui.model.UiText.Str
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger2
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LivePackService

class PlayerPurchaseSelectionViewModel(
    val defaultDispatcher: CoroutineDispatcher,
    val livePackService: LivePackService,
    val channelEpgService: ChannelEpgService
) : ViewModel() {

  val _uiState = MutableStateFlow<UIState<List<ChannelItem>>>(Idle)

  /** The [_uiState] immutable, safe to expose in public API. */
  val uiState: StateFlow<UIState<List<ChannelItem>>> = _uiState.asStateFlow()

  /** Offers shown on the selection screen. */
  val channelItems = ArrayList<ChannelOffer>()

  /**
   * Logs the message and publishes it unchanged as the Error text, replacing whatever state was
   * there.
   */
  fun postError(s: String) {
    Logger2.error(TAG, s, null)
    _uiState.value = Error(Str(s))
  }

  companion object {
    private val TAG = "PlayerPurchaseSelectionViewModel"

    /**
     * Compose channels list to display. If the list has more than 36 channels, keep the first 35
     * then add a text item saying how many channels remain.
     */
    fun buildChannelItems(channels: List<ChannelData>): List<ChannelItem> =
        buildList {
          val maxChannel = 36
          // to is the last index added: 36 channels give 35, so all 36 show; 40 give 34, so 35
          // show; an empty list gives -1, so the loop adds nothing.
          val to = (if (channels.size <= maxChannel) channels.size else maxChannel - 1) - 1
          for (index in 0..to) {
            val channel = channels[index]
            // Missing names and icons become empty strings rather than causing the channel to be
            // skipped.
            add(
                OfferChannel(
                    channel.name ?: "",
                    FormattedImgUrl(channel.iconLight ?: "", ImageSize.H200).value))
          }
          if (channels.size > maxChannel) {
            // The plus one counts the slot taken by this text: 40 channels give 5, matching the 5
            // channels left out after the first 35.
            val remainingChannelCount = channels.size - maxChannel + 1
            add(TextChannel(StrResource(2131952844, "$remainingChannelCount")))
          }
        }
  }
}
