/*
 * Builds ChannelItem rows from channel and program data, loads the channel list, and resolves a
 * playable source for a row. reload runs ChannelsFlowLoader on the IO dispatcher in the scope from
 * CoroutineScopeHolder, and cancels any previous load first. The list callbacks forward items,
 * emptiness and mapped API errors to the fragment, which is used as a ListView. resolveSource
 * chooses a VOD barker, a live URL or null from the row's stream type, entitlement flags and
 * rights token.
 */
package app.channel

import app.auth.login.ImageSize
import app.channels.ChannelItem
import app.coroutine.CoroutineScopeHolder
import app.dispatch3.VodStreamData
import app.error.map
import app.progress.ProgressRingData
import app.ui.base.PresenterFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.MosaicDisplayType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.providers.LivePlayerSourceUrlProvider
import app.config.AppConfig
import player.source.SafeLivePlayerSourceUrlProvider
import player.source.TvPlayerSourceUrl
import java.util.Date

class ChannelPlayerSourceLoader(callback: ListView) : CoroutineScopeHolder() {

    /**
     * The constructor argument must also be a PresenterFragment; any other ListView makes this
     * cast throw ClassCastException.
     */
    private val callback = callback as PresenterFragment<*>

    /** The running load of the list, which the fragment cancels on pause. */
    internal var job: Job? = null
    /**
     * The main dispatcher is internal so code outside this class can switch back to it.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    internal val userRepository = UserRepository

    internal val channelEpgService = ChannelEpgService

    private val sharedPrefService = SharedPrefService

    private val tokenService = TokenService

    /**
     * This provider is built once from the same preferences, EPG service and user repository the
     * loader uses.
     */
    private val livePlayerSourceUrlProvider: LivePlayerSourceUrlProvider<TvPlayerSourceUrl> =
        SafeLivePlayerSourceUrlProvider(sharedPrefService, channelEpgService, userRepository)

    /**
     * A null channel or program still yields an item: ids and names fall back to empty strings,
     * the stream type to UNLOCK and the channel type to UNKNOWN.
     */
    internal fun createChannelItem(
        channelNumber: Int,
        channel: ChannelData?,
        epg: ProgramData?,
        displayType: MosaicDisplayType
    ) = run {
        val channelId = channel?.id ?: ""
        val channelName = channel?.name ?: ""
        // The program picture is only used in program display mode, otherwise the channel placeholder
        val epgImage = if (displayType == MosaicDisplayType.PROGRAM) epg?.itemImg else null
        // In channel display mode, and whenever the program has no picture, the channel
        // placeholder is used; if that is null too, the item has no image URL.
        val imagePath =
            epgImage ?: channel?.placeholder?.main
        val imageUrl =
            imagePath?.let { FormattedImgUrl(it, ImageSize.H200) }
        // The title falls back from the program title to the channel name, then to an empty
        // string.
        val programTitle = epg?.title ?: channel?.name ?: ""
        val programSubtitle = epg?.subtitle
        // Program times are in seconds, but Date takes milliseconds, so a start of 90 becomes
        // Date(90000).
        val start = epg?.start?.let { Date(it * 1000) }
        val end = epg?.end?.let { Date(it * 1000) }
        val progressRingData = ProgressRingData(
            start,
            end,
            channel?.iconLight,
            ImageSize.H88,
            channel?.color
        )
        // A barker URL exists only when the channel has a fallback DASH id; its license URL comes
        // from AppConfig.
        val playbackUrl = channel?.fallBackDashId?.let { channel.getDashStreamUrl(it.toString()) }?.run {
            OttStreamPlayerSourceUrl(
                channel?.fallBackDashId?.toString(),
                this,
                null,
                AppConfig.liveLicenseUrl
            )
        }
        val streamType = channel?.playerStreamType ?: PlayerStreamType.UNLOCK
        // Without a channel this is false.
        val isCanalPlusGroup = channel?.isCanalPlusGroup
            ?: false
        // This is true only when the deeplink is neither null nor empty.
        val hasCanalPlusDeeplink =
            channel?.canalPlusSubscriptionDeeplink.isNullOrEmpty().not()

        val channelType = channel?.channelType ?: ChannelType.UNKNOWN
        val vodData = channel?.vodChannelData
        // A VodStreamData is built for every channel; both fields are null when the channel has no
        // VOD data, and the barker video loops.
        val vodStreamData = VodStreamData(
            vodData?.background,
            vodData?.barkerVideo?.let { OttStreamPlayerSourceUrl(null, it, null, null, repeat = true) }
        )

        ChannelItem(
            channelId = channelId,
            channelName = channelName,
            channelType = channelType,
            imgUrl = imageUrl,
            number = channelNumber,
            title = programTitle,
            subtitle = programSubtitle,
            progressRingData = progressRingData,
            barkerSourceUrl = playbackUrl,
            streamType = streamType,
            isCanalGroup = isCanalPlusGroup,
            showCanalPlusBarkerWhenNotSubscribed = hasCanalPlusDeeplink,
            vodStreamData = vodStreamData
        )
    }

