/*
 * Loads the home's live and content lines as coroutines and works out the player source URL for a
 * live channel. fetchLiveData suspends until both loads finish, while refreshVodHomeWithLogos only
 * starts a reload on the IO dispatcher and returns. resolveSourceUrl returns null for locked,
 * mosaic and some group channels, and asks the provider only for unlocked channels or promo
 * channels that have a current token promo.
 */
package app.coroutines

import app.utils.showToast
import kotlinx.coroutines.Job

import app.coroutine.CoroutineScopeHolder
import app.live2.LiveData
import app.content.ContentItem
import player.source.SafeLivePlayerSourceUrlProvider
import player.source.TvPlayerSourceUrl
import app.scope.ChannelScope


import kotlinx.coroutines.Dispatchers

import net.soldenia.androidtv.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.PlayerSourceUrl
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.providers.LivePlayerSourceUrlProvider

class ChannelStreamResolver(internal val host: HomeFragment) : CoroutineScopeHolder() {
    internal val userRepository = UserRepository
    internal val channelEpgService = ChannelEpgService
    private val sharedPrefService = SharedPrefService
    private val tokenService = TokenService
    private val defaultDispatcher = Dispatchers.Default
    internal val ioDispatcher = Dispatchers.IO
    internal val mainDispatcher = Dispatchers.Main
    /**
     * The provider is built from the same preference, EPG and user services this class holds, and
     * is used only for the final lookup in resolveSourceUrl.
     */
    private val sourceUrlProvider: LivePlayerSourceUrlProvider<TvPlayerSourceUrl> = SafeLivePlayerSourceUrlProvider(sharedPrefService, channelEpgService, userRepository)
    val scope: ChannelScope = ChannelScope(host, defaultDispatcher, false)
    var pendingJob: Job? = null
    var lastSeenChannelNumber: Int = -1

    /**
     * Loads the live line (the suggested channels, then following their programmes) and the
     * content lines side by side; returns when both are done, or when cancelled.
     */
    suspend fun fetchLiveData() {
        // Without an attached activity there is no context, so nothing is loaded.
        val context = host.activity ?: return
        // coroutineScope waits for both the launched child and the inline call, and a failure in
        // either one cancels the other.
        coroutineScope {
            launch { loadSuggestedChannelsCoroutine(this@ChannelStreamResolver) }
            loadCategoriesLinesCoroutine(this, this@ChannelStreamResolver, context)
        }
    }

    /** Reloads the content lines (the home's VOD lines, with their logos). */
    fun refreshVodHomeWithLogos() {
        val context = host.activity ?: return
        // The host's activity is captured now; the load runs on the IO dispatcher while this call
        // returns at once.
        launch(ioDispatcher) { loadCategoriesLinesCoroutine(this, this@ChannelStreamResolver, context) }
    }

    /** Opens a clicked content (HomeSwitchCallback's content selected). */
    suspend fun openContent(content: ContentItem) = channelEventCoroutine(this, content)

    suspend fun resolveSourceUrl(channel: LiveData): PlayerSourceUrl? {
        // VOD channels play their barker stream, or nothing when vodStreamData is null. PROMOS
        // goes on to the lookup only when a current token promo exists, and UNLOCK always does.
        when (val streamType = channel.streamType) {
            PlayerStreamType.LOCK, PlayerStreamType.MOSAIC -> return null
            PlayerStreamType.VOD -> return channel.vodStreamData?.barker
            is PlayerStreamType.PROMOS -> {
                if (streamType.promos.currentTokenPromo == null) return null
            }
            PlayerStreamType.UNLOCK -> Unit
        }
        /** The current [ChannelData] from which [channel] is derived. */
        val channelData =
            channelEpgService.getLocalChannel(channel.channelId)
        // A group channel with its own channel id is skipped when that player feature is on and
        // the rights token does not grant mobility for its freeChannelId; a missing right counts
        // as no mobility.
        if (channelData != null
            && channelData.isCanalPlusGroup == true
            && !channelData.canalPlusChannelId.isNullOrEmpty()
            && sharedPrefService.hasFeature(Feature.CANAL_PLUS_PLAYER)
            && tokenService.rightsToken.canalPlusRights?.channels?.get(channelData.freeChannelId)?.mobility != true
        ) {
            return null
        }
        // An ApiException shows the streaming error toast and yields null, while any other
        // exception reaches the caller.
        return try {
            sourceUrlProvider.getLivePlayerSourceUrl(
                channel.channelId,
                channel.channelType,
                channel.channelNumber,
            )
        } catch (e: ApiException) {
            showToast(
                host,
                R.string.error_getting_infos_streaming,
                true,
            )
            null
        }
    }
}
