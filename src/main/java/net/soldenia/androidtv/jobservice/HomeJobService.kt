/*
 * Publishes the first home-page category as a preview channel of recommended programs on the
 * Android TV home screen. startService schedules the job, and onStartJob runs fetchHomeCategory
 * and then syncHomeContent on an IO coroutine. syncHomeContent finds or creates the app's channel,
 * deletes every other channel it reads, deletes the program rows saved by the previous run, and
 * calls addNewPrograms. addNewPrograms inserts fresh preview programs and saves their ids. The id
 * list kept in SharedPrefService links one run to the next, so the old rows must be deleted before
 * the new ids overwrite the list.
 */
package net.soldenia.androidtv.jobservice

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.tv.TvContract
import android.util.Log
import androidx.core.net.toUri
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.TvContractCompat
import app.auth.login.ImageSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logError
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Format
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import recommendation.HomeCategory
import recommendation.HomeProgram

class HomeJobService : JobService() {

    /**
     * Log tag for this class; several logError calls pass the literal class name instead.
     */
    private val tag = "HomeJobService"

    companion object {
        fun startService(context: Context) {
            Log.d("HomeJobService", "StartService")
            val serviceComponent = ComponentName(context, HomeJobService::class.java)
            // The job id is fixed, so scheduling again with the same id replaces any pending job
            // rather than queuing a second one.
            val builder = JobInfo.Builder(1234, serviceComponent)

            // A zero deadline and zero latency ask the scheduler to run the job as soon as it can.
            // If the scheduler service is null, nothing is scheduled.
            builder.setOverrideDeadline(0)
            builder.setMinimumLatency( 0)

            context.getSystemService(JobScheduler::class.java)?.schedule(builder.build())
        }
    }

    /**
     * fetch first category of homepage,
     */
    suspend fun fetchHomeCategory(): HomeCategory? {
        // A null repository result gives null here, and onStartJob then skips the sync entirely.
        val homeData = UserRepository.getHomeContentForHomeJobService() ?: return null

        // get current Recommendation category data
        var homeCategory = homeData.firstOrNull() ?: return null
        // Null entries give an empty list. Each entry becomes a HomeProgram only when its type is
        // VOD or LIVE and the matching payload is present; otherwise mapNotNull drops it.
        val programs = homeCategory.entries?.mapNotNull {
            when (it.type) {
                Format.VOD -> it.vod?.let { vod ->
                    HomeProgram(
                        type = Format.VOD,
                        contentId = vod.contentId ?: "",
                        title = vod.title ?: "",
                        imageProgram = it.pictures?.preview,
                        imageUrl = it.pictures?.main,
                        subtitle = vod.subtitle,
                        shortDescription = vod.description,
                        durationSeconds = vod.durationSeconds,
                        genre = vod.genre,
                        year = vod.year,
                        casting = vod.casting,
                        parentalRating = vod.parentalRating,
                        data = vod
                    )
                }
                // LIVE programs also carry channelId, which addNewPrograms needs to build the live
                // deep link.
                Format.LIVE -> it.live?.let { live ->
                    HomeProgram(
                        type = Format.LIVE,
                        contentId = live.contentId ?: "",
                        title = live.title ?: "",
                        imageProgram = it.pictures?.preview,
                        imageUrl = it.pictures?.main,
                        subtitle = live.subTitle,
                        shortDescription = live.shortDescription,
                        durationSeconds = live.durationSeconds,
                        genre = live.genre,
                        year = live.year,
                        casting = live.casting,
                        parentalRating = live.parentalRating,
                        channelId = live.channelId,
                        data = live
                    )
                }
                else -> {
                    // Any other type is logged and dropped, so a category made only of such
                    // entries still returns a HomeCategory with no entries.
                    Log.w(tag, "Unknown type data to show, ${it.type}")
                    null
                }
            }
        } ?: emptyList()
        // A null category title becomes an empty string.
        return HomeCategory(
            title = homeCategory.title ?: "",
            entries = programs,
        )
    }

