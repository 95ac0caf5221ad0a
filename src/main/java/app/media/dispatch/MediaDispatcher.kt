package app.media.dispatch

import analytics.AnalyticsListener
import analytics.TrackSelector
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import app.config.AppConfig
import app.content.TntStreamSourceUrl
import app.scte35.download.DataSource
import app.scte35.download.Logger2
import app.scte35.download.Releasable
import app.scte35.download.Resettable
import app.scte35.download.SourceLoadingTask
import app.util.StringUtils
import callback.Callback
import com.google.android.gms.internal.measurement.h2_2
import com.google.firebase.concurrent.ExecutorsRegistrar
import common.ByteSource
import common.MediaUtils
import component.RequestContext
import contentprovider.TntChannelEpgProvider
import cue.AbsoluteSizeSpan
import cue.BoldSpan
import cue.Cue
import cue.ForegroundColorSpan2
import cue.SpanCodec
import cue.UrlSpan
import drm.DrmSessionListener
import drm.FrameworkMediaDrm
import drm.MediaDrm2
import drm.MediaDrmFactory
import drm.MediaDrmProvider
import executor.UnitValue
import extractor.mpeg.AdtsExtractor
import extractor.mpeg.ExtractorSampleSource
import extractor.mpeg.Mp4Extractor
import extractor.mpeg.PsExtractor
import extractor.mpeg.RetryPolicy
import extractor.mpeg.TsExtractor
import factory.DefaultRendererFactory
import holder.SourceHolder
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ScheduledExecutorService
import lifecycle.Disposable
import logging.Logging
import media.DefaultSettings
import media.PresentationTime
import net.soldenia.core.model.CanalStreamPlayerSourceUrl
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrlBuilder
import net.soldenia.core.model.RashStreamPlayerSourceUrl
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.repository.model.PlaybackDrm
import net.soldenia.core.repository.model.PlaybackStreamType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.DebugServicePlanProvider
import playback.PlayerEventListener
import playback.ResultCallback
import player.source.TvPlayerSourceUrl
import provider.Provider2
import provider.Supplier2
import render.Renderer
import render.ResultListener
import tasks.EventSink

/**
 * Implements several callback interfaces at once; [kind] selects the behaviour of each method.
 */
