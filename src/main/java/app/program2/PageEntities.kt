/*
 * fetchEntities runs this once per entity on the IO dispatcher. The metadata, data line and corner
 * items are built once and shared by all three kinds, and the type string then picks the builder.
 * Each item's action is a closure that names the item itself, so each builder declares it lateinit
 * and assigns it before returning. The closures run later, through onClick, in the view model's
 * scope on its default dispatcher.
 */
package app.program2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.access.toLockState
import app.compose2.ActionCallback
import app.core.misc.StreamType
import app.mapping.ItemMapper
import app.program.Program2
import app.program.ProgramItem
import app.program.Replay2
import app.program.Vod2
import app.ui.model.LockState
import app.ui.model.UiMetadata
import app.util.UiHelpers
import app.util.createChannelItem
import app.util.createImagePair
import app.vod.VodItem2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.soldenia.core.model.vod.VodData
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.page.Entity
import net.soldenia.core.repository.model.page.Images
import kotlin.time.Duration.Companion.seconds

/**
 * The list item of one entity of a multi-programme page (of [collectionId]): a replay, a VOD or a broadcast, as its
 * type says; null for any other entity, or one that lacks its id. A replay needs its portal or a deep link, as the
 * programme screen's replay does. Each item's action is what a click on it does: a replay plays (the subscription
 * when its channel is locked), a VOD checks its rights and plays, a broadcast plays its channel while it airs.
 */