    suspend fun syncHomeContent(context: Context, homeCategory: HomeCategory) {
        // Stays -1 if the channel lookup or creation throws IllegalArgumentException. The deletion
        // and insertion steps below still run with that value.
        var channelId = -1L
        try {
            var existingChannelId: Long? = null
            val channelIds = mutableListOf<Long>()
            // Find the app's channel and collect the other ones, which are deleted below
            context.safeContentResolver(
                action = {
                    query(
                        TvContract.Channels.CONTENT_URI,
                        arrayOf(TvContract.Channels._ID, TvContract.Channels.COLUMN_DISPLAY_NAME),
                        null,
                        null,
                        null
                    )?.use { cursor ->
                        val displayName = context.getString(net.soldenia.androidtv.store.R.string.app_suggested_home)
                        // The first row whose display name equals the app string becomes the app's
                        // channel. Every later row, including duplicates of that name, is queued
                        // for deletion. For example, rows (5, name), (7, name), (9, other) give
                        // existingChannelId 5 and delete 7 and 9.
                        while (cursor.moveToNext()) {
                            val id = cursor.getLong(0)
                            if (existingChannelId == null && cursor.getString(1) == displayName) {
                                existingChannelId = id
                            } else {
                                channelIds.add(id)
                            }
                        }
                    }
                },
                onError = { e ->
                    logError("HomeJobService", "[syncHomeContent] failed to read channels: ${e.message}", e)
                }
            )

            // With a null existingChannelId a new channel is inserted; createOrUpdateChannel
            // returns -1 when no id could be obtained.
            channelId = createOrUpdateChannel(context, existingChannelId)
            // Runs after the channel step, so the kept channel is never in the deletion list.
            removeUnusedChannels(context, channelIds)
        } catch (e: IllegalArgumentException) {
            logError(tag, "No Android home to show recommendations", null)
        }

        // Delete current program recommendation list
        val currentList = SharedPrefService.readSuggestedPrograms()
        // These ids were written by the previous addNewPrograms call. Each delete failure is
        // logged and the loop moves on to the next id.
        Log.d(tag, "Android Home - Remove program $currentList")
        currentList.forEach {
            val uri = ContentUris.withAppendedId(TvContract.PreviewPrograms.CONTENT_URI, it)
            context.safeContentResolver(
                action = { delete(uri, null, null) },
                onError = { e ->
                    logError("HomeJobService", "[syncHomeContent] exception when deleting <$uri>: ${e.message}", e)
                }
            )
        }

        // New programs are attached to channelId, which is -1 if the channel step failed.
        addNewPrograms(context, homeCategory, channelId)

        // The refresh time is recorded even when some provider calls only logged errors.
        SharedPrefService.writeLastRefreshHomeJob(System.currentTimeMillis())
    }

