/*
 * Routes a single-argument callback to one of 29 numbered behaviours or a fallback, chosen by the
 * id given at construction. Each instance holds two captured values, d1 and d2, and receives the
 * call argument as p1. Every branch casts these values to the types it needs, so an id that does
 * not match what was captured fails with a ClassCastException. The branches cover Room inserts and
 * updates on a SQLiteConnection, Compose state writes, view-model calls, lifecycle registration
 * and a blocking token request over OkHttp. Most branches return Unit, and the few that compute a
 * value return it to the caller.
 */
package app.player

import android.content.Context
import android.media.MediaDrm
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.badge.ButtonState
import app.canal.IfcTokenRequest
import app.channels2.ChannelListData
import app.channels2.ChannelPlayerViewModel
import app.channels2.UiPlayerChannelData
import app.compose.DisposedHandle
import app.dispatch.FunctionDispatcher
import app.dispatch3.PlaybackPlayerPresenter
import app.inapppurchase.InAppOffer
import app.inapppurchase.InAppPurchaseViewModel
import app.lifecycle.NamedLifecycleObserver
import mosaic2.MosaicViewModel
import app.network.model.ApiResponse2
import app.playback.PlaybackPlayerData
import app.player3.ChannelSubscription
import app.player3.PlayerViewModel
import app.player3.ScheduleRecordingJob
import app.player6.CanalPlusPlayer2
import app.player6.ReleaseOnFailure
import app.program2.MultiPageViewModel
import app.scatter.ConstraintRefs
import app.scatter.ConstraintScope
import app.sync.SyncHolder
import app.sync.ThumbnailsCollector
import app.tv.ui.ChannelNumberDialog
import focus.FlagValue
import app.ui.focus.FocusState
import app.ui.model.RecordingView
import app.ui.model.SegmentedCollection
import app.vod.VodItem2
import app.work.WorkData
import app.work.WorkState
import app.work.convert.stateToInt
import app.work.dao.PlaybackSubscriber
import app.work.dao.Pref
import app.work.dao.PrefDao
import app.work.dao.SystemIdInfo
import app.work.dao.SystemIdInfoDao
import app.work.dao.WorkName
import app.work.dao.WorkNameDao
import app.work.dao.WorkProgress
import app.work.dao.WorkTag
import app.work.dao.WorkTagDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import mainthread.MainThreadHolder
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.PlaybackInfoNextContent
import net.soldenia.core.services.drm.DrmHelper
import net.soldenia.player.canal_plus.api.IfcTokenResponseApiError
import net.soldenia.player.canal_plus.api.IfcTokenResponseException
import net.soldenia.player.core.network.DrmLicenseApiException
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The id is fixed for the life of the instance, so one instance always runs the same branch. Any
 * id outside 0 to 28 falls through to the last branch.
 */
