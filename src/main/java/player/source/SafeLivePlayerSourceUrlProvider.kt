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

/**
 * Wraps DefaultLivePlayerSourceUrlProvider and passes every result through DEFAULT_FACTORY. Both
 * overloads therefore return what that factory builds, never the raw provider result.
 */
class SafeLivePlayerSourceUrlProvider(
  sharedPrefService: SharedPrefService,
  channelEpgService: ChannelEpgService,
  userRepository: UserRepository,
) : LivePlayerSourceUrlProvider {

  /**
   * Built once per instance, so every call shares one provider that runs on Dispatchers.IO with
   * SourceConstants.defaultSource.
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
    byName: ChannelData,
    idServiceToken: Int?,
    useols: String?,
  ): PlayerSourceUrl {
    return TvPlayerSourceUrl.DEFAULT_FACTORY.create(provider.getLivePlayerSourceUrl(byName, idServiceToken, useols))
  }

  override suspend fun getLivePlayerSourceUrl(
    offset: String?,
    channelType: ChannelType,
    idServiceToken: Int?,
    timeMsFilter: String?,
  ): PlayerSourceUrl {
    return TvPlayerSourceUrl.DEFAULT_FACTORY.create(provider.getLivePlayerSourceUrl(offset, channelType, idServiceToken, timeMsFilter))
  }
}
