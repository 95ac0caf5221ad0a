/*
 * Packs many unrelated behaviours into one class, chosen by the integer kind that each constructor
 * fixes. Each constructor fills the untyped slots source, extra and delegate with the objects that
 * kind's methods later cast back, so a method only works on an instance of the kind that stored
 * the types it expects. The behaviours include mapping player exceptions to PlayerError with retry
 * delays, DRM key requests and caching of session managers, timing of subtitle cues, wrapping of
 * extractor outputs, reading image headers and decoding bitmaps, measuring layouts, applying
 * changes to a node tree, choosing a symbol version from encoded segments, and queueing error
 * pings. Instances also nest: the error-mapping kind builds a kind 12 instance as its table of
 * mappers, and buildSessionManager builds a kind 29 instance as its key request callback.
 */
package app.player

import A7.j0_2
import C.E0_2
import I4.J_2
import K8.G
import K8.M0_2
import K8.h0_2
import K8.n0_2
import L2.A_2
import L2.C_2
import L2.D_2
import L3.I_2
import L3.N_2
import P2.E_2
import action.Action
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioTrack
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import app.error2.PlayerErrorBuilder
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.internal.pal.Q3_2
import config.ErrorConfig
import errors.DefaultErrorStateHolder
import errors.DefaultRetryPolicy
import errors.ErrorBuilder
import errors.ErrorDetails
import errors.ErrorStateHolder
import errors.HdcpLevelReason
import errors.HdmiPluggedReason
import errors.IoErrorMapper
import errors.NamedReason
import errors.RegularRetryPolicy
import app.error2.RetryPolicy
import holder.MapperHolder
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Reader
import java.lang.reflect.Method
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.NoWhenBranchMatchedException
import logging.Logger2 as Logger
import net.soldenia.player.core.FailedEstablishDisplayConnectionException
import net.soldenia.player.core.RashException
import net.soldenia.player.core.RendererException
import net.soldenia.player.core.UnexpectedPlayerException
import net.soldenia.player.core.UnknownPlayerException
import net.soldenia.player.core.hdmi.HdcpLevelTimeoutException
import net.soldenia.player.core.hdmi.HdmiPluggedTimeoutException
import net.soldenia.player.media3.rtsp.FbxRtspDiscontinuityException
import net.soldenia.player.media3.rtsp.FbxRtspLanDiscontinuityException
import net.soldenia.player.media3.rtsp.FbxRtspWanDiscontinuityException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import media.ErrorMapper
import playback.PlayerError
import policy.PolicyLogger
import renderer.RendererErrorMapper
import settings.Configuration
import source.SourceErrorMapper
import z2.B_2
import z2.H_2

/** Holds one of several unrelated behaviours; [kind] tells which fields and members are in use. */
class MultiTypeHolder : Action, f3.r_2, c3.l_2, ErrorMapper, C3.d_2, I_2, c0.c_2, P2.o, E_2 {
    /**
     * Selects which behaviour this instance carries and is fixed at construction; decodeBitmap,
     * getImageType and toString branch on it, while other methods simply assume a matching kind.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot, whose meaning depends on kind: the source error mapper for kind 9, the
     * cue entry list for kind 13, the lock object for kind 28 and the root node for kind 25.
     */
    @JvmField
    var source: Any? = null

    /**
     * Second untyped slot: the nested mapper table for kind 9, the flattened start and end times
     * for kind 13, the cached DRM config for kind 28 and the node stack for kind 25.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Third untyped slot: the error builder for kind 9, the sorted times for kind 13, the cached
     * session manager for kind 28 and the current node for kind 25.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves all three slots null, for kinds whose slots are set afterwards through the public
     * fields.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores the three slots in argument order; here it builds the kind 12 mapper table, with the
     * source mapper in source, the renderer mapper in extra and the crypto mapper holder in
     * delegate.
     */
    constructor(source: Any?, extra: Any?, delegate: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.extra = extra
        this.delegate = delegate
    }

    /**
     * Kind 17: keeps the SDK object in delegate and its w object in source, which
     * checkSessionTable reads as the session cache. A new single-thread executor goes in extra for
     * resubmitting the table check.
     */
    constructor(sdk: K8.k_2) {
        kind = 17
        source = null
        delegate = sdk
        source = sdk.w
        extra = Executors.newSingleThreadExecutor()
    }

    /**
     * Kind 9: builds the whole mapper chain from one configuration. The IO mapper feeds the source
     * mapper, and the renderer mapper is used both directly and through the crypto holder.
     */
    constructor(errorConfig: ErrorConfig) {
        kind = 9
        val ioErrorMapper = IoErrorMapper(errorConfig)
        val sourceErrorMapper = SourceErrorMapper(ioErrorMapper, 9)
        val rendererErrorMapper = RendererErrorMapper(errorConfig)
        val cryptoMapperHolder = MapperHolder(rendererErrorMapper, 9)
        // The kind 12 holder serves only as a table: map reads its source, extra and delegate to
        // route the causes of an ExoPlaybackException.
        val playbackMappers = MultiTypeHolder(sourceErrorMapper, rendererErrorMapper, cryptoMapperHolder, 12)
        source = sourceErrorMapper
        extra = playbackMappers
        delegate = PlayerErrorBuilder(errorConfig)
    }

    /**
     * Kind 13: flattens each entry's start and end times into pairs, so entry i owns indices 2i
     * and 2i+1; entries (0,100) and (50,80) give extra = [0,100,50,80].
     */
    constructor(entries: ArrayList<*>) {
        kind = 13
        source = Collections.unmodifiableList(ArrayList<Any?>(entries))
        extra = LongArray(entries.size * 2)
        for (i in 0 until entries.size) {
            val entry = entries[i] as K3.c_2
            val index = i * 2
            val times = extra as LongArray
            times[index] = entry.b
            times[index + 1] = entry.c
        }
        val times = extra as LongArray
        // The sorted copy, [0,50,80,100] in that example, backs b, j and x. The unsorted pairs
        // stay aligned with the entry list for p.
        val sortedTimes = Arrays.copyOf(times, times.size)
        delegate = sortedTimes
        Arrays.sort(sortedTimes)
    }

    constructor(argumentRange: J9.h_2, methods: Array<Method?>, method: Method?) {
        kind = 27
        source = argumentRange
        extra = methods
        delegate = method
    }

    /**
     * Kind 23: one null output slot per format, which createOutputs fills at the same index.
     */
    constructor(formats: List<*>) {
        kind = 23
        source = formats
        extra = arrayOfNulls<f3.I_2>(formats.size)
        delegate = D2.t_2(Ag.a_2(this, 16))
    }

    /**
     * Kind 7: the dispatch state starts as Unknown, so dispatchPointerEvent skips its
     * Dispatching-only steps until the state is changed.
     */
    constructor(filter: H0.w_2) {
        kind = 7
        delegate = filter
        extra = H0.u_2.Unknown
    }

    /**
     * Kind 22: builds a format with only the MIME type set. d writes it to the output, and e
     * replaces it when the offset changes.
     */
    constructor(mimeType: String) {
        kind = 22
        val builder = z2.o()
        builder.m = H_2.o(mimeType)
        source = z2.p_2(builder)
    }

    /**
     * Kind 28: source is a private lock object that guards the cached DRM config and session
     * manager in o.
     */
    constructor() {
        kind = 28
        source = Any()
    }