internal suspend fun MultiProgramViewModel.toProgramItem(entity: Entity, collectionId: String?): ProgramItem? {
    // An entry missing its key or its value is dropped, and a null list gives an empty one; for
    // example [(a, 1), (b, null)] gives only a=1.
    val metadata = entity.metadataList?.mapNotNull { UiMetadata(it.key ?: return@mapNotNull null, it.value ?: return@mapNotNull null) }.orEmpty()
    // A null data line or corner gives an empty list.
    val dataLine = entity.entityDataline?.let { ItemMapper.buildItems(it) }.orEmpty()
    val corner = entity.entityCorner?.let { ItemMapper.buildItems(it) }.orEmpty()
    // The type is matched exactly; any other string, or null, returns null, and fetchEntities then
    // leaves that entity out of the page.
    when (entity.type) {
        "replay" -> {
            // A replay entity without its replay or its id gives no item.
            val replay = entity.replay ?: return null
            val id = replay.id ?: return null
            // The portal is looked up only when the replay names one, and the lookup itself may
            // still find none.
            val portal = replay.portalId?.let { portalService.getPortalById(it) }
            // Either a portal or a non-empty deep link is enough to keep the replay.
            if (portal == null && replay.deeplink.isNullOrEmpty()) {
                Log.e("MultiProgramViewModel", "Portal not found and no deeplink available. replayId: $id portalId: ${replay.portalId}")
                return null
            }
            // Without a portal, a null channel id is passed to the lookup.
            val local = channelEpgService.getLocalChannel(portal?.channelId)
            // A FREE portal is unlocked whatever the channel says; otherwise the channel's replay
            // access decides, and a missing channel or access counts as unlocked.
            val lockState =
                if (portal?.accessType == PortalAccessType.FREE) LockState.UNLOCKED
                else local?.access?.toLockState(StreamType.REPLAY, 0L) ?: LockState.UNLOCKED
            // lateinit lets the click block refer to the item it belongs to; the block runs only
            // on a click, after the assignment below.
            lateinit var item: Replay2
            item = Replay2(
                contentId = replay.contentId.orEmpty(),
                entityTitle = entity.entityTitle ?: entity.title.orEmpty(),
                entityDataLine = dataLine,
                entityCorner = corner,
                action = onClick {
                    // The lock state was fixed when the item was built and is not checked again at
                    // click time: unlocked emits the replay, locked goes to the rights step.
                    if (lockState == LockState.UNLOCKED) emitCategoryResult(item) else resolveRightsState(item)
                },
                metadataList = metadata,
                images = UiHelpers.createImagePair(entity.images ?: Images(), replay.parentalRating, portal?.placeholders?.wide),
                title = entity.title.orEmpty(),
                subtitle = entity.subtitle,
                description = entity.description,
                id = id,
                collectionId = collectionId,
                channel = UiHelpers.createChannelItem(local, replay.channelLogoUrl, replay.channelName, replay.channelColor, lockState),
                parentalRating = replay.parentalRating,
                deeplink = replay.deeplink,
                portalId = replay.portalId,
            )
            return item
        }
        "vod" -> {
            // A VOD entity without its vod or its content id gives no item.
            val pageVod = entity.vod ?: return null
            val contentId = pageVod.contentId ?: return null
            // The mapped VOD supplies the parental rating, providers and offer groups; the
            // purchase and expiration are read from the same data.
            val vodData = VodData.get(pageVod, null, sharedPrefService, vodProviderService, tokenService.rightsToken)
            val mappedVod = vodData.mappedVod
            // The entity's own texts are joined with the mapped rights data in a new Vod that the
            // click flow carries.
            val vodItem = VodItem2(
                null,
                Vod(
                    contentId = contentId,
                    title = entity.title,
                    subtitle = entity.subtitle,
                    description = entity.description,
                    parentalRating = mappedVod.parentalRating,
                    providerIds = mappedVod.providerIds,
                    providers = mappedVod.providers,
                    orderedOfferGroups = mappedVod.orderedOfferGroups,
                ),
            )
            lateinit var item: Vod2
            // The click runs PageLoadCoroutine for this item inside the launched scope; the entity
            // title falls back to the title, then to an empty string.
            item = Vod2(
                contentId = contentId,
                entityTitle = entity.entityTitle ?: entity.title.orEmpty(),
                entityDataLine = dataLine,
                entityCorner = corner,
                action = onClick { (PageLoadCoroutine(item, this@toProgramItem, null) as suspend CoroutineScope.() -> Unit)(this) },
                metadataList = metadata,
                images = UiHelpers.createImagePair(entity.images ?: Images(), mappedVod.parentalRating, null),
                title = entity.title.orEmpty(),
                subtitle = entity.subtitle,
                description = entity.description,
                providerLogos = entity.entityProviders?.providersLogo,
                expirationDateSecs = vodData.expirationTimeSecs,
                purchaseId = vodData.purchase?.id,
                vodItem = vodItem,
                collectionId = collectionId,
            )
            return item
        }
        "diffusion" -> {
            // A diffusion entity without its diffusion or its id gives no item.
            val diffusion = entity.diffusion ?: return null
            val id = diffusion.id ?: return null
            val local = channelEpgService.getLocalChannel(diffusion.channelId)
            // Live access is checked at the broadcast's start; a channel that isn't local counts
            // as unlocked.
            val lockState = local?.access?.toLockState(StreamType.LIVE, diffusion.start) ?: LockState.UNLOCKED
            lateinit var item: Program2
            // isAvailableNow is checked at click time, so a click before or after the airing does
            // nothing; start and end are read as seconds into Durations.
            item = Program2(
                contentId = diffusion.contentId.orEmpty(),
                entityTitle = entity.entityTitle ?: entity.title.orEmpty(),
                entityDataLine = dataLine,
                entityCorner = corner,
                action = onClick { if (item.isAvailableNow()) loadLocalChannelNumber(item.channel?.id) },
                metadataList = metadata,
                images = UiHelpers.createImagePair(entity.images ?: Images(), diffusion.parentalRating, local?.placeholder?.main),
                title = entity.title.orEmpty(),
                subtitle = entity.subtitle,
                description = entity.description,
                id = id,
                recordId = null,
                channel = UiHelpers.createChannelItem(local, diffusion.channelLogoUrl, diffusion.channelName, diffusion.channelColor, lockState),
                progressData = null,
                npvrAllowed = local?.npvrAllowed == true,
                start = diffusion.start?.seconds,
                end = diffusion.end?.seconds,
            )
            return item
        }
        else -> return null
    }
}

/** A click's callback that runs [block] in the view model's scope, on its default dispatcher. */
private fun MultiProgramViewModel.onClick(block: suspend CoroutineScope.() -> Unit): ActionCallback =
    ActionCallback(1) { viewModelScope.launch(defaultDispatcher, block = block) }
