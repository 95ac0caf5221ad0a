/*
 * Turns the user home feed into the rows the home screen shows. mapHomeContent puts the resume
 * category first, then the personalized top contents, then the other categories. It sends each
 * category entry through buildItem, which picks a content item type from the entry's Format and
 * fills it with channel, portal and rights data looked up through the core services. Items that
 * cannot be built are dropped, a row with no items is left out, and each row's picture layout
 * depends on whether every item in it is a VOD.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import app.content.CategoryLineItem
import app.content.ContentItem
import app.content.UICollectionItem
import app.auth.login.PictureOrientation as Layout
import app.auth.login.LockStatus as Locked
import app.auth.login.UnlockStatus as Unlocked
import app.live.LiveItem2
import app.core.misc.resolveVodProviders
import content.ContentFormatter
import promo.PromoBannerItem
import app.recording.model.RecordItem
import app.recording.model.getFormatterProgramTitle
import app.recording.model.recordedText
import app.vod.VodItem2
import net.soldenia.stats.ProgramType
import app.portal.ReplayCollectionItem
import app.portal.ReplayItem
import app.ui.model.Str
import app.ui.model.StrResource
import net.soldenia.core.repository.model.Category
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.UserHomeItem
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.RightsService
import net.soldenia.stats.enums.Source

/**
 * Stateless singleton, so its functions can be called from any coroutine without setup; the only
 * shared value is the log tag.
 */
object HomeContentMapper {
    private const val TAG = "HomeContentMapper"

    /**
     * Map top contents, resume, and categories to CategoryLine
     * @param personalizedTopContents Personalized top contents categories
     * @param resumeCategory Resume category
     * @param categoryInformation Other categories to show
     * @param context Context used to load resources
     * @return A list of mapped data into CategoryLine for categories to show
     */
    suspend fun mapHomeContent(
        personalizedTopContents: List<Category>?,
        resumeCategory: Category?,
        categoryInformation: List<Category>?,
        context: ContextWrapper
    ): List<CategoryLineItem> {
        // A null input is only logged and then treated as an empty list, so the function still
        // returns the rows it can build from the other inputs.
        if (personalizedTopContents == null) {
            Log.w(TAG, "Missing information to show home personalized top contents")
        }

        if (resumeCategory == null) {
            Log.w(TAG, "Missing information to show resume category")
        }

        if (categoryInformation == null) {
            Log.w(TAG, "Missing information to show categories")
        }

        // Order here sets the row order on screen: the resume category first, then the top
        // contents, then the other categories. The Boolean marks only the pair built from the
        // resume category.
        val categories = mutableListOf<Pair<Category, Boolean>>().apply {
            resumeCategory?.let {
                add(Pair(it, true))
            }
            personalizedTopContents?.map { add(Pair(it, false)) }
            categoryInformation?.map { add(Pair(it, false)) }
        }


        // When every input is null or empty, a warning is logged and the loop below returns an
        // empty list.
        if (categories.isEmpty()) {
            Log.w(TAG, "Missing information to show home content")
        }

        val contentLines: ArrayList<CategoryLineItem> = arrayListOf()
        categories.forEachIndexed { linePosition, (category, isFromResumeCategory) ->
            val statsSource = if (resumeCategory === category) {
                Source.OTHER
            } else {
                Source.USER_HOME
            }
            // A category whose entries are null produces no row.
            category.entries?.let { userHomeItemEntries ->
                val itemsContent = userHomeItemEntries.mapIndexedNotNull { itemPosition, userHomeItem ->
                    buildItem(
                        entry = userHomeItem,
                        context = context,
                        statsSource = statsSource,
                        isFromResumeCategory = isFromResumeCategory,
                        itemPosition = itemPosition,
                        linePosition = linePosition,
                    )
                }

                // Rows in which every entry was dropped by buildItem are left out rather than
                // shown empty.
                if (itemsContent.isEmpty()) {
                    return@forEachIndexed
                }

                // Portrait is kept only when every item is a VOD. For example, three VOD items and
                // one live item give one non-VOD item, so the row becomes landscape.
                var layout = Layout.PORTRAIT
                val nonVodContentCount = itemsContent.count { it.format != Format.VOD }
                if (nonVodContentCount > 0) {
                    layout = Layout.LANDSCAPE
                }

                val categoryLine = CategoryLineItem(Str(category.title ?: ""), itemsContent, layout)
                contentLines.add(categoryLine)
            }
        }
        return contentLines;
    }

