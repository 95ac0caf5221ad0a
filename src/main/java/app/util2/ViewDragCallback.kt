/*
 * Gathers static helpers in the companion of an abstract drag callback. The largest group keeps a
 * capped, ten-day history of launch pings as an encoded JSON array under "LaunchParams" in the
 * "AppLaunchParamsPrefs" preferences, and none of those methods touches storage until appContext
 * is set. createPing prunes with deleteOldPingDetails before appending with storePingDetails, and
 * readLaunchPings turns the array back into LaunchPing objects. Foreground and background helpers
 * walk the loggers in SdkInfo.instances and send commands to their processors. The Parcel writers
 * pair beginObjectHeader with finishObjectHeader, which back-patches the payload length; the rest
 * are WorkManager enum converters, TextView metric setters and Compose wrappers.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.icu.text.DecimalFormatSymbols
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ActionMode
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.core.parser.CLParsingException
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.runtime.MutableFloatState
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions
import androidx.core.widget.TextViewCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf
import app.analytics.ErrorLogStore
import app.analytics.ErrorUploader
import app.analytics.LaunchPing
import app.analytics.SdkInfo
import app.auth.login.ImageSize
import app.content.AccessMapper
import app.content.ContentCategory
import app.player.TimeBarInfo
import app.player.TimeLabels
import app.player.formatEndTime
import app.player.formatStartTime
import profile.avatar.UiAvatar
import app.profile.avatarSize
import app.recording.RecordingDetails
import app.recording.RecordingInfo
import app.ui.components.FocusableGrid
import app.ui.components.ProfileImage
import app.ui.model.ColorState as BorderColors
import app.ui.model.UiChannel
import app.ui.model.UiItem
import app.ui.row.FocusableLazyRow
import app.ui.row.RowScrollBehavior
import app.ui.row.handleRowKey
import app.ui.row.restoreFocus
import app.ui.row.rowItems
import app.ui.screen.ScreenLayout
import app.color.parseColor
import app.ui.theme.drawFadingEdges
import c0.Y_2
import c0.a0_2
import com.google.android.gms.internal.atv_ads_framework.zzax
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import r1.B_2
import r1.C_2
import r1.E_2
import r1.L_2
import r1.x_2
import X3.D_2
import X3.G
import C4.i_2
import J.I_2
import N0.w0_2
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.security.cert.Certificate
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashSet
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

/**
 * Subclasses must implement the six abstract callbacks. The capture hook and both drag-range
 * getters have defaults, so a subclass that overrides neither range reports 0 for both axes.
 */
public abstract class ViewDragCallback {

    /**
     * Called when the captured view changes position.
     *
     * @param changedView The view that changed position
     * @param left New X coordinate of the left edge of the view
     * @param top New Y coordinate of the top edge of the view
     */
    abstract fun onViewPositionChanged(changedView: View?, left: Int, top: Int)

    /**
     * Determine if this view can be captured by the user.
     *
     * @param child Child view the user is attempting to capture
     * @param pointerId ID of the pointer attempting the capture
     * @return true to allow capture
     */
    abstract fun tryCaptureView(child: View?, pointerId: Int): Boolean

    /**
     * Called when the captured view is released.
     *
     * @param releasedChild The captured view that was released
     * @param xvel The X velocity of the pointer
     * @param yvel The Y velocity of the pointer
     */
    abstract fun onViewReleased(releasedChild: View?, xvel: Float, yvel: Float)

    /**
     * Called when the drag state changes.
     *
     * @param state The new drag state
     */
    abstract fun onViewDragStateChanged(state: Int)

    /**
     * Called to determine the horizontal position that the child is allowed to move to.
     *
     * @param child The child view that was moved
     * @param left The new horizontal position
     * @return the clamped horizontal position
     */
    abstract fun clampViewPositionHorizontal(child: View?, left: Int): Int

    /**
     * Called to determine the vertical position that the child is allowed to move to.
     *
     * @param child The child view that was moved
     * @param top The new vertical position
     * @return the clamped vertical position
     */
    abstract fun clampViewPositionVertical(child: View?, top: Int): Int

    /**
     * Called when a child view is captured; does nothing by default.
     *
     * @param capturedChild The captured child view
     * @param activePointerId ID of the pointer that captured the child
     */
    open fun onViewCaptured(capturedChild: View?, activePointerId: Int) {}

    /**
     * Return the magnitude of a draggable child view's horizontal range of
     * motion in pixels, `0` by default.
     *
     * @param child Child view to check
     * @return range of horizontal motion in pixels
     */
    open fun getViewHorizontalDragRange(child: View?): Int {
        return 0
    }

    /**
     * Return the magnitude of a draggable child view's vertical range of motion
     * in pixels, `0` by default.
     *
     * @return range of vertical motion in pixels
     */
    open fun getViewVerticalDragRange(): Int {
        return 0
    }

    companion object {

        const val MODE_DEFAULT = 0

        const val MODE_FOREGROUND = 0

        const val MODE_BACKGROUND = 0

        /**
         * While this is null, readLaunchPings returns null, and the clear, store and delete
         * helpers return at once. setLaunchPingLimit still records the new limit in that case.
         */
        @JvmField
        var appContext: Context? = null

        @JvmField
        var defaultPingCount = 5

        /**
         * Set by initStore. While it is null, clearForegroundTimes and recordForegroundEvent do
         * nothing, and notifyAppLaunch skips every logger because it cannot look up the master id.
         */
        @JvmField
        var analyticsStore: ErrorUploader? = null

        @JvmField
        var sessionActive = false

        /**
         * Cap on stored pings, read by storePingDetails when appending and by setLaunchPingLimit
         * when trimming; the default keeps up to 200 entries.
         */
        @JvmField
        var LaunchPingLimit = 200

        /**
         * Each storage helper reassigns this before reading it, so a value left over from an
         * earlier call is never the one that gets used.
         */
        @JvmField
        var launchPrefs: SharedPreferences? = null

        @JvmField
        var lastStatus = -1

        @JvmField
        var cachedIndex = -1

        /**
         * A null context leaves any store set earlier in place instead of clearing it.
         */
        @JvmStatic
        fun initStore(context: Context?) {
            if (context != null) {
                analyticsStore = ErrorUploader.getInstance(context)
            }
        }

	/**
	 * Removes the same three keys that recordForegroundEvent writes, so the next foreground cycle
	 * starts with none of them present.
	 */
	@JvmStatic
	fun clearForegroundTimes() {
		if (analyticsStore != null) {
			analyticsStore!!.remove("FgStartTime")
			analyticsStore!!.remove("FgEndTime")
			analyticsStore!!.remove("isCrashed")
		}
	}

        /**
         * The file name is the package name plus "_preferences"; for a package "a.b" that is
         * "a.b_preferences". Mode 0 is the private mode.
         */
        @JvmStatic
        fun getLaunchPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(context.packageName + "_preferences", 0)
        }