    /**
     * Kind 2: wraps an output; delegate caches the per-id wrappers that E creates for type 3
     * tracks.
     */
    constructor(output: f3.r_2, parserFactory: C3.i_2) {
        kind = 2
        source = output
        extra = parserFactory
        delegate = SparseArray<C3.l_2>()
    }

    /**
     * Kind 1: source collects the variable-size widgets, extra is a measure object reused by every
     * measureWidget call, and delegate is the container that resizeLayout updates.
     */
    constructor(layout: A1.g_2) {
        kind = 1
        source = ArrayList<Any?>()
        extra = B1.b_2()
        delegate = layout
    }

    /**
     * Kind 29: the key request properties live in delegate and are guarded by locking that map,
     * both when buildSessionManager fills it and when executeKeyRequest reads it.
     */
    constructor(licenseUrl: String?, factory: E0_2) {
        kind = 29
        source = factory
        extra = licenseUrl
        delegate = HashMap<String, String>()
    }

    /**
     * Kind 19: copies the caller's processors to the front of a longer array and appends two more
     * processors, which are also kept in extra and delegate for direct access.
     */
    constructor(processors: Array<A2.c_2>) {
        kind = 19
        val secondToLastProcessor = L2.I_2()
        val lastProcessor = A2.f_2()
        lastProcessor.c = 1.0f
        lastProcessor.d = 1.0f
        val notSet = A2.b_2.e
        lastProcessor.e = notSet
        lastProcessor.f = notSet
        lastProcessor.g = notSet
        lastProcessor.h = notSet
        val emptyBuffer = A2.c_2.a
        lastProcessor.k = emptyBuffer
        lastProcessor.l = emptyBuffer.asShortBuffer()
        lastProcessor.m = emptyBuffer
        lastProcessor.b = -1
        // With two caller processors the array has four slots: 0 and 1 are copied, 2 holds
        // secondToLastProcessor and 3 holds lastProcessor.
        val allProcessors = arrayOfNulls<A2.c_2>(processors.size + 2)
        source = allProcessors
        System.arraycopy(processors, 0, allProcessors, 0, processors.size)
        extra = secondToLastProcessor
        delegate = lastProcessor
        allProcessors[processors.size] = secondToLastProcessor
        allProcessors[processors.size + 1] = lastProcessor
    }

    /**
     * Kind 15: checks the buffer pool and parser list before storing them, and wraps the stream in
     * a rewinder whose stream decodeBitmap and getImageType reset before each read.
     */
    constructor(stream: X5.j_2, parsers: ArrayList<*>, bufferPool: Q3_2) {
        kind = 15
        X5.f_2.c(bufferPool, "Argument must not be null")
        extra = bufferPool
        X5.f_2.c(parsers, "Argument must not be null")
        delegate = parsers
        source = com.bumptech.glide.load.data.h_2(stream, bufferPool)
    }

    /**
     * Kind 25: source keeps the root, delegate starts at the root as the current node, and extra
     * is the stack that g pushes to and l pops from.
     */
    constructor(root: N0.H_2) {
        kind = 25
        source = root
        extra = ArrayList<Any?>()
        delegate = root
    }

    /**
     * Kind 16 uses a different slot order from kind 15: the pool is in source, the parsers in
     * extra and the descriptor rewinder in delegate. The fallback branch of getImageType reads
     * them in this order.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, bufferPool: Q3_2) {
        kind = 16
        X5.f_2.c(bufferPool, "Argument must not be null")
        source = bufferPool
        X5.f_2.c(parsers, "Argument must not be null")
        extra = parsers
        delegate = com.bumptech.glide.load.data.h_2(descriptor)
    }

    constructor(value: J_2, json: String, serviceNames: ArrayList<*>) {
        kind = 10
        source = value
        extra = json
        delegate = p9.o.a1(serviceNames)
    }

    constructor(owner: D5.n, listener: T5.h_2, task: D5.r_2) {
        kind = 5
        delegate = owner
        extra = listener
        source = task
    }

    /**
     * Kind 11: turns a chain of edges, linked backwards from lastEdge through e, into an ordered
     * node list in source. It then picks the smallest version, within the starting version's size
     * class, that the capacity check accepts for the total bit count, and stores that version in
     * extra.
     */
    constructor(encoder: I8.f_2, version: H8.b_2, lastEdge: I8.d_2?) {
        kind = 11
        delegate = encoder
        source = ArrayList<Any?>()
        val nodes = source as ArrayList<Any?>
        val eci = H8.a_2.ECI
        var length = 0
        var containsEci = false
        var current: I8.d_2? = lastEdge
        // Walks the edges backwards, inserting an ECI node wherever the encoding changes.
        while (current != null) {
            // Length builds up over consecutive edges of one run and is written into the node
            // created where that run begins.
            length += current.d
            val mode = current.a
            val encodingIndex = current.c
            val previous = current.e
            // An ECI switch is needed when the first edge is BYTE with a non-zero encoding index,
            // or when the encoding index differs from the preceding edge's.
            val needsEci = mode == H8.a_2.BYTE && previous == null && encodingIndex != 0 ||
                previous != null && encodingIndex != previous.c
            if (needsEci) {
                containsEci = true
            }
            // Because the walk goes backwards, inserting at index 0 leaves the list in forward
            // order. A new node starts at the head of the chain, at a mode change or at an
            // encoding change.
            if (previous == null || previous.a != mode || needsEci) {
                nodes.add(0, I8.e_2(this, mode, current.b, encodingIndex, length))
                length = 0
            }
            // The ECI node goes in front of the node whose encoding it switches, and carries zero
            // length.
            if (needsEci) {
                nodes.add(0, I8.e_2(this, eci, current.b, current.c, 0))
            }
            current = previous
        }
        // When the encoder's c flag is set, the list must start with FNC1 handling. If any ECI
        // exists but the list does not start with one, an ECI with index 0 is prepended; then an
        // FNC1 first-position node goes at the front, or right after a leading ECI.
        if (encoder.c) {
            val first = nodes[0] as I8.e_2?
            if (first != null && first.a != eci && containsEci) {
                nodes.add(0, I8.e_2(this, eci, 0, 0, 0))
            }
            val head = nodes[0] as I8.e_2
            nodes.add(if (head.a == eci) 1 else 0, I8.e_2(this, H8.a_2.FNC1_FIRST_POSITION, 0, 0, 0))
        }
        var versionNumber = version.a
        // Version numbers fall into three size classes, 1..9, 10..26 and 27..40. The search below
        // stays inside the starting version's class, because the bit count is computed at that
        // version.
        val sizeClass = if (versionNumber <= 9) 0 else if (versionNumber <= 26) 1 else 2
        var lowerLimit = 1
        var upperLimit = 26
        if (sizeClass != 0) {
            if (sizeClass != 1) {
                lowerLimit = 27
                upperLimit = 40
            } else {
                lowerLimit = 10
            }
        } else {
            upperLimit = 9
        }
        // Computed once at the given version and reused for every candidate in the class.
        val bitCount = computeBitCount(version)
        var ecLevel: Int
        // Grows the version until I8.b_2.c accepts it or the class's upper limit is reached; the
        // encoder's b value is read again on each pass.
        while (true) {
            ecLevel = encoder.b
            if (versionNumber >= upperLimit || I8.b_2.c(bitCount, H8.b_2.a(versionNumber), ecLevel)) {
                break
            }
            versionNumber++
        }
        // Then shrinks while the next lower version is also accepted, staying at or above the
        // lower limit. Starting at 5 when versions 3 to 9 are accepted, the first loop stops at 5
        // and this one goes down to 3.
        while (versionNumber > lowerLimit && I8.b_2.c(bitCount, H8.b_2.a(versionNumber - 1), ecLevel)) {
            versionNumber--
        }
        extra = H8.b_2.a(versionNumber)
    }

