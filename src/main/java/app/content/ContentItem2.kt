/*
 * Supplies a shared read-only shape for content shown in the app and derives a progress-ring
 * descriptor from whichever concrete item type implements it. The playbackInfo getter branches on
 * the runtime type. Live items and single-program search results look up the channel and its
 * programme guide through ChannelEpgService to get a time window, icon and colour. Portal, record,
 * promo and collection items only yield a logo. Any branch that finds no data returns null, and so
 * does any type not listed.
 */
package app.content

import android.os.Parcelable
import app.auth.login.ImageSize
import app.core.misc.getCurrentProgram2
import app.live.LiveItem2
import app.portal.PortalItem
import app.portal.PortalItem2
import app.progress.ProgressRingData
import app.recording.model.RecordItem
import java.util.Date
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.core.services.ChannelEpgService
import promo.PromoBannerItem
import search.SearchResultItem

interface ContentItem2 {
    val title: String
    val callToAction: UiCallToAction?
    val year: Int?
    val durationSeconds: Int?
    val previewImg: String?
    val subTitle: String?
    val parentalRating: Int?
    val genre: String?
    val description: String?
    val castings: List<Parcelable>?
    val flags: List<Parcelable>?
    val trailerIds: List<Number>?
    val playbackInfo: ProgressRingData?
        get() {
            // Branches are checked top to bottom and the first match wins, so an object that
            // matches several type checks gets the earlier branch.
            return when (this) {
                is LiveItem2 -> {
                    // A null channelId skips the lookup, which makes the whole result null.
                    val channelData = channelId?.let {
                        ChannelEpgService.getLocalChannelPrograms(it)
                    }
                    if (channelData != null) {
                        val (channel, epg) = channelData
                        // Each bound uses the item's own start or end when it is set, else the
                        // current guide programme's. Values are multiplied by 1000 because Date
                        // takes milliseconds, so 90 becomes Date(90000).
                        ProgressRingData(
                            start?.let { Date(it * 1000L) }
                                ?: epg?.let { it.getCurrentProgram2()?.start?.let { time -> Date(time * 1000L) } },
                            end?.let { Date(it * 1000L) }
                                ?: epg?.let { it.getCurrentProgram2()?.end?.let { time -> Date(time * 1000L) } },
                            channel.iconLight,
                            ImageSize.H88,
                            channel.color
                        )
                    } else null
                }
                is SearchResultItem -> {
                    // Only CONTENT results whose content is a single program get a guide lookup;
                    // any other CONTENT result falls through to null.
                    if (type == SearchResultType.CONTENT && content?.isSingleProgram() == true) {
                        // check epg of program
                        val program = content.diffusions?.first()
                        // The first diffusion decides which channel is looked up; without a
                        // channel id no lookup happens.
                        val channelData = if (program != null && program.channelId != null) {
                            ChannelEpgService.getLocalChannelPrograms(program.channelId!!)
                        } else null
                        // A missing lookup becomes a pair of nulls, so both names can still be
                        // destructured and the else branch below falls back to the content's
                        // channel logo.
                        val (channel, epg) = channelData ?: (null to null)
                        if (channel != null && epg != null) {
                            ProgressRingData(
                                program?.start?.let { Date(it * 1000L) }
                                    ?: epg.getCurrentProgram2()?.start?.let { Date(it * 1000L) },
                                program?.end?.let { Date(it * 1000L) }
                                    ?: epg.getCurrentProgram2()?.end?.let { Date(it * 1000L) },
                                channel.iconLight,
                                ImageSize.H88,
                                channel.color
                            )
                        } else {
                            // fallback to the channel logo of the content
                            if (!content?.channelLogoUrl.isNullOrEmpty()) ProgressRingData(
                                null, null, content?.channelLogoUrl,
                                ImageSize.H88, null
                            ) else null
                        }
                    } else if (type == SearchResultType.REPLAY_COLLECTION && collection?.id != null) {
                        // Replay collections with an id show only their logo, with no time window
                        // or colour.
                        ProgressRingData(
                            null, null, logo,
                            ImageSize.H88, null
                        )
                    } else null
                }
                is PortalItem2 -> {
                    ProgressRingData(
                        null, null, title2, ImageSize.H88, null
                    )
                }
                is PortalItem -> {
                    ProgressRingData(
                        null, null, portalLogo, ImageSize.H88, null
                    )
                }
                is RecordItem -> {
                    // A channel unknown to the local lookup yields null rather than a ring without
                    // a logo.
                    val channel = ChannelEpgService.getLocalChannel(channelId)
                    if (channel != null) {
                        ProgressRingData(
                            null, null, channel.iconLight,
                            ImageSize.H88, null
                        )
                    } else null
                }
                is PromoBannerItem -> {
                    ProgressRingData(
                        null, null, logoImg,
                        ImageSize.H88, null
                    )
                }
                is UICollectionItem -> {
                    // Collections without a channel logo produce no ring.
                    channelLogoUrl?.let {
                        ProgressRingData(
                            null,
                            null,
                            it,
                            ImageSize.H88,
                            null
                        )
                    }
                }
                else -> null
            }
        }
}
