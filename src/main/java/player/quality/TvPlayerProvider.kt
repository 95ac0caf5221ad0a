/*
 * Chooses which player and which source serve a channel: the exo player for internet streams,
 * TntPlayer for tuner sources, or a player from playerSupplier for the canal source.
 * selectPlayerWithSource is the entry point. It reads the user's stream quality for the current
 * network, the local channel data and the server state, then walks the alternatives inside a
 * TvPlayerSourceUrl in a fixed order. It can stop and release the players that were not chosen,
 * and it returns null when no source is found.
 */
package player.quality

import stream.StreamFlavour
import stream.StreamQuality
import android.net.Uri
import android.util.Log
import app.content.TntStreamPlayerSourceUrl as TntStreamSourceUrl
import app.util.UiHelpers
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.EvlevelServerStateManager
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerProvider
import net.soldenia.core.services.player.exoplayer.IExoPlayer
import player.source.TvPlayerSourceUrl

/**
 * The two built-in players are the singleton objects; playerSupplier may return null, and then the
 * canal source is never chosen.
 */
class TvPlayerProvider(private val tntPlayerSource: TvQualityProvider,
                       private val evlevelServerStateManager: EvlevelServerStateManager,
                       playerSupplier: () -> PlayerInterface?) : PlayerProvider {
    private val exoPlayer: PlayerInterface = IExoPlayer
    private val tntPlayer: PlayerInterface = TntPlayer
    private val playerSupplier: () -> PlayerInterface? = { playerSupplier.invoke() as PlayerInterface? }
    private val networkService = NetworkService
    private val channelEpgService = ChannelEpgService
    private val sharedPrefService = SharedPrefService

    /**
     * exoPlayer is declared as PlayerInterface, so it is cast back to IExoPlayer to hand it the
     * Evlevel server state it consults.
     */
    init {
        (exoPlayer as IExoPlayer).init(evlevelServerStateManager)
    }

    /**
     * True only when a non-empty OTT URL exists, either given directly or nested inside a
     * TvPlayerSourceUrl.
     */
    override fun isOttStreamAvailable(playerSourceUrl: PlayerSourceUrl): Boolean {
        val ottStreamPlayerSourceUrl = getOttStream(playerSourceUrl)
        return !ottStreamPlayerSourceUrl?.streamUrl.isNullOrEmpty()
    }

    /**
     * Recurses through ottPlayerSourceUrl of a TvPlayerSourceUrl; any other source type gives
     * null.
     */
    override fun getOttStream(playerSourceUrl: PlayerSourceUrl): OttStreamPlayerSourceUrl? {
        return if (playerSourceUrl is OttStreamPlayerSourceUrl) {
            playerSourceUrl
        } else if (playerSourceUrl is TvPlayerSourceUrl) {
            getOttStream(playerSourceUrl.ottPlayerSourceUrl)
        } else {
            null
        }
    }

    override fun selectPlayerWithSource(
        playerSourceUrl: PlayerSourceUrl,
        channelNumber: Int?,
        securityStopAndReleaseOthers: Boolean,
        forceOtt: Boolean
    ): PlayerProvider.PlayerWithSource? {
        Log.d("TVPlayerProvider", "selectPlayerWithSource: playerSourceUrl = $playerSourceUrl, channelNumber = $channelNumber, securityStopAndReleaseOthers $securityStopAndReleaseOthers, forceOtt = $forceOtt")

        // Defaults are the exo player, the given source and no ad replacement; the branches below
        // only override these.
        var player: PlayerInterface = exoPlayer
        var source: PlayerSourceUrl? = playerSourceUrl
        var enableAdReplacement: Boolean = false

        if (channelNumber == null) {
            // Without a channel number, only an OTT stream can be used; a non-OTT source yields
            // null, so the method returns null.
            source = getOttStream(playerSourceUrl)
        } else {
            // The quality for the current network type may be null; its level goes into the TNT
            // source and its flavour into the RASH query below.
            val userStreamQuality: StreamQuality? = tntPlayerSource.getStreamQuality(networkService.currentNetworkType) as StreamQuality?

            if (userStreamQuality != StreamQuality.TV_AUTO) {
                UiHelpers.logInfo("TVPlayerProvider", "selectPlayerWithSource: userStreamQuality = $userStreamQuality")
            }

            val channelData: ChannelData? = channelEpgService.getLocalChannel(channelNumber = channelNumber)
            val canal: PlayerInterface? = playerSupplier.invoke()

            when (playerSourceUrl) {
                is OttStreamPlayerSourceUrl -> {
                    // already correct source
                }
                is TvPlayerSourceUrl -> {
                    // Order of preference: OTT when forced and the channel has DASH, then the TNT
                    // source with TntPlayer, then the canal source with the supplied player, then
                    // RASH or plain OTT with the exo player.
                    if (forceOtt == true && channelData != null && channelData.hasDash == true) {
                        source = playerSourceUrl.ottPlayerSourceUrl
                    }
                    else {
                        val tntPlayerSourceUrl = playerSourceUrl.tntPlayerSourceUrl
                        if (tntPlayerSourceUrl != null) {
                            source = TntStreamSourceUrl(tntPlayerSourceUrl.streamUrl, tntPlayerSourceUrl.hasInternetStreamFallback, userStreamQuality?.level)
                            player = tntPlayer
                        }
                        else {
                            val canalPlayerSourceUrl = playerSourceUrl.canalPlayerSourceUrl
                            if (canalPlayerSourceUrl != null && canal != null) {
                                source = canalPlayerSourceUrl
                                player = canal
                            }
                            else {
                                val ottStreamPlayerSourceUrl = playerSourceUrl.ottPlayerSourceUrl // fallback

                                // Plain OTT is used when a quality without flavour is set on a
                                // DASH channel, when the channel is unknown, when RASH is not
                                // allowed for it, or when the server state forbids RASH. Example:
                                // channel known, RASH allowed and playable, quality with a null
                                // flavour and hasDash false leads to RASH with flavour LD.
                                if ((userStreamQuality != null && userStreamQuality.flavour == null && channelData?.hasDash == true)
                                    || channelData == null
                                    || !channelData.isRashAllowed
                                    || !evlevelServerStateManager.canPlayRash()) {
                                    source = ottStreamPlayerSourceUrl
                                }
                                else {
                                    // A quality without flavour asks for LD and a null quality
                                    // asks for AUTO; a quality with its own flavour overrides both
                                    // in the query below.
                                    val resultingFlavor = if (userStreamQuality != null && userStreamQuality.flavour == null) StreamFlavour.LD else StreamFlavour.AUTO

                                    val rashPlayerSourceUrl = playerSourceUrl.rashPlayerSourceUrl
                                    // If the RASH source is null, source becomes null and the
                                    // method returns null; if only its URL is null, the copy keeps
                                    // a null URL.
                                    val rashStreamPlayerUrl = rashPlayerSourceUrl?.streamUrl?.let {
                                        Uri.parse(it)
                                            .buildUpon()
                                            .appendQueryParameter("flavour", (userStreamQuality?.flavour?.value ?: resultingFlavor.value))
                                            ?.build()
                                            ?.toString()
                                    }
                                    source = rashPlayerSourceUrl?.copy(streamUrl = rashStreamPlayerUrl)
                                    // Ad replacement is turned on only on the RASH path, and only
                                    // when the feature is enabled.
                                    enableAdReplacement = sharedPrefService.hasFeature(Feature.LIVE_AD_REPLACEMENT)
                                }
                            }
                        }
                    }
                }
                else -> {
                    // With a channel number, sources other than OTT or TvPlayerSourceUrl give
                    // null, so the method returns null.
                    source = null
                }
            }

            UiHelpers.logInfo("TVPlayerProvider", "selectPlayerWithSource: selected ${player.PLAYER_TAG} with source $source for channel $channelData, enableAdReplacement = $enableAdReplacement")
        }

        if (securityStopAndReleaseOthers) {
            // Players are stopped before the null check, so this happens even when null is
            // returned.
            stopAndReleaseAllPlayers(player)
        }

        if (source == null) {
            UiHelpers.logError("TVPlayerProvider", "selectPlayerWithSource: unable to select source for $playerSourceUrl and channelNumber $channelNumber")
            return null
        }

        return PlayerProvider.PlayerWithSource(player, source, enableAdReplacement)
    }

    override fun stopAndReleaseAllPlayers(activePlayer: PlayerInterface?) {
        // Stop and release every player other than the active one
        when (activePlayer) {
            // Matches the active player against the singleton objects; null or any other player,
            // such as the canal one, stops both built-in players.
            IExoPlayer -> {
                tntPlayer.stopAndRelease()
            }
            TntPlayer -> {
                exoPlayer.stopAndRelease()
            }
            else -> {
                exoPlayer.stopAndRelease()
                tntPlayer.stopAndRelease()
            }
        }
    }
}