    /**
     * Kind 20: registers a routing listener on the track, delivered through a handler on the
     * current thread. Looper.myLooper() must be non-null, so without a looper the non-null
     * assertion throws.
     */
    constructor(audioTrack: AudioTrack, receiver: L2.e_2) {
        kind = 20
        source = audioTrack
        extra = receiver
        delegate = A_2(this)
        val handler = Handler(Looper.myLooper()!!)
        audioTrack.addOnRoutingChangedListener(delegate as A_2, handler)
    }

    /**
     * Kind 21: has the same looper requirement as kind 20; the handler in source and the C_2 in
     * extra are created for the sink in delegate.
     */
    constructor(sink: D_2) {
        kind = 21
        delegate = sink
        source = Handler(Looper.myLooper()!!)
        extra = C_2(this)
    }

    companion object {
        /**
         * Builds a DRM session manager from a DRM config, with a kind 29 instance as the key
         * request callback and the config's license URI as its default URL. Headers from
         * drmConfig.c are copied into the callback's property map under its lock. Each requested
         * track type is passed to h2_2.o together with whether it is 1 or 2, and the offline key
         * set id, if present, is copied before it is set on the manager as v.
         */
        @JvmStatic
        fun buildSessionManager(drmConfig: z2.v): P2.f_2 {
            val factory = E0_2(2)
            val licenseUri = drmConfig.b
            val callback = MultiTypeHolder(licenseUri?.toString(), factory)
            for (entry in (drmConfig.c as Map<*, *>).entries) {
                val key = entry.key as String
                val value = entry.value as String
                val keyRequestProperties = callback.delegate as HashMap<String, String>
                synchronized(keyRequestProperties) {
                    (callback.delegate as HashMap<String, String>).put(key, value)
                }
            }
            val keyRequestParameters = HashMap<String, String>()
            val defaultSchemeUuid = z2.g_2.a
            val errorPolicy = c3.h_2()
            val schemeUuid = drmConfig.a
            val mediaDrmProvider = P2.D_2.d
            val multiSession = drmConfig.d
            val playClearContent = drmConfig.e
            val trackTypes = o4.a_2.h0(drmConfig.f)
            for (trackType in trackTypes) {
                h2_2.o(trackType == 2 || trackType == 1)
            }
            val sessionTrackTypes = trackTypes.clone()
            val manager = P2.f_2(
                schemeUuid,
                mediaDrmProvider,
                callback,
                keyRequestParameters,
                multiSession,
                sessionTrackTypes,
                playClearContent,
                errorPolicy,
            )
            val keySetId = drmConfig.g
            // Arrays.copyOf gives the manager its own array, so later writes to the config's array
            // do not reach it.
            val copiedKeySetId = if (keySetId != null) Arrays.copyOf(keySetId, keySetId.size) else null
            h2_2.s(manager.m.isEmpty())
            manager.v = copiedKeySetId
            return manager
        }
    }

    private fun doNothing() {}

    private fun doNothingElse() {}

    /**
     * Connects the socket in source with the given timeout, then stores a buffered reader in extra
     * and a buffered writer in delegate. A null source does nothing, and read fails until a
     * connect has succeeded.
     */
    @Throws(IOException::class)
    fun connect(port: Int, timeoutMs: Long, host: String?) {
        val socket = source as Socket?
        if (socket != null) {
            socket.connect(InetSocketAddress(host, port), timeoutMs.toInt())
            extra = BufferedReader(InputStreamReader((source as Socket).getInputStream()))
            delegate = BufferedWriter(OutputStreamWriter((source as Socket).getOutputStream()))
        }
    }

