/*
 * Live player source URL provider that hands all work to a DefaultLivePlayerSourceUrlProvider.
 * That provider is built with false, the IO dispatcher and SourceConstants.defaultSource. Both
 * lookups, by ChannelData or by channel id and type, pass their arguments through unchanged and
 * convert the result into a TvPlayerSourceUrl with TvPlayerSourceUrl.DEFAULT_FACTORY.
 */
package player.source

import kotlinx.coroutines.Dispatchers
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.DefaultLivePlayerSourceUrlProvider
import net.soldenia.core.services.providers.LivePlayerSourceUrlProvider

class SafeLivePlayerSourceUrlProvider(
  sharedPrefService: SharedPrefService,
  channelEpgService: ChannelEpgService,
  userRepository: UserRepository,
) : LivePlayerSourceUrlProvider<TvPlayerSourceUrl> {

  /**
   * Built once per instance and shared by both lookups, so they use the same preferences, EPG
   * service and user repository.
   */
  private val provider: DefaultLivePlayerSourceUrlProvider =
    DefaultLivePlayerSourceUrlProvider(
      false,
      sharedPrefService,
      channelEpgService,
      userRepository,
      Dispatchers.IO,
      SourceConstants.defaultSource,
    )

  override suspend fun getLivePlayerSourceUrl(
    channelData: ChannelData?,
    channelNumber: Int?,
    tokenCat5: String?,
  ): TvPlayerSourceUrl? {
    // The inner result, possibly null, goes straight into the factory; what comes back for null
    // depends on create.
    return TvPlayerSourceUrl.DEFAULT_FACTORY.create(provider.getLivePlayerSourceUrl(channelData, channelNumber, tokenCat5))
  }

  override suspend fun getLivePlayerSourceUrl(
    channelId: String,
    channelType: ChannelType,
    channelNumber: Int?,
    tokenCat5: String?,
  ): TvPlayerSourceUrl? {
    return TvPlayerSourceUrl.DEFAULT_FACTORY.create(provider.getLivePlayerSourceUrl(channelId, channelType, channelNumber, tokenCat5))
  }
}
