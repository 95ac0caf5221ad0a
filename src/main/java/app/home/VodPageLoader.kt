/*
 * Resolves a provider ID, loads the VOD details on a background dispatcher, and turns them into a
 * VodProgram and a button list stored in the view model's state. The provider ID comes from saved
 * state first, otherwise from subtitle or pendingTitle while lastTimestamp is not expired. A
 * thrown exception, a non-VOD page, a missing vod or a missing mapped content ID all end in
 * refreshVodState. The program is published first, then the buttons: a play or buy action always
 * comes first, followed by the optional ones.
 */
package app.home

import net.soldenia.androidtv.R
import ui.profile.age.LambdaDispatcher
import app.util.addIf
import events.ButtonSpec
import app.events.ShowError
import app.auth.login.ImageSize
import kotlinx.coroutines.withContext
import app.mapping.ItemMapper
import app.ui.model.StrResource
import app.ui.model.StyleType
import app.ui.model.UiMetadata
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.vod.VodData
import net.soldenia.core.model.vod.VodState
import net.soldenia.core.repository.model.page.ImageOrientation
import net.soldenia.core.repository.model.page.PageType
import app.program.VodProgram
import time.isExpired
import app.util.UiHelpers
import vod.VodItem
import java.util.concurrent.TimeUnit

/**
 * Fetches the VOD details of [contentId], publishes the resulting program and its action buttons,
 * and falls back to [PageViewModel.refreshVodState] when nothing could be loaded.
 */
public suspend fun PageViewModel.loadVodPage(
    contentId: String,
    target: ResumableData?,
    autoPlay: Boolean?,
) {
    // The saved-state value wins; otherwise subtitle (then pendingTitle) is looked up as a
    // provider ID unless lastTimestamp reports expiry, so an expired entry leaves providerId null.
    val providerId =
        savedStateHandle.get<String>("PORTAL_ID_KEY")
            ?: (subtitle ?: pendingTitle)?.takeUnless { lastTimestamp.isExpired(TimeUnit.SECONDS) }
                ?.let { vodProviderService.getVodProviderById(it) }
                ?.portalId

    // The block yields either the content paired with its vod or null, and null is the single
    // signal for the fallback below.
    val pair =
        withContext(ioDispatcher4) {
            // Repository exceptions are printed and turned into null, so a failed fetch falls back
            // instead of propagating.
            try {
                val content = pageRepository.getVodDetails(providerId, contentId)
                // Only a VOD page that carries a non-null vod produces a pair; any other page type
                // returns null.
                if (content?.type == PageType.VOD) {
                    val vod = content.vod
                    if (vod != null) {
                        return@withContext content to vod
                    }
                }
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    if (pair == null) {
        refreshVodState()
        return
    }

    val content = pair.first
    // VodData combines the vod with the same subtitle or pendingTitle key and the rights token;
    // its state later picks play or buy, and mappedVod supplies the content ID, rating and
    // providers.
    val vodData =
        VodData.get(
            pair.second,
            subtitle ?: pendingTitle,
            sharedPrefService,
            vodProviderService,
            tokenService.rightsToken,
        )
    val entityProviders = content.entityProviders
    val providerText = entityProviders?.text
    // Provider IDs the service cannot resolve are dropped, and a missing list becomes empty.
    val providers =
        entityProviders?.providerIds?.mapNotNull { vodProviderService.getVodProviderById(it) }
            .orEmpty()

    val mappedVod = vodData.mappedVod
    val vodItem =
        VodItem(
            contentId = contentId,
            title = content.title,
            subtitle = content.subtitle,
            description = content.description,
            cardImageUrl = content.images?.thumbnail,
            backdrop16x9Url = content.images?.backdrop,
            mappedVod = vodData.mappedVod,
            vodComponent = null,
        )
    val vodState = vodData.state
    val timestamp = lastTimestamp

    // Without a mapped content ID no program is built and the trailing elvis calls
    // refreshVodState; the same ID fills both of the first two constructor arguments.
    mappedVod.contentId
        ?.let { programContentId ->
            VodProgram(
                programContentId,
                programContentId,
                content.title,
                content.subtitle,
                content.description,
                content.shortDescription,
                content.images?.let { image ->
                    UiHelpers.createImagePair(
                        image,
                        mappedVod.parentalRating,
                        mappedVod.providers?.firstOrNull()?.placeholders?.let { placeholders ->
                            when (content.thumbnailOrientation) {
                                // LANDSCAPE thumbnails use the landscape placeholder, and any
                                // other orientation, including null, uses portrait; missing
                                // placeholders give an empty string.
                                ImageOrientation.LANDSCAPE -> placeholders.landscape
                                else -> placeholders.portrait
                            }
                        } ?: "",
                    )
                },
                content
                    .metadataList
                    ?.mapNotNull { metadata ->
                        val key = metadata.key ?: return@mapNotNull null
                        // Metadata entries missing either a key or a value are skipped rather than
                        // shown half-filled.
                        val value = metadata.value ?: return@mapNotNull null

                        UiMetadata(key, value)
                    }.orEmpty(),
                content.globalData
                    ?.let { ItemMapper.buildItems(it, vodState, timestamp, StyleType.BODY3) }
                    .orEmpty(),
                vodItem,
                providerText,
                providers.mapNotNull { provider ->
                    val logoDark = provider.logoDark ?: return@mapNotNull null
                    // Providers without a dark logo are skipped; the others become logo URLs
                    // formatted at size H44.
                    FormattedImgUrl(
                        logoDark,
                        ImageSize.H44,
                    ).value
                },
            )
        }
        ?.also { program ->
            vodProgramState.value = program
            // The more-info button appears only when this is true, meaning the program has a
            // non-empty image pair or at least one entity.
            val hasContent =
                !program.imagePair.isNullOrEmpty() ||
                    program.entities.isNotEmpty()
            // Every state except LOCKED counts as unlocked; a LOCKED vod gets the buy button,
            // which sets both hide and back.
            val isUnlocked = vodData.state != VodState.LOCKED

            val buttons =
                buildList {
                    add(
                        if (isUnlocked) {
                            ButtonSpec(
                                shouldSetHide = false,
                                shouldSetBack = false,
                                onSelect = ::play,
                            )
                        } else {
                            ButtonSpec(
                                2131231075,
                                R.string.buy_vod_content_cta,
                                shouldSetHide = true,
                                shouldSetBack = true,
                                onSelect = ::buy,
                            )
                        },
                    )

                    // Optional buttons, each added only when its condition holds.
                    addIf(this, ButtonSpec(onSelect = LambdaDispatcher(15, target, this@loadVodPage)), target != null)

                    // The trailer button depends on isShowing as read at this moment; a later
                    // change does not rebuild the list.
                    addIf(
                        this,
                        ButtonSpec(
                            R.drawable.ic_outline_movie_dark,
                            R.string.vod_ios_button_trailer,
                            shouldSetHide = false,
                            shouldSetBack = true,
                            onSelect = ::trailer,
                        ),
                        program.isShowing.value,
                    )

                    addIf(
                        this,
                        ButtonSpec(
                            shouldSetHide = false,
                            onSelect = ::moreInfo,
                        ),
                        hasContent,
                    )
                }

            // Replaces the whole list; an unlocked program with a target and content but not
            // showing gets play, the target button, then more info.
            _buttonsState.value = buttons

            if (autoPlay == true) {
                observeState { observed ->
                    observed.iosComponent.offerGroups?.flatMap { it.offers.orEmpty() }
                    events.emit(ShowError(message = StrResource(R.string.v2_ok)))
                }
            }
        }
        ?: refreshVodState()
}