    /**
     * The lint suppression covers library helpers from androidx.tvprovider used in this class.
     */
    @SuppressLint("RestrictedApi")
    suspend fun addNewPrograms(context: Context, homeCategory: HomeCategory, channelId: Long) {
        // Collects the row ids of successful inserts; this list replaces the stored one at the
        // end.
        val programsId: MutableList<Long> = mutableListOf()
        // Add program recommendation list
        homeCategory.entries.forEach {
            // Entries without a main image, or of REPLAY type, are skipped before any deep link is
            // built.
            if (it.imageUrl == null || it.type == Format.REPLAY) return@forEach

            val deeplinkUri = when (it.type) {
                Format.VOD -> "oqee://vod?VOD_ID_KEY=${it.contentId}"
                // The channel number is looked up on the IO dispatcher. A missing channelId or a
                // null number skips the entry; a number of 12 yields a link ending in
                // CHANNEL_NUMBER_KEY=12.
                Format.LIVE -> withContext(Dispatchers.IO) {
                    val liveChannelId = it.channelId ?: return@withContext null
                    ChannelEpgService.getNumber(liveChannelId)
                }?.let { "oqee://live?CHANNEL_NUMBER_KEY=$it" }
                Format.REPLAY -> "oqee://playback?id=${it.contentId}"
                Format.PROMO_BANNER -> null
                Format.RECORDING -> null
                Format.COLLECTION, Format.REPLAY_COLLECTION -> null
            } ?: return@forEach

            // Maps the format to a provider program type; formats without one end this entry.
            var programType =
                when (it.type) {
                    Format.VOD -> TvContract.PreviewPrograms.TYPE_MOVIE
                    Format.LIVE -> TvContract.PreviewPrograms.TYPE_CHANNEL
                    Format.REPLAY -> TvContract.PreviewPrograms.TYPE_TV_EPISODE
                    Format.PROMO_BANNER, Format.RECORDING, Format.COLLECTION, Format.REPLAY_COLLECTION -> null
                } ?: return@forEach // Ignore because we don't have represent programType

            // One ratio serves both poster and thumbnail: 16:9 for LIVE and REPLAY, movie poster
            // for VOD.
            val posterRatio = when (it.type) {
                Format.LIVE, Format.REPLAY -> TvContract.PreviewPrograms.ASPECT_RATIO_16_9
                Format.VOD -> TvContractCompat.PreviewPrograms.ASPECT_RATIO_MOVIE_POSTER
                Format.PROMO_BANNER, Format.RECORDING, Format.COLLECTION, Format.REPLAY_COLLECTION -> null
            } ?: return@forEach // Ignore because we don't have represent poster

            val values = ContentValues()
            values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
            values.put(TvContract.PreviewPrograms.COLUMN_TYPE, programType)
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, posterRatio)
            values.put(TvContract.PreviewPrograms.COLUMN_THUMBNAIL_ASPECT_RATIO, posterRatio)
            values.put(TvContract.PreviewPrograms.COLUMN_TITLE, it.title)
            values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, it.shortDescription)
            // The main image URL is requested at the H200 size before being stored as the poster
            // URI.
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI,
                    FormattedImgUrl(it.imageUrl, ImageSize.H200).value.toUri().toString())
            values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, deeplinkUri.toUri().toString())

            try {
                val programsUri = TvContract.PreviewPrograms.CONTENT_URI
                values.remove(TvContract.PreviewPrograms.COLUMN_BROWSABLE)
                context.safeContentResolver(
                    action = {
                        insert(programsUri, values)?.let { programUri ->
                            programsId.add(ContentUris.parseId(programUri))
                        }
                    },
                    onError = { e ->
                        logError(
                            "HomeJobService",
                            "[addNewPrograms] failed to add program \n<$values> \non <$programsUri>: ${e.message}",
                            e,
                        )
                    }
                )
            } catch (e: IllegalArgumentException) {
                logError(tag, "No Android home to show recommendations", null)
            }
        }

        // Overwrites the stored list; if nothing was inserted, an empty list is saved.
        Log.d(tag, "Android Home - Add programIds $programsId")
        // Save new program id's
        SharedPrefService.writeSuggestedPrograms(programsId)
    }

    fun createOrUpdateChannel(context: Context, channelId: Long?): Long {
        var returnChannelId: Long? = null
        val values = ContentValues()
        // A preview channel type is what lets the channel appear as a row on the home screen.
        values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
        values.put(
            TvContract.Channels.COLUMN_DISPLAY_NAME,
            context.getString(net.soldenia.androidtv.store.R.string.app_suggested_home)
        )
        // Tapping the channel opens RealMainActivity through this intent URI.
        val appLinkIntentUri = Intent(context, RealMainActivity::class.java).toUri(Intent.URI_INTENT_SCHEME)
        values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, appLinkIntentUri.toUri().toString())

        // If the channel does not exist, create one
        if (channelId == null) {
            Log.i(tag, "Android Home - Create default channel ID")

            val channelsUri = TvContract.Channels.CONTENT_URI
            // The insert and update branches each copy the base values, so the values logged on
            // error are exactly the ones sent.
            val channelValuesInsert = ContentValues(values)
            context.safeContentResolver(
                onError = { e ->
                    logError(
                        "HomeJobService",
                        "[createOrUpdateChannel] failed to insert new channel \n<$channelValuesInsert> \non <$channelsUri>: ${e.message}",
                        e
                    )
                },
                action = {
                    insert(channelsUri, channelValuesInsert)?.let {
                        // The new channel's id is parsed from the returned row URI.
                        returnChannelId = ContentUris.parseId(it)
                    }
                }
            )
        } else {
            Log.d(tag, "Android Home - Update default channel")
            val channelUri = TvContract.buildChannelUri(channelId)
            val channelValuesUpdate = ContentValues(values)
            context.safeContentResolver(
                onError = { e ->
                    logError(
                        "HomeJobService",
                        "[createOrUpdateChannel] failed to update channel \n<$channelValuesUpdate> \non <$channelUri>: ${e.message}",
                        e
                    )
                },
                action = {
                    update(channelUri, channelValuesUpdate, null, null)
                }
            )
            // After an update, the given id is reused whether or not the update succeeded.
            returnChannelId = channelId
        }

        // The logo is stored and browsability is requested only once an id is known.
        returnChannelId?.let {
            val sourceBitmap =
                    BitmapFactory.decodeResource(
                            context.resources, net.soldenia.androidtv.store.R.drawable.oqeebyfree_logo_android_home
                    )

            ChannelLogoUtils.storeChannelLogo(context, it, sourceBitmap)
            TvContract.requestChannelBrowsable(context, it)
        }

        if (returnChannelId == null) {
            logError(tag, "Android Home - createOrUpdateChannel, not able to get channelId", null)
        }

        // -1 signals that no channel id could be obtained.
        return returnChannelId ?: -1
    }

    fun removeUnusedChannels(context: Context,channelIds: List<Long>) {
        // Each channel is deleted on its own, so one failure is logged without stopping the rest.
        channelIds.forEach {channelId ->
            Log.w(tag, "Android Home - remove unused channel $channelId")
            val uri = TvContract.buildChannelUri(channelId)
            context.safeContentResolver(
                action = {
                    delete(uri, null, null)
                },
                onError = { e ->
                    logError(
                        "HomeJobService",
                        "[removeUnwantedChannel] exception when deleting <$uri>: ${e.message}",
                        e,
                    )
                }
            )
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // The work uses suspend calls and provider I/O, so it runs on an IO coroutine, not on the
        // main thread that calls onStartJob.
        GlobalScope.launch(Dispatchers.IO) {
            Log.d(tag, "StartJob")
            fetchHomeCategory()?.let { syncHomeContent(applicationContext, it) }
            // Called whether or not a category was found; false asks for no reschedule.
            jobFinished(params, false)
            Log.d(tag, "Job finished")
        }
        // true tells the scheduler the job is still running until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Log.d(tag, "StopJob")
        // false asks for no reschedule after a stop; nothing here cancels the launched coroutine.
        return false
    }
}
