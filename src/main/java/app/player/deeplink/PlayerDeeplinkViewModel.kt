/*
 * Turns deeplink requests into player launch results: each resolve method fetches its data on the
 * IO dispatcher, logs and returns a LaunchError when something is missing, or returns a launch
 * result. Callers send these results on resultChannel, and the UI reads them through resultFlow.
 * Player actions are delegated to deeplinkHandler.
 */
package app.player.deeplink

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player4.PlayerActions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.RecordInfo
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import app.playback.RecordPlaybackPlayerData
import app.playback.ReplayPlaybackPlayerData
import app.playback.VodPlaybackPlayerData
import app.vod.VodItem2
import app.core.misc.resolveVodItem

class PlayerDeeplinkViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val deeplinkHandler: PlayerActions,
    internal val diffusionRepository: DiffusionRepository,
    internal val userRepository: UserRepository,
    private val vodRepository: VodRepository,
    internal val replayRepository: ReplayRepository,
    private val sharedPrefService: SharedPrefService,
    internal val channelEpgService: ChannelEpgService,
) : ViewModel(),
    PlayerActions by deeplinkHandler,
    CoroutineScope {
    /**
     * Reusing viewModelScope's context makes the async calls in resolveLive children of the view
     * model's job, so they are cancelled when the view model is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext
    /**
     * Created without a capacity, so each send suspends until a collector of resultFlow takes the
     * value.
     */
    internal val resultChannel = Channel<DeeplinkResult>()
    /**
     * A flow from consumeAsFlow can be collected only once.
     */
    val resultFlow = resultChannel.consumeAsFlow()

    /** Logs why a deeplink could not be resolved. */
    internal fun logEvent(message: String) {
        Log.e("PlayerDeeplinkViewModel", message)
    }

    internal suspend fun resolveLive(
        recordId: String,
        diffusionId: String,
    ): DeeplinkResult {
        // Both lookups run at the same time on ioDispatcher, and awaitAll returns results in
        // argument order, so the first value is the diffusion details and the second is the record
        // info. An exception thrown in either block fails the whole call.
        val (diffusionDetails, recordInfo) = awaitAll(
            async(ioDispatcher) { DiffusionDetailsFetcher(this@PlayerDeeplinkViewModel, diffusionId).fetch() },
            async(ioDispatcher) { RecordInfoFinder(this@PlayerDeeplinkViewModel, recordId).find() },
        )
        // A missing live item returns early, so the record result is checked only when the live
        // details are present.
        val live = diffusionDetails.getOrNull() as LiveItem? ?: run {
            logEvent("cannot get live details for record with diffusion id #$diffusionId")
            return LaunchError(2131951811)
        }
        // Both pieces are needed to build record playback data.
        val record = recordInfo.getOrNull() as RecordInfo? ?: run {
            logEvent("cannot get record info for record with id #$recordId")
            return LaunchError(2131951815)
        }
        // channelId may be null through the safe call, and it is passed on as is.
        val channel = channelEpgService.getChannel(live.live?.channelId)
        return LaunchVodPlayer(RecordPlaybackPlayerData(recordId, record, live, channel))
    }

    internal suspend fun resolveReplay(programId: String): DeeplinkResult {
        // A null program from the fetcher leads to the logged error below.
        val program = withContext(ioDispatcher) {
            ReplayProgramFetcher(this@PlayerDeeplinkViewModel, programId).fetch()
        } ?: run {
            logEvent("cannot get replay program details with program id #$programId")
            return LaunchError(2131951816)
        }
        return LaunchVodPlayer(ReplayPlaybackPlayerData(program))
    }

    internal suspend fun resolveVod(
        contentId: String,
        accessId: String?,
    ): DeeplinkResult {
        // Null from either getVodContent or resolveVodItem leads to the same error result.
        val content = withContext(ioDispatcher) {
            vodRepository.getVodContent(contentId)?.resolveVodItem()
        } ?: run {
            logEvent("cannot get vod content details with content id #$contentId")
            return LaunchError(2131951822)
        }
        val purchase = withContext(ioDispatcher) {
            sharedPrefService.getVodPurchasedFromContentId(contentId)
        }
        val purchaseId = purchase?.id
        // accessId falls back to contentId, so a null accessId with contentId "c1" plays with
        // "c1".
        if (purchaseId != null) return LaunchVodPlayer(VodPlaybackPlayerData(purchaseId, accessId ?: contentId, content))

        // Reached when no purchase is stored or the stored purchase has no id; the details page
        // opens instead of the player.
        Log.i("PlayerDeeplinkViewModel", "Deeplink request for expired vod #$contentId")
        return LaunchVodDetails(VodItem2(content.pictures, content.vod, null, accessId))
    }
}
