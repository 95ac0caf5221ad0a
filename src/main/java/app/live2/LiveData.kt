package app.live2

import app.progress.ProgressRingData
import app.dispatch3.VodStreamData
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.stats.enums.Source

/** Data required by a live item */
data class LiveData(
  val channelId: String,
  val channelNumber: Int,
  val channelName: String,
  val channelType: ChannelType,
  val backgroundUrl: String,
  val title: String?,
  val subtitle: String?,
  val progressRingData: ProgressRingData?,
  val barkerSourceUrl: PlayerSourceUrl?,
  val streamType: PlayerStreamType,
  val isCanalPlusGroup: Boolean,
  val showCanalPlusBarkerWhenNotSubscribed: Boolean,
  val vodStreamData: VodStreamData?,
  override val variant: String?,
  override val source: Source?,
  override val column: Int?,
  override val rank: Int?,
  override val line: Int?,
) : StatDataModel
