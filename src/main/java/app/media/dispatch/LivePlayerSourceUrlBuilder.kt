/*
 * Assembles a live channel's playback source from up to six candidates: a TV-provider channel URI,
 * DASH and RASH URLs, a Canal+ source, a fallback DASH stream and a VOD barker video. Each
 * candidate is resolved separately from the channel data, debug overrides, feature flags and
 * shared preferences. The build method returns null only when no candidate resolves. Otherwise it
 * packs them into one TvPlayerSourceUrl in a fixed slot order.
 */
package app.media.dispatch

import app.config.AppConfig
import app.content.TntStreamPlayerSourceUrl as TntStreamSourceUrl
import contentprovider.TntChannelEpgProvider
import logging.Logger2 as Logging
import net.soldenia.core.model.CanalStreamPlayerSourceUrl
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrlBuilder
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.PlaybackDrm
import net.soldenia.core.repository.model.PlaybackStreamType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.DebugServicePlanProvider
import player.source.TvPlayerSourceUrl

/**
 * Builds a live channel's player source; [kind] 9 is the one the app hands to the live source
 * provider (SourceConstants.defaultSource).
 */
class LivePlayerSourceUrlBuilder(
    val kind: Int,
) : PlayerSourceUrlBuilder {
    /**
     * A null or unmapped tntId gives no TNT URI. isVideoOnMobilePlayer drops RASH for Canal+ group
     * channels, and for those channels it also lets TNT through without the shared-pref flag.
     */
    override fun build(
        sharedPrefService: SharedPrefService,
        channelData: ChannelData,
        tntId: Int?,
        isVideoOnMobilePlayer: Boolean,
    ): PlayerSourceUrl? {
        val tntUrl =
            if (tntId != null && (TntChannelEpgProvider.channelMapping as Map<*, *>).containsKey(tntId)) {
                val channelNumber = (TntChannelEpgProvider.channelMapping as Map<*, *>)[tntId] as String?
                if (channelNumber != null) {
                    // The TV provider row id is the mapped number minus 10000.
                    "content://android.media.tv/channel/${channelNumber.toInt() - 10000}"
                } else {
                    Logging.log("TntChannelEpgProvider", "getUrl: unknown channel id for $tntId in TNT mapping")
                    null
                }
            } else {
                null
            }
        // The debug provider's URL wins over the channel's own URL. The same precedence applies to
        // RASH and the fallback below.
        val dashUrl =
            DebugServicePlanProvider.getDashUrl(channelData.id)
                ?: channelData.getDashStreamUrl()
        // Canal+ group channels played on the mobile player get no RASH URL, even when the channel
        // has one.
        val rashUrl =
            if (channelData.isCanalPlusGroup == true && isVideoOnMobilePlayer) {
                null
            } else {
                DebugServicePlanProvider.getRashUrl(
                    channelData.id,
                ) ?: channelData.rashStreamUrl
            }

        val canalPlusChannelId = channelData.canalPlusChannelId
        // Both the CANAL_PLUS_PLAYER feature and a non-empty canalPlusChannelId are required. A
        // missing free channel id is passed as an empty string.
        val canalPlusPlayerSourceUrl =
            if (sharedPrefService.hasFeature(Feature.CANAL_PLUS_PLAYER) &&
                !canalPlusChannelId.isNullOrEmpty()
            ) {
                CanalStreamPlayerSourceUrl(
                    canalPlusChannelId,
                    channelData.freeChannelId ?: "",
                    channelData.name,
                    tntId,
                )
            } else {
                null
            }
        val fallBackDashId = channelData.fallBackDashId
        // The fallback stream exists only when fallBackDashId is set. Its string form is the key
        // for both the debug lookup and the channel's DASH lookup.
        val fallBackUrl =
            fallBackDashId?.toString()?.let {
                DebugServicePlanProvider.getDashUrl(
                    it,
                ) ?: channelData.getDashStreamUrl(it)
            }
        // The barker video is considered only for VOD channels, and it is used only when there is
        // no fallback URL.
        val barkerUrl =
            if (channelData.channelType == ChannelType.VOD) {
                if (channelData.vodChannelData?.barkerVideo != null) {
                    channelData.vodChannelData?.barkerVideo
                } else {
                    null
                }
            } else {
                null
            }

        // A TNT URI alone keeps the result non-null, even if the TNT slot is later left empty
        // because TNT is not allowed.
        if (dashUrl == null && rashUrl == null && tntUrl == null &&
            canalPlusPlayerSourceUrl == null &&
            fallBackUrl == null &&
            barkerUrl == null
        ) {
            return null
        }

        // The RASH entry's flag is true when a DASH URL also exists.
        return TvPlayerSourceUrl(
            OttStreamPlayerSourceUrl(
                channelData.dashId?.toString(),
                dashUrl,
                PlaybackDrm.WIDEVINE,
                AppConfig.liveLicenseUrl,
                streamType = PlaybackStreamType.DASH,
            ),
            RashStreamPlayerSourceUrl(
                channelData.rashId?.toString(),
                rashUrl,
                channelData.rashTimeoutMs,
                AppConfig.rashLicenseUrl,
                dashUrl != null,
            ),
            if (tntUrl != null &&
                (
                    sharedPrefService.readAllowTnt() ||
                        (
                            isVideoOnMobilePlayer &&
                                channelData.isCanalPlusGroup == true
                        )
                )
            ) {
                // The second argument is true when either DASH or RASH resolved.
                TntStreamSourceUrl(tntUrl, dashUrl != null || rashUrl != null, null)
            } else {
                null
            },
            canalPlusPlayerSourceUrl,
            if (fallBackUrl != null) {
                OttStreamPlayerSourceUrl(
                    fallBackDashId.toString(),
                    fallBackUrl,
                    PlaybackDrm.WIDEVINE,
                    AppConfig.liveLicenseUrl,
                )
            } else {
                OttStreamPlayerSourceUrl(
                    null,
                    barkerUrl,
                    null,
                    null,
                    streamType = PlaybackStreamType.DASH,
                    repeat = true,
                )
            },
        )
    }
}
