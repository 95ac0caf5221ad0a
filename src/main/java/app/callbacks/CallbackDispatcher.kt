/*
 * Routes many unrelated callback interfaces through one class. The constructor stores a target
 * object and an integer tag, and each interface method casts target to the type it needs. In
 * methods that serve several roles, tag picks the branch: onActivityResult hands results to
 * activities, fragments and view models, and loadItem, construct and onComplete also switch on
 * tag. Other methods use target alone, such as the gzip JSON POST in sendRequest, FLAC
 * time-to-sample mapping, and turning a finished task's Bundle into a string. A tag paired with
 * the wrong target type fails only at the cast, with ClassCastException.
 */
package app.callbacks

import ui.profile.age.LambdaDispatcher
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.mediacodec.n
import androidx.media3.exoplayer.mediacodec.t_2
import androidx.media3.exoplayer.mediacodec.u_2
import androidx.media3.exoplayer.trackselection.g_2
import androidx.media3.exoplayer.trackselection.j_2
import androidx.media3.exoplayer.trackselection.m_2
import cct.TransportBackend
import cctmodel.WaitResponse
import collect.ImmutableSequence
import com.google.android.gms.common.internal.E_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.B_2
import com.google.firebase.messaging.D_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import errors.ErrorRetryTask
import extractor.FlacStreamInfo
import extractor.TimeMapper
import http.BackendResponse
import items.ItemSource
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import jobs.SharedJob
import json.EncoderConfig
import json.JsonEncoderContext
import kotlinx.coroutines.launch
import lambdas.ActivityLambda
import lists.ItemList
import loaders.LoaderItems
import media.TrackFormat
import media.TrackFormatGroup
import net.soldenia.androidtv.ui.DvbTestActivity
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity
import net.soldenia.androidtv.ui.program.RecordActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.androidtv.ui.splash.video.OnBoardingVideoActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.services.ConsentService
import pages.DismissibleFragment
import pages.ResultFragment
import reflect.ConstructorFormatter
import result.ActivityResult
import result.ActivityResultCallback
import screens.ReloadTask
import screens.ResultScreen
import snapshots.SnapshotState
import tasks.OnCompleteListener
import tasks.Task
import tasks.TaskContinuation
import tasks.TaskState
import transport.PaddingSpec
import util.Values
import vod.VodOrder
import vod.VodSubscription
import voddetails.VodResultTask

/**
 * Shared callback implementation whose behaviour is selected by [tag].
 */