    /** Shows [error] on the list, as its message. */
    internal fun errorEmit(error: ApiException) {
        (callback as ListView).showError(error.map())
    }

    /** Shows [items] on the list; an empty list is shown too, then reported empty. */
    internal fun listUpdate(items: List<ChannelItem>) {
        (callback as ListView).showItems(items)
        // onEmpty is called after showItems, so an empty list is both shown and reported.
        if (items.isEmpty()) {
            (callback as ListView).onEmpty()
        }
    }

    /** The first load of the list, shown as [listUpdate] shows it. */
    internal fun listLoading(items: List<ChannelItem>) = listUpdate(items)

    fun reload(type: ChannelFilter) {
        job?.cancel()
        job = null
        // The loader receives this instance; the previous job is cancelled first, so a new filter
        // replaces the running load.
        job = launch(ioDispatcher) { ChannelsFlowLoader(type, this@ChannelPlayerSourceLoader).load() }
    }

    /**
     * VOD rows play their barker through the default factory. UNLOCK rows, and PROMOS rows with a
     * current token promo, get a live URL. Every other case returns null.
     */
    suspend fun resolveSource(data: ChannelItem): TvPlayerSourceUrl? {
        val streamType = data.streamType
        // This is null unless the stream type is PROMOS, so promoConfig is non-null only for
        // promos that carry a current token promo.
        val promos = streamType as? PlayerStreamType.PROMOS
        val promoConfig = promos?.promos?.currentTokenPromo

        return when {
            streamType == PlayerStreamType.VOD -> {
                val dataFactory = TvPlayerSourceUrl.DEFAULT_FACTORY
                dataFactory.fromOttStreamUrl(data.vodStreamData.barker)
            }
            streamType == PlayerStreamType.UNLOCK || promoConfig != null ->
                run {
                    val localChannel =
                        channelEpgService.getLocalChannel(data.channelId)
                    // The rights check applies only to group channels that have a group channel
                    // id, and only when the player feature is enabled.
                    if (localChannel?.isCanalPlusGroup == true &&
                        !localChannel.canalPlusChannelId.isNullOrEmpty() &&
                        sharedPrefService.hasFeature(Feature.CANAL_PLUS_PLAYER)
                    ) {
                        val rights = tokenService.rightsToken.canalPlusRights
                        // Access needs the mobility flag on the rights entry for the channel's
                        // freeChannelId; a missing token, map or entry counts as no rights.
                        val hasRights = rights?.channels?.get(localChannel.freeChannelId)
                            ?.mobility == true

                        // Because run is inline, this return exits resolveSource itself, and no
                        // live URL is requested.
                        if (!hasRights) return null
                    }

                    return try {
                        livePlayerSourceUrlProvider.getLivePlayerSourceUrl(
                            data.channelId,
                            data.channelType,
                            data.number
                        )
                    } catch (e: ApiException) {
                        (callback as ListView).showError(e.map())
                        // Only ApiException is shown on the list and turned into null; any other
                        // exception reaches the caller.
                        null
                    }
                }
            else -> null
        }
    }
}