        /**
         * Returns null when there is no context or no stored data. It returns an empty list when
         * the stored array is empty and a partial list when parsing fails partway through.
         */
        @JvmStatic
        fun readLaunchPings(): ArrayList<LaunchPing>? {
            val context = appContext
            if (context != null) {
                launchPrefs = context.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE)
                if (launchPrefs == null) {
                    ErrorLogStore.log('E', "AppLaunchMeasurementManager :: readPingDetails:: Error in reading ping details. Unable to get shared preference object.")
                    return null
                }
                var launchPingsList: ArrayList<LaunchPing>? = null
                try {
                    // A missing key and an empty string are treated alike: launchPingsList stays
                    // null and null is returned after the log line.
                    val base64EncodedPingObject = launchPrefs!!.getString("LaunchParams", null)
                    if (base64EncodedPingObject != null && base64EncodedPingObject.isNotEmpty()) {
                        // The stored text comes from SdkInfo.encode in the writers below, so the
                        // decode has to invert it for JSONArray to parse the result.
                        val decodedPingObject = SdkInfo.decode(base64EncodedPingObject)
                        val jsonParams = JSONArray(decodedPingObject)
                        launchPingsList = ArrayList()
                        for (pingsIndex in 0 until jsonParams.length()) {
                            val launchPing = LaunchPing()
                            val objectPing = jsonParams.getJSONObject(pingsIndex)
                            // These keys must match the ones createPing writes. If an entry lacks
                            // one of them, getLong or getInt throws, and the catch below returns
                            // only the entries added before that one.
                            launchPing.totalDuration = objectPing.getLong("totalduration")
                            launchPing.crashFlag = objectPing.getInt("crashflag")
                            launchPing.timestamp = objectPing.getLong("timestamp")
                            launchPingsList.add(launchPing)
                        }
                    }
                    // The logged value may be "null" when nothing was stored.
                    ErrorLogStore.log('D', "Ping Details from Storage ----> $launchPingsList")
                    return launchPingsList
                } catch (e: Exception) {
                    // If the third of five entries is malformed, this returns a list holding the
                    // first two. If decoding fails before the list is created, it returns null.
                    ErrorLogStore.log('E', "AppLaunchMeasurementManager :: readPingDetails:: Exception occured" + e.message)
                    return launchPingsList
                }
            }
            return null
        }

        /**
         * Replaces stored data with an encoded empty array rather than removing the key.
         * Afterwards readLaunchPings returns an empty list instead of null.
         */
        @JvmStatic
        fun clearLaunchPingsFromStorage() {
            val context = appContext ?: return
            launchPrefs = context.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE)
            if (launchPrefs == null) {
                return
            }
            try {
                val base64EncodedPingObject = launchPrefs!!.getString("LaunchParams", null)
                // When the key is missing or empty nothing is written, so a missing key stays
                // missing.
                if (base64EncodedPingObject != null && base64EncodedPingObject.isNotEmpty()) {
                    val params = JSONArray().toString()
                    val encodedParams = SdkInfo.encode(params)
                    val prefsEditor = launchPrefs!!.edit()
                    if (prefsEditor != null) {
                        prefsEditor.putString("LaunchParams", encodedParams)
                        prefsEditor.apply()
                    }
                }
            } catch (e: Exception) {
                ErrorLogStore.log('E', "AppLaunchMeasurementManager :: clearLaunchPingsFromStorage:: " +"Exception occurred" + e.message)
            }
        }

        /**
         * The limit is kept in memory even when appContext is null, so a later storePingDetails
         * call uses it. With a context, the stored array is also trimmed right away.
         */
        @JvmStatic
        fun setLaunchPingLimit(limit: Int) {
            LaunchPingLimit = limit
            if (appContext == null) {
                return
            }
            launchPrefs = appContext?.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE)
            if (launchPrefs == null) {
                ErrorLogStore.log('E', "AppLaunchMeasurementManager :: setLaunchPingLimit:: Error while setting launch pings storage limit. Unable to get shared preference object.")
                return
            }
            try {
                val base64EncodedPingObject = launchPrefs!!.getString("LaunchParams", null)
                if (base64EncodedPingObject != null && base64EncodedPingObject.isNotEmpty()) {
                    val pingJsonString = SdkInfo.decode(base64EncodedPingObject)
                    val jsonParams = JSONArray(pingJsonString)
                    val jsonLength = jsonParams.length()
                    // An array at or under the limit is left untouched and is not rewritten.
                    if (jsonLength > LaunchPingLimit) {
                        val newPingArray = JSONArray()
                        // Keeps the newest entries at the tail. With 250 stored and a limit of
                        // 200, indices 50 through 249 survive. A limit of 0 gives an empty range,
                        // so "[]" is written.
                        for (index in jsonLength - LaunchPingLimit until jsonLength) {
                            newPingArray.put(jsonParams.get(index))
                        }

                        val params = newPingArray.toString()
                        val encodedParams = SdkInfo.encode(params)

                        val prefsEditor = launchPrefs!!.edit()
                        if (prefsEditor != null) {
                            prefsEditor.putString("LaunchParams", encodedParams)
                            prefsEditor.apply()
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogStore.log('E',"AppLaunchMeasurementManager :: setLaunchPingLimit:: Exception occurred" +e.message)
            }
        }

        /**
         * The timestamp is in seconds, the same unit that deleteOldPingDetails uses for its
         * cutoff. Failures inside the two storage calls are caught and logged there, so only
         * errors from building the JSON reach this catch.
         */
        @JvmStatic
        fun createPing(duration: Long, didCrash: Boolean) {
            val pingData = JSONObject()
            try {
                pingData.put("totalduration", duration)
                pingData.put("crashflag", if (didCrash) 1 else 0)
                pingData.put("timestamp", SdkInfo.currentTimeSeconds())
                // Pruning by age first means expired entries do not count toward LaunchPingLimit
                // when storePingDetails trims for size.
                deleteOldPingDetails()
                storePingDetails(pingData)
            } catch (e: JSONException) {
                ErrorLogStore.log('E',"AppLaunchMeasurementManager :: createPing:: JSONException occured" + e.message)
            }
        }

        /**
         * Appends one ping to the stored array and trims it to LaunchPingLimit. Any parse or
         * decode failure is logged and leaves storage unchanged.
         */
        @JvmStatic
        fun storePingDetails(pingData: JSONObject) {
            val context = appContext ?: return
            launchPrefs = context.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE)
            if (launchPrefs == null) {
                ErrorLogStore.log('E', "AppLaunchMeasurementManager :: storePingDetails:: Error in storing ping details. Invalid json object / unable to get shared preference object.")
                return
            }
            try {
                val base64EncodedPingObject = launchPrefs!!.getString("LaunchParams", null)
                if (base64EncodedPingObject != null && base64EncodedPingObject.isNotEmpty()) {
                    val pingJsonString = SdkInfo.decode(base64EncodedPingObject)
                    var jsonParams = JSONArray(pingJsonString)
                    // This keeps the stored count at the limit by dropping the oldest entries
                    // before appending. With a limit of 200, 200 entries become 199 kept plus
                    // the new one. A longer array is cut back to its newest entries the same way.
                    if (jsonParams.length() >= LaunchPingLimit) {
                        val newPingArray = JSONArray()
                        // With a limit of 0 the range starts past the end, so the trimmed array is
                        // empty and only the new ping is kept. At least one entry is stored after
                        // each call.
                        for (i in jsonParams.length() - LaunchPingLimit + 1 until jsonParams.length()) newPingArray.put(
                            jsonParams.get(i)
                        )
                        jsonParams = newPingArray
                    }
                    // The new ping goes last, which keeps the newest entries at the tail where
                    // setLaunchPingLimit expects to find them.
                    jsonParams.put(pingData)
                    val jsonString = jsonParams.toString()
                    val params = SdkInfo.encode(jsonString)
                    val prefsEditor = launchPrefs!!.edit()
                    if (prefsEditor != null) {
                        prefsEditor.putString("LaunchParams", params)
                        prefsEditor.apply()
                    }
                } else {
                    // With no stored data, or an empty string, a new one-element array is started.
                    val jsonParams = JSONArray()
                    jsonParams.put(pingData)
                    val jsonString = jsonParams.toString()
                    val params = SdkInfo.encode(jsonString)
                    val prefsEditor = launchPrefs!!.edit()
                    if (prefsEditor != null) {
                        prefsEditor.putString("LaunchParams", params)
                        prefsEditor.apply()
                    }
                }
            } catch (e: Exception) {
                ErrorLogStore.log('E',"AppLaunchMeasurementManager :: storePingDetails:: Exception occurred" + e.message)
            }
        }

        /**
         * Keeps only pings whose timestamp is no older than ten calendar days before now, in
         * seconds. The array is rewritten even when nothing was removed.
         */
        @JvmStatic
        fun deleteOldPingDetails() {
            val context = appContext ?: return
            launchPrefs = context.getSharedPreferences("AppLaunchParamsPrefs", Context.MODE_PRIVATE)
            if (launchPrefs == null) {
                ErrorLogStore.log('E',"AppLaunchMeasurementManager :: deleteOldPingDetails:: Error in deleting ping details as shared preferences does not exist.")
                return
            }
            try {
                val base64EncodedPingObject = launchPrefs!!.getString("LaunchParams", null)
                if (base64EncodedPingObject != null && base64EncodedPingObject.isNotEmpty()) {
                    val pingJsonString = SdkInfo.decode(base64EncodedPingObject)
                    val jsonParams = JSONArray(pingJsonString)
                    var tenDaysOldTimestamp: Long
                    val newPingArray = JSONArray()
                    // If an element is not a JSONObject or has no "timestamp", the cast or getLong
                    // throws. The outer catch then logs it, and nothing is written.
                    for (index in 0 until jsonParams.length()) {
                        val pingData = jsonParams[index] as JSONObject
                        val pingTimestamp = pingData.getLong("timestamp")
                        // The cutoff is recomputed for each entry from the current time. If "now"
                        // is 1,000,000 s, the cutoff is about 136,000 s, so an entry at 100,000 s
                        // is dropped and one at 200,000 s is kept.
                        tenDaysOldTimestamp = try {
                            val cal = Calendar.getInstance()
                            cal.add(Calendar.DAY_OF_YEAR, -10)
                            cal.timeInMillis / 1000
                        } catch (e: Exception) {
                            ErrorLogStore.log('E',"Failed in getting ten days old timestamp in secs -" +e.localizedMessage)
                            // A cutoff of 0 keeps every entry whose timestamp is not negative, so
                            // a calendar failure removes nothing.
                            0
                        }
                        // The comparison is inclusive: an entry stamped exactly at the cutoff is
                        // kept.
                        if (pingTimestamp >= tenDaysOldTimestamp) {
                            newPingArray.put(pingData)
                        }
                    }
                    // Only entries that passed the check are re-encoded, in their original order.
                    val params = SdkInfo.encode(newPingArray.toString())
                    val prefsEditor = launchPrefs!!.edit()
                    if (prefsEditor != null) {
                        prefsEditor.putString("LaunchParams", params)
                        prefsEditor.apply()
                    }
                }
            } catch (e: Exception) {
                ErrorLogStore.log('E',"AppLaunchMeasurementManager :: storePingDetails:: Exception occurred" + e.message)
            }
        }

        /**
         * For each logger whose processor has flagged cached metadata, the metadata is replayed
         * with command 5 only if it is at most 1000 ms old. The flag is cleared whether or not the
         * metadata was replayed.
         */
        @JvmStatic
        fun processCachedMetadataOnForeground() {
            val map = SdkInfo.instances ?: return
            for (logger in map.values) {
                if (logger != null) {
                    val processor = logger.processor
                    // If the flag is set but the metadata is null or empty, the inner block is
                    // skipped and the flag is not cleared.
                    if (processor != null && processor.hasCachedMetadata) {
                        // tickle any cached metadata
                        val metadata = processor.cachedMetadata
                        if (metadata != null && metadata.isNotEmpty()) {
                            // Age is measured against SystemClock.uptimeMillis, so cacheTime has
                            // to come from the same clock for the difference to mean anything.
                            val msCurTime = SystemClock.uptimeMillis()
                            val msCacheTime = processor.cacheTime

                            // Capture current staleness
                            val msCurAge = msCurTime - msCacheTime

                            val sdk = processor.sdk
                            sdk.log('D', "Static metadata (%s) cached at %d milliseconds is %d milliseconds old when app came to foreground at %d milliseconds", processor.cachedMetadata, msCacheTime, msCurAge, msCurTime)
                            // If the metadata was cached at 5000 ms and "now" is 5800 ms, the age
                            // is 800 ms and it is processed. At 6200 ms the age is 1200 ms and it
                            // is skipped.
                            if (msCurAge <= 1000L) {
                                sdk.log('D', "Processing cached static metadata as it is not older than %d milliseconds", 1000L)
                                processor.processCommand(5, processor.cachedMetadata)
                            } else {
                                sdk.log('D', "Unable to process cached static metadata as it is older than %d milliseconds", 1000L)
                            }

                            // Reset the cache flag back to false
                            processor.hasCachedMetadata = false
                        }
                    }
                }
            }
        }

        /**
         * Sends the pings to the first logger that has a processor and whose appId matches the
         * stored "APP_LAUNCH_MASTER_ID", ignoring case. The warning is logged only when no logger
         * matched and the map is not empty.
         */
        @JvmStatic
        fun notifyAppLaunch(pings: ArrayList<LaunchPing>?) {
            val map = SdkInfo.instances
            if (map != null) {
                var masterisActive = false
                for (logger in map.values) {
                    if (logger == null) {
                        continue
                    }
                    val store = analyticsStore
                    // Without a store, or without the master id key, every logger is skipped,
                    // which leads to the warning below when loggers exist.
                    if (store == null || !store.contains("APP_LAUNCH_MASTER_ID")) {
                        continue
                    }
                    val masterAppId = analyticsStore?.getString("APP_LAUNCH_MASTER_ID", null)
                    //check if current app id is equals master app id.
                    if (masterAppId == null || !masterAppId.equals(logger.appId, ignoreCase = true)) {
                        continue
                    }
                    val processor = logger.processor
                    // A matching logger without a processor counts as resolved so no warning is
                    // logged, but the loop keeps looking for another match that can take the
                    // command.
                    if (processor == null) {
                        masterisActive = true
                        continue
                    }
                    // A null list is sent as the text "NULL". Otherwise the ArrayList's string
                    // form is sent, for example "[a, b]", built from each LaunchPing's toString.
                    val masterPings = pings?.toString() ?: "NULL"
                    processor.sdk.log('I', "APP LAUNCH: %s", masterPings)
                    // The break after this stops the loop, so at most one processor receives the
                    // launch command.
                    processor.processCommand(6, masterPings)
                    masterisActive = true
                    break
                }

                if (!masterisActive && map.size > 0) {
                    ErrorLogStore.log('W', "DCR Static master appid is not resolved on app launch. DCR Static app launch  measurement may not occur, Ignore this for DCR/DTVR video measurement.")
                }
            }
        }

        /**
         * Marks every processor as in the background and sends command 2 to each. The argument
         * depends on whether media is playing. Without SdkInfo.instances, only a warning is
         * logged.
         */
        @JvmStatic
        fun sendBackgroundEvent() {
            val map = SdkInfo.instances
            if (map != null) {
                for (logger in map.values) {
                    if (logger != null) {
                        val processor = logger.processor
                        if (processor != null) {
                            processor.isInForeground = false

                            var success = false
                            // The initial false is replaced by processCommand's result.
                            success = if (processor.isMediaPlaying)
                                processor.processCommand(2, "CMD_BACKGROUND_MEDIA_PLAYING")
                            else
                                processor.processCommand(2, "CMD_BACKGROUND")
                            val status = if (success) "SUCCEEDED" else "FAILED"
                            processor.sdk.log('I', "SESSION STOP ON BACKGROUND %s ", status)
                            // isSessionRunning is cleared only when the command succeeded, so
                            // after a failure the processor still reports a running session.
                            if (success) {
                                processor.isSessionRunning = false
                            }
                        }
                    }
                }
            } else {
                // This runs only when SdkInfo.instances is null. An empty map reaches the loop
                // above and logs nothing.
                ErrorLogStore.log('W',"AppLaunchMeasurementManager :: sendBackgroundEventToSDK:: " + "Please initialise nielsen sdk before calling appInbackground() / appinForeground()")
            }
        }

        /**
         * Stores the time under "FgStartTime" when entering the foreground and under "FgEndTime"
         * otherwise. The crash flag is stored as the string "true" or "false" either way. Without
         * a store, nothing is written.
         */
        @JvmStatic
        fun recordForegroundEvent(time: Long, isForeground: Boolean, crashed: Boolean) {
            if (analyticsStore != null) {

                // putLong takes the value first and the key second.
                if (isForeground) {
                    analyticsStore!!.putLong(time, "FgStartTime")
                } else {
                    analyticsStore!!.putLong(time, "FgEndTime")
                }

                // Only the crash-flag write is done while holding the store's monitor; the time
                // writes above run outside it.
                synchronized(analyticsStore!!) {
                    analyticsStore!!.putString("isCrashed", crashed.toString())
                }
            }
        }

        @JvmStatic
        fun getAutofillHints(contentType: p0.l_2): Array<String> {
            return (contentType as p0.e_2).b.toTypedArray()
        }

        @JvmStatic
        suspend fun getTransactionContext(db: D_2): CoroutineContext {
            if (db.j()) {
                if (coroutineContext[G.a] != null) {
                    throw ClassCastException()
                }
                return db.a.a
            }
            return db.a.a
        }

        /**
         * Converts Android's native key code into the Compose key code so it can be compared with
         * Compose Key values.
         */
        @JvmStatic
        fun keyOf(event: KeyEvent): Long {
            return androidx.compose.ui.input.key.Key(event.keyCode).keyCode
        }

        /**
         * On API 28 and later, the view's own metrics parameters are wrapped as they are. Below
         * that they are rebuilt from a paint copy, the break strategy, the hyphenation frequency
         * and a direction heuristic derived from the view.
         */
        @JvmStatic
        fun getTextMetricsParams(view: AppCompatTextView): PrecomputedTextCompat.Params {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 28) {
                return PrecomputedTextCompat.Params(view.textMetricsParams)
            }
            // The paint is copied so the returned parameters do not share the view's mutable
            // TextPaint.
            val paint = TextPaint(view.paint)
            var heuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy = view.breakStrategy
            val hyphenationFrequency = view.hyphenationFrequency
            // Password fields are always laid out left to right, whatever the view's text
            // direction setting.
            if (view.transformationMethod is PasswordTransformationMethod) {
                heuristic = TextDirectionHeuristics.LTR
            } else if (sdkInt >= 28 && (view.inputType and 0xf) == 3) {
                // Number input: follow the direction of the locale's digits
                val directionality = Character.getDirectionality(
                    DecimalFormatSymbols.getInstance(view.textLocale).digitStrings[0].codePointAt(0)
                )
                heuristic = if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                    directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                ) {
                    TextDirectionHeuristics.LTR
                } else {
                    TextDirectionHeuristics.RTL
                }
            } else {
                // View.LAYOUT_DIRECTION_RTL is 1. It only matters for the fallback branch, where
                // the text direction is inherit or first-strong.
                val isRtl = view.layoutDirection == 1
                when (view.textDirection) {
                    2 -> heuristic = TextDirectionHeuristics.ANYRTL_LTR
                    3 -> heuristic = TextDirectionHeuristics.LTR
                    4 -> heuristic = TextDirectionHeuristics.RTL
                    5 -> heuristic = TextDirectionHeuristics.LOCALE
                    // TEXT_DIRECTION_FIRST_STRONG_LTR keeps the FIRSTSTRONG_LTR default set above.
                    6 -> {}
                    7 -> heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (isRtl) {
                        // For TEXT_DIRECTION_INHERIT, FIRST_STRONG or any other value, an RTL
                        // layout switches to FIRSTSTRONG_RTL; an LTR layout keeps FIRSTSTRONG_LTR.
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    }
                }
            }
            return PrecomputedTextCompat.Params.Builder(paint).setTextDirection(heuristic)
                .setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build()
        }

        /**
         * ACTION_DOWN maps to 2, ACTION_UP to 1, and any other action, such as ACTION_MULTIPLE, to
         * 0.
         */
        @JvmStatic
        fun keyEventType(event: KeyEvent): Int {
            return when (event.action) {
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun hasAnnotation(annotations: Annotations, fqName: FqName): Boolean {
            return annotations.findAnnotation(fqName) != null
        }

        /**
         * Codes 0 and 1 are the only accepted values; anything else throws
         * IllegalArgumentException with the value in the message.
         */
        @JvmStatic
        fun intToBackoffPolicy(value: Int): BackoffPolicy {
            return when (value) {
                0 -> BackoffPolicy.EXPONENTIAL
                1 -> BackoffPolicy.LINEAR
                else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
            }
        }

        /**
         * Codes 0 to 4 map directly. Code 5 is accepted only on API 30 and later; below that it
         * throws like any other unknown code.
         */
        @JvmStatic
        fun intToNetworkType(value: Int): NetworkType {
            return when (value) {
                0 -> NetworkType.NOT_REQUIRED
                1 -> NetworkType.CONNECTED
                2 -> NetworkType.UNMETERED
                3 -> NetworkType.NOT_ROAMING
                4 -> NetworkType.METERED
                else -> {
                    // On API 29, code 5 throws here, while on API 30 it returns
                    // TEMPORARILY_UNMETERED.
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                    NetworkType.TEMPORARILY_UNMETERED
                }
            }
        }

        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
            return when (value) {
                0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
                else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
            }
        }

        /**
         * Inverse of stateToInt. intToState(3) gives FAILED, and stateToInt(FAILED) gives 3 back
         * because the codes follow the enum's declaration order.
         */
        @JvmStatic
        fun intToState(value: Int): WorkInfo.State {
            return when (value) {
                0 -> WorkInfo.State.ENQUEUED
                1 -> WorkInfo.State.RUNNING
                2 -> WorkInfo.State.SUCCEEDED
                3 -> WorkInfo.State.FAILED
                4 -> WorkInfo.State.BLOCKED
                5 -> WorkInfo.State.CANCELLED
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }

        /**
         * Returns true only when the top-left x and y radii are equal and all four corners hold
         * the same packed value. Four corners of (4f, 4f) give true; four corners of (4f, 2f) give
         * false.
         */
        @JvmStatic
        fun hasUniformCornerRadius(rect: RoundRect): Boolean {
            val radius = rect.topLeftCornerRadius.packedValue
            // x and y radius are packed in the high and low 32 bits
            return (radius ushr 32) == (radius and 0xffffffffL) &&
                radius == rect.topRightCornerRadius.packedValue && radius == rect.bottomRightCornerRadius.packedValue &&
                radius == rect.bottomLeftCornerRadius.packedValue
        }

        /**
         * The state check runs after db.a() but before the block. When it throws, the block is not
         * run.
         */
        @JvmStatic
        fun performBlocking(db: D_2, isReadOnly: Boolean, inTransaction: Boolean, block: (Any?) -> Any?): Any? {
            db.a()
            // The exception is raised only when db.j() is true, db.k() is false and db.h holds a
            // value.
            if (db.j() && !db.k() && db.h.get() != null) {
                throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.")
            }
            return r7.a_2.U {
                db.p(isReadOnly) { connection -> block.invoke(connection) }
            }
        }

        /**
         * Runs the block in the caller's coroutine context when db.j(), db.m() and db.k() all
         * hold. Otherwise it switches to the context returned by getTransactionContext before
         * running it.
         */
        @JvmStatic
        suspend fun performSuspending(db: D_2, isReadOnly: Boolean, block: i_2): Any? {
            if (db.j() && db.m() && db.k()) {
                return db.p(isReadOnly) { connection -> block.invoke(connection) }
            }
            // getTransactionContext can throw before any work is done, so the block is not run in
            // that case.
            val context = getTransactionContext(db)
            return withContext(context) {
                db.p(isReadOnly) { connection -> block.invoke(connection) }
            }
        }

        /**
         * A scale of exactly 1 returns the modifier unchanged, so no graphics layer is added. Any
         * other value scales both axes by the same factor.
         */
        @JvmStatic
        fun scaleModifier(modifier: Modifier, scale: Float): Modifier {
            if (scale == 1.0f && scale == 1.0f) {
                return modifier
            }
            return modifier.graphicsLayer(scaleX = scale, scaleY = scale)
        }

        /**
         * A negative height fails the precondition with IllegalArgumentException. On API 28 and
         * later the platform setter is used; below that, top padding is adjusted.
         */
        @JvmStatic
        fun setFirstBaselineToTopHeight(view: TextView, firstBaselineToTopHeight: Int) {
            Preconditions.checkArgumentNonnegative(firstBaselineToTopHeight)
            if (Build.VERSION.SDK_INT >= 28) {
                view.setFirstBaselineToTopHeight(firstBaselineToTopHeight)
                return
            }
            // Font metrics top and ascent are negative, measured upward from the baseline. Which
            // one applies depends on includeFontPadding.
            val fontMetricsInt = view.paint.fontMetricsInt
            val top = if (view.includeFontPadding) fontMetricsInt.top else fontMetricsInt.ascent
            // With top at -20 and a requested height of 30, top padding becomes 10, putting the
            // baseline at 10 + 20 = 30. A request of 20 or less leaves the padding unchanged.
            if (firstBaselineToTopHeight > Math.abs(top)) {
                view.setPadding(view.paddingLeft, firstBaselineToTopHeight + top, view.paddingRight, view.paddingBottom)
            }
        }

        /**
         * Unlike the first-baseline setter, there is no platform branch. This always adjusts
         * bottom padding, after rejecting a negative value.
         */
        @JvmStatic
        fun setLastBaselineToBottomHeight(view: TextView, lastBaselineToBottomHeight: Int) {
            Preconditions.checkArgumentNonnegative(lastBaselineToBottomHeight)
            val fontMetricsInt = view.paint.fontMetricsInt
            // Bottom and descent are positive, measured downward from the baseline, so no sign
            // flip is needed in the padding formula.
            val bottom = if (view.includeFontPadding) fontMetricsInt.bottom else fontMetricsInt.descent
            // With bottom at 6 and a requested height of 16, bottom padding becomes 10. A request
            // of 6 or less changes nothing.
            if (lastBaselineToBottomHeight > Math.abs(bottom)) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, lastBaselineToBottomHeight - bottom)
            }
        }

        /**
         * Adds the difference between the requested height and the font's recommended line spacing
         * as extra spacing, with a multiplier of 1.
         */
        @JvmStatic
        fun setLineHeight(view: TextView, lineHeight: Int) {
            Preconditions.checkArgumentNonnegative(lineHeight)
            val fontHeight = view.paint.getFontMetricsInt(null)
            // With a font height of 19 and a line height of 24, 5 px of extra spacing is added. A
            // line height of 16 gives -3. When they are equal, any earlier spacing setting is left
            // in place.
            if (lineHeight != fontHeight) {
                view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
            }
        }

        /**
         * Lays out avatars in a focusable grid with the given column count. It reports hasFocus,
         * which is true when any descendant of the grid has focus, not only the grid itself.
         */
        @JvmStatic
        @Composable
        fun AvatarList(
            avatars: List<UiAvatar>,
            modifier: Modifier,
            columns: Int,
            onAvatarClicked: (UiAvatar) -> Unit,
            onFocusChanged: (Boolean) -> Unit
        ) {
            // Remembered with no key, so the listener keeps the onFocusChanged lambda from the
            // first composition.
            val focusListener = remember { { state: FocusState -> onFocusChanged(state.hasFocus) } }
            // The item count is avatars.size, so each index passed to the item lambda below is a
            // valid position in the list.
            FocusableGrid(
                modifier.onFocusChanged(focusListener),
                avatars.size,
                columns,
                Arrangement.spacedBy(8.dp),
                Arrangement.spacedBy(12.dp)
            ) { index: Int ->
                val avatar = avatars[index]
                ProfileAvatarItem(avatar, Modifier) { onAvatarClicked(avatar) }
            }
        }

        /**
         * Focus state drives the avatar's size through avatarSize. The remember key on
         * focused.value rebuilds the derived size whenever focus flips.
         */
        @JvmStatic
        @Composable
        fun ProfileAvatarItem(avatar: UiAvatar, modifier: Modifier, onClick: () -> Unit) {
            // Updated by the focus listener below on each focus change of the image, which
            // triggers recomposition with the new size.
            val focused = remember { mutableStateOf(false) }
            val size = remember(focused.value) { derivedStateOf { avatarSize(focused.value) } }
            val focusListener = remember { { state: FocusState -> focused.value = state.isFocused } }
            val imageModifier = Modifier.onFocusChanged(focusListener)
            // The box height is fixed at 95.dp and the image is centered, so the item's height
            // stays the same whatever size avatarSize returns.
            Box(Modifier.height(95.dp), contentAlignment = Alignment.Center) {
                // If the avatar's color string does not parse, the null result falls back to
                // v0.q_2.g.
                val color = parseColor(avatar.color)
                ProfileImage(
                    imageModifier,
                    avatar.shape.picture,
                    color?.value ?: v0.q_2.g,
                    focused.value,
                    size = size.value,
                    colors = BorderColors(v0.q_2.c, v0.q_2.c, null),
                    onClick = onClick
                )
            }
        }

        /**
         * Maps by ordinal, so the result matches the codes that intToState accepts. Any ordinal
         * above 5 throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun stateToInt(state: WorkInfo.State): Int {
            return when (state.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Builds the start and end labels for a time bar. The labels are recomputed when isLive or
         * the time range changes, and a null label is shown as an empty string.
         */
        @JvmStatic
        @Composable
        fun TimeBarTexts(isLive: Boolean, timeBarInfo: TimeBarInfo) {
            val timeRange = timeBarInfo.timeRange
            // Keyed on timeRange, so a new range replaces the state and, through the keys below,
            // invalidates both labels.
            val rangeState = remember(timeRange) { mutableStateOf(timeRange) }
            // The caches are remembered without keys, so they outlive range changes and are passed
            // to the formatters on each recomputation.
            val startCache = remember { mutableStateOf<String?>(null) }
            val endCache = remember { mutableStateOf<String?>(null) }
            val startLabel = remember(isLive, rangeState.value) {
                derivedStateOf { formatStartTime(isLive, timeBarInfo, startCache, rangeState) }
            }
            val endLabel = remember(isLive, rangeState.value) {
                derivedStateOf { formatEndTime(isLive, timeBarInfo, endCache, rangeState) }
            }
            TimeLabels(startLabel.value ?: "", endLabel.value ?: "")
        }

        /**
         * Reads two length-prefixed int arrays, transports first and then capabilities, from Java
         * serialization. Empty input, or an API level below 28, yields D4.f_2(null) without
         * reading anything.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun bytesToNetworkRequest(bytes: ByteArray): D4.f_2 {
            if (Build.VERSION.SDK_INT >= 28 && bytes.isNotEmpty()) {
                ByteArrayInputStream(bytes).use { stream ->
                    ObjectInputStream(stream).use { input ->
                        val transports = IntArray(input.readInt()) { input.readInt() }
                        // The capabilities count follows the last transport value. A negative
                        // count makes IntArray throw.
                        val capabilities = IntArray(input.readInt()) { input.readInt() }
                        return D4.g_2.b(capabilities, transports)
                    }
                }
            }
            // Reached only when the input is empty or the API level is below 28, because the
            // branch above returns from inside the use blocks.
            return D4.f_2(null)
        }

        @JvmStatic
        fun contentTypeOf(contentHint: String): ContentType {
            return ContentType(contentHint)
        }

        /**
         * With a density and font scale of 1, 1.dp and 1.sp both equal one pixel.
         */
        @JvmStatic
        fun defaultDensity(): Density {
            return Density(1.0f, 1.0f)
        }

        /**
         * Thin wrapper over LazyVerticalGrid that fixes reverseLayout to false, so items always
         * start at the top.
         */
        @JvmStatic
        @Composable
        fun VerticalGrid(
            columns: GridCells,
            modifier: Modifier,
            state: LazyGridState,
            contentPadding: PaddingValues = PaddingValues(0.dp),
            verticalArrangement: Arrangement.Vertical,
            horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
            flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
            userScrollEnabled: Boolean = true,
            overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
            content: LazyGridScope.() -> Unit
        ) {
            LazyVerticalGrid(
                columns, modifier, state, contentPadding, false, verticalArrangement, horizontalArrangement,
                flingBehavior, userScrollEnabled, overscrollEffect, content
            )
        }

        @JvmStatic
        fun unwrapCustomSelectionActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback)
        }

        /**
         * Keeps a remembered progress state in step with the progress argument and configures the
         * measurer once. It then composes the content with a measure policy that interpolates
         * between the start and end sets.
         */
        @JvmStatic
        @Composable
        fun MotionLayoutCore(
            start: r1.p_2,
            end: r1.p_2,
            progress: Float,
            modifier: Modifier,
            contentTracker: MutableState<*>,
            invalidationStrategy: w0_2,
            motionScope: r1.q_2,
            content: k0.b_2
        ) {
            // Created once with the first progress value; later values reach it only through the
            // check below.
            val motionProgress = remember { Y_2(progress) }
            val lastProgress = remember { w_2().also { it.a = progress } }
            // The remembered state is written only when progress actually changes, so
            // recompositions with the same value do not touch it.
            if (lastProgress.a != progress) {
                lastProgress.a = progress
                motionProgress.l(progress)
            }
            val transition = L_2.b
            remember { a0_2(0L) }.k()
            MotionProgressEffect(motionProgress)
            val density = LocalDensity.current
            val layoutDirection = LocalLayoutDirection.current
            val measurer = remember { E_2(density) }
            val scope = remember { r1.D_2() }
            // With a constant null key, this block runs only the first time this call is composed.
            // Start is applied with index 0 and end with index 1, then the forced progress is set.
            remember(null) {
                val forcedProgress = motionProgress.k()
                val state = measurer.i
                state.b.clear()
                measurer.d.clear()
                val isLtr = layoutDirection != LayoutDirection.Rtl
                val constraintState = measurer.e
                constraintState.b = isLtr
                val startSet = start.a
                startSet.a(constraintState)
                val root = measurer.a
                constraintState.a(root)
                state.f(root, 0)
                end.a.a(constraintState)
                constraintState.a(root)
                state.f(root, 1)
                state.e(0, forcedProgress, 0)
                // A CLParsingException from applying the transition is only logged under the tag
                // "CML", and layout continues with the state built so far.
                try {
                    F9.a_2.J(transition.a, state)
                } catch (e: CLParsingException) {
                    Log.e("CML", "Error parsing JSON $e")
                }
                true
            }
            val measurePolicy = C_2(contentTracker, measurer, start, end, transition, motionProgress, invalidationStrategy, motionScope)
            // A NaN forced scale means no scaling is applied; any other value goes through
            // scaleModifier.
            val forcedScale = measurer.h
            // The bounds overlay is added only on API 30 and later, and only when M1.a_2.c returns
            // true for the current view.
            val showBounds = Build.VERSION.SDK_INT >= 30 && M1.a_2.c(LocalView.current)
            val scaledModifier = if (!forcedScale.isNaN()) scaleModifier(modifier, forcedScale) else modifier
            val boundsModifier = if (showBounds) {
                androidx.compose.ui.draw.a_2.a(scaledModifier, B_2(measurer, showBounds, false, false))
            } else {
                scaledModifier
            }
            val motionModifier = o0.a_2.a(boundsModifier, x_2(measurer, L_2.b, motionProgress))
            val semantics = remember(measurer) { ja.b_2(measurer, 11) }
            L0.c0_2.a(V0.k_2.a(motionModifier, false, semantics), D.z_2(19, content, scope), measurePolicy)
        }

        @JvmStatic
        fun wrapCustomSelectionActionModeCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            return TextViewCompat.wrapCustomSelectionActionModeCallback(view, callback)
        }

        /**
         * Wraps the recording details in the shared screen layout, with the back button visible
         * and its title taken from a string resource.
         */
        @JvmStatic
        @Composable
        fun RecordingInfoScreen(recordingInfo: RecordingInfo, onBack: () -> Unit) {
            ScreenLayout(
                title = stringResource(2131952887),
                onBack = onBack,
                isBackVisible = true
            ) {
                RecordingDetails(recordingInfo)
            }
        }

        /**
         * A null bundle writes nothing, not even a header. A reader sees the id as absent rather
         * than as a null value.
         */
        @JvmStatic
        fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            // The header's size slot is filled by finishObjectHeader once the bundle's length is
            // known.
            val start = beginObjectHeader(id, parcel)
            parcel.writeBundle(bundle)
            finishObjectHeader(start, parcel)
        }

        /**
         * The radius packs x in the high 32 bits and y in the low 32 bits, as Float bit patterns.
         * The same radius is used for all four corners.
         */
        @JvmStatic
        fun roundRectOf(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Long): RoundRect {
            // shr followed by toInt keeps only the high word's bits, which Float.fromBits reads
            // back as the x radius.
            val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
            val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
            val corner = CornerRadius(radiusX, radiusY)
            return RoundRect(left, top, right, bottom, corner, corner, corner, corner)
        }

        /**
         * Unlike the other writers, the field id is fixed at 2 rather than passed in. A null array
         * writes nothing.
         */
        @JvmStatic
        fun writeByteArray(parcel: Parcel, bytes: ByteArray?) {
            if (bytes == null) {
                return
            }
            val start = beginObjectHeader(2, parcel)
            parcel.writeByteArray(bytes)
            finishObjectHeader(start, parcel)
        }

        /**
         * Horizontal row that remembers which item had focus, restores focus to it through its
         * FocusRequester, handles keys with handleRowKey and fades both edges.
         */
        @JvmStatic
        @Composable
        fun FocusableItemRow(
            modifier: Modifier,
            items: ArrayList<UiItem>,
            contentPadding: PaddingValues,
            startFade: Float,
            endFade: Float,
            scrollBehavior: RowScrollBehavior,
            itemContent: (Any?) -> Unit
        ) {
            val listState = rememberLazyListState()
            // One requester per item, created on the first composition from the items present
            // then.
            val focusRequesters = remember { items.map { FocusRequester() } }
            // -1 means no item has been focused yet; restoreFocus and handleRowKey both read this
            // value.
            val focusedIndex = remember { mutableIntStateOf(-1) }
            val scope = rememberCoroutineScope()
            val focusModifier = androidx.compose.ui.focus.a_2.a(modifier) { properties ->
                restoreFocus(properties, focusRequesters, focusedIndex)
            }
            // The key handler gets the coroutine scope so it can scroll the list state without
            // blocking the key event.
            val keyModifier = focusModifier.onKeyEvent { event ->
                handleRowKey(event, scope, listState, focusedIndex)
            }
            // Fade the row's start and end edges
            val fadingModifier = androidx.compose.ui.draw.a_2.c(
                androidx.compose.ui.graphics.a_2.b(keyModifier, 0.0f, 0.0f, 0.0f, 0.0f, null, false, 65535)
            ) { drawScope -> drawFadingEdges(drawScope, startFade, endFade) }
            // rowItems receives the same requesters and focused index, so focus changes inside
            // items update the state that restoreFocus reads.
            FocusableLazyRow(fadingModifier, listState, contentPadding, scrollBehavior = scrollBehavior) { rowScope ->
                rowItems(rowScope, items, focusRequesters, itemContent, focusedIndex)
            }
        }

        /**
         * The binder is written as a strong binder reference inside a length-prefixed field. A
         * null binder writes nothing.
         */
        @JvmStatic
        fun writeIBinder(parcel: Parcel, id: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            val start = beginObjectHeader(id, parcel)
            parcel.writeStrongBinder(binder)
            finishObjectHeader(start, parcel)
        }

        @JvmStatic
        @Composable
        fun MotionProgressEffect(progress: MutableFloatState) {
            // Intentionally empty.
        }

        /**
         * The parcelable writes its own fields inside the header, with no null marker, so a null
         * value is shown only by the missing id.
         */
        @JvmStatic
        fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) {
                return
            }
            val start = beginObjectHeader(id, parcel)
            // The flags are passed through unchanged to writeToParcel.
            parcelable.writeToParcel(parcel, flags)
            finishObjectHeader(start, parcel)
        }

        /**
         * A null string writes nothing, so it is not the same as writing a null string into the
         * parcel.
         */
        @JvmStatic
        fun writeString(parcel: Parcel, id: Int, value: String?) {
            if (value == null) {
                return
            }
            val start = beginObjectHeader(id, parcel)
            parcel.writeString(value)
            finishObjectHeader(start, parcel)
        }

        /**
         * Writes the element count followed by one entry per element. A null element is a single
         * int 0, and a non-null element goes through writeTypedItem.
         */
        @JvmStatic
        fun writeTypedArray(parcel: Parcel, id: Int, parcelables: Array<out Parcelable?>?, flags: Int) {
            if (parcelables == null) {
                return
            }
            val start = beginObjectHeader(id, parcel)
            val length = parcelables.size
            // The count includes null elements, so a reader reads exactly this many entries.
            // [null, p] writes 2, then 0, then p's entry.
            parcel.writeInt(length)
            for (index in 0 until length) {
                val parcelable = parcelables[index]
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeTypedItem(parcel, parcelable, flags)
                }
            }
            finishObjectHeader(start, parcel)
        }

        /**
         * Each element must be a Parcelable or null; any other type makes the cast throw
         * ClassCastException. The flags passed to writeTypedItem are always 0.
         */
        @JvmStatic
        fun writeTypedList(parcel: Parcel, id: Int, list: List<*>?) {
            if (list == null) {
                return
            }
            val start = beginObjectHeader(id, parcel)
            val size = list.size
            parcel.writeInt(size)
            for (index in 0 until size) {
                val parcelable = list[index] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeTypedItem(parcel, parcelable, 0)
                }
            }
            finishObjectHeader(start, parcel)
        }

        // Writes a non-null marker, the item's size and the item itself
        private fun writeTypedItem(parcel: Parcel, parcelable: Parcelable, flags: Int) {
            val sizePosition = parcel.dataPosition()
            parcel.writeInt(1)
            val itemStart = parcel.dataPosition()
            parcelable.writeToParcel(parcel, flags)
            val itemEnd = parcel.dataPosition()
            parcel.setDataPosition(sizePosition)
            parcel.writeInt(itemEnd - itemStart)
            parcel.setDataPosition(itemEnd)
        }

        /**
         * Returns the position just after the zero size placeholder, which is where the payload
         * starts. finishObjectHeader needs that value to back-patch the size. With id 3, the first
         * int is 0xffff0003.
         */
        @JvmStatic
        fun beginObjectHeader(id: Int, parcel: Parcel): Int {
            // 0xffff in the high half marks a header whose size follows as an int
            parcel.writeInt(id or -0x10000)
            // The placeholder is overwritten later with the payload length; until
            // finishObjectHeader runs, a reader would see a size of 0.
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        /**
         * Returns normally for any non-null value and throws for null with the message "expected a
         * non-null reference".
         */
        @JvmStatic
        fun checkNotNullReference(reference: Any?) {
            if (reference == null) {
                throw zzax(E7.p_2.j0("expected a non-null reference", *arrayOfNulls<Any>(0)))
            }
        }

        /**
         * The size slot sits 4 bytes before start. If the payload began at 108 and ended at 140,
         * the value 32 is written at 104 and the position returns to 140, so later writes follow
         * the payload.
         */
        @JvmStatic
        fun finishObjectHeader(start: Int, parcel: Parcel) {
            val end = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        /**
         * Reads a count and then, for each trigger, a UTF URI string and a descendants flag. The
         * LinkedHashSet keeps them in the order read; empty input gives an empty set.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun bytesToTriggers(bytes: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
            val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            if (bytes.isNotEmpty()) {
                ByteArrayInputStream(bytes).use { stream ->
                    try {
                        ObjectInputStream(stream).use { input ->
                            val count = input.readInt()
                            // A count of 0 or less adds nothing.
                            for (index in 0 until count) {
                                val uri = Uri.parse(input.readUTF())
                                val isTriggeredForDescendants = input.readBoolean()
                                triggers.add(Constraints.ContentUriTrigger(uri, isTriggeredForDescendants))
                            }
                        }
                    } catch (e: IOException) {
                        // A read failure is printed and swallowed, so the triggers read before the
                        // failure are still returned.
                        e.printStackTrace()
                    }
                }
            }
            return triggers
        }

        /**
         * Packs the id into the low 16 bits and the size into the high 16 bits. An id of 5 with a
         * size of 8 gives 0x00080005.
         */
        @JvmStatic
        fun writeHeader(parcel: Parcel, id: Int, size: Int) {
            parcel.writeInt(id or (size shl 16))
        }

        /**
         * All four edges are inclusive. For a rect from 0 to 10 on both axes, the point (10, 10)
         * is inside.
         */
        @JvmStatic
        fun rectContains(rect: Rect, x: Float, y: Float): Boolean {
            val left = rect.left
            return x <= rect.right && left <= x && y <= rect.bottom && rect.top <= y
        }

        /**
         * Linear scan that returns the first annotation whose FqName equals the one given, or null
         * when none matches.
         */
        @JvmStatic
        fun findAnnotation(annotations: Annotations, fqName: FqName): AnnotationDescriptor? {
            val iterator = annotations.iterator()
            while (iterator.hasNext()) {
                val annotation = iterator.next()
                if (annotation.fqName == fqName) {
                    return annotation
                }
            }
            return null
        }

        /**
         * Builds an OkHttp Handshake from a completed SSL session. The cipher suite is checked
         * before the protocol; a null value throws IllegalStateException, while a null cipher or
         * the "NONE" protocol throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun handshakeOf(session: SSLSession): Handshake {
            val empty = emptyList<Certificate>()
            val cipherSuite: String? = session.cipherSuite
            if (cipherSuite == null) {
                throw IllegalStateException("cipherSuite == null")
            }
            // Both null-cipher names are rejected before the CipherSuite lookup runs.
            if (cipherSuite == "TLS_NULL_WITH_NULL_NULL" || cipherSuite == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $cipherSuite")
            }
            val suite = CipherSuite.forJavaName(cipherSuite)
            val protocol: String? = session.protocol
            if (protocol == null) {
                throw IllegalStateException("tlsVersion == null")
            }
            // The "NONE" protocol is rejected before TlsVersion.forJavaName sees it.
            if ("NONE" == protocol) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = TlsVersion.forJavaName(protocol)
            // An unverified peer is not treated as an error: SSLPeerUnverifiedException gives an
            // empty peer list, the same as a null certificate array.
            val peerCertificatesCopy: List<Certificate> = try {
                val peerCertificates: Array<Certificate>? = session.peerCertificates
                // The certificates are copied into an immutable list, so changes to the session's
                // array after this call do not affect the handshake.
                if (peerCertificates != null) immutableListOf(*peerCertificates) else empty
            } catch (e: SSLPeerUnverifiedException) {
                empty
            }
            // A session with no local certificates reports null here, which becomes an empty list
            // in the Handshake.
            val localCertificates: Array<Certificate>? = session.localCertificates
            return Handshake.get(
                tlsVersion,
                suite,
                peerCertificatesCopy,
                if (localCertificates != null) immutableListOf(*localCertificates) else empty
            )
        }
    }
}