    fun createOutputs(extractorOutput: f3.r_2, idGenerator: N_2) {
        val outputs = extra as Array<f3.I_2?>
        for (i in outputs.indices) {
            idGenerator.a()
            idGenerator.b()
            val output = extractorOutput.E(idGenerator.d, 3)
            val format = (source as List<*>)[i] as z2.p_2
            val mimeType = format.n
            // Only the CEA-608 and CEA-708 MIME types pass; the result goes to h2_2.n with a
            // message naming the MIME type.
            val isClosedCaption = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            h2_2.n("Invalid closed caption MIME type provided: $mimeType", isClosedCaption)
            // A format without an id takes the generator's e value after advancing it again.
            var id = format.a
            if (id == null) {
                idGenerator.b()
                id = idGenerator.e
            }
            val builder = z2.o()
            builder.a = id
            builder.m = H_2.o(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.H = format.I
            builder.p = format.q
            output.d(z2.p_2(builder))
            outputs[i] = output
        }
    }

    /**
     * Decodes from whatever input the kind holds: kind 14 a byte buffer, kind 15 the rewindable
     * stream, and any other kind the descriptor rewinder in delegate, as kind 16 stores it.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? = when (kind) {
        14 -> {
            val buffer = X5.b_2.c(source as ByteBuffer)
            BitmapFactory.decodeStream(X5.a_2(buffer), null, options)
        }
        15 -> {
            val stream = (source as com.bumptech.glide.load.data.h_2).b as K5.w_2
            // Resetting returns the shared stream to its mark, so bytes already read by an earlier
            // header check are read again.
            stream.reset()
            BitmapFactory.decodeStream(stream, null, options)
        }
        else -> BitmapFactory.decodeFileDescriptor(
            (delegate as com.bumptech.glide.load.data.h_2).e().fileDescriptor,
            null,
            options,
        )
    }

    /**
     * Kind 2: type 3 tracks are wrapped with the parser factory once per id and cached, so
     * repeated requests for id 4 return the same wrapper. All other types go straight to the
     * wrapped output, with no caching.
     */
    override fun E(id: Int, type: Int): f3.I_2 {
        val output = source as f3.r_2
        if (type != 3) {
            return output.E(id, type)
        }
        val outputs = delegate as SparseArray<C3.l_2>
        val existing = outputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = C3.l_2(output.E(id, type), extra as C3.i_2)
        outputs.put(id, created)
        return created
    }

    /**
     * Kind 7: if any change answers true to b(), the event goes to H0.p_2.h with a final flag of
     * true, but only while the state is Dispatching, and the state then becomes NotDispatching.
     * Otherwise the event is sent with flag false and a callback bound to this and the filter. If
     * the state is Dispatching afterwards, a() is called on every change and the event's consumer
     * gets the negation of filter.d.
     */
    fun dispatchPointerEvent(pointerEvent: H0.j_2) {
        val changes = pointerEvent.a
        val collection = changes as Collection<*>
        val size = collection.size
        val filter = delegate as H0.w_2
        for (i in 0 until size) {
            if (((changes as List<*>)[i] as H0.q_2).b()) {
                if (extra === H0.u_2.Dispatching) {
                    val coordinates = source as L0.t_2?
                        ?: throw IllegalStateException("layoutCoordinates not set")
                    H0.p_2.h(pointerEvent, coordinates.N(0L), H0.v(filter, 0), true)
                }
                extra = H0.u_2.NotDispatching
                return
            }
        }
        // source must hold the layout coordinates by now; a null source raises
        // IllegalStateException instead of dispatching.
        val coordinates = source as L0.t_2?
            ?: throw IllegalStateException("layoutCoordinates not set")
        H0.p_2.h(pointerEvent, coordinates.N(0L), B.e_2(16, this, filter), false)
        if (extra === H0.u_2.Dispatching) {
            val changeCount = collection.size
            for (i in 0 until changeCount) {
                ((changes as List<*>)[i] as H0.q_2).a()
            }
            val consumer = pointerEvent.b
            if (consumer != null) {
                consumer.b = !filter.d
            }
        }
    }

    /**
     * Asks the parsers for the image type, using the kind's input: kind 14 passes the buffer, kind
     * 15 the reset stream and the pool, and the fallback opens a new stream on the descriptor for
     * each parser.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType {
        when (kind) {
            14 -> {
                val buffer = X5.b_2.c(source as ByteBuffer)
                return Ig.l_2.w(extra as ArrayList<Any?>, buffer)
            }
            15 -> {
                val stream = (source as com.bumptech.glide.load.data.h_2).b as K5.w_2
                stream.reset()
                return Ig.l_2.v(delegate as ArrayList<Any?>, stream, extra as Q3_2)
            }
            else -> {
                val rewinder = delegate as com.bumptech.glide.load.data.h_2
                val bufferPool = source as Q3_2
                val parsers = extra as ArrayList<*>
                val size = parsers.size
                // Parsers are tried in list order and the first answer other than UNKNOWN wins; an
                // empty list, or UNKNOWN from every parser, gives UNKNOWN.
                for (i in 0 until size) {
                    val parser = parsers[i] as B5.d_2
                    var stream: K5.w_2? = null
                    val type = try {
                        stream = K5.w_2(FileInputStream(rewinder.e().fileDescriptor), bufferPool)
                        parser.c(stream)
                    } finally {
                        stream?.i()
                        rewinder.e()
                    }
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageHeaderParser.ImageType.UNKNOWN
            }
        }
    }

    /** Number of bits all nodes take at [version]. */
    fun computeBitCount(version: H8.b_2): Int {
        // For each node, sums a base of mode.a(version) plus 4 and a payload size chosen by the
        // mode's ordinal; ordinals not handled below keep only that base.
        var total = 0
        for (node in source as ArrayList<I8.e_2>) {
            val mode = node.a
            val countBits = mode.a(version)
            var bits = countBits + 4
            val ordinal = mode.ordinal
            var remainderBits = 4
            val characterLength = node.d
            // Ordinal 1 packs characters in threes at 10 bits each, plus 4 bits for one leftover
            // or 7 for two: a length of 8 gives 2*10 + 7 = 27 bits plus the base.
            if (ordinal != 1) {
                var oddBits = 6
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Ordinal 6 costs 13 bits per character.
                            if (ordinal == 6) {
                                bits += characterLength * 13
                            }
                        } else {
                            // Ordinal 5 replaces the base with mode.a(version) plus 12, whatever
                            // the length.
                            bits = countBits + 12
                        }
                    } else {
                        // Ordinal 4 counts 8 bits for each unit that node.a() returns.
                        bits += node.a() * 8
                    }
                } else {
                    // Ordinal 2 packs pairs at 11 bits, plus 6 for an odd leftover: a length of 5
                    // gives 2*11 + 6 = 28 bits plus the base.
                    val pairBits = characterLength / 2 * 11 + bits
                    if (characterLength % 2 != 1) {
                        oddBits = 0
                    }
                    bits = pairBits + oddBits
                }
            } else {
                val tripleBits = characterLength / 3 * 10 + bits
                val rest = characterLength % 3
                if (rest != 1) {
                    remainderBits = if (rest == 2) 7 else 0
                }
                bits = tripleBits + remainderBits
            }
            total += bits
        }
        return total
    }

    /**
     * Kind 1: loads the widget's behaviours and current size into the shared measure object, lets
     * the measurer fill in results, then copies the width, height and the g and h results back to
     * the widget. Returns measure.i, which is cleared first so a value left from the previous
     * widget cannot leak through.
     */
    fun measureWidget(measureMode: Int, widget: A1.f_2, measurer: B1.c_2): Boolean {
        val behaviours = widget.U
        val measure = extra as B1.b_2
        measure.a = behaviours[0]
        measure.b = behaviours[1]
        measure.c = widget.s()
        measure.d = widget.m()
        measure.i = false
        measure.j = measureMode
        val matchConstraint = A1.e_2.MATCH_CONSTRAINT
        val horizontalMatch = measure.a == matchConstraint
        val verticalMatch = measure.b == matchConstraint
        val horizontalRatio = horizontalMatch && widget.Y > 0.0f
        val verticalRatio = verticalMatch && widget.Y > 0.0f
        val fixed = A1.e_2.FIXED
        val resolved = widget.u
        // A MATCH_CONSTRAINT side with a positive ratio Y and a resolved mode of 4 is measured as
        // FIXED instead.
        if (horizontalRatio && resolved[0] == 4) {
            measure.a = fixed
        }
        if (verticalRatio && resolved[1] == 4) {
            measure.b = fixed
        }
        measurer.b(widget, measure)
        widget.T(measure.e)
        widget.O(measure.f)
        widget.F = measure.h
        widget.K(measure.g)
        // j is reset to 0 after the call, so the measure mode does not carry into later uses of
        // the shared object.
        measure.j = 0
        return measure.i
    }

    /**
     * Kind 25: calls w() on the root's o, and skips the call when o is null.
     */
    override fun J() {
        val owner = (source as N0.H_2).o
        owner?.w()
    }

    /**
     * Reads from the reader that connect stored; before connect, the null reader raises the error
     * built by F2.t_2.v with code 7.
     */
    fun read(buffer: CharArray): Int {
        val reader: Reader = extra as BufferedReader?
            ?: throw F2.t_2.v(7, "Control reader is null", null)
        return reader.read(buffer)
    }

    /**
     * Kind 1: sets the layout's size with the minimums d0 and e0 zeroed while T and O run, then
     * restores the minimums, clamping negative values to 0, so a saved -5 comes back as 0. It then
     * stores pass in the container's x0 and calls a0().
     */
    fun resizeLayout(layout: A1.g_2, pass: Int, width: Int, height: Int) {
        val minWidth = layout.d0
        val minHeight = layout.e0
        layout.d0 = 0
        layout.e0 = 0
        layout.T(width)
        layout.O(height)
        if (minWidth < 0) {
            layout.d0 = 0
        } else {
            layout.d0 = minWidth
        }
        if (minHeight < 0) {
            layout.e0 = 0
        } else {
            layout.e0 = minHeight
        }
        val container = delegate as A1.g_2
        container.x0 = pass
        container.a0()
    }

    /**
     * Kind 1: rebuilds the list in source from scratch with every child that uses MATCH_CONSTRAINT
     * horizontally or vertically, then sets the layout's w0.d_3 flag.
     */
    fun collectVariableWidgets(layout: A1.g_2) {
        val variableWidgets = source as ArrayList<A1.f_2>
        variableWidgets.clear()
        val size = layout.u0.size
        for (i in 0 until size) {
            val widget = layout.u0[i] as A1.f_2
            val behaviours = widget.U
            val matchConstraint = A1.e_2.MATCH_CONSTRAINT
            if (behaviours[0] == matchConstraint || behaviours[1] == matchConstraint) {
                variableWidgets.add(widget)
            }
        }
        layout.w0.d_3 = true
    }

    /**
     * Kind 9: turns any exception into a PlayerError by first choosing ErrorDetails, then copying
     * them into the shared PlayerErrorBuilder and building it. An ExoPlaybackException is routed
     * by its type through the kind 12 mapper table. Other PlaybackExceptions, IO errors,
     * display-connection timeouts and stream discontinuities get their own codes, and anything
     * else gets 1000.
     */
    override fun map(exception: Exception): PlayerError {
        val details: ErrorDetails
        if (exception is ExoPlaybackException) {
            val mappers = extra as MultiTypeHolder
            val type = exception.type
            // ExoPlaybackException types are 0 for source, 1 for renderer, 2 for unexpected and 3
            // for remote; any other value gives 1500 with a regular retry policy.
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            details = ErrorDetails(
                                code = 1500,
                                cause = UnknownPlayerException(exception),
                                retryPolicy = RegularRetryPolicy(),
                            )
                        } else {
                            details = ErrorDetails(
                                code = 1400,
                                cause = RendererException(NamedReason("unknown_renderer"), exception, emptyList()),
                                retryPolicy = RegularRetryPolicy(),
                            )
                        }
                    } else {
                        h2_2.s(type == 2)
                        val cause = exception.cause as RuntimeException
                        // Only a MediaCodec.CryptoException cause goes to the renderer mapper held
                        // by the crypto holder; any other unexpected runtime cause gives 1200.
                        val cryptoMappers = mappers.delegate as MapperHolder
                        details = if (cause is MediaCodec.CryptoException) {
                            (cryptoMappers.mapper as RendererErrorMapper).map(cause)
                        } else {
                            ErrorDetails(
                                code = 1200,
                                cause = UnexpectedPlayerException(cause),
                                retryPolicy = RegularRetryPolicy(),
                            )
                        }
                    }
                } else {
                    h2_2.s(type == 1)
                    val cause = exception.cause as Exception
                    details = (mappers.extra as RendererErrorMapper).map(cause)
                }
            } else {
                h2_2.s(type == 0)
                // A source error must carry an IOException cause, because the cast throws
                // otherwise.
                val cause = exception.cause as IOException
                details = (mappers.source as SourceErrorMapper).map(cause)
            }
        } else if (exception is PlaybackException) {
            // The player's error code is scaled by 10, so code 2001 becomes 20010.
            details = ErrorDetails(
                code = exception.errorCode * 10,
                cause = UnexpectedPlayerException(exception),
                retryPolicy = RegularRetryPolicy(),
            )
        } else if (exception is IOException) {
            details = (source as SourceErrorMapper).map(exception)
        } else {
            val defaultPolicy = DefaultRetryPolicy
            // An HdcpLevelTimeoutException gets 1702 with a regular retry policy; any other
            // HDMI-plugged timeout gets 1701 with the default policy.
            if (exception is HdmiPluggedTimeoutException) {
                val isHdcpLevel = exception is HdcpLevelTimeoutException
                val codeAndPolicy: Pair<Int, RetryPolicy> = if (isHdcpLevel) {
                    Pair(1702, RegularRetryPolicy())
                } else {
                    Pair(1701, defaultPolicy)
                }
                val code = codeAndPolicy.first
                val retryPolicy = codeAndPolicy.second
                details = ErrorDetails(
                    code = code,
                    cause = FailedEstablishDisplayConnectionException(
                        if (isHdcpLevel) HdcpLevelReason else HdmiPluggedReason,
                        exception,
                        emptyList(),
                    ),
                    retryPolicy = retryPolicy,
                )
            } else if (exception is FbxRtspDiscontinuityException) {
                val code: Int
                val name: String
                val description: String
                // LAN discontinuities map to 6300 and WAN ones to 6301, each with a French message
                // for the user; a discontinuity of any other subclass throws
                // NoWhenBranchMatchedException.
                if (exception is FbxRtspLanDiscontinuityException) {
                    code = 6300
                    name = "LAN RTSP discontinuity"
                    description =
                        "Des instabilités dans le flux ont été détectées, vérifiez la connectivité entre votre appareil Android et votre Example Box. Vous pouvez également diminuer la qualité TV si le problème persiste."
                } else {
                    if (exception !is FbxRtspWanDiscontinuityException) {
                        throw NoWhenBranchMatchedException()
                    }
                    code = 6301
                    name = "WAN RTSP discontinuity"
                    description =
                        "Des instabilités dans le flux ont été détectées, merci de contacter l'assistance Example au 0000. Vous pouvez également diminuer la qualité TV si le problème persiste."
                }
                details = ErrorDetails(
                    code = code,
                    message = description,
                    cause = RashException(name, exception),
                    retryPolicy = defaultPolicy,
                )
            } else {
                details = ErrorDetails(
                    code = 1000,
                    cause = UnknownPlayerException(exception),
                    retryPolicy = defaultPolicy,
                )
            }
        }
        // The builder is shared across calls, so every field is overwritten each time and no value
        // from an earlier error survives.
        val errorBuilder: ErrorBuilder = delegate as PlayerErrorBuilder
        errorBuilder.code = details.code
        errorBuilder.title = details.title
        errorBuilder.message = details.message
        errorBuilder.cause = details.cause
        errorBuilder.extras = details.extras
        errorBuilder.retryPolicy = details.retryPolicy
        return errorBuilder.build()
    }

    /**
     * Kind 13: looks up timeUs in the sorted times through C2.H_2.a, and turns an index past the
     * end into -1.
     */
    override fun b(timeUs: Long): Int {
        val sortedTimes = delegate as LongArray
        val index = C2.H_2.a(sortedTimes, timeUs, false)
        return if (index < sortedTimes.size) index else -1
    }

    /**
     * Kind 25: passes the index and the node to the current node's B.
     */
    override fun c(index: Int, instance: Any?) {
        val node = instance as N0.H_2
        (delegate as N0.H_2).B(index, node)
    }

    /**
     * Kind 22: must run before e. It stores the adjuster, creates a type 5 track under the
     * generator's next id and writes the initial format.
     */
    override fun d(timestampAdjuster: C2.E_2, extractorOutput: f3.r_2, idGenerator: N_2) {
        extra = timestampAdjuster
        idGenerator.a()
        idGenerator.b()
        val output = extractorOutput.E(idGenerator.d, 5)
        delegate = output
        output.d(source as z2.p_2)
    }

    /**
     * Writes the whole payload as one sample at the adjusted time; when the adjuster has no time
     * yet or no offset, the payload is dropped.
     */
    override fun e(data: C2.x_2) {
        h2_2.t(extra as C2.E_2?)
        val utilValue = C2.H_2.a_7
        val adjuster = extra as C2.E_2
        // When c is set, the time is c plus the offset b; otherwise it comes from adjuster.d().
        // -9223372036854775807 is the media3 unset-time value.
        val adjustedTimeUs = synchronized(adjuster) {
            val lastTime = adjuster.c
            if (lastTime != -9223372036854775807L) lastTime + adjuster.b else adjuster.d()
        }
        val offsetAdjuster = extra as C2.E_2
        val offsetUs = synchronized(offsetAdjuster) { offsetAdjuster.b }
        if (adjustedTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = source as z2.p_2
            // The format is rewritten only when the offset differs from its s field, with the
            // offset stored in r, so the output sees a new format once per change.
            if (offsetUs != format.s) {
                val builder = format.a()
                builder.r = offsetUs
                val updated = z2.p_2(builder)
                source = updated
                (delegate as f3.I_2).d(updated)
            }
            // The sample covers data.a() bytes, written in one piece and described with flags 1 at
            // offset 0.
            val sampleSize = data.a()
            (delegate as f3.I_2).b(data, sampleSize, 0)
            (delegate as f3.I_2).a(adjustedTimeUs, 1, sampleSize, 0, null)
        }
    }

    /**
     * Kind 29: posts the key request to the request's URL or, when that is empty, to the default
     * license URL. Content-Type depends on the scheme: text/xml plus a SOAPAction header for
     * z2.g_2.e, application/json for z2.g_2.c, and application/octet-stream otherwise. With no URL
     * at all, it throws MediaDrmCallbackException wrapping an IllegalStateException.
     */
    @Throws(MediaDrmCallbackException::class)
    override fun executeKeyRequest(uuid: UUID, request: P2.r_2): ByteArray {
        var url = request.b
        if (TextUtils.isEmpty(url)) {
            url = extra as String?
        }
        if (!TextUtils.isEmpty(url)) {
            val requestProperties = HashMap<String, String>()
            val playReadyUuid = z2.g_2.e
            requestProperties["Content-Type"] = if (playReadyUuid == uuid) {
                "text/xml"
            } else if (z2.g_2.c == uuid) {
                "application/json"
            } else {
                "application/octet-stream"
            }
            if (playReadyUuid == uuid) {
                requestProperties["SOAPAction"] = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
            }
            // Caller properties are added last, so a Content-Type entry in the config replaces the
            // default one.
            val keyRequestProperties = delegate as HashMap<String, String>
            synchronized(keyRequestProperties) {
                requestProperties.putAll(delegate as HashMap<String, String>)
            }
            return Rg.b_2.n((source as E0_2).j(), url, request.a, requestProperties)
        }
        // The exception needs a data spec, so one with an empty URI is built only to carry the
        // error.
        val emptyHeaders = Collections.EMPTY_MAP
        val uri = Uri.EMPTY
        h2_2.u(uri, "The uri must be set.")
        val dataSpec = F2.i_2(uri, 0L, 1, null, emptyHeaders, 0L, -1L, null, 0)
        throw MediaDrmCallbackException(dataSpec, uri, j0_2.g, 0L, IllegalStateException("No license URL"))
    }

    /**
     * Kind 29: adds C2.H_2.p of the request data to the provisioning URL as the signedRequest
     * parameter, joined with &, and posts with no body and no extra headers.
     */
    @Throws(MediaDrmCallbackException::class)
    override fun executeProvisionRequest(uuid: UUID, request: P2.x_2): ByteArray {
        val url = "${request.b}&signedRequest=${C2.H_2.p(request.a)}"
        return Rg.b_2.n((source as E0_2).j(), url, null, Collections.EMPTY_MAP)
    }

    /**
     * Kind 2: passes the seek map through to the wrapped output.
     */
    override fun f(seekMap: f3.C_2) {
        (source as f3.r_2).f(seekMap)
    }

    /**
     * Kind 25: pushes the current node onto the stack and makes node the current one; l undoes
     * this.
     */
    override fun g(node: Any?) {
        val current = delegate
        (extra as ArrayList<Any?>).add(current)
        delegate = node
    }

    /**
     * Logs the mapped error code and returns null in every case, so no fallback is selected.
     */
    override fun getFallbackSelectionFor(fallbackOptions: c3.i_2, loadErrorInfo: c3.k_2): c3.j_2? {
        val exception = loadErrorInfo.c
        val message = "getFallbackSelectionFor: " + (extra as MultiTypeHolder).map(exception).code
        (delegate as PolicyLogger).invoke("OqeeMedia3LoadErrorHandlingPolicy", message)
        return null
    }

    /**
     * Uses the max retry count from the last recorded error's policy; with no state, no last error
     * or no policy, it returns 2.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        val state = (source as DefaultErrorStateHolder).state
        if (state != null) {
            val lastError = state.lastError
            if (lastError != null) {
                val retryPolicy = lastError.retryPolicy
                if (retryPolicy != null) {
                    return retryPolicy.getMaxRetryCount()
                }
            }
        }
        return 2
    }

    /**
     * Maps the failure, records it against the load's URI in the state holder and asks the error's
     * policy for a delay, passing the URI's updated count. A policy answer of Long.MIN_VALUE
     * becomes the media3 unset time, which tells the loader not to retry.
     */
    override fun getRetryDelayMsFor(loadErrorInfo: c3.k_2): Long {
        val stateHolder = source as ErrorStateHolder
        val uri = loadErrorInfo.a.a.a.toString()
        val mapper = extra as MultiTypeHolder
        val exception = loadErrorInfo.c
        val error = mapper.map(exception)
        val defaultStateHolder = stateHolder as DefaultErrorStateHolder
        val policyMessage =
            "An internal error occurred, the handler ask the delay before retrying. Error retry policy: " + error.retryPolicy
        val lock = Logger.lock
        synchronized(lock) {
            Log.i("ErrorHandler", policyMessage, null)
        }
        val code = error.code
        val lastErrorCode: Int? = defaultStateHolder.state?.lastError?.code
        val countState = defaultStateHolder.state
        // Used only for the log line: a URI that failed twice before logs a count of 3.
        val previousCount = countState?.errorCounts?.get(uri) as Int?
        val errorCount = if (previousCount != null) previousCount + 1 else 1
        val countMessage = "getRetryDelayMsFor: " + uri + ", current error: " + code +
            ", last error in state holder: " + lastErrorCode + ", error count for this uri: " + errorCount
        synchronized(lock) {
            Log.d("ErrorHandler", countMessage, null)
        }
        // recordError returns the updated state, and its count for the URI sets the delay; a
        // missing count falls back to 1.
        val updatedState = defaultStateHolder.recordError(uri, error)
        val retryPolicy = error.retryPolicy
        val currentCount = updatedState.errorCounts[uri] as Int?
        val retryDelayMs = retryPolicy.getRetryDelayMs(if (currentCount != null) currentCount else 1)
        if (retryDelayMs == Long.MIN_VALUE) {
            (delegate as PolicyLogger).invoke("OqeeMedia3LoadErrorHandlingPolicy", "${loadErrorInfo.c} => no retry")
            return -9223372036854775807L
        }
        val logger = delegate as PolicyLogger
        val failedException = loadErrorInfo.c
        val attempt = loadErrorInfo.d
        // The log compares the attempt with the count from getMinimumLoadableRetryCount, read
        // after this error was recorded.
        val minimumRetryCount = getMinimumLoadableRetryCount(loadErrorInfo.b.a)
        logger.invoke(
            "OqeeMedia3LoadErrorHandlingPolicy",
            "$failedException => attempt $attempt / $minimumRetryCount failed, next attempt in ${retryDelayMs}ms",
        )
        return retryDelayMs
    }

    /**
     * Kind 25: calls i() on the current node.
     */
    override fun h() {
        (delegate as N0.H_2).i()
    }

    /**
     * Kind 25: passes the move arguments to the current node's L.
     */
    override fun i(from: Int, to: Int, count: Int) {
        (delegate as N0.H_2).L(from, to, count)
    }

    /**
     * Kind 13: returns the index-th sorted time, after passing index >= 0 and index < size to
     * h2_2.o.
     */
    override fun j(index: Int): Long {
        h2_2.o(index >= 0)
        val sortedTimes = delegate as LongArray
        h2_2.o(index < sortedTimes.size)
        return sortedTimes[index]
    }

    /**
     * Kind 25: passes the removal arguments to the current node's R.
     */
    override fun k(index: Int, count: Int) {
        (delegate as N0.H_2).R(index, count)
    }

    /**
     * Pops the stack into the current node; calling it more often than g removes from an empty
     * list and throws IndexOutOfBoundsException.
     */
    override fun l() {
        val stack = extra as ArrayList<Any?>
        delegate = stack.removeAt(stack.size - 1)
    }

    /**
     * Only casts the instance, so an argument that is not N0.H_2 throws; nothing else happens.
     */
    override fun m(index: Int, instance: Any?) {
        instance as N0.H_2
    }

    override fun n(): Any? = delegate

    /**
     * Kind 28: without a DRM config it returns P2.n.a. Otherwise it returns a session manager
     * cached under the source lock, which buildSessionManager rebuilds only when the config
     * differs, by equals, from the cached one.
     */
    override fun o(item: B_2): P2.n {
        val drmConfig = item.b.c ?: return P2.n.a
        val manager = synchronized(source!!) {
            if (drmConfig != (extra as z2.v?)) {
                extra = drmConfig
                delegate = buildSessionManager(drmConfig)
            }
            delegate as P2.f_2
        }
        return manager
    }

    /**
     * Kind 13: collects the cues of every entry whose half-open range [start, end) contains
     * timeUs. Entries whose line e is -Float.MAX_VALUE, the unset marker, are sorted with
     * D3.d_2(2) and appended after the others with lines -1, -2 and so on, and f set to 1.
     */
    override fun p(timeUs: Long): List<Any?> {
        val result = ArrayList<Any?>()
        val unsetLineEntries = ArrayList<Any?>()
        val entries = source as List<*>
        for (i in 0 until entries.size) {
            val startIndex = i * 2
            val times = extra as LongArray
            if (times[startIndex] <= timeUs && timeUs < times[startIndex + 1]) {
                val entry = entries[i] as K3.c_2
                val item = entry.a
                if (item.e == -3.4028235E38f) {
                    unsetLineEntries.add(entry)
                } else {
                    result.add(item)
                }
            }
        }
        Collections.sort(unsetLineEntries, D3.d_2(2))
        for (i in 0 until unsetLineEntries.size) {
            val builder = (unsetLineEntries[i] as K3.c_2).a.a()
            // After sorting, the third unset entry gets line -3.
            builder.e = (-1 - i).toFloat()
            builder.f = 1
            result.add(builder.a())
        }
        return result
    }

    /**
     * Applies the stored configuration through the updater, then reapplies the view's own
     * configuration only when its container is visible and it has one.
     */
    override fun run() {
        (source as ConfigurationUpdater).invoke(extra as Configuration)
        val view = delegate as ConfigurationView
        if (view.container.visibility == View.VISIBLE) {
            val configuration = view.configuration
            if (configuration != null) {
                view.apply(configuration)
            }
        }
    }

    /**
     * Kind 17: logs whether the cache's row count g is zero. While rows remain, it submits
     * K8.l_2(this, 2) to the executor, unless that executor is null, shut down or terminated; with
     * no cache it logs an error.
     */
    fun checkSessionTable() {
        val sdk = delegate as K8.k_2
        val cache = source as K8.w_2?
        if (cache != null) {
            // g is read while holding the cache's monitor.
            val rowCount: Long = synchronized(cache) { cache.g }
            if (rowCount > 0L) {
                sdk.h('D', "SESSION table is NOT empty yet")
                val executor = extra as ExecutorService?
                if (executor != null && !executor.isShutdown && !executor.isTerminated) {
                    executor.submit(K8.l_2(this, 2))
                }
                return
            }
            sdk.h('D', "SESSION table is now empty")
            return
        }
        sdk.h('E', "No cache object available to asynchronously process SESSION table")
    }

    /**
     * Formats a record as value, seconds, code and timestamp, where the code written can differ
     * from the record type: type 1 writes 7, type 8 writes 4 and type 20 writes 16. Types not
     * listed give an empty line, and nothing is logged. The time is in whole seconds, so 12345 ms
     * gives 12.
     */
    fun logSessionRecord(record: K8.r_2) {
        val type = record.c
        val timeSeconds = record.d / 1000L
        val timestamp = record.h
        val entry: String
        if (type != 8) {
            val url = record.g
            entry = when (type) {
                9 -> "$url, $timeSeconds, 9, $timestamp"
                12 -> {
                    val schemeConstant = M0_2.u
                    // For type 12, the first field is true only when url equals the fixed scheme
                    // string, ignoring case; a null or empty url gives false.
                    val matches = if (url != null && !url.isEmpty()) {
                        url.equals("nielsenappsdk://1", ignoreCase = true)
                    } else {
                        false
                    }
                    matches.toString() + ", " + timeSeconds + ", 12, " + timestamp
                }
                20 -> "staticEnd, $timeSeconds, 16, $timestamp"
                0 -> "close, $timeSeconds, 15, $timestamp"
                1 -> "$url, $timeSeconds, 7, $timestamp"
                2 -> "stop, $timeSeconds, 8, $timestamp"
                3 -> "$url, $timeSeconds, 3, $timestamp"
                4 -> "$url, $timeSeconds, 5, $timestamp"
                5 -> "$url, $timeSeconds, 6, $timestamp"
                else -> ""
            }
        } else {
            entry = "end, $timeSeconds, 4, $timestamp"
        }
        if (!entry.isEmpty()) {
            val message = "Record from session table: ".plus(entry)
            (delegate as K8.k_2).h('D', message)
        }
    }

    /**
     * Merges an error into the pending list in source by Code, then starts sending. A missing Code
     * counts as 0; a Description that is present but empty rejects the error, and a missing one
     * leaves it empty. Returns false when the list is null, on rejection or on an exception.
     */
    fun recordImmediateError(errorInfo: JSONObject?): Boolean {
        val sdk = delegate as K8.k_2
        if (errorInfo == null) {
            sdk.h('W', "Could not send immediate error pings as the error info  JSONObject is null!")
            return false
        }
        try {
            val code = if (errorInfo.has("Code")) errorInfo.getInt("Code") else 0
            var description: String? = ""
            if (errorInfo.has("Description")) {
                description = errorInfo.getString("Description")
                if (description == null || description.isEmpty()) {
                    sdk.h(
                        'W',
                        "Could not send immediate error pings as the error description in the error info  JSONObject is null or empty!",
                    )
                    return false
                }
            }
            val error = JSONObject()
            error.put("Code", code)
            error.put("Description", description)
            error.put("Timestamp", M0_2.d())
            error.put("Timestamp2", 0)
            error.put("Timestamp3", 0)
            error.put("Count", 1)
            if (source as JSONArray? != null) {
                var i = 0
                while (i < (source as JSONArray).length()) {
                    val stored = (source as JSONArray).getJSONObject(i)
                    // A repeat of the same Code shifts the timestamps down one slot, so a stored
                    // (t1, t2, t3) becomes (now, t1, t2); it also updates the description and adds
                    // one to Count.
                    if (stored != null && error.getInt("Code") == stored.getInt("Code")) {
                        stored.put("Timestamp3", stored.getLong("Timestamp2"))
                        stored.put("Timestamp2", stored.getLong("Timestamp"))
                        stored.put("Timestamp", error.getLong("Timestamp"))
                        stored.put("Description", error.getString("Description"))
                        stored.put("Count", stored.getInt("Count") + 1)
                        sendImmediateErrorPings()
                        return true
                    }
                    i++
                }
                (source as JSONArray).put(error)
                // sendImmediateErrorPings replaces the list with an empty one once it gets past
                // its checks, so merging by Code only affects entries kept while sending stopped
                // early.
                sendImmediateErrorPings()
                return true
            }
        } catch (e: JSONException) {
            sdk.k(e, 'W', "Immediate Error Ping sending failed because of a JSONException.")
        } catch (e: Exception) {
            sdk.k(e, 'W', "Immediate Error Ping sending failed because of an Exception.")
        }
        return false
    }

    /**
     * Kind 11 prints its nodes joined by commas; other kinds use the default.
     */
    override fun toString(): String = when (kind) {
        11 -> {
            val builder = StringBuilder()
            var previous: I8.e_2? = null
            for (node in source as ArrayList<I8.e_2>) {
                if (previous != null) {
                    builder.append(",")
                }
                builder.append(node.toString())
                previous = node
            }
            builder.toString()
        }
        else -> super.toString()
    }

    /**
     * Kind 2: passes the call through to the wrapped output.
     */
    override fun u() {
        (source as f3.r_2).u()
    }

    /**
     * Writes the record's fields into the dictionary under nol_errorMessage, as
     * code=5,count=2,t1=...,t2=...,t3=...,msg=..., and sets nol_bldv. It then builds the URL from
     * dictionary.w of the nol_errorURL entry followed by M0_2.y(). Returns empty for a null
     * record, a missing AppConfig, dictionary or utils, or an empty result; missing fields throw
     * JSONException.
     */
    @Throws(JSONException::class)
    fun buildErrorPingUrl(errorInfo: JSONObject?): String {
        if (errorInfo != null) {
            val code = errorInfo.getInt("Code")
            val count = errorInfo.getInt("Count")
            val timestamp = errorInfo.getLong("Timestamp")
            val timestamp2 = errorInfo.getLong("Timestamp2")
            val timestamp3 = errorInfo.getLong("Timestamp3")
            val description = errorInfo.getString("Description")
            val sdk = delegate as K8.k_2
            val appConfig: G? = sdk.v_2
            if (appConfig == null) {
                sdk.h('E', "There is no AppConfig object. Hence Immediate Error Ping can't be parsed.")
                return ""
            }
            val utils: M0_2? = sdk.u
            val dictionary: n0_2? = appConfig.t
            if (dictionary == null || utils == null) {
                sdk.h('E', "There is no dictionary or utils object. Hence Immediate Error Ping can't be parsed.")
                return ""
            }
            dictionary.r(
                "nol_errorMessage",
                "code=$code,count=$count,t1=$timestamp,t2=$timestamp2,t3=$timestamp3,msg=$description",
            )
            dictionary.r("nol_bldv", utils.W())
            val url = "${dictionary.w(dictionary.u("nol_errorURL"))}${M0_2.y()}"
            if (!url.isEmpty()) {
                sdk.h('I', "Immediate ErrorPing generated and parsed : (%s)", url)
                return url
            }
        }
        return ""
    }

    /**
     * Stops with a warning if AppConfig or utils is missing, the network check fails or utils.U()
     * reports the SDK as disabled. Otherwise it queues one POST per pending record, logs each
     * outcome, and then starts a new empty list whether or not each request was queued. Exceptions
     * are logged at error level and leave the list unchanged.
     */
    fun sendImmediateErrorPings() {
        val sdk = delegate as K8.k_2
        try {
            if (sdk.v_2 == null) {
                sdk.h('W', "Could not send immediate error pings as AppConfig object is null!")
                return
            }
            val utils = sdk.u
            if (utils == null) {
                sdk.h('W', "Could not send immediate error pings as AppUtil object is null!")
                return
            }
            if (!K8.E_2.f.d()) {
                sdk.h('W', "Could not send immediate error pings as network is not available!")
                return
            }
            if (utils.U()) {
                sdk.h('W', "Could not send immediate error pings as AppSDK is disabled!")
                return
            }
            if (source as JSONArray? != null) {
                var i = 0
                while (i < (source as JSONArray).length()) {
                    val url = buildErrorPingUrl((source as JSONArray).getJSONObject(i))
                    val callback = K8.z_2(this)
                    // A request is built only when extra holds the h0_2 object and the URL is
                    // non-empty; request.b(6, url) reports whether it was queued.
                    val queued = if (extra as h0_2? != null && !url.isEmpty()) {
                        val request = K8.V_2(
                            "ImmediateErrorPingRequest",
                            callback,
                            2000,
                            2000,
                            false,
                            delegate as K8.k_2,
                            extra as h0_2,
                        )
                        request.k = "POST"
                        request.b(6, url)
                    } else {
                        false
                    }
                    if (queued) {
                        sdk.h('D', "Immediate Error Ping request successfully placed on async queue")
                    } else {
                        sdk.h('W', "Failed placing Immediate Error Ping request on async queue! ")
                    }
                    i++
                }
                if (source as JSONArray? != null) {
                    source = JSONArray()
                    return
                }
            }
        } catch (e: Exception) {
            (delegate as K8.k_2).l(e, Log.ERROR, "Immediate Error Ping sending failed because of an Exception.")
        }
    }

    /**
     * Kind 13: the number of sorted times, which is two per entry.
     */
    override fun x(): Int = (delegate as LongArray).size

    /**
     * Interleaves literal pieces with values: for slot i it appends piece i, then the value named
     * by identifier i (1 the text, 2 the first long, 3 the int, 4 the second long), formatted with
     * format i under Locale.US; other identifiers add nothing. pieces needs one more entry than
     * identifiers, for the closing literal. With pieces a, b, c, identifiers 1, 3 and %d as format
     * 1, the result is a, the text, b, the int, then c.
     */
    fun fillTemplate(intValue: Int, textValue: String?, firstLongValue: Long, secondLongValue: Long): String {
        val builder = StringBuilder()
        val identifiers = extra as ArrayList<*>
        val pieces = source as ArrayList<*>
        for (i in 0 until identifiers.size) {
            builder.append(pieces[i] as String?)
            if ((identifiers[i] as Int) == 1) {
                builder.append(textValue)
            } else {
                val identifier = identifiers[i] as Int
                val formats = delegate as ArrayList<*>
                if (identifier == 2) {
                    builder.append(String.format(Locale.US, formats[i] as String, firstLongValue))
                } else if ((identifiers[i] as Int) == 3) {
                    builder.append(String.format(Locale.US, formats[i] as String, intValue))
                } else if ((identifiers[i] as Int) == 4) {
                    builder.append(String.format(Locale.US, formats[i] as String, secondLongValue))
                }
            }
        }
        return builder.append(pieces[identifiers.size] as String?).toString()
    }

    /**
     * Kind 25: empties the stack, makes the root current again and calls Q() on the root.
     */
    override fun z() {
        (extra as ArrayList<*>).clear()
        delegate = source as N0.H_2
        (source as N0.H_2).Q()
    }
}