class MediaDispatcher(
    val kind: Int,
) : ResultListener,
    Callback,
    Disposable,
    PlayerSourceUrlBuilder,
    Releasable,
    Resettable,
    Provider2,
    Observer,
    EventSink,
    DrmSessionListener,
    MediaDrmProvider {
    private fun consume(p0: Supplier2) {
    }

    override fun onEvent(player: Any?, eventTime: ResultCallback) {
        player as AnalyticsListener
    }

    /**
     * The value of kind picks the conversion. 2 rebuilds a Cue from a Bundle, 3 writes a Cue into
     * a Bundle, 4 maps a PresentationTime, 10 wraps a DataSource, and any other kind reads a
     * SourceHolder. An argument of the wrong type throws ClassCastException at the cast.
     */
    override fun apply(p0: Any?): Any? =
        when (kind) {
            2 -> {
                val bundle = p0 as Bundle
                val charSequence = bundle.getCharSequence(Cue.KEY_TEXT)
                val charSequence2 =
                    if (charSequence != null) {
                        // If the text has no span list, the text is returned unchanged. If the
                        // text itself is absent, the result is null even when spans are present.
                        bundle.getParcelableArrayList<Bundle>(Cue.KEY_SPANS)?.let { parcelableArrayList ->
                            val spannable = SpannableString.valueOf(charSequence)
                            parcelableArrayList.forEach { bundle2 ->
                                val start = bundle2.getInt(SpanCodec.KEY_START)
                                val end = bundle2.getInt(SpanCodec.KEY_END)
                                val flags = bundle2.getInt(SpanCodec.KEY_FLAGS)
                                // The type codes 1 to 4 must match the codes the encoder in kind 3
                                // passes to SpanCodec.toBundle. A missing type reads as -1, and it
                                // and any unknown code are skipped silently.
                                when (bundle2.getInt(SpanCodec.KEY_TYPE, -1)) {
                                    1 -> {
                                        // Span types 1, 2 and 4 require a params bundle and their
                                        // string fields. A missing one throws NullPointerException
                                        // instead of skipping the span.
                                        val bundle3 = bundle2.getBundle(SpanCodec.KEY_PARAMS)!!
                                        val absoluteSizeSpan =
                                            AbsoluteSizeSpan(
                                                bundle3.getString(AbsoluteSizeSpan.KEY_TEXT)!!,
                                                bundle3.getInt(AbsoluteSizeSpan.KEY_POSITION),
                                            )
                                        spannable.setSpan(absoluteSizeSpan, start, end, flags)
                                        Unit
                                    }
                                    2 -> {
                                        val bundle4 = bundle2.getBundle(SpanCodec.KEY_PARAMS)!!
                                        val foregroundColorSpan =
                                            ForegroundColorSpan2(
                                                bundle4.getInt(ForegroundColorSpan2.KEY_SHAPE),
                                                bundle4.getInt(ForegroundColorSpan2.KEY_FILL),
                                                bundle4.getInt(ForegroundColorSpan2.KEY_POSITION),
                                            )
                                        spannable.setSpan(foregroundColorSpan, start, end, flags)
                                        Unit
                                    }
                                    3 -> {
                                        spannable.setSpan(BoldSpan(), start, end, flags)
                                        Unit
                                    }
                                    4 -> {
                                        val bundle5 = bundle2.getBundle(SpanCodec.KEY_PARAMS)!!
                                        val string = bundle5.getString(UrlSpan.KEY_URL)!!
                                        spannable.setSpan(UrlSpan(string), start, end, flags)
                                        Unit
                                    }
                                }
                            }
                            spannable
                        } ?: charSequence
                    } else {
                        null
                    }
                val textAlignment = bundle.getSerializable(Cue.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                val multiRowAlignment = bundle.getSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                val parcelable =
                    (bundle.getParcelable<Bitmap>(Cue.KEY_BITMAP) as Bitmap?)
                        ?: bundle.getByteArray(Cue.KEY_BITMAP_BYTES)?.let {
                            // decodeByteArray returns null for bytes it cannot decode, which
                            // yields a cue with no bitmap instead of an error.
                            BitmapFactory.decodeByteArray(it, 0, it.size)
                        }
                // Line and line type are only read when both keys are present.
                val hasLine = bundle.containsKey(Cue.KEY_LINE) && bundle.containsKey(Cue.KEY_LINE_TYPE)
                // A float field without its key falls back to -Float.MAX_VALUE, and an int field
                // falls back to Int.MIN_VALUE. Shear falls back to 0 and window colour to opaque
                // black.
                val line =
                    if (hasLine) {
                        bundle.getFloat(Cue.KEY_LINE)
                    } else {
                        -3.4028235E38f
                    }
                val lineType =
                    if (hasLine) {
                        bundle.getInt(Cue.KEY_LINE_TYPE)
                    } else {
                        Int.MIN_VALUE
                    }
                val lineAnchor =
                    if (bundle.containsKey(Cue.KEY_LINE_ANCHOR)) {
                        bundle.getInt(Cue.KEY_LINE_ANCHOR)
                    } else {
                        Int.MIN_VALUE
                    }
                val position =
                    if (bundle.containsKey(Cue.KEY_POSITION)) {
                        bundle.getFloat(Cue.KEY_POSITION)
                    } else {
                        -3.4028235E38f
                    }
                val positionAnchor =
                    if (bundle.containsKey(Cue.KEY_POSITION_ANCHOR)) {
                        bundle.getInt(Cue.KEY_POSITION_ANCHOR)
                    } else {
                        Int.MIN_VALUE
                    }
                // Text size and its type are only read when both keys are present.
                val hasTextSize =
                    bundle.containsKey(Cue.KEY_TEXT_SIZE) && bundle.containsKey(Cue.KEY_TEXT_SIZE_TYPE)
                val textSize =
                    if (hasTextSize) {
                        bundle.getFloat(Cue.KEY_TEXT_SIZE)
                    } else {
                        -3.4028235E38f
                    }
                val textSizeType =
                    if (hasTextSize) {
                        bundle.getInt(Cue.KEY_TEXT_SIZE_TYPE)
                    } else {
                        Int.MIN_VALUE
                    }
                val size =
                    if (bundle.containsKey(Cue.KEY_SIZE)) {
                        bundle.getFloat(Cue.KEY_SIZE)
                    } else {
                        -3.4028235E38f
                    }
                val bitmapHeight =
                    if (bundle.containsKey(Cue.KEY_BITMAP_HEIGHT)) {
                        bundle.getFloat(Cue.KEY_BITMAP_HEIGHT)
                    } else {
                        -3.4028235E38f
                    }
                val hasWindowColor = bundle.containsKey(Cue.KEY_WINDOW_COLOR)
                val windowColor =
                    if (hasWindowColor) {
                        bundle.getInt(Cue.KEY_WINDOW_COLOR)
                    } else {
                        // Opaque black.
                        -16777216
                    }
                // The flag counts only when a colour was also stored. A bundle with the flag but
                // no colour decodes as not set, with the black default.
                val windowColorSet = bundle.getBoolean(Cue.KEY_WINDOW_COLOR_SET, false) && hasWindowColor
                val verticalType =
                    if (bundle.containsKey(Cue.KEY_VERTICAL_TYPE)) {
                        bundle.getInt(Cue.KEY_VERTICAL_TYPE)
                    } else {
                        Int.MIN_VALUE
                    }
                val shearDegrees =
                    if (bundle.containsKey(Cue.KEY_SHEAR_DEGREES)) {
                        bundle.getFloat(Cue.KEY_SHEAR_DEGREES)
                    } else {
                        0.0f
                    }
                Cue(
                    charSequence2,
                    textAlignment,
                    multiRowAlignment,
                    parcelable,
                    line,
                    lineType,
                    lineAnchor,
                    position,
                    positionAnchor,
                    textSizeType,
                    textSize,
                    size,
                    bitmapHeight,
                    windowColorSet,
                    windowColor,
                    verticalType,
                    shearDegrees,
                )
            }
            // Every numeric key is written unconditionally, including line and line type together.
            // A bundle from this branch therefore never hits the decoder's defaults, and sentinel
            // values round-trip as ordinary values.
            3 -> {
                val cue = p0 as Cue
                val bundle =
                    Bundle().apply {
                        cue.text?.let {
                            putCharSequence(Cue.KEY_TEXT, it)
                            if (it is Spanned) {
                                SpanCodec.KEY_START
                                val parcelableArrayList = ArrayList<Bundle>()
                                // Spans are gathered per class in the order size, colour, bold,
                                // URL, so the list is not in text order. Only these four classes
                                // are kept; any other span on the text is dropped.
                                it.getSpans(0, it.length, AbsoluteSizeSpan::class.java).forEach { span ->
                                    val bundle2 =
                                        Bundle().apply {
                                            putString(AbsoluteSizeSpan.KEY_TEXT, span.text)
                                            putInt(AbsoluteSizeSpan.KEY_POSITION, span.position)
                                        }
                                    parcelableArrayList.add(SpanCodec.toBundle(it, span, 1, bundle2))
                                }
                                it.getSpans(0, it.length, ForegroundColorSpan2::class.java).forEach { span ->
                                    val bundle3 =
                                        Bundle().apply {
                                            putInt(ForegroundColorSpan2.KEY_SHAPE, span.shape)
                                            putInt(ForegroundColorSpan2.KEY_FILL, span.fill)
                                            putInt(ForegroundColorSpan2.KEY_POSITION, span.position)
                                        }
                                    parcelableArrayList.add(SpanCodec.toBundle(it, span, 2, bundle3))
                                }
                                it.getSpans(0, it.length, BoldSpan::class.java).forEach { span ->
                                    parcelableArrayList.add(SpanCodec.toBundle(it, span, 3, null))
                                }
                                it.getSpans(0, it.length, UrlSpan::class.java).forEach { span ->
                                    val bundle4 =
                                        Bundle().apply {
                                            putString(UrlSpan.KEY_URL, span.url)
                                        }
                                    parcelableArrayList.add(SpanCodec.toBundle(it, span, 4, bundle4))
                                }
                                // KEY_SPANS is left out when none of the four span classes is
                                // present. The decoder then returns the text as it is.
                                if (parcelableArrayList.isNotEmpty()) {
                                    putParcelableArrayList(Cue.KEY_SPANS, parcelableArrayList)
                                }
                            }
                        }
                        // Null alignments are stored as null, which the decoder reads back through
                        // its nullable casts.
                        putSerializable(Cue.KEY_TEXT_ALIGNMENT, cue.textAlignment)
                        putSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                        putFloat(Cue.KEY_LINE, cue.line)
                        putInt(Cue.KEY_LINE_TYPE, cue.lineType)
                        putInt(Cue.KEY_LINE_ANCHOR, cue.lineAnchor)
                        putFloat(Cue.KEY_POSITION, cue.position)
                        putInt(Cue.KEY_POSITION_ANCHOR, cue.positionAnchor)
                        putInt(Cue.KEY_TEXT_SIZE_TYPE, cue.textSizeType)
                        putFloat(Cue.KEY_TEXT_SIZE, cue.textSize)
                        putFloat(Cue.KEY_SIZE, cue.size)
                        putFloat(Cue.KEY_BITMAP_HEIGHT, cue.bitmapHeight)
                        putBoolean(Cue.KEY_WINDOW_COLOR_SET, cue.windowColorSet)
                        putInt(Cue.KEY_WINDOW_COLOR, cue.windowColor)
                        putInt(Cue.KEY_VERTICAL_TYPE, cue.verticalType)
                        putFloat(Cue.KEY_SHEAR_DEGREES, cue.shearDegrees)
                        // The bitmap is always stored as PNG bytes, never as a Parcelable. PNG is
                        // lossless, so the quality argument of 0 is ignored.
                        cue.bitmap?.let {
                            val byteArrayOutputStream = ByteArrayOutputStream()
                            h2_2.s(it.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream))
                            putByteArray(Cue.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray())
                        }
                    }
                bundle
            }
            4 -> {
                val time = (p0 as PresentationTime).time
                // An unset time maps to zero.
                if (time == -9223372036854775807L) {
                    0L
                } else {
                    time
                }
            }
            10 -> {
                val dataSource = p0 as DataSource
                TrackSelector(dataSource)
            }
            else -> {
                val sourceHolder = p0 as SourceHolder
                MediaUtils.from(sourceHolder.source)
            }
        }

    /**
     * Each call returns a new single-element array with a fresh instance chosen by kind. Instances
     * are never shared between calls.
     */
    override fun createRenderers(): Array<Renderer> =
        when (kind) {
            0 -> arrayOf(AnimatedProgressView())
            14 -> arrayOf(Mp4Extractor())
            15 -> arrayOf(TsExtractor())
            16 -> arrayOf(AdtsExtractor())
            17 -> arrayOf(PsExtractor())
            18 ->
                {
                    val contentType = DefaultSettings.DEFAULT
                    val extractorsFactory = SourceLoadingTask(0L)
                    val mediaParser = MediaUtils.defaultHolder
                    val limiter = ByteSource.EMPTY
                    arrayOf(ExtractorSampleSource(1, 1, contentType, extractorsFactory, RetryPolicy(0, limiter)))
                }
            else -> arrayOf(DefaultRendererFactory())
        }

    /**
     * Returns null only when no candidate source exists. Otherwise every slot of TvPlayerSourceUrl
     * is filled, some possibly with null URLs.
     */
    override fun build(
        sharedPrefService: SharedPrefService,
        channelData: ChannelData,
        tntId: Int?,
        isVideoOnMobilePlayer: Boolean,
    ): PlayerSourceUrl? {
        // A TNT URL is built only for ids in the mapping. An id mapped to null is logged and
        // produces no URL. A number that is not numeric throws NumberFormatException. For example,
        // the number 10007 gives row id 7.
        val tntUrl =
            if (tntId != null && (TntChannelEpgProvider.channelMapping as Map<*, *>).containsKey(tntId)) {
                val channelNumber = (TntChannelEpgProvider.channelMapping as Map<*, *>)[tntId] as String?
                if (channelNumber != null) {
                    // The TV provider row id is the mapped number minus 10000.
                    StringUtils.concat("content://android.media.tv/channel/", channelNumber.toInt() - 10000)
                } else {
                    Logging.log("TntChannelEpgProvider", "getUrl: unknown channel id for $tntId in TNT mapping")
                    null
                }
            } else {
                null
            }
        // A debug service-plan URL overrides the channel's own DASH URL.
        val dashUrl =
            DebugServicePlanProvider.getDashUrl(channelData.id)
                ?: channelData.getDashStreamUrl()
        // RASH is suppressed for Canal+ group channels on the mobile player, even when a debug
        // override exists.
        val rashUrl =
            if (channelData.isCanalPlusGroup == true && isVideoOnMobilePlayer) {
                null
            } else {
                DebugServicePlanProvider.getRashUrl(
                    channelData.id,
                ) ?: channelData.rashStreamUrl
            }

        val canalPlusChannelId = channelData.canalPlusChannelId
        // The Canal+ source needs both the feature flag and a non-empty channel id. A missing free
        // channel id is passed as an empty string.
        val canalPlusPlayerSourceUrl =
            if (sharedPrefService.hasFeature(Feature.CANAL_PLUS_PLAYER) &&
                !canalPlusChannelId.isNullOrEmpty()
            ) {
                CanalStreamPlayerSourceUrl(
                    canalPlusChannelId,
                    channelData.freeChannelId ?: "",
                    channelData.name,
                    tntId,
                )
            } else {
                null
            }
        val fallBackDashId = channelData.fallBackDashId
        // The same fallback id string is used for the debug lookup and the channel lookup. No
        // fallback id means no fallback URL.
        val fallBackUrl =
            fallBackDashId?.toString()?.let {
                DebugServicePlanProvider.getDashUrl(
                    it,
                ) ?: channelData.getDashStreamUrl(it)
            }
        // A barker URL is considered only for VOD channels.
        val barkerUrl =
            if (channelData.channelType == ChannelType.VOD) {
                if (channelData.vodChannelData?.barkerVideo != null) {
                    channelData.vodChannelData?.barkerVideo
                } else {
                    null
                }
            } else {
                null
            }

        // A TNT URL counts here even when the permission check below later drops it. The result
        // can therefore be non-null with no usable TNT slot.
        if (dashUrl == null && rashUrl == null && tntUrl == null &&
            canalPlusPlayerSourceUrl == null &&
            fallBackUrl == null &&
            barkerUrl == null
        ) {
            return null
        }

        // The DASH and RASH entries are always created, even with null URLs. RASH is told whether
        // a DASH URL exists.
        return TvPlayerSourceUrl(
            OttStreamPlayerSourceUrl(
                channelData.dashId?.toString(),
                dashUrl,
                PlaybackDrm.WIDEVINE,
                AppConfig.ottStreamSetting,
                streamType = PlaybackStreamType.DASH,
            ),
            RashStreamPlayerSourceUrl(
                channelData.rashId?.toString(),
                rashUrl,
                channelData.rashTimeoutMs,
                AppConfig.rashStreamSetting,
                dashUrl != null,
            ),
            if (tntUrl != null &&
                (
                    sharedPrefService.readAllowTnt() ||
                        (
                            isVideoOnMobilePlayer &&
                                channelData.isCanalPlusGroup == true
                        )
                )
            ) {
                // The TNT entry records whether any OTT URL, DASH or RASH, exists.
                TntStreamSourceUrl(tntUrl, dashUrl != null || rashUrl != null, null)
            } else {
                null
            },
            canalPlusPlayerSourceUrl,
            if (fallBackUrl != null) {
                OttStreamPlayerSourceUrl(
                    fallBackDashId.toString(),
                    fallBackUrl,
                    PlaybackDrm.WIDEVINE,
                    AppConfig.ottStreamSetting,
                )
            } else {
                OttStreamPlayerSourceUrl(
                    null,
                    barkerUrl,
                    null,
                    null,
                    streamType = PlaybackStreamType.DASH,
                    isBarker = true,
                )
            },
        )
    }

    override fun check(p0: Supplier2) {
        when (kind) {
            19 -> return
            else -> {
                p0.get()!!
                throw ClassCastException()
            }
        }
    }

    override fun convert(p0: Float): Float = p0

    /**
     * An unsupported DRM scheme is logged and replaced by a plain FrameworkMediaDrm instead of
     * failing. Other exceptions still propagate.
     */
    override fun createMediaDrm(uuid: UUID): MediaDrm2 =
        try {
            MediaDrmFactory.newInstance(uuid)
        } catch (e: UnsupportedDrmException) {
            Logger2.log("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
            FrameworkMediaDrm()
        }

    /**
     * Kinds 22, 23 and 24 read executors a, c and b respectively. Any other kind returns
     * UnitValue.
     */
    override fun provide(context: RequestContext?): Any? =
        when (kind) {
            22 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService?
            23 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService?
            24 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService?
            else ->
                {
                    ExecutorsRegistrar.a
                    UnitValue
                }
        }

    /**
     * Kind 11 reports a playback error with a timeout cause. Every other kind reports the first
     * rendered frame.
     */
    override fun invoke(p0: Any?) {
        val playerEventListener = p0 as PlayerEventListener
        when (kind) {
            11 -> {
                val causeException = ExoTimeoutException(1)
                playerEventListener.onPlayerError(ExoPlaybackException(2, causeException, 1003))
            }
            else -> {
                playerEventListener.onRenderedFirstFrame()
            }
        }
    }

    /**
     * The failure is only logged and is not rethrown, so callers continue without the settings.
     */
    override fun onFailure(exception: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
    }

    override fun release() {}
}