class CallbackDispatcher(val target: Any?, val tag: Int) :
    ActivityResultCallback<ActivityResult>,
    t_2<n>,
    m_2<g_2>,
    TaskContinuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ObjectConstructor<Any?>,
    FragmentResultListener,
    TimeMapper,
    LoaderItems {

    /**
     * Fixes tag at 27, which no when branch in this class names, so every tag-switching method
     * takes its else branch; the stored function is what removeFromSharedList later casts back and
     * removes.
     */
    constructor(observer: Function2<*, *, *>) : this(observer as kotlin.jvm.internal.m_2, 27)

    /** Fragment request callback */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (target as LambdaDispatcher).invoke()
    }

    /**
     * Converts microseconds to a sample index as timeUs * sampleRate / 1000000, then clamps it to
     * 0..totalSamples - 1. For example, 1,500,000 us at 44,100 Hz gives 66,150. Multiplying before
     * dividing keeps sub-second precision.
     */
    override fun timeUsToSampleIndex(timeUs: Long): Long =
        (target as FlacStreamInfo).run { Values.constrain(timeUs * sampleRate / 1000000L, 0L, totalSamples - 1L) }

    /**
     * Reports 1 only when both checks pass: the codec MIME equals the format's sample MIME or the
     * alternative from u_2.b, and codecInfo.c accepts the format with false. A MIME match alone
     * still yields 0.
     */
    override fun c(codecInfo: n): Int {
        val format = target as TrackFormat
        val mimeType = format.sampleMimeType
        val codecMimeType = codecInfo.b
        val formatSupport =
            if ((codecMimeType == mimeType || codecMimeType == u_2.b(format)) &&
                codecInfo.c(format, false)
            ) {
                1
            } else {
                0
            }
        return formatSupport
    }

    /**
     * Posts request.body as gzip-compressed JSON to request.url. The reply becomes a
     * BackendResponse holding the status code, an optional redirect URL and the next-request wait
     * in milliseconds.
     */
    @Throws(IOException::class)
    fun sendRequest(request: PaddingSpec): BackendResponse {
        val backend = target as TransportBackend
        val requestTag = "TRuntime.$TAG"
        val loggable = Log.isLoggable(requestTag, Log.INFO)
        val url = request.url as URL
        if (loggable) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        // openConnection does not connect yet. The connection opens when outputStream is first
        // requested inside the try, so connect failures reach its catch clauses.
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically; 301, 302 and 307 are returned below with their
        // Location instead.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when the request carries a non-null key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only failures while opening and writing the request body are mapped to status codes
        try {
            // The nested use blocks close the gzip stream before the connection stream, so the
            // gzip trailer is written before the body ends.
            connection.outputStream.use { output ->
                GZIPOutputStream(output).use { gzippedOutput ->
                    val encoder = backend.dataEncoder
                    val body = request.body
                    // The writer has no explicit charset, so OutputStreamWriter uses the platform
                    // default.
                    val writer = BufferedWriter(OutputStreamWriter(gzippedOutput))
                    val config = encoder.config as EncoderConfig
                    // Each request gets a fresh encoder context built from the backend encoder's
                    // config: object encoders, value encoders, fallback and null handling.
                    val jsonContext = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues,
                    )
                    jsonContext.encode(body)
                    // Closing the context and flushing its writer happen inside the gzip block, so
                    // all JSON reaches the compressor before it is finished.
                    jsonContext.close()
                    jsonContext.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // Connection failures return status 500 with a null URL and zero wait instead of
            // propagating.
            h2_2.y(TAG, "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            h2_2.y(TAG, "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            // Encoding failures return status 400 with a null URL and zero wait.
            h2_2.y(TAG, "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            // Any other IOException while opening or writing the body is also reported as 400.
            h2_2.y(TAG, "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        }
        // This read and the body read below sit outside the try, so IOExceptions from them
        // propagate, as @Throws declares.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime.$TAG"
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        h2_2.w(TAG, "Content-Type: %s", connection.getHeaderField("Content-Type"))
        h2_2.w(TAG, "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Only these three codes carry a URL. A 303, for example, falls through to the non-200
        // return with a null URL.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            // A missing Location header makes the URL constructor throw MalformedURLException out
            // of this method.
            return BackendResponse(responseCode, URL(location), 0L)
        }
        // Any other non-200 status returns without reading the body, with zero wait.
        if (responseCode != 200) {
            return BackendResponse(responseCode, null, 0L)
        }
        connection.inputStream.use { inputStream ->
            val gzip = "gzip" == connection.getHeaderField("Content-Encoding")
            if (gzip) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }.use { responseInputStream ->
                val waitMillis = WaitResponse.fromJson(
                    BufferedReader(InputStreamReader(responseInputStream)),
                ).nextRequestWaitMillis
                // Both response streams are closed by their use blocks as this return leaves them.
                return BackendResponse(responseCode, null, waitMillis)
            }
        }
    }

    /** Removes the stored observer from the shared snapshot apply observers. */
    fun removeFromSharedList() {
        val observer = target as kotlin.jvm.internal.m_2
        // The list is replaced, not mutated, while holding SnapshotState.lock. minus drops only
        // the first equal element, so a duplicate registration leaves one copy behind.
        synchronized(SnapshotState.lock) {
            SnapshotState.applyObservers = SnapshotState.applyObservers.minus(observer)
        }
    }

    /**
     * Handles a launched activity's result by tag. Most branches act only on RESULT_OK or
     * RESULT_CANCELED. Any tag without a branch, 27 included, treats target as a
     * DismissibleFragment and goes back.
     */
    override fun onActivityResult(activityResult: ActivityResult) {
        when (tag) {
            0 -> {
                // This cast smart-casts target for the call below. The scan result is handled
                // whatever the result code.
                target as DvbTestActivity
                Log.i(
                    "DvbTestActivity",
                    "on scan result: result code = ${activityResult.resultCode}, data = ${activityResult.data}",
                )
                target.handleScanResult()
            }
            1 -> {
                val resultCode = activityResult.resultCode
                Log.d("PurchaseCodeFragment", "Result for create purchase code request: $resultCode")
                // -1 equals RESULT_OK, so any other code, such as 0 for cancel, goes back. When
                // G() is positive, S() is called on the fragment manager and the method returns;
                // otherwise the activity's back dispatcher runs.
                if (resultCode != -1) {
                    target as PurchaseCodeFragment
                    target.activity?.supportFragmentManager?.let {
                        if (it.G() > 0) {
                            val handled = target.activity?.supportFragmentManager?.run {
                                S()
                                true
                            } ?: false
                            if (handled) return
                        }
                    }
                    // Reached when G() is 0. With a null activity, neither path does anything.
                    target.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            3 -> {
                target as RecordActivity
                val resultCode = activityResult.resultCode
                if (resultCode == Activity.RESULT_CANCELED) {
                    // finish does not stop this method, so setResult below still runs with the
                    // same code.
                    target.finish()
                }
                target.setResult(resultCode)
            }
            4 -> {
                target as ErrorActivity
                val viewModel = target.viewModel.value
                // Runs for every result code: the flag is stored first, then ErrorRetryTask is
                // launched on the view model's background dispatcher.
                viewModel.prefs.writeAllowTnt(true)
                viewModel.viewModelScope.launch(
                    viewModel.backgroundDispatcher,
                    block = ErrorRetryTask(target, viewModel, null),
                )
            }
            7 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    target as SeeOffersActivity
                    // Passes success on to this activity's caller and closes it; other codes leave
                    // the activity open.
                    target.setResult(Activity.RESULT_OK)
                    target.finish()
                }
            }
            15 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    target as OnBoardingVideoActivity
                    target.setResult(Activity.RESULT_OK)
                    target.finish()
                }
            }
            16 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val viewModel = (target as ResultScreen).requireViewModel()
                    // Only RESULT_OK reloads the screen, by launching ReloadTask on the screen's
                    // view model.
                    viewModel.launch(block = ReloadTask(viewModel, null))
                }
            }
            17 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    (target as ReplayCollectionDetailsActivity).viewModel.value.refresh()
                }
            }
            18 -> {
                // Only a cancel reopens the consent preferences, with an ActivityLambda of tag 8
                // as the callback.
                if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                    target as SettingsMenuActivity
                    ConsentService.showPreferences(target, ActivityLambda(target, 8))
                }
            }
            20 -> {
                target as RealMainActivity
                val data = activityResult.data
                if (data != null) {
                    // A missing extra yields channel 0.
                    val channelNumber = data.getIntExtra("CHANNEL_NUMBER_KEY", 0)
                    Log.i("MainActivity", "Invoke player channel number $channelNumber")
                    target.onActivityResultLauncherCallback?.invoke(channelNumber)
                }
                // Cleared after every result, with or without data, so each stored callback fires
                // at most once.
                target.onActivityResultLauncherCallback = null
            }
            22 -> {
                target as VodDetailsActivity
                val resultCode = activityResult.resultCode
                // Custom code 12 finishes with RESULT_OK. Every other code, 11 included, goes on
                // to read the order and subscription extras.
                if (resultCode == 12) {
                    target.setResult(Activity.RESULT_OK)
                    target.finish()
                } else {
                    val data = activityResult.data
                    val order = if (data != null) {
                        // API 33 and above use the typed getParcelableExtra; older versions use
                        // the untyped call with as?, so a value of the wrong type becomes null.
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getParcelableExtra("RESULT_VOD_ORDER_KEY", VodOrder::class.java)
                        } else {
                            data.getParcelableExtra<Parcelable>("RESULT_VOD_ORDER_KEY") as? VodOrder
                        }
                    } else {
                        null
                    }
                    val subscribed = if (data != null) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getParcelableExtra("RESULT_VOD_SUBSCRIBED_KEY", VodSubscription::class.java)
                        } else {
                            data.getParcelableExtra<Parcelable>("RESULT_VOD_SUBSCRIBED_KEY") as? VodSubscription
                        }
                    } else {
                        null
                    }
                    val result =
                        if (order != null) {
                            Pair(order.subscription, order)
                        } else {
                            if (subscribed == null) return
                            Pair(subscribed, null)
                        }
                    val subscription = result.first
                    val lastOrder = result.second
                    val vm = target.viewModel.value
                    // lastOrder is stored, possibly as null, before VodResultTask is launched on
                    // the IO dispatcher.
                    vm.lastOrder = lastOrder
                    vm.viewModelScope.launch(
                        vm.ioDispatcher,
                        block = VodResultTask(subscription, lastOrder, vm, null),
                    )
                    // Code 11 also runs SharedJob with tag 10 after the result task is launched.
                    if (resultCode == 11) {
                        val vm2 = target.viewModel.value
                        vm2.execute(SharedJob(vm2, null, 10))
                    }
                }
            }
            26 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    target as EPGMenuActivity
                    // Only ordinals 0 and 1 of params are handled; any other ordinal throws
                    // NoWhenBranchMatchedException.
                    when (target.params.ordinal) {
                        0, 1 -> target.exitOnPlaying = true
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            28 -> {
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    (target as ResultFragment).onResultOk()
                }
            }
            else -> {
                (target as DismissibleFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * position is cast to Int?, so null passes through to bind. Tag 24 reads from an ItemSource
     * and every other tag from an ItemList, both indexed by type.
     */
    override fun loadItem(type: Int, position: Any?): Any? {
        val value = position as Int?
        return when (tag) {
            24 -> (target as ItemSource).itemAt(type).bind(value)
            else -> (target as ItemList).entryAt(type).bind(value)
        }
    }

    /**
     * Builds one g_2 per track group, in order, pairing index i with isSupported[i]. isSupported
     * needs at least trackGroups.length entries, or indexing throws.
     */
    override fun h(position: Int, trackGroups: TrackFormatGroup, isSupported: IntArray) =
        ImmutableSequence.builder().apply {
            for (index in 0 until trackGroups.length) {
                val support = isSupported[index]
                add(
                    g_2(
                        position,
                        trackGroups,
                        index,
                        target as j_2,
                        support,
                    ),
                )
            }
        }.build()

    /**
     * Tag 13 invokes a no-argument Constructor. Every other tag allocates an instance of a Class
     * through UnsafeAllocator. Each failure is rethrown as RuntimeException.
     */
    override fun construct(): Any? =
        when (tag) {
            13 -> {
                target as Constructor<*>
                try {
                    target.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '${ConstructorFormatter.describe(target)}' with no args",
                        e,
                    )
                } catch (e: InvocationTargetException) {
                    // The cause is attached instead of the wrapper, so callers see the exception
                    // the constructor itself threw.
                    throw RuntimeException(
                        "Failed to invoke constructor '${ConstructorFormatter.describe(target)}' with no args",
                        e.cause,
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e,
                    )
                }
            }
            else -> {
                target as Class<*>
                try {
                    // No constructor or field initializer runs, so fields keep JVM defaults such
                    // as null and 0.
                    UnsafeAllocator.INSTANCE.newInstance(target)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of $target" +
                            ". Registering an InstanceCreator or a TypeAdapter for this type," +
                            " or adding a no-args constructor may fix this problem.",
                        e,
                    )
                }
            }
        }

    /**
     * The finished task is not inspected. Tag 10 hands the Intent to B_2.b, tag 11 calls d(null)
     * on D_2's b, and any other tag cancels a ScheduledFuture without interrupting it.
     */
    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            10 -> B_2.b(target as Intent)
            11 -> (target as D_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Unwraps a finished task. Cancellation and exceptions are rethrown, and a Bundle result
     * becomes a string or an IOException.
     */
    @Throws(IOException::class)
    override fun then(task: Task<Any?>): Any? {
        val state = task as TaskState<*>
        // All state is read under the task's lock, and E_2.i receives the complete flag before
        // anything else is checked.
        val value = synchronized(state.lock) {
            E_2.i("Task is not yet complete", state.complete)
            if (state.canceled) {
                throw CancellationException("Task is already canceled.")
            }
            // An IOException is rethrown unchanged, matching @Throws; any other exception is
            // wrapped in RuntimeExecutionException.
            if (IOException::class.java.isInstance(state.exception)) {
                throw IOException::class.java.cast(state.exception)
            }
            val exception = state.exception
            if (exception != null) {
                throw RuntimeExecutionException(exception)
            }
            state.result
        }
        // A null result is reported as SERVICE_NOT_AVAILABLE.
        val bundle = value as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: registration_id, then unregistered, then error. A bundle
        // holding both registration_id and error returns the id.
        val registrationId = bundle.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = bundle.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = bundle.getString("error")
        // RST becomes INSTANCE_ID_RESET; any other error string is thrown as it stands.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        // A bundle with none of the three keys is logged with a stack trace, then treated as
        // SERVICE_NOT_AVAILABLE.
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    private companion object {
        /**
         * sendRequest passes this tag to the h2_2 calls, and its Log.isLoggable checks use it with
         * a TRuntime. prefix.
         */
        const val TAG =
            "CctTransportBackend"
    }
}
