package app.home

import androidx.lifecycle.viewModelScope
import app.auth.login.ImageSize
import app.events.ButtonSpec
import app.events.LaunchVod
import app.events.ProgramEvent
import app.mapping.ItemMapper
import app.playback.VodPlaybackPlayerData
import app.program.VodProgram
import app.ui.model.StyleType
import app.ui.model.UiMetadata
import app.util.UiHelpers
import app.util.createImagePair
import app.util4.isExpired
import app.vod.VodItem2
import app.vod.launch.toErrorEvent
import app.vod.launch.toLaunchEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.vod.VodData
import net.soldenia.core.model.vod.VodState
import net.soldenia.core.repository.model.PlaybackPositionType
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.page.PageType
import java.util.concurrent.TimeUnit

/**
 * Loads the VOD page of [contentId]: the portal saved in the state
 * handle, else the provider in subtitle (or pendingTitle) while lastTimestamp, in seconds, has not expired; then
 * the programme (uiState) and its buttons (pendingIds). With no page, no VOD or no content id the screen shows
 * the loading error. A VOD that the account may not watch yet (LOCKED) offers its purchase first: the button opens
 * the purchase screens on the VOD with its offers and providers; one that it may watch offers to watch it ([playVod]).
 * With a resume [target], a button removes its playback position so that the VOD starts again from its start.
 * [autoPlay] starts nothing: the page's trailer and more-info actions are in no file for this model.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun PageViewModel.loadVodDetails(contentId: String, target: ResumableData?, autoPlay: Boolean?) {
    val providerId =
        savedStateHandle.get<String>("PORTAL_ID_KEY")
            ?: (subtitle ?: pendingTitle)?.takeUnless { isExpired(lastTimestamp, TimeUnit.SECONDS) }
                ?.let { vodProviderService.getVodProviderById(it) }
                ?.portalId
    // A failed fetch is printed and taken as a missing page.
    val pair =
        withContext(ioDispatcher) {
            try {
                val content = pageRepository.getVodDetails(providerId, contentId)
                val vod = content?.vod
                if (content?.type == PageType.VOD && vod != null) content to vod else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    if (pair == null) {
        showLoadingError()
        return
    }
    val (content, pageVod) = pair
    val vodData = VodData.get(pageVod, subtitle ?: pendingTitle, sharedPrefService, vodProviderService, tokenService.rightsToken)
    val mappedVod = vodData.mappedVod
    val programContentId = mappedVod.contentId
    if (programContentId == null) {
        showLoadingError()
        return
    }
    val vodItem =
        VodItem2(
            null,
            Vod(
                contentId = contentId,
                title = content.title,
                subtitle = content.subtitle,
                description = content.description,
                shortDescription = content.shortDescription,
                parentalRating = mappedVod.parentalRating,
                providerIds = mappedVod.providerIds,
                providers = mappedVod.providers,
                orderedOfferGroups = mappedVod.orderedOfferGroups,
                // The offer that a free or subscribed VOD plays through: its subscribed provider's best one.
                offerId = vodData.bestSvodOffer?.id,
            ),
        )
    uiState.value =
        VodProgram(
            programContentId,
            programContentId,
            content.title,
            content.subtitle,
            content.description,
            content.shortDescription,
            content.images?.let { UiHelpers.createImagePair(it, mappedVod.parentalRating, null) },
            content.metadataList?.mapNotNull { metadata ->
                val key = metadata.key ?: return@mapNotNull null
                UiMetadata(key, metadata.value ?: return@mapNotNull null)
            }.orEmpty(),
            content.globalData?.let { ItemMapper.buildItems(it, vodData.state, lastTimestamp, StyleType.BODY3) }.orEmpty(),
            vodItem,
            null,
            // The providers' dark logos, at H44; providers without one are left out.
            ArrayList(mappedVod.providers.orEmpty().mapNotNull { provider -> provider.logoDark?.let { FormattedImgUrl(it, ImageSize.H44).value } }),
        )
    pendingIds.value =
        buildList {
            if (vodData.state == VodState.LOCKED) {
                add(ButtonSpec(0, R.string.buy_vod_content_cta, true, true) {
                    viewModelScope.launch { eventFlow.emit(NavigateToVodPurchase(vodItem)) }
                })
            }
            if (vodData.state.isPlayable()) {
                add(ButtonSpec(false, false) { viewModelScope.launch(defaultDispatcher) { eventFlow.emit(playVod(vodData, vodItem)) } })
            }
            if (target != null) add(ButtonSpec { removePlaybackPosition(target.programId, PlaybackPositionType.VOD) })
        }
}

/**
 * The player on the page's VOD: a rental or a purchase plays through its order, a free or subscribed VOD through the
 * VOD item's subscription offer ([toLaunchEvent]); a refused request gives its error message.
 */
private suspend fun PageViewModel.playVod(vodData: VodData, vodItem: VodItem2): ProgramEvent {
    val parentalToken = parentalTokenService.parentalToken
    val purchaseId = vodData.purchase?.id?.takeIf { vodData.state == VodState.RENTED || vodData.state == VodState.PURCHASED }
        ?: return vodItem.toLaunchEvent(ioDispatcher, userRepository, parentalToken)
    val playerData = VodPlaybackPlayerData(purchaseId, vodItem)
    return try {
        LaunchVod(withContext(ioDispatcher) { userRepository.getVodPlaybackInfo(purchaseId, null, parentalToken, null) }, playerData)
    } catch (error: ApiException) {
        error.toErrorEvent(playerData)
    }
}
