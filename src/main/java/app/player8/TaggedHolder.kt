/*
 * Bundles many unrelated adapter roles into one class. An integer kind, fixed by each constructor,
 * records what the mutable value field holds, and each interface method casts value to the one
 * type it needs, so calling a method on a holder built for another payload fails at that cast.
 * Constructors either wrap a given object or build one, such as a cached thread pool, an
 * API-level-dependent window helper or an array of float ranges. Of the methods, only then and
 * toString branch on kind. The companion adds a volatile instance slot, an accessibility factory,
 * and an SVG-style path parser that uses a second holder's FloatArray as a growable scratch buffer
 * across commands.
 */
package app.player8

import analytics.AnalyticsLogger
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import androidx.media3.exoplayer.dash.DashManifestStaleException
import animation.FloatRange
import animation.FloatSpec
import animation.RangeSource
import animation.SpecList
import audio.AudioEventRunnable
import audio.AudioSinkListener
import audio.Loader
import breadcrumbs.AnalyticsEventReceiver
import callbacks.FutureCallback
import collection.LongSparseMap
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Tasks
import androidx.media3.common.util.Assertions
import component.FlagsHolder
import config.SessionConfig
import contentcompat.FlagHolder
import contentinfo.ContentInfoImpl
import crashes.CrashReportController
import dash.ManifestSource
import descriptors.PackageFragmentLookup
import descriptors.PackageFragments
import drm.MediaDrmFactoryHolder
import drm.MediaDrmProvider
import drm.MediaDrmSession
import entries.ListEntry
import fragments.PackageHolder
import http.Call
import http.CallAdapter
import http.HolderTask
import imageheader.HeaderReader
import inject.OwnerHolder
import input.PointerEventBatch
import layout.PositionCalculator
import loader.ErrorThrower
import logging.MediaLog
import logprint.LogPrinter
import app.launch.ConsentType
import measurement.ConsentValue
import measurement.LogDispatcher
import app.launch.SessionController
import metadata.ClassDataFinder
import metadata.ClassDescriptor
import names.ClassId
import pointer.SampleChange
import pointer.SampleInfo
import pointer.SampleSource
import provider.Provider
import runnables.ExecutorTask
import session.SessionData
import settings.AppSettings
import sinks.EventSinkHolder
import store.SessionStore
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskContinuation
import tasks.TaskImpl
import tasks.TaskSource
import threads.ThreadFactoryHolder
import vector.ListHolder
import androidx.compose.ui.graphics.vector.PathNode.ArcTo
import androidx.compose.ui.graphics.vector.PathNode.Close
import androidx.compose.ui.graphics.vector.PathNode.CurveTo
import vectorpath.FastFloatTables
import androidx.compose.ui.graphics.vector.PathNode.HorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.graphics.vector.PathNode.QuadTo
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveCurveTo
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo
import androidx.compose.ui.graphics.vector.PathNode.VerticalTo
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoHolder
import viewcompat.WindowCompat30
import viewcompat.WindowCompat35
import viewcompat.WindowCompatBase
import app.util.adapter.ModelHolder
import windowcompat.WindowHolder
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashSet
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Holder whose behaviour depends on `kind`; `value` carries the wrapped object.
class TaggedHolder : SpecList, Provider, ClassDataFinder, TaskContinuation, HeaderReader,
    AudioSinkListener, ErrorThrower, MediaDrmProvider, AnalyticsEventReceiver, SuccessContinuation, CallAdapter,
    ContentInfoBuilder {

    /**
     * Fixed tag chosen by the constructor. The dedicated constructors use 28 for a list, 20 for a
     * log dispatcher, 19 for a consent map, 12 for an action, 25 for a window helper, 3 for a
     * thread pool, 24 for a content builder and 2 for float ranges; then tests for 8 and toString
     * for 19.
     */
    val kind: Int
    /**
     * Mutable payload whose runtime type must match what the called method casts to.
     * parsePathNodes swaps it for a larger FloatArray when the buffer fills, so callers must
     * reread it after a parse instead of keeping the old array.
     */
    var value: Any? = null

    /**
     * Stores the pair unchecked; nothing verifies that value fits kind, so a mismatch surfaces
     * only when a method casts it.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * The list is stored by reference, and then, for any kind but 8, copies it into a fresh
     * ArrayList on each call, so each returned task holds a snapshot.
     */
    constructor(list: List<Any?>) {
        kind = 28
        value = list
    }

    /**
     * requireNonNull runs before the store, so value does not end up null for kind 20; logEvent
     * later casts value back to LogDispatcher.
     */
    constructor(dispatcher: LogDispatcher) {
        kind = 20
        Objects.requireNonNull(dispatcher)
        value = dispatcher
    }

    /**
     * Copies the caller's map into a new EnumMap so later setConsent or setConsentStatus calls
     * change only this holder's copy. value is assigned before putAll, but both refer to the same
     * new map, so that order has no effect.
     */
    constructor(map: EnumMap<ConsentType, ConsentValue>) {
        kind = 19
        val copy = EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
        value = copy
        copy.putAll(map)
    }

    /**
     * Builds an empty default payload for kind: 1 leaves value null, 6 gives a LongSparseMap, 14 a
     * ListHolder over 16 empty slots, 17 a SparseArray, 19 an empty consent EnumMap, and every
     * other kind a HashSet. Kind 3 made here therefore gets a HashSet, not the thread pool built
     * by the ThreadFactoryHolder constructor.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {}
            // Kind 6 gives the empty map that buildSampleList uses to remember pressed pointers
            // between calls.
            6 -> value = LongSparseMap(null)
            14 -> value = ListHolder(arrayOfNulls<ListEntry>(16))
            17 -> value = SparseArray<Any?>()
            19 -> value = EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
            else -> value = HashSet<Any?>()
        }
    }

    /**
     * The lambda is stored as is and not run here.
     */
    constructor(action: () -> Unit) {
        kind = 12
        value = action
    }

    /**
     * Chooses the window helper by API level at construction time: 35 and up gets WindowCompat35,
     * 30 to 34 gets WindowCompat30, and anything older gets WindowCompatBase. On API 33, for
     * example, the second branch is taken. All three share one WindowHolder built from the view.
     */
    constructor(view: View, window: Window) {
        kind = 25
        val holder = WindowHolder(view)
        val sdk = Build.VERSION.SDK_INT
        value = when {
            sdk >= 35 -> WindowCompat35(window, holder)
            sdk >= 30 -> WindowCompat30(window, holder)
            else -> WindowCompatBase(window, holder)
        }
    }

    /**
     * Builds a cached-style pool with no core threads and no thread limit. The SynchronousQueue
     * holds no tasks, so each submission either reuses an idle thread or starts a new one, and
     * idle threads end after 60 seconds. Threads come from the given factory.
     */
    constructor(threadFactory: ThreadFactoryHolder) {
        kind = 3
        value = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory,
        )
    }

    /**
     * The builder from FlagHolder is what setExtras, setLinkUri, setFlags and build later cast to
     * ContentInfo.Builder, so those four methods work only on a holder whose value is such a
     * builder.
     */
    constructor(data: ClipData, source: Int) {
        kind = 24
        value = FlagHolder.createBuilder(data, source)
    }

    /**
     * Builds one FloatRange per threshold, each sharing the same damping ratio and stiffness.
     * Three thresholds give an array of three, and an empty source gives an empty array.
     * get(index) later reads this array.
     */
    constructor(dampingRatio: Float, stiffness: Float, thresholds: RangeSource) {
        kind = 2
        val count = thresholds.size()
        val specs = arrayOfNulls<FloatRange>(count)
        for (index in 0..<count) {
            specs[index] = FloatRange(dampingRatio, stiffness, thresholds.get(index))
        }
        value = specs
    }

    /**
     * Runs as a success continuation on app settings. A null settings value only logs a warning
     * and returns a completed null task, so cached reports stay unsent. Otherwise value must be a
     * ModelHolder whose target is a CrashReportController. App exception events are logged first,
     * then reports are sent on the controller's background executor, and finally
     * unsentReportsHandled is completed. Both paths return a task already completed with null.
     */
    override fun onSuccess(settings: Any?): TaskImpl {
        if ((settings as AppSettings?) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val holder = value as ModelHolder
        CrashReportController.logAppExceptionEvents(holder.target as CrashReportController)
        val controller = holder.target as CrashReportController
        controller.reportingCoordinator.sendReports(controller.backgroundWorker.executor, null)
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * Returns one byte from the stream, in the range 0 to 255, widened to Short. End of stream
     * becomes EndOfFileException instead of -1, so callers never see a negative value.
     */
    @Throws(IOException::class)
    override fun readShort(): Short {
        val read = (value as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    /**
     * Combines two single bytes big-endian, with the first byte high: bytes 0x12 then 0x34 give
     * 0x1234, which is 4660. Either read can throw EndOfFileException, so a stream with one byte
     * left fails without returning a partial value.
     */
    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        val high = readShort()
        return (high.toInt() shl 8) or readShort().toInt()
    }

    /**
     * Loops because a single read may return fewer bytes than asked. A stream that ends part way
     * returns the short total; asking for 10 with 6 left returns 6. It throws only when no byte at
     * all was read and the stream is at its end. A count of 0 skips the loop and returns 0 without
     * touching the stream.
     */
    @Throws(IOException::class)
    override fun readBytes(count: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0
        while (total < count) {
            read = (value as InputStream).read(buffer, total, count - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfFileException()
        }
        return total
    }

    /**
     * A negative request skips nothing and returns 0.
     */
    @Throws(IOException::class)
    override fun skipBytes(total: Long): Long {
        if (total < 0L) {
            return 0
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = value as InputStream
            // skip may return 0 without the stream being finished. A zero result is therefore
            // followed by a one-byte read to tell a stall from the end, and a successful read
            // counts as one skipped byte.
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1) {
                break
            }
            remaining--
        }
        // Returns how many bytes were actually passed over: asking for 100 with 40 left returns
        // 40.
        return total - remaining
    }

    /**
     * The loader's own check runs first. After it returns, a fatal manifest error stored on the
     * source is rethrown, so the stale-manifest failure reaches the caller from here.
     */
    override fun drainAndCheck() {
        val source = value as ManifestSource
        source.loader.drainAndCheck()
        val error: DashManifestStaleException? = source.manifestFatalError
        if (error != null) {
            throw error
        }
    }

    override fun setExtras(bundle: Bundle) {
        FlagHolder.applyExtras(value as ContentInfo.Builder, bundle)
    }

    /**
     * Looks up the fragments for the class's package and asks each PackageHolder's finder in turn.
     * The first non-null descriptor wins, and fragments of other types are skipped. Null means no
     * holder knew the class.
     */
    override fun findClass(classId: ClassId): ClassDescriptor? {
        val packageFqName = classId.packageFqName
        for (fragment in PackageFragmentLookup.fragmentsOf(value as PackageFragments, packageFqName)) {
            if (fragment is PackageHolder) {
                val descriptor = fragment.classFinder.findClass(classId)
                if (descriptor != null) {
                    return descriptor
                }
            }
        }
        return null
    }

    /**
     * Each call builds a new platform ContentInfo from the current builder state and wraps it
     * twice. Setters called afterwards affect only later builds.
     */
    override fun build(): ContentInfoHolder {
        return ContentInfoHolder(ContentInfoImpl((value as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri) {
        FlagHolder.applyLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun setFlags(flags: Int) {
        FlagHolder.applyFlags(value as ContentInfo.Builder, flags)
    }

    /**
     * Unchecked cast to the FloatRange array from the damping constructor. An index outside 0
     * until the threshold count throws ArrayIndexOutOfBoundsException.
     */
    override fun get(index: Int): FloatSpec {
        return (value as Array<FloatRange>)[index]
    }

    /**
     * Ignores the UUID and hands back the same shared object after taking one more reference.
     */
    override fun acquire(uuid: UUID): MediaDrmSession {
        val drm = value as MediaDrmFactoryHolder
        synchronized(drm) {
            // checkState requires a count above zero, so an object whose references were all
            // released cannot be acquired again and throws IllegalStateException. The check and
            // the increment share the object's lock, so concurrent acquires each count once.
            Assertions.checkState(drm.referenceCount > 0)
            drm.referenceCount++
        }
        return drm
    }

    /**
     * Builds a new SessionData on every call from the holder's store and config; sessions are not
     * cached here.
     */
    override fun createSession(): Any? {
        val holder = value as OwnerHolder
        return SessionData(holder.store as SessionStore, holder.config as SessionConfig)
    }

    /**
     * Returns value directly as the adapter's type; a holder whose value is null yields null.
     */
    override fun getType(): Type? {
        return value as Type?
    }

    /**
     * The error is always logged. It is also posted to the event dispatcher's handler, tagged with
     * 1, but only when a handler is set, so without one listeners are not notified.
     */
    override fun onAudioSinkError(error: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (value as Loader).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioEventRunnable(dispatcher, error, 1))
        }
    }

    /**
     * Turns one batch of raw pointer samples into changes that each carry the current and the
     * previous state. value must be the LongSparseMap from kind 6, keyed by pointer id, which
     * keeps the last SampleInfo of every pointer still down between calls. The previous state is
     * read before the map is updated, and released pointers are removed, so a later press with the
     * same id starts fresh.
     */
    fun buildSampleList(event: EventSinkHolder, calculator: PositionCalculator): PointerEventBatch {
        val samples = event.items as ArrayList<*>
        val size = samples.size
        val changes = LongSparseMap(size)
        val count = samples.size
        for (index in 0..<count) {
            val sample = samples.get(index) as SampleSource
            val id = sample.id
            // The same map is both consulted and updated per sample. If one pointer id appears
            // twice in a batch and its first sample is down, the second sample sees the first as
            // its previous state.
            val previousSamples = value as LongSparseMap
            val previous = previousSamples.get(id) as SampleInfo?
            val previousTime: Long
            val previousDown: Boolean
            val previousPosition: Long
            // A pointer with no stored state is treated as newly down. Its previous time and
            // position equal the current ones and previousDown is false, so the change shows no
            // movement.
            if (previous == null) {
                previousTime = sample.uptime
                previousPosition = sample.position
                previousDown = false
            } else {
                // Stored positions are in screen coordinates and are mapped to local ones here,
                // while the current position is taken from the sample as is. For example, pointer
                // 5 pressed at uptime 100 and seen again at 116 gets previousTime 100 and
                // previousDown true.
                previousPosition = calculator.screenToLocal(previous.positionOnScreen)
                previousTime = previous.uptime
                previousDown = previous.down
            }
            val historical = sample.historical
            val scrollDelta = sample.scrollDelta
            val originalPosition = sample.originalEventPosition
            val changeId = sample.id
            val uptime = sample.uptime
            val position = sample.position
            val down = sample.down
            val pressure = sample.pressure
            val type = sample.type
            changes.put(
                SampleChange(
                    changeId, uptime, position, down, pressure, previousTime, previousPosition, previousDown,
                    type, historical, scrollDelta, originalPosition,
                ),
                changeId,
            )
            val key = sample.id
            val isDown = sample.down
            // Only pressed pointers are remembered, saved with their screen position. A release
            // drops the entry, so the map never holds lifted pointers.
            if (isDown) {
                previousSamples.put(SampleInfo(sample.uptime, sample.positionOnScreen, isDown), key)
            } else {
                previousSamples.remove(key)
            }
        }
        return PointerEventBatch(changes, event)
    }

    /**
     * Returns the HolderTask at once without waiting. The call is enqueued, and the same task is
     * passed to the FutureCallback, tagged 28, which receives the call's outcome.
     */
    override fun awaitResult(call: Call): Any? {
        val future = HolderTask(call)
        call.enqueue(FutureCallback(future, 28))
        return future
    }

    /**
     * Picks a printer from level, shifted to a zero-based index, and from the two flags, then
     * formats with up to three arguments. Level 1 goes to verbose and 4 to info. Levels 2 and 5 go
     * to the error and warning families, where internal takes priority over service. Every other
     * level, such as 3 or 6, goes to debug. Every branch calls checkInitialized on the
     * controller's log before taking a printer from it.
     */
    fun logEvent(level: Int, message: String?, args: List<Any?>, internal: Boolean, service: Boolean) {
        val index = level - 1
        val dispatcher: FlagsHolder = value as LogDispatcher
        val printer: LogPrinter
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        val log = (dispatcher.service as SessionController).log
                        SessionController.checkInitialized(log)
                        printer = log.debugLog
                    } else if (internal) {
                        val log = (dispatcher.service as SessionController).log
                        SessionController.checkInitialized(log)
                        printer = log.internalWarningLog
                    } else if (!service) {
                        val log = (dispatcher.service as SessionController).log
                        SessionController.checkInitialized(log)
                        printer = log.warningLog
                    } else {
                        val log = (dispatcher.service as SessionController).log
                        SessionController.checkInitialized(log)
                        printer = log.serviceWarningLog
                    }
                } else {
                    val log = (dispatcher.service as SessionController).log
                    SessionController.checkInitialized(log)
                    printer = log.infoLog
                }
            } else if (internal) {
                val log = (dispatcher.service as SessionController).log
                SessionController.checkInitialized(log)
                printer = log.internalErrorLog
            } else if (!service) {
                val log = (dispatcher.service as SessionController).log
                SessionController.checkInitialized(log)
                printer = log.errorLog
            } else {
                val log = (dispatcher.service as SessionController).log
                SessionController.checkInitialized(log)
                printer = log.serviceErrorLog
            }
        } else {
            val log = (dispatcher.service as SessionController).log
            SessionController.checkInitialized(log)
            printer = log.verboseLog
        }
        // One to three arguments pick the matching printer method; for a single argument that
        // method takes the argument before the message. An empty list, or more than three
        // arguments, prints only the message and drops the arguments.
        when (args.size) {
            1 -> printer.logWithArg(args.get(0), message)
            2 -> printer.logWithTwoArgs(message, args.get(0), args.get(1))
            3 -> printer.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2))
            else -> printer.log(message)
        }
    }

    /**
     * Maps a numeric source to a consent status and overwrites any earlier entry for type. The
     * mapping is -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION. Any other
     * number, such as 20, stores UNSET. value must be the consent EnumMap of kind 19.
     */
    fun setConsentStatus(type: ConsentType, source: Int) {
        val status = when (source) {
            -30 -> ConsentValue.TCF
            -20 -> ConsentValue.API
            -10 -> ConsentValue.MANIFEST
            0 -> ConsentValue.API
            30 -> ConsentValue.INITIALIZATION
            else -> ConsentValue.UNSET
        }
        (value as EnumMap<ConsentType, ConsentValue>).put(type, status)
    }

    /**
     * Stores status directly, replacing any previous value for type; toString reflects it at once.
     */
    fun setConsent(type: ConsentType, status: ConsentValue) {
        (value as EnumMap<ConsentType, ConsentValue>).put(type, status)
    }

    /**
     * Continuation whose behaviour depends on kind. Kind 8 reinterprets failures of an app set ID
     * request. Every other kind returns a completed task holding a copy of the stored list.
     */
    override fun then(task: Task): Any? {
        when (kind) {
            8 -> {
                val holder = value as ModelHolder
                var result = task
                // Successful or canceled tasks, and failures whose exception is not an
                // ApiException, are returned unchanged.
                if (!task.isSuccessful() && !(task as TaskImpl).canceled) {
                    val error = task.getException()
                    if (error is ApiException) {
                        val statusCode = error.a.a
                        // Status codes 43001, 43002, 43003 and 17 hand an ExecutorTask to the
                        // sink's executor and return the task of its TaskSource instead. Codes
                        // 43000 and 15 become failed tasks with a readable message. Any other code
                        // passes the original task through.
                        if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                            if (statusCode == 43000) {
                                result = Tasks.forException(
                                    Exception(
                                        "Failed to get app set ID due to an internal error. Please try again later.",
                                    )
                                )
                            } else if (statusCode == 15) {
                                result = Tasks.forException(
                                    Exception(
                                        "The operation to get app set ID timed out. Please try again later.",
                                    )
                                )
                            }
                        } else {
                            val sink = holder.target as EventSinkHolder
                            val source = TaskSource()
                            val runnable = ExecutorTask(8, sink, source)
                            (sink.executor as ExecutorService).execute(runnable)
                            result = source.task
                        }
                    }
                }
                return result
            }
            else -> {
                // Because of the copy, later changes to the stored list do not alter the result: a
                // holder made from [a, b] returns a task completed with a new list [a, b]. value
                // must be a List here.
                val list = ArrayList<Any?>()
                list.addAll(value as List<Any?>)
                return Tasks.forResult(list)
            }
        }
    }

    /**
     * For kind 19 the text is "1" followed by one status code per ConsentType in declaration
     * order, with missing entries written as UNSET's code. Two types, one set to API and one
     * absent, give "1", then API's code, then UNSET's code. Other kinds use the default Object
     * text.
     */
    override fun toString(): String {
        when (kind) {
            19 -> {
                val builder = StringBuilder("1")
                val values = ConsentType.values()
                for (type in values) {
                    var status = (value as EnumMap<ConsentType, ConsentValue?>).get(type)
                    if (status == null) {
                        status = ConsentValue.UNSET
                    }
                    builder.append(status.code)
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Forwards the bundle unchanged to the analytics logger under fixed origin and event-name
     * strings.
     */
    override fun setExtrasLogger(bundle: Bundle) {
        (value as AnalyticsLogger).logEvent("clx", "_ae", bundle)
    }

    companion object {
        /**
         * Volatile, so a write made on one thread is seen by readers on other threads; nothing in
         * this class assigns it.
         */
        @JvmField
        @Volatile
        var instance: TaggedHolder? = null

        /**
         * Wraps platform collection item info under kind 26. The heading flag is always passed as
         * false, and only selected comes from the caller.
         */
        @JvmStatic
        fun obtainCollectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            selected: Boolean,
        ): TaggedHolder {
            return TaggedHolder(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected),
                26,
            )
        }

        // Parses SVG-style path data; `buffer.value` holds the FloatArray reused (and grown) for the arguments.
        @JvmStatic
        fun parsePathNodes(pathData: String, buffer: TaggedHolder): ArrayList<Any?> {
            // Precondition: buffer.value must already hold a FloatArray with at least one slot,
            // because the first number is written before any growth check. For example,
            // "M10,20L30,40z" yields a MoveTo, a LineTo and a Close, in that order.
            val list = ArrayList<Any?>()
            // Characters with codes up to 32 (space and control characters) are trimmed from both
            // ends, so leading or trailing blanks never reach the command scan.
            var end = pathData.length
            var start = 0
            while (start < end && pathData[start].code <= 32) {
                start++
            }
            while (end > start && pathData[end - 1].code <= 32) {
                end--
            }
            // count lives outside the command loop. A close command skips the number loop and so
            // leaves count holding the previous command's total, which Close ignores.
            var count = 0
            while (start < end) {
                var index = start
                var command: Char
                // Advance to the next command letter ('e' belongs to number exponents)
                while (true) {
                    // Each step moves index one past the character under test. On a letter the
                    // loop stops with start on the letter and index just after it. Other
                    // characters, such as stray commas or digits with no command before them, are
                    // passed over.
                    index = start + 1
                    command = pathData[start]
                    // Or-ing in 0x20 folds upper-case ASCII letters to lower case. The product of
                    // the two differences is at most zero exactly when that code lies between the
                    // two bounds, so one test accepts both cases.
                    val lower = command.code or 0x20
                    if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                        break
                    }
                    // Reaching end without a letter sets command to NUL, which makes the outer
                    // loop set start to index and finish.
                    if (index >= end) {
                        command = '\u0000'
                        break
                    }
                    start = index
                }
                if (command != '\u0000') {
                    if ((command.code or 0x20) != 122) {
                        // The buffer is refilled from slot 0 for every command that takes numbers.
                        count = 0
                        while (true) {
                            if (index < end && pathData[index].code <= 32) {
                                index++
                                continue
                            }
                            // previousCount lets a failed parse, reported as NaN, leave count
                            // unchanged.
                            val previousCount = count
                            // Packed result: end position in the high 32 bits, float bits (NaN when none) in the low 32 bits
                            val packed: Long = run parse@{
                                // Every failure is reported as NaN in the low half, with the high
                                // half saying where the scan stopped. NaN also ends the number
                                // loop, since no path number parses to NaN.
                                if (index == end) {
                                    return@parse (index.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var ch = pathData[index]
                                // Only '-' is treated as a sign. A minus at the end, or one
                                // followed by anything other than a digit or '.', gives NaN just
                                // after the minus. A leading '+' reaches the digit loop with no
                                // digits and also yields NaN, which ends the command's numbers.
                                val negative = ch == '-'
                                var numberStart: Int
                                if (negative) {
                                    numberStart = index + 1
                                    if (numberStart == end) {
                                        return@parse (numberStart.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                    ch = pathData[numberStart]
                                    // Subtracting '0' and turning the result into a Char makes
                                    // codes below '0' wrap to large values, so the single
                                    // comparison with '\n' (10) accepts exactly '0' to '9'.
                                    if ((ch - '0').toChar() >= '\n' && ch != '.') {
                                        return@parse (numberStart.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    }
                                } else {
                                    numberStart = index
                                }
                                val dataLength = pathData.length
                                var signBits = 0L
                                var integerEnd = numberStart
                                var significand = 0L
                                // Integer digits are accumulated into significand. With more than
                                // 19 digits this can overflow, and the truncation step further
                                // down then rebuilds the value from the text. On exit ch holds the
                                // first non-digit, or NUL past the string.
                                while (integerEnd != end) {
                                    val digit = ch - '0'
                                    if (digit.toChar() >= '\n') {
                                        break
                                    }
                                    significand = significand * 10L + digit
                                    if (++integerEnd < dataLength) {
                                        ch = pathData[integerEnd]
                                        continue
                                    }
                                    ch = '\u0000'
                                }
                                // digitCount starts as the number of integer digits; numberStart
                                // is already past any minus.
                                var digitCount = integerEnd - numberStart
                                var fractionEnd: Int
                                val fractionStart: Int
                                var exponent: Int
                                // A '.' after the integer digits starts the fraction. Without one,
                                // fractionStart and fractionEnd both equal integerEnd and exponent
                                // starts at zero.
                                if (integerEnd != end && ch == '.') {
                                    fractionStart = integerEnd + 1
                                    fractionEnd = fractionStart
                                    // Reads four fraction digits at once, one char per 16-bit lane
                                    while (end - fractionEnd >= 4) {
                                        val chunk = pathData[fractionEnd].code.toLong() or
                                            (pathData[fractionEnd + 1].code.toLong() shl 16) or
                                            (pathData[fractionEnd + 2].code.toLong() shl 32) or
                                            (pathData[fractionEnd + 3].code.toLong() shl 48)
                                        val shifted = chunk - 13511005043687472L
                                        val fourDigits = if ((((chunk + 19703549022044230L) or shifted) and 0x7f007f007f007fL.inv()) != 0L) {
                                            -1
                                        } else {
                                            ((shifted * 281475406208040961L) ushr 48).toInt()
                                        }
                                        // Any non-digit among the four characters makes the chunk
                                        // test return -1. The remaining fraction digits are then
                                        // read one at a time below.
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        // Four digits move significand by four decimal places at
                                        // once, the same as four single-digit steps.
                                        significand = significand * 10000L + fourDigits
                                        fractionEnd += 4
                                    }
                                    var next = if (fractionEnd < dataLength) pathData[fractionEnd] else '\u0000'
                                    while (fractionEnd != end) {
                                        val digit = next - '0'
                                        if (digit.toChar() >= '\n') {
                                            break
                                        }
                                        significand = significand * 10L + digit
                                        next = if (++fractionEnd < dataLength) pathData[fractionEnd] else '\u0000'
                                    }
                                    // exponent is minus the number of fraction digits, and
                                    // digitCount grows by the same amount: "30.5" gives
                                    // significand 305, exponent -1 and digitCount 3.
                                    exponent = fractionStart - fractionEnd
                                    digitCount -= exponent
                                    ch = next
                                } else {
                                    fractionStart = integerEnd
                                    fractionEnd = fractionStart
                                    exponent = 0
                                }
                                // No digits on either side of the point, as in "." or "-.", gives
                                // NaN at fractionEnd.
                                if (digitCount == 0) {
                                    return@parse (fractionEnd.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                var cursor: Int
                                var explicitExponent: Int
                                // An 'e' or 'E' right after the mantissa starts an exponent, and
                                // its optional sign is skipped.
                                if ((ch.code or 0x20) == 101) {
                                    cursor = fractionEnd + 1
                                    val sign = if (cursor < dataLength) pathData[cursor] else '\u0000'
                                    val negativeExponent = sign == '-'
                                    if (negativeExponent || sign == '+') {
                                        cursor = fractionEnd + 2
                                    }
                                    var exponentChar = pathData[cursor].code
                                    explicitExponent = 0
                                    while (cursor != end) {
                                        exponentChar -= 48
                                        if (exponentChar.toChar() >= '\n') {
                                            break
                                        }
                                        // The value stops growing once it reaches 1024, so a long
                                        // exponent cannot overflow Int, while its remaining digits
                                        // are still consumed.
                                        if (explicitExponent < 1024) {
                                            explicitExponent = explicitExponent * 10 + exponentChar
                                        }
                                        cursor++
                                        exponentChar = if (cursor < dataLength) pathData[cursor].code else 0
                                    }
                                    if (negativeExponent) {
                                        explicitExponent = -explicitExponent
                                    }
                                    exponent += explicitExponent
                                } else {
                                    cursor = fractionEnd
                                    explicitExponent = 0
                                }
                                val truncated: Boolean
                                // More than 19 digits may have overflowed significand. Leading
                                // zeros and the point are discounted first, so the zeros in
                                // "0.000123" are not counted. If the count is still above 19, the
                                // significand is rebuilt.
                                if (digitCount > 19) {
                                    var leading = pathData[numberStart]
                                    var leadingPosition = numberStart
                                    while (cursor != end && (leading == '0' || leading == '.')) {
                                        if (leading == '0') {
                                            digitCount--
                                        }
                                        leadingPosition++
                                        leading = if (leadingPosition < dataLength) pathData[leadingPosition] else '\u0000'
                                    }
                                    if (digitCount > 19) {
                                        // Keep at most 19 significant digits and move the rest into the exponent
                                        var integerDigit = pathData[numberStart]
                                        // Integer digits are read until they run out or
                                        // significand reaches 10^18, compared unsigned. exponent
                                        // then gains one for every integer digit left unread.
                                        significand = 0L
                                        while (numberStart != integerEnd &&
                                            java.lang.Long.compareUnsigned(significand, 1000000000000000000L) < 0
                                        ) {
                                            significand = significand * 10L + (integerDigit - '0')
                                            integerDigit = if (++numberStart < dataLength) pathData[numberStart] else '\u0000'
                                        }
                                        if (java.lang.Long.compareUnsigned(significand, 1000000000000000000L) >= 0) {
                                            exponent = explicitExponent + (integerEnd - numberStart)
                                        } else {
                                            // If the integer part ran out first, fraction digits
                                            // keep filling significand up to the same limit.
                                            // exponent becomes the explicit exponent minus the
                                            // fraction digits consumed.
                                            var fractionDigit = pathData[fractionStart].code
                                            var fractionPosition = fractionStart
                                            while (fractionPosition != fractionEnd &&
                                                java.lang.Long.compareUnsigned(significand, 1000000000000000000L) < 0
                                            ) {
                                                fractionDigit -= 48
                                                significand = significand * 10L + fractionDigit
                                                if (++fractionPosition < dataLength) {
                                                    fractionDigit = pathData[fractionPosition].code
                                                    continue
                                                }
                                                fractionDigit = 0
                                            }
                                            exponent = explicitExponent + (fractionStart - fractionPosition)
                                        }
                                        // truncated keeps the exact path below from being used,
                                        // since the rebuilt significand no longer holds every
                                        // digit.
                                        truncated = true
                                    } else {
                                        truncated = false
                                    }
                                } else {
                                    truncated = false
                                }
                                val position: Long
                                val floatBits: Int
                                // Taken when exponent is between -10 and 10, nothing was truncated
                                // and significand is at most 16777216, compared unsigned. The
                                // value is scaled by the powersOfTen entry for the exponent's
                                // magnitude, and the sign is applied after scaling.
                                if (-10 <= exponent && exponent < 11 && !truncated &&
                                    java.lang.Long.compareUnsigned(significand, 16777216L) <= 0
                                ) {
                                    // Exact case: significand and power of ten are both representable as floats
                                    val number = significand.toFloat()
                                    val powers = FastFloatTables.powersOfTen
                                    var result = if (exponent < 0) {
                                        number / powers[-exponent]
                                    } else {
                                        number * powers[exponent]
                                    }
                                    if (negative) {
                                        result = -result
                                    }
                                    position = cursor.toLong() shl 32
                                    floatBits = result.toRawBits()
                                } else if (significand == 0L) {
                                    position = cursor.toLong() shl 32
                                    floatBits = (if (negative) -0.0f else 0.0f).toRawBits()
                                } else if (-126 <= exponent && exponent < 128) {
                                    // 64x64-bit multiply with a table mantissa to build the double; ambiguous cases fall back to parsing
                                    val mantissa = FastFloatTables.mantissas[exponent + 325]
                                    // Shifting left by the leading-zero count puts the
                                    // significand's top set bit at bit 63, and binaryShift carries
                                    // that shift into the exponent arithmetic.
                                    val leadingZeros = java.lang.Long.numberOfLeadingZeros(significand)
                                    val normalized = significand shl leadingZeros
                                    val normalizedLow = normalized and 0xffffffffL
                                    val normalizedHigh = normalized ushr 32
                                    val mantissaLow = mantissa and 0xffffffffL
                                    val mantissaHigh = mantissa ushr 32
                                    // product is the high 64 bits of the 128-bit product of the
                                    // normalized significand and the table mantissa. It is
                                    // assembled from four 32-by-32-bit multiplies, and the lowest
                                    // partial product contributes only its carry.
                                    val cross = mantissaHigh * normalizedLow
                                    val product = normalizedHigh * mantissaHigh +
                                        ((normalizedHigh * mantissaLow + ((normalizedLow * mantissaLow) ushr 32) +
                                            (cross and 0xffffffffL)) ushr 32) +
                                        (cross ushr 32)
                                    // If product's top bit is set, it is shifted one place
                                    // further, so shiftedProduct keeps 54 significant bits either
                                    // way and binaryShift records the difference.
                                    val upperBit = (product ushr 63).toInt()
                                    val shiftedProduct = product ushr (upperBit + 9)
                                    var binaryShift = leadingZeros + (upperBit xor 1)
                                    // The nine bits dropped by the shift decide rounding. When
                                    // they are all ones, or all zeros with shiftedProduct's low
                                    // two bits equal to 1, the text is reparsed with toFloat
                                    // instead.
                                    val lowBits = product and 0x1ffL
                                    if (lowBits != 511L && (lowBits != 0L || (shiftedProduct and 3L) != 1L)) {
                                        // Adding one before the final shift rounds the 54-bit
                                        // value to 53 bits, half up. When that carries into a new
                                        // top bit, binaryShift drops by one and rounded is reset
                                        // to a fixed value.
                                        var rounded = (shiftedProduct + 1L) ushr 1
                                        if (rounded >= 9007199254740992L) {
                                            binaryShift--
                                            rounded = 4503599627370496L
                                        }
                                        // The leading bit is masked off, so only the stored
                                        // fraction bits remain before the exponent is placed at
                                        // bit 52.
                                        val fraction = rounded and 0x10000000000000L.inv()
                                        // The decimal exponent is turned into a binary one with
                                        // fixed-point integer arithmetic, then corrected by
                                        // binaryShift.
                                        val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - binaryShift
                                        // Exponent fields of 0 and 2047 would mean subnormal,
                                        // infinite or NaN doubles, so those cases fall back to
                                        // toFloat.
                                        if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                            val doubleBits = (biasedExponent shl 52) or fraction
                                            if (negative) {
                                                signBits = Long.MIN_VALUE
                                            }
                                            // The sign bit is or-ed in only now, and the double is
                                            // then narrowed to Float.
                                            val number = Double.fromBits(doubleBits or signBits).toFloat()
                                            position = cursor.toLong() shl 32
                                            floatBits = number.toRawBits()
                                        } else {
                                            // The substring starts at index, so a leading minus is
                                            // included in the fallback text.
                                            val text = pathData.substring(index, cursor)
                                            val parsed = text.toFloat()
                                            position = cursor.toLong() shl 32
                                            floatBits = parsed.toRawBits()
                                        }
                                    } else {
                                        val text = pathData.substring(index, cursor)
                                        val parsed = text.toFloat()
                                        position = cursor.toLong() shl 32
                                        floatBits = parsed.toRawBits()
                                    }
                                } else {
                                    val text = pathData.substring(index, cursor)
                                    val parsed = text.toFloat()
                                    position = cursor.toLong() shl 32
                                    floatBits = parsed.toRawBits()
                                }
                                position or (floatBits.toLong() and 0xffffffffL)
                            }
                            index = (packed ushr 32).toInt()
                            val number = Float.fromBits((packed and 0xffffffffL).toInt())
                            // A parsed number goes into the slot at previousCount. Once count
                            // reaches the array size, the buffer is replaced by one twice count
                            // long with the old contents copied, so a free slot always remains for
                            // the next write. With 8 slots, the eighth number grows the buffer to
                            // 16.
                            if (!number.isNaN()) {
                                val floats = buffer.value as FloatArray
                                count = previousCount + 1
                                floats[previousCount] = number
                                if (count >= floats.size) {
                                    val grown = FloatArray(count * 2)
                                    buffer.value = grown
                                    System.arraycopy(floats, 0, grown, 0, floats.size)
                                }
                            } else {
                                count = previousCount
                            }
                            // Any run of commas after a number is skipped, so "1,,2" reads as two
                            // numbers.
                            while (index < end && pathData[index] == ',') {
                                index++
                            }
                            // A NaN result means the text at index is not a number, usually the
                            // next command letter. index is left on it, and the command's numbers
                            // end there.
                            if (index >= end || number.isNaN()) {
                                break
                            }
                        }
                    }
                    // The next command scan starts where number parsing stopped.
                    start = index
                    // Reread because the growth step may have replaced buffer.value during
                    // parsing.
                    val floats = buffer.value as FloatArray
                    when (command) {
                        'A' -> {
                            // Each command consumes its numbers in fixed-size groups and drops an
                            // incomplete trailing group. An arc takes seven numbers; the fourth
                            // and fifth are flags, true for any value other than 0.0, including
                            // -0.0 because Float.compare orders it below 0.0. With fewer than
                            // seven numbers, last is negative and nothing is added.
                            val last = count - 7
                            for (i in 0..last step 7) {
                                list.add(
                                    ArcTo(
                                        floats[i], floats[i + 1], floats[i + 2],
                                        java.lang.Float.compare(floats[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(floats[i + 4], 0.0f) != 0,
                                        floats[i + 5], floats[i + 6],
                                    )
                                )
                            }
                        }
                        'C' -> {
                            val last = count - 6
                            for (i in 0..last step 6) {
                                list.add(CurveTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3], floats[i + 4], floats[i + 5]))
                            }
                        }
                        'H' -> {
                            val last = count - 1
                            for (i in 0..last) {
                                list.add(HorizontalTo(floats[i]))
                            }
                        }
                        'L' -> {
                            // Three numbers after L give one LineTo, and the third number is
                            // discarded.
                            val last = count - 2
                            for (i in 0..last step 2) {
                                list.add(LineTo(floats[i], floats[i + 1]))
                            }
                        }
                        'M' -> {
                            // The first pair becomes a MoveTo and every further pair an absolute
                            // LineTo; a single number adds nothing.
                            val last = count - 2
                            if (last >= 0) {
                                list.add(MoveTo(floats[0], floats[1]))
                                for (i in 2..last step 2) {
                                    list.add(LineTo(floats[i], floats[i + 1]))
                                }
                            }
                        }
                        'Q' -> {
                            val last = count - 4
                            for (i in 0..last step 4) {
                                list.add(QuadTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                            }
                        }
                        'S' -> {
                            val last = count - 4
                            for (i in 0..last step 4) {
                                list.add(ReflectiveCurveTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                            }
                        }
                        'T' -> {
                            val last = count - 2
                            for (i in 0..last step 2) {
                                list.add(ReflectiveQuadTo(floats[i], floats[i + 1]))
                            }
                        }
                        'V' -> {
                            val last = count - 1
                            for (i in 0..last) {
                                list.add(VerticalTo(floats[i]))
                            }
                        }
                        'Z', 'z' -> {
                            // Close takes no numbers, and both letter cases give the same node.
                            list.add(Close)
                        }
                        'a' -> {
                            val last = count - 7
                            for (i in 0..last step 7) {
                                list.add(
                                    RelativeArcTo(
                                        floats[i], floats[i + 1], floats[i + 2],
                                        java.lang.Float.compare(floats[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(floats[i + 4], 0.0f) != 0,
                                        floats[i + 5], floats[i + 6],
                                    )
                                )
                            }
                        }
                        'c' -> {
                            val last = count - 6
                            for (i in 0..last step 6) {
                                list.add(RelativeCurveTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3], floats[i + 4], floats[i + 5]))
                            }
                        }
                        'h' -> {
                            val last = count - 1
                            for (i in 0..last) {
                                list.add(RelativeHorizontalTo(floats[i]))
                            }
                        }
                        'l' -> {
                            val last = count - 2
                            for (i in 0..last step 2) {
                                list.add(RelativeLineTo(floats[i], floats[i + 1]))
                            }
                        }
                        'm' -> {
                            // In a relative move, later pairs become RelativeLineTo, mirroring the
                            // absolute case.
                            val last = count - 2
                            if (last >= 0) {
                                list.add(RelativeMoveTo(floats[0], floats[1]))
                                for (i in 2..last step 2) {
                                    list.add(RelativeLineTo(floats[i], floats[i + 1]))
                                }
                            }
                        }
                        'q' -> {
                            val last = count - 4
                            for (i in 0..last step 4) {
                                list.add(RelativeQuadTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                            }
                        }
                        's' -> {
                            val last = count - 4
                            for (i in 0..last step 4) {
                                list.add(RelativeReflectiveCurveTo(floats[i], floats[i + 1], floats[i + 2], floats[i + 3]))
                            }
                        }
                        't' -> {
                            val last = count - 2
                            for (i in 0..last step 2) {
                                list.add(RelativeReflectiveQuadTo(floats[i], floats[i + 1]))
                            }
                        }
                        'v' -> {
                            val last = count - 1
                            for (i in 0..last) {
                                list.add(RelativeVerticalTo(floats[i]))
                            }
                        }
                        else -> {
                            // Letters that pass the scan but name no command, such as 'B', throw
                            // with the letter in the message.
                            throw IllegalArgumentException("Unknown command for: $command")
                        }
                    }
                } else {
                    // No command letter remained, so start moves to end and the loop exits.
                    start = index
                }
            }
            // An input that is empty or only blank returns an empty list.
            return list
        }
    }
}