    /**
     * Map user home entry to matching object to show
     * @param entry Data of user home line data
     * @param context Context used to load resources
     * @param itemPosition Position of the entry in its line
     * @param linePosition Position of the line in the home
     * @return An object matching user home line type to show to user or null
     * - [format] of [entry] is null
     * - unknown [format] value, check [Format]
     * - mandatory data is missing
     * - promo banner channels are already in the user rights
     */
    private suspend fun buildItem(
        entry: UserHomeItem,
        context: Context,
        statsSource: Source,
        isFromResumeCategory: Boolean,
        itemPosition: Int,
        linePosition: Int
    ): ContentItem? {
        // The channel is looked up once, before the format switch, from whichever nested object
        // matches the format. Other formats pass a null id here.
        val channelId = when (entry.type) {
            Format.LIVE -> entry.live?.channelId
            Format.REPLAY -> entry.replay?.portal?.channelId
            Format.RECORDING -> entry.record?.channelId
            else -> null
        }
        // When the lookup finds no channel data, the access below falls back to Unlocked.
        val channelData = ChannelEpgService.getChannel(channelId)
        // Channels without access information are handled as unlocked
        val access = channelData?.access ?: Unlocked

        when (val format = entry.type) {
            Format.LIVE -> {
                // A live entry without its live payload is dropped. Missing text fields below
                // default to empty strings.
                val live = entry.live ?: return null
                val entryPictures = entry.pictures
                val placeholder = channelData?.placeholder
                // The channel placeholder replaces the entry pictures when either the main or the
                // preview image is missing, but only if the channel has a placeholder.
                val pictures = if ((entryPictures?.main == null || entryPictures?.preview == null) && placeholder != null) {
                    placeholder
                } else {
                    entryPictures
                }
                // If there is still no main image, the item image falls back to the local
                // channel's placeholder main image.
                return LiveItem2(
                    id = live.id ?: "",
                    contentId = live.contentId ?: "",
                    channelId = live.channelId,
                    channelAccess = access,
                    title = live.title ?: "",
                    subTitle = live.subTitle,
                    year = live.year,
                    parentalRating = live.parentalRating,
                    durationSeconds = live.durationSeconds,
                    genre = live.genre,
                    castings = live.casting,
                    description = live.description,
                    itemImg = pictures?.main ?: ChannelEpgService.getLocalChannel(live.channelId)?.placeholder?.main,
                    cachedPreviewImg = pictures?.preview,
                    start = live.start,
                    end = live.end,
                    trailerIds = null,
                    source = statsSource,
                    column = itemPosition,
                    line = linePosition,
                    showDetails = null,
                    callToAction = null,
                    programType = ProgramType.LIVE,
                    rank = null,
                    variant = null,
                    format = Format.LIVE
                )
            }
            Format.REPLAY -> {
                // Access comes from the portal channel looked up above. The logo comes from a
                // second lookup on the broadcast channel, so the two can refer to different
                // channels.
                val replay = entry.replay ?: return null

                val broadcastChannelData = ChannelEpgService.getChannel(replay.broadcastChannelId)
                // firstAiring is set only when the replay has a first air date string, formatted
                // through a string resource.
                return ReplayItem(
                    contentPictures = entry.pictures,
                    program = replay,
                    channelId = replay.portal?.channelId,
                    isLocked = access == Locked,
                    portalPictures = replay.portal?.pictures,
                    firstAiring = entry.replay?.firstAirDateStr?.let { StrResource(2131952806, it) },
                    portalLogo = broadcastChannelData?.iconLight,
                    cellSource = statsSource,
                    columnIndex = itemPosition,
                    widgetPosition = linePosition,
                    fromResumableCategory = isFromResumeCategory
                )
            }
            Format.RECORDING -> {
                // A recording entry without its record payload is dropped. The live program may
                // still be null and is passed through as is.
                val record = entry.record ?: return null
                // The live entry, when there is one, gives the title; the record its recorded date.
                return RecordItem(
                    record = record,
                    program = entry.live,
                    contentPictures = entry.pictures,
                    channelData = channelData,
                    channelName = record.getFormatterProgramTitle(context, channelData, entry.live),
                    firstAiring = record.recordedText(),
                    fromResumableCategory = isFromResumeCategory
                )
            }
            Format.VOD -> {
                // The VOD payload is wrapped with its providers resolved, together with the stats
                // source and grid position used by the other formats.
                val vod = entry.vod ?: return null
                val banners = entry.pictures
                return HomeVodItem(
                    vodItem = VodItem2(banners, vod.resolveVodProviders()),
                    source = statsSource,
                    column = itemPosition,
                    line = linePosition,
                    fromResumableCategory = isFromResumeCategory
                )
            }
            Format.PROMO_BANNER -> {
                // A banner is kept only when its deep link formats to a route and isExternal is
                // explicitly false. A null isExternal also drops it.
                val route = entry.promoBanner?.deeplink?.let { ContentFormatter.formatDeepLink(it) }
                val promoEntry = entry.takeIf {
                    route != null && entry.promoBanner?.isExternal == false
                } ?: return null
                // Banners without subscriptions skip the rights check and are always shown.
                // Otherwise the id lists of all subscriptions are flattened into one list of
                // channel ids for the check.
                val subscriptions = entry.promoBanner?.subscriptions
                if (subscriptions != null) {
                    val channelIds = subscriptions.mapNotNull { it.ids }.flatten()
                    // The rights are compared as a set, so a single shared channel id is enough to
                    // drop the banner.
                    val rights = RightsService.getRights(false)
                    // Skip promo banners whose channels are already in the user rights
                    if (rights.intersect(channelIds.toSet()).isNotEmpty()) {
                        return null
                    }
                }
                return PromoBannerItem(
                    pictures = promoEntry.pictures,
                    banner = promoEntry.promoBanner
                )
            }
            Format.COLLECTION -> {
                // A collection needs both its payload and a non-null id. Without either, it is
                // dropped.
                val collection = entry.collection ?: return null
                collection.id ?: return null
                // The entry pictures are copied field by field into a new ContentPictures. A null
                // entry picture set gives one with all fields null.
                val pictures = ContentPictures(
                    entry.pictures?.main,
                    entry.pictures?.preview,
                    entry.pictures?.logo,
                    entry.pictures?.huge,
                    entry.pictures?.header
                )
                // The program count serves both to pick the plural form and as the format
                // argument. A missing count becomes 0.
                val programCountText = context.resources.getQuantityString(
                    2131820544,
                    entry.collection?.programCount ?: 0,
                    entry.collection?.programCount ?: 0
                )
                val displayedCollection = entry.collection
                val collectionId = displayedCollection?.id ?: ""
                return UICollectionItem(
                    id = collectionId,
                    channelAccess = if (access == Locked) Locked else Unlocked,
                    title = displayedCollection?.title ?: displayedCollection?.name ?: "",
                    itemImg = pictures.main,
                    subTitle = programCountText ?: "",
                    contentId = collectionId,
                    format = format,
                    showDetails = false,
                    previewImg = pictures.preview,
                    program_count = displayedCollection?.programCount ?: 0,
                    channelLogoUrl = displayedCollection?.channelLogoUrl,
                    year = null,
                    parentalRating = null,
                    durationSeconds = null,
                    genre = null,
                    castings = null,
                    description = null,
                    flags = null,
                    trailerIds = null,
                    callToAction = null
                )
            }
            Format.REPLAY_COLLECTION -> {
                val replayCollection = entry.replayCollection ?: return null
                // The portal is looked up only when the collection has a portal id. Without one,
                // the placeholder and logo fallbacks below have nothing to use.
                val portalId = entry.replayCollection?.portalId
                val portal = portalId?.let { PortalService.getPortalById(it) }
                val pictures = ContentPictures(
                    entry.pictures?.main,
                    entry.pictures?.preview,
                    entry.pictures?.logo,
                    entry.pictures?.huge,
                    entry.pictures?.header
                )
                // Same plural handling as for collections, with a separate string resource.
                val programCountText = context.resources.getQuantityString(
                    2131820558,
                    entry.replayCollection?.programCount ?: 0,
                    entry.replayCollection?.programCount ?: 0
                )
                val portalPictures = portal?.pictures
                val placeholders = portal?.placeholders
                return ReplayCollectionItem(
                    id = replayCollection.id ?: "",
                    channelId = null,
                    channelAccess = if (access == Locked) Locked else Unlocked,
                    title = replayCollection.title ?: replayCollection.name ?: "",
                    programCount = replayCollection.programCount ?: 0,
                    programs = null,
                    itemImg = pictures.main ?: placeholders?.wide,
                    subTitle = programCountText ?: "",
                    previewImg = pictures.preview ?: placeholders?.wide,
                    portalLogo = portalPictures?.logo ?: replayCollection.channelLogoUrl,
                    format = format
                )
            }
            else -> {
                // Formats without a branch, including a null type, are logged and dropped, so the
                // caller's mapIndexedNotNull leaves them out of the row.
                Log.w(TAG, "Unknown type data to show")
                return null
            }
        }
    }
}
