/*
 * Turns a list of SearchResult records into SearchResultItem rows and hands them to the owning
 * SearchFragment. collectSearchItems walks the results in order and drops any result that has no
 * usable id or whose type is null or UNKNOWN. Each kept result becomes either a channel tile or a
 * content tile. Content tiles take their text and images from the resolved result, but their
 * badge, airing line, channel access and start time from the raw content. The finished list is
 * passed to showResults on the main dispatcher, so the building work runs on whatever context the
 * caller uses.
 */
package app.search

import app.auth.login.UnlockStatus
import app.core.misc.isOnAir
import app.core.misc.resolveSearchResult
import app.coroutine.CoroutineScopeHolder
import app.ui.model.StrResource
import app.util4.TimeUtils
import formatting.formatTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.DisplayAs
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.stats.enums.Source
import search.ItemOrientation
import search.SearchResultItem

/**
 * Results are pushed back through dataSource.showResults once built.
 */
class SearchResultsBuilder(val dataSource: SearchFragment) : CoroutineScopeHolder() {

  val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
  val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
  val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

  var searchJob: Job? = null

  /**
   * A null or blank search still builds and shows items; it only changes the stats source tagged
   * on content tiles. An empty results list ends with showResults receiving an empty list.
   */
  internal suspend fun collectSearchItems(results: List<SearchResult>, search: String?) {
    val isSearchCall = !search.isNullOrBlank()
    val items = ArrayList<SearchResultItem>().apply {
      results.forEachIndexed { index, searchResult ->
        // Resolve the channel
        val channelFromChannelInfo: ChannelData? = searchResult.channel?.id?.let { ChannelEpgService.getChannel(it) }

        // Get the ID of the item we will display
        val id = searchResult.content?.contentId
          ?: searchResult.collection?.id
          ?: searchResult.replayCollection?.id
          ?: channelFromChannelInfo?.id

        val type = searchResult.type
        // The id is taken from the content, then the collection, then the replay collection, then
        // a channel that ChannelEpgService knows, in that order. For example, a result carrying
        // only a channel id unknown to ChannelEpgService gets no id and is skipped.
        if (id != null && type != null && type != SearchResultType.UNKNOWN) {
          // A locally known channel wins over any content on the same result. Its tile ignores the
          // result's own type and is always a landscape CHANNEL tile with the live badge.
          if (channelFromChannelInfo != null) {
            // Case: result = [Channel]
            add(
              SearchResultItem(
                id = channelFromChannelInfo.id,
                type = SearchResultType.CHANNEL,
                collection = null,
                content = null,
                itemImg = channelFromChannelInfo.placeholder?.main,
                previewImg = channelFromChannelInfo.placeholder?.preview,
                logo = channelFromChannelInfo.placeholder?.logo,
                title = channelFromChannelInfo.name ?: "",
                subTitle = null,
                year = null,
                parentalRating = null,
                durationSeconds = null,
                genre = null,
                castings = null,
                description = null,
                flags = listOf(StrResource(R.string.live_label)),
                trailerIds = null,
                displayType = ItemOrientation.LANDSCAPE,
                channelAccess = channelFromChannelInfo.access,
                programStart = null,
                callToAction = null,
                rank = null,
                line = null,
                variant = null,
              )
            )
          } else {
            // The replay availability text takes priority; the live airing text below is used only
            // when there is no first replay date.
            var secondaryText: StrResource? = searchResult.content?.replayFirstAiringDate?.let {
              StrResource(R.string.available_replay_since_label, it)
            }

            if (secondaryText == null && searchResult.content?.isLiveProgram() == true) {
              // With no diffusion the start falls back to 0, and that value is still formatted as
              // a day and a time.
              val firstAiringAsMillis = searchResult.content?.diffusions?.firstOrNull()?.start ?: 0L
              secondaryText = StrResource(
                R.string.on_air_channel_metadata,
                formatAiringDay(firstAiringAsMillis),
                firstAiringAsMillis.formatTime()
              )
            }

            // The resolved result supplies the collection, content, pictures and title candidates
            // for the tile.
            val resolved = searchResult.resolveSearchResult()
            this@apply += SearchResultItem(
              id = id,
              type = type,
              collection = resolved.collection ?: resolved.replayCollection,
              content = resolved.content,
              itemImg = resolved.pictures?.main,
              previewImg = resolved.pictures?.preview,
              logo = resolved.pictures?.logo ?: resolved.replayCollection?.channelLogoUrl,
              title = resolved.channel?.name ?: resolved.collection?.title ?: resolved.content?.title
              ?: resolved.replayCollection?.title ?: "",
              subTitle = resolved.content?.subtitle,
              year = resolved.content?.year,
              parentalRating = resolved.content?.parentalRating,
              durationSeconds = resolved.content?.durationSeconds,
              genre = resolved.content?.genre,
              castings = resolved.content?.casting,
              description = resolved.content?.description,
              flags = when {
                // Branches are checked from top to bottom, so a program that counts as both VOD
                // and replay gets the VOD badge. A single program gets the live badge while its
                // first diffusion is on air, the replay badge if its start has not expired, and
                // otherwise no badge.
                searchResult.content?.isVODProgram() == true -> R.string.vod_label
                searchResult.content?.isReplayProgram() == true -> R.string.replay_label
                searchResult.content?.isSingleProgram() == true -> searchResult.content?.diffusions?.firstOrNull()?.let { firstProgramDiffusion ->
                  when {
                    firstProgramDiffusion.isOnAir() -> R.string.live_label
                    TimeUtils.isNotExpired(firstProgramDiffusion.start) -> R.string.replay_available_label
                    else -> null
                  }
                }
                // Reached only when the content matches none of the checks above, which includes
                // content being null.
                searchResult.replayCollection != null -> R.string.replay_series_label
                else -> null
              }?.let { listOf(StrResource(it)) },
              trailerIds = resolved.content?.trailerIDs,
              displayType = if (resolved.content?.displayAs == DisplayAs.VOD) ItemOrientation.PORTRAIT else ItemOrientation.LANDSCAPE,
              channelAccess = (if (searchResult.content?.isSingleProgram() == true) ChannelEpgService.getLocalChannel(searchResult.content?.diffusions?.firstOrNull()?.channelId)?.access else null) ?: UnlockStatus,
              programStart = if (searchResult.content?.isSingleProgram() == true) searchResult.content?.diffusions?.firstOrNull()?.start else null,
              source = if (isSearchCall) Source.SEARCH else Source.OTHER,
              rank = index,
              firstAiring = secondaryText,
              callToAction = null,
              line = null,
              variant = null,
            )
          }
        }
      }
    }
    // Only the UI callback is switched to the main dispatcher; the list itself is built before the
    // switch.
    withContext(mainDispatcher) {
      dataSource.showResults(search, items)
    }
  }
}