class LambdaDispatcher(
    private val id: Int,
    private val d1: Any?,
    private val d2: Any?,
) : Function1<Any?, Any?> {
    /**
     * Casts to generic types such as MutableState<Boolean?> are unchecked because of erasure, so a
     * wrong element type fails only later, when the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // The trailer is stopped first and the VodItem2 is handed to d2 afterwards, so d2
            // always runs after the stop.
            0 -> {
                (d1 as VodCatalogTrailerViewHolder).stopTrailer()
                (d2 as AnimatedProgressView).invoke(p1 as VodItem2)
                Unit
            }
            // Branches 1, 2, 3, 6 and 7 share one shape: d1 is a DAO, d2 is the entity, and p1 is
            // the open connection that the insert adapter writes through.
            1 -> {
                (d1 as PlaybackSubscriber).insertAdapter.insert(p1 as SQLiteConnection, d2 as WorkProgress)
                Unit
            }
            2 -> {
                (d1 as SystemIdInfoDao).insertAdapter.insert(p1 as SQLiteConnection, d2 as SystemIdInfo)
                Unit
            }
            3 -> {
                (d1 as WorkNameDao).insertAdapter.insert(p1 as SQLiteConnection, d2 as WorkName)
                Unit
            }
            // Sets the state of the work row whose id is d2 and returns the number of rows
            // changed, as reported by getTotalChangedRows, so an unknown id yields 0. The count is
            // the last expression in try, so it is still returned after finally closes the
            // statement.
            4 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    // The state is stored as the integer from stateToInt, not as the enum.
                    statement.bindLong(1, stateToInt(d1 as WorkState).toLong())
                    statement.bindText(2, d2 as String)
                    statement.step()
                    getTotalChangedRows(connection)
                } finally {
                    // Closing in finally releases the prepared statement even when binding or step
                    // throws.
                    statement.close()
                }
            }
            // Writes the serialized output bytes into the row with id d2. Unlike branch 4, it
            // ignores the changed-row count and returns Unit.
            5 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    statement.bindBlob(1, WorkData.toByteArray(d1 as WorkData))
                    statement.bindText(2, d2 as String)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            6 -> {
                (d1 as WorkTagDao).insertAdapter.insert(p1 as SQLiteConnection, d2 as WorkTag)
                Unit
            }
            7 -> {
                (d1 as PrefDao).insertAdapter.insert(p1 as SQLiteConnection, d2 as Pref)
                Unit
            }
            8 -> {
                (d1 as PlaybackPlayerPresenter).playNextContent(d2 as PlaybackPlayerData, p1 as PlaybackInfoNextContent)
                Unit
            }
            // Returns whatever infoOf computes from the map in d2 and the MediaDrm passed as p1.
            9 -> (d1 as DrmHelper).infoOf(d2 as Map<*, *>, p1 as MediaDrm)
            // Registers a new observer, named by d2, on the owner's lifecycle. Instead of Unit, it
            // returns a DisposedHandle built from the owner and that observer.
            10 -> {
                val observer = NamedLifecycleObserver(d2 as String, 0)
                val owner = d1 as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                DisposedHandle(4, owner, observer)
            }
            // A null ChannelData in d2 still calls the dispatcher, passing a null id.
            11 -> {
                (d1 as FunctionDispatcher).invoke((d2 as ChannelData?)?.id)
                Unit
            }
            // Copies hasFocus into the state in d1. The index in d2 is reset to -1 only when
            // isFocused is false; otherwise the index is left unchanged.
            12 -> {
                val data = p1 as FlagValue
                (d1 as MutableState<Boolean?>).value = data.hasFocus()
                if (!data.isFocused()) (d2 as MutableIntState).intValue = -1
                Unit
            }
            // A recording is scheduled only when playerId is non-null; otherwise nothing is
            // launched. Start and end stay null when the progress ring data lacks them. The job
            // runs in viewModelScope, so it is cancelled when the view model is cleared.
            13 -> (d1 as PlayerViewModel).run {
                val data = p1 as UiPlayerChannelData
                data.playerId?.let {
                    // The title is resolved against the Context in d2 at the time of the call.
                    val title = data.title.asString(d2 as Context)
                    val progressRingData = data.progressRingData
                    val start = progressRingData.start?.time
                    val end = progressRingData.end?.time
                    val channelNumber = data.channelNumber
                    viewModelScope.launch(
                        block = ScheduleRecordingJob(this, it, title, start, end, channelNumber, null)
                    )
                }
                Unit
            }
            // Calls the two-argument function in d1 with the subscription's channel id and the
            // string passed as p1.
            14 -> {
                (d1 as Function2<Any?, Any?, Any?>).invoke((d2 as ChannelSubscription).channelId, p1 as String)
                Unit
            }
            // Converts the measured pixel height to Dp using the density in d1. For example, a
            // height of 300 px at density 2.0 stores 150.dp.
            15 -> {
                val coordinates = p1 as LayoutCoordinates
                (d2 as MutableState<Dp>).value = with(d1 as Density) { coordinates.size.height.toDp() }
                Unit
            }
            // Key codes reach the dialog only when d1 is null. With a non-null d1, or a null
            // dialog, the key is ignored.
            16 -> {
                val keyCode = p1 as Int
                if (d1 == null) {
                    (d2 as ChannelNumberDialog?)?.handleKeyCode(keyCode)
                }
                Unit
            }
            // Stores true only when p1 is true and the list holds more than one channel. A null
            // channel list counts as 0, so one channel or none gives false.
            17 -> {
                (d2 as MutableState<Boolean>).value =
                    (p1 as Boolean) && ((d1 as ChannelListData).channels?.size ?: 0) > 1
                Unit
            }
            // Returns a DisposedHandle built from the view model in d1 and the state in d2,
            // instead of Unit.
            18 -> DisposedHandle(11, d1 as ChannelPlayerViewModel, d2 as MutableState<*>)
            // The mosaic view model is reset before the index is forwarded, so d2 runs after the
            // reset.
            19 -> {
                (d1 as MosaicViewModel).reset()
                (d2 as Function1<Any?, Any?>).invoke(p1 as Int)
                Unit
            }
            20 -> {
                // Don't allow more than 32 symbols
                val text = p1 as String
                // Text longer than 32 characters is dropped whole rather than cut, so a
                // 33-character input leaves the stored value unchanged. The button state is
                // rebuilt either way and is enabled only when the stored text is non-empty.
                if (text.length <= 32) (d2 as MutableState<String>).value = text
                (d1 as Ref.ObjectRef<ButtonState>).element =
                    ButtonState((d2 as MutableState<String>).value.isNotEmpty(), false)
                Unit
            }
            // Removes the pending Runnable in d2 from the main-thread handler. If the Runnable is
            // not queued, this does nothing.
            21 -> {
                (d1 as MainThreadHolder).handler.removeCallbacks(d2 as Runnable)
                Unit
            }
            22 -> {
                val focusState = p1 as FocusState
                // Direction 5 sets the index in d2 to -1 and then calls d1 with null. Direction 6
                // only marks the focus request as canceled. Every other direction is ignored.
                when (focusState.direction) {
                    5 -> {
                        (d2 as MutableIntState).intValue = -1
                        (d1 as Function1<Any?, Any?>).invoke(null)
                    }
                    6 -> {
                        focusState.canceled = true
                    }
                }
                Unit
            }
            // The items go to the view model's recordings state and the title goes to d2. Both
            // come from the same RecordingView, so they change together.
            23 -> (d1 as MultiPageViewModel).run {
                val recordingView = p1 as RecordingView
                recordings.value = recordingView.items
                (d2 as MutableState<String>).value = recordingView.title
                Unit
            }
            // An item is looked up only for an index inside the list; negative or too-large
            // indexes are ignored. For example, with 3 items, index 2 forwards the last item and
            // index 3 does nothing.
            24 -> {
                (p1 as Int).takeIf { it >= 0 && it < (d1 as SegmentedCollection).items.size }
                    ?.let { (d2 as Function1<Any?, Any?>).invoke((d1 as SegmentedCollection).items[it]) }
                Unit
            }
            // Starts a purchase of the offer's product on the activity in d2, always as a new
            // purchase rather than an upgrade.
            25 -> {
                (d1 as InAppPurchaseViewModel).startPurchase(
                    activity = d2 as InAppPurchaseActivity,
                    productId = (p1 as InAppOffer).productId,
                    isUpgrade = false,
                )
                Unit
            }
            // Places the constrained element directly below d1 and aligns its start and end edges
            // with those of d2, so it spans the same horizontal range as d2.
            26 -> {
                val scope = p1 as ConstraintScope
                scope.top.linkTo((d1 as ConstraintRefs).bottom)
                val sibling = d2 as ConstraintRefs
                scope.start.linkTo(sibling.start)
                scope.end.linkTo(sibling.end)
                Unit
            }
            // Releases what the collector holds for the sync holder's owner.
            27 -> {
                (d1 as ThumbnailsCollector).release((d2 as SyncHolder).owner)
                Unit
            }
            // Requests a token for the nonce in p1 and returns it as a String. The call uses
            // execute(), so it blocks the calling thread, and Android rejects that on the main
            // thread.
            28 -> {
                val nonce = p1 as String
                val player = d1 as CanalPlusPlayer2
                val api = player.ifcTokenApi
                // The headers are read from the player's provider on each call.
                val headers = player.headersProvider.invoke() as Map<String, String>
                val json = api.json as Json
                // Request and parsing failures, including the exceptions thrown on purpose inside
                // this block, all end in getOrElse rather than reaching the caller.
                runCatching {
                    val requestJson = json.encodeToString(IfcTokenRequest.serializer(), IfcTokenRequest(nonce))
                    val client = api.client as OkHttpClient
                    val request = Request.Builder()
                        .url("https://api.provider.example/api/v1/user/canal/ifc_token")
                        .method("POST", requestJson.toRequestBody("application/json; charset=UTF8".toMediaType()))
                        .headers(headers.toHeaders())
                        .build()
                    // A null body is reported as IfcTokenResponseException.
                    val body = client.newCall(request).execute().body
                        ?: throw IfcTokenResponseException("Response body is null")
                    // A non-null result is returned as the token. Otherwise a non-null error
                    // becomes IfcTokenResponseApiError, and a response with neither becomes
                    // IfcTokenResponseException.
                    val response = try {
                        // Decodes the body stream as an ApiResponse2 of String. Any exception here
                        // is replaced by IfcTokenResponseException, and finally closes the body
                        // whether decoding succeeds or fails.
                        json.decodeFromStream(ApiResponse2.serializer(String.serializer()), body.source().inputStream())
                    } catch (e: Exception) {
                        throw IfcTokenResponseException("Response is not a valid JSON")
                    } finally {
                        body.close()
                    }
                    response.result
                        ?: response.error?.let { throw IfcTokenResponseApiError(DrmLicenseApiException(it)) }
                        ?: throw IfcTokenResponseException("Response is empty")
                }.getOrElse { error ->
                    player.logger.e("OqeeCanalPlusPlayer", "requestIfcToken failed", error)
                    // On failure the error is logged and a release job is launched on the main
                    // dispatcher with d2 and the player. A fixed fallback string is then returned
                    // in place of a token, so the caller still gets a String.
                    player.scope.launch(
                        Dispatchers.Main,
                        block = ReleaseOnFailure(d2 as CanalPlusPlayer2, player, error, null)
                    )
                    "invalid_jwt_token"
                }
            }
            else -> {
                // Marks the control view as scrubbing and refreshes its progress, then passes the
                // position on to d2.
                val position = p1 as Long
                val view = d1 as ExoPlayerControlView
                view.scrubbing = true
                view.updateProgress()
                (d2 as Function1<Any?, Any?>).invoke(position)
                Unit
            }
        }
    }
}
