/*
 * Builds the home resume rows that the content provider returns as a MatrixCursor. build fetches
 * the resume category on the provider's IO dispatcher, adds a fixed profile-selection row, then
 * adds one row per replay, recording or VOD entry, using the entry's channel for logo and color.
 * Every row repeats the category title as its first column. It returns null when the category or
 * its title is missing.
 */
package contentprovider

import android.content.Context
import android.database.MatrixCursor
import app.auth.login.ImageSize
import app.recording.model.getFormatter
import app.recording.model.getFormatterProgramTitle
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.services.providers.OqeeContentProvider
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.Format
import net.soldenia.core.services.ChannelEpgService

class HomeCursorBuilder(private val provider: OqeeContentProvider, private val appContext: Context) {

    suspend fun build(): MatrixCursor? {

        // The repository call runs on the provider's IO dispatcher instead of the caller's
        // context.
        val category =
            withContext(provider.ioDispatcher) {
                HomeResumeContentFunction.invoke()
            }
        if (category == null) {
            return null
        }
        val title = category.title ?: return null

        // Row values are positional, so each array below must follow the order of
        // PROJECTION_COLUMNS.
        val cursor = MatrixCursor(OqeeContentProvider.PROJECTION_COLUMNS)

        // First row opens the profile selection screen
        cursor.addRow(
            arrayOf(
                title,
                "change_profile",
                "profile",
                null,
                null,
                null,
                -1,
                null,
                null,
                "https://app.example/profiles/select"
            )
        )

        // With no entries, the cursor holds only the profile row.
        val entries = category.entries ?: return cursor

        val batchList = arrayListOf<Unit>()

        // Only replay and recording entries supply a channel id, and other formats pass null to
        // getChannel. In the duration below, division happens before multiplication, so a position
        // of 25_999 gives 25_999 / 10_000 = 2, then 200, and the remainder is dropped.
        entries.forEach { entry ->
            val channel =
                ChannelEpgService.getChannel(
                    when (entry.type) {
                        Format.REPLAY -> entry.replay?.portal?.channelId
                        Format.RECORDING -> entry.record?.channelId
                        else -> null
                    }
                )
            // -1 when the entry has no playback position
            val duration = entry.position?.let { it / 10_000L * 100 } ?: -1L
            val channelLogo = channel?.iconLight
            val channelColor = channel?.color
            when (entry.type) {
                Format.REPLAY -> {
                    // An entry without its replay payload is skipped and adds no row.
                    val replay = entry.replay ?: return@forEach
                    val id = replay.id ?: ""
                    cursor.addRow(
                        arrayOf(
                            title,
                            id,
                            "replay",

                            replay.title ?: "",
                            entry.replay?.subTitle,
                            entry.pictures?.main?.let { FormattedImgUrl(it, ImageSize.H200).value },
                            duration,
                            channelLogo?.let { FormattedImgUrl(it, ImageSize.H88).value },
                            channelColor,

                            "https://app.example/playback/replay?id=$id"
                        )
                    )
                    batchList.add(Unit)
                }
                Format.RECORDING -> {
                    val record = entry.record ?: return@forEach
                    val id = record.id ?: ""
                    // If entry.live?.id is null, the return@forEach inside the argument array runs
                    // before addRow, so no row is added for that recording.
                    cursor.addRow(
                        arrayOf(
                            title,
                            id,
                            "recording",

                            record.getFormatterProgramTitle(appContext, channel, entry.live),
                            record.getFormatter().getProgramSubtitle(appContext),
                            entry.pictures?.main?.let { FormattedImgUrl(it, ImageSize.H200).value },
                            duration,
                            channelLogo?.let { FormattedImgUrl(it, ImageSize.H88).value },
                            channelColor,

                            "https://app.example/playback/npvr?id=$id&diffusion_id=${entry.live?.id ?: return@forEach}"
                        )
                    )
                    batchList.add(Unit)
                }
                Format.VOD -> {
                    val vod = entry.vod ?: return@forEach
                    // The row id is the VOD id, while the link also carries contentId.
                    val id = vod.id.toString()
                    cursor.addRow(
                        arrayOf(
                            title,
                            id,
                            "vod",

                            vod.title ?: "",
                            vod.subtitle,
                            entry.pictures?.main?.let { FormattedImgUrl(it, ImageSize.H200).value },
                            duration,
                            channelLogo?.let { FormattedImgUrl(it, ImageSize.H88).value },
                            channelColor,

                            "https://app.example/playback/vod?id=${vod.contentId}&vod_id=$id"
                        )
                    )
                    batchList.add(Unit)
                }
                else -> Unit
            }
        }

        return cursor
    }

}
