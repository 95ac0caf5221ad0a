/*
 * Collects stateless helpers in a companion object: a signed piecewise-linear lookup through two
 * parallel tables, builders for text styles and linear gradients, a lookup from a style name and
 * bold flag to a StyleType, a channel filter chosen from the login type, intent builders for the
 * grid and VOD details screens, and a text summary of decoder counters. The class itself
 * implements several callback interfaces with minimal bodies. SQLite helper creation delegates to
 * the framework factory. Both clocks read the system wall clock. The menu callbacks do nothing,
 * and the extractor output drops every track it is given. Nothing in this file assigns the
 * nullable instance field.
 */
package app.replay.details

import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.auth.login.LoginTypeKind
import app.channel.ChannelFilter
import app.error2.ErrorMarker
import app.replay.ContentLoader
import app.theme.TextDefaults
import app.ui.model.StyleType
import app.vod.VodItem2
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.core.services.LoginTypeService
import java.time.Instant
import java.util.Arrays

/**
 * Intent factories, text style and gradient helpers and lookups, together with
 * small implementations of several callback interfaces.
 */
@Suppress("unused")
class ActivityCompanion : ExtractorOutput, SupportSQLiteOpenHelper.Factory, com.google.android.datatransport.runtime.time.Clock, MenuPresenter.Callback, ErrorMarker, kotlinx.datetime.Clock {

    /**
     * Each call builds a new framework factory and delegates to it, so the helper behaves as the
     * framework default does for that configuration.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // The framework helper over the configuration's context, name, callback and flags.
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    /**
     * Returning false reports that the submenu was not handled here, so the menu system's own
     * handling goes ahead.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean = false

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) = Unit

    /**
     * Wall-clock milliseconds since the epoch, which can jump if the device time changes; the
     * kotlinx clock below reads the same source.
     */
    override fun getTime(): Long = System.currentTimeMillis()

    override fun now(): kotlinx.datetime.Instant {
        val now = Instant.now()
        // Seconds and the nanosecond part are carried over separately, so the full precision of
        // java.time.Instant is kept.
        return kotlinx.datetime.Instant.fromEpochSeconds(now.epochSecond, now.nano)
    }

    /**
     * Together with track() and seekMap() this makes the extractor output a sink: track ends and
     * seek maps are ignored and samples go to discarding outputs.
     */
    override fun endTracks() = Unit

    /**
     * A new DiscardingTrackOutput is returned on every call, whatever the id and type.
     */
    override fun track(id: Int, type: Int): TrackOutput = DiscardingTrackOutput()

    override fun seekMap(seekMap: SeekMap) = Unit

    companion object {

        /**
         * Linearly interpolates [value] between the entries of [sourceValues] and maps it
         * onto [targetValues]; values beyond the last entry are scaled by the last ratio.
         */
        @JvmStatic
        fun interpolate(value: Float, sourceValues: FloatArray, targetValues: FloatArray): Float {
            // The tables are read with the magnitude and the sign is put back at the end, so
            // negative inputs mirror the positive curve.
            val absValue = Math.abs(value)
            val signum = Math.signum(value)
            // sourceValues must be sorted ascending; a miss returns -(insertionPoint) - 1.
            val binarySearch = Arrays.binarySearch(sourceValues, absValue)
            if (binarySearch < 0) {
                // This is the index of the largest source entry below absValue, or -1 when
                // absValue is below the first entry; for sources [1, 2, 4] and 3, the search
                // returns -3 and lowerIndex is 1.
                val lowerIndex = (-binarySearch) - 2
                // Past the last entry, the last target/source ratio is applied to the signed
                // value: sources [1, 2, 4], targets [10, 30, 50] and -8 give 12.5 * -8 = -100. At
                // least one source entry is required, and targetValues must be at least as long as
                // sourceValues.
                if (lowerIndex >= sourceValues.size - 1) {
                    val lastSource = sourceValues[sourceValues.size - 1]
                    val lastTarget = targetValues[sourceValues.size - 1]
                    // A zero last source would divide by zero, so 0 is returned instead.
                    return if (lastSource == 0.0f) 0.0f else (lastTarget / lastSource) * value
                }
                val lowerSource: Float
                val upperSource: Float
                val lowerTarget: Float
                val upperTarget: Float
                // Below the first entry the segment starts at the origin: with sources [1] and
                // targets [10], 0.5 maps to 5.
                if (lowerIndex == -1) {
                    lowerSource = 0.0f
                    lowerTarget = 0.0f
                    upperSource = sourceValues[0]
                    upperTarget = targetValues[0]
                } else {
                    lowerSource = sourceValues[lowerIndex]
                    upperSource = sourceValues[lowerIndex + 1]
                    lowerTarget = targetValues[lowerIndex]
                    upperTarget = targetValues[lowerIndex + 1]
                }
                // Equal neighbouring sources give fraction 0 rather than a division by zero, and
                // the clamp keeps the result inside the segment. For sources [1, 2, 4], targets
                // [10, 30, 50] and 3, fraction is 0.5 and the result is 30 + 20 * 0.5 = 40.
                val fraction = if (lowerSource == upperSource) 0.0f else (absValue - lowerSource) / (upperSource - lowerSource)
                return ((upperTarget - lowerTarget) * Math.max(0.0f, Math.min(1.0f, fraction)) + lowerTarget) * signum
            }
            // On an exact match the target is used directly; an input of 0 yields 0 because its
            // signum is 0.
            return targetValues[binarySearch] * signum
        }

        // region Text style factories
        @JvmStatic
        fun createTextStyle(
            fontWeight: FontWeight = FontWeight.Normal,
            color: Color = Color.Unspecified,
            fontSize: TextUnit
        ): TextStyle {
            // Only colour, size and weight are set and every other attribute keeps its TextStyle
            // default, including a null font family, so the copy below supplies
            // TextDefaults.fontFamily.
            val style = TextStyle(
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight
            )
            val fontFamily = TextDefaults.fontFamily
            // falls back to the app font when no font family is set
            if (style.fontFamily != null) {
                return style
            }
            return style.copy(fontFamily = fontFamily)
        }
        // endregion

        // region Gradient brush factories
        @JvmStatic
        fun createColorStops(
            vararg stops: Pair<Float, Color>,
            start: Float = 0f,
            end: Float = Float.POSITIVE_INFINITY
        ): Brush {
            // The gradient is horizontal along y = 0 from x = start to x = end. An infinite end
            // stretches it to the drawn area's width, so stops (0f to red, 1f to blue) run red at
            // the left edge to blue at the right.
            val params = Brush.linearGradient(
                *stops,
                start = Offset(start, 0f),
                end = Offset(end, 0f)
            )
            return params
        }

        @JvmStatic
        fun createColorStopsFromList(
            colors: List<Color>,
            start: Float = 0f,
            end: Float = Float.POSITIVE_INFINITY
        ): Brush {
            // start and end are used as y coordinates here with x fixed at 0, so the colours run
            // top to bottom and are spaced evenly.
            val params = Brush.linearGradient(
                colors,
                start = Offset(0f, start),
                end = Offset(0f, end)
            )
            return params
        }

        // endregion

        // region Typography / style helpers
        @JvmStatic
        fun getTypographyStyle(style: String, hasBoldSuffix: Boolean): StyleType {
            // Each key is the pair (name, bold), because `a to b to c` groups as `(a to b) to c`.
            // Headings have only non-bold entries, so ("h1", true), like any unknown name, falls
            // back to BODY1.
            val map = mapOf(
                "body1" to false to StyleType.BODY1,
                "body1" to true to StyleType.BODY1_BOLD,
                "body2" to false to StyleType.BODY2,
                "body2" to true to StyleType.BODY2_BOLD,
                "body3" to false to StyleType.BODY3,
                "body3" to true to StyleType.BODY3_BOLD,
                "body4" to false to StyleType.BODY4,
                "body4" to true to StyleType.BODY4_BOLD,
                "h1" to false to StyleType.H1,
                "h2" to false to StyleType.H2,
                "h3" to false to StyleType.H3,
                "h4" to false to StyleType.H4
            )
            return map[style to hasBoldSuffix] ?: StyleType.BODY1
        }

        @JvmStatic
        fun resolveOfferLevel(): ChannelFilter {
            // The login type is read on every call, so the filter follows the login state at that
            // moment.
            return if (LoginTypeService.isOqeeForAllWithoutPremium()) {
                ChannelFilter.INCLUDED
            } else {
                ChannelFilter.ALL
            }
        }

        @JvmStatic
        fun findByKey(key: String): LoginTypeKind? {
            // Scans the entries in declaration order and returns the first with an exactly equal
            // key, or null when none has it.
            return LoginTypeKind.entries.find { it.key == key }
        }
        // endregion

        // region Intent factory helpers
        @JvmStatic
        fun createGridDetailsIntent(
            context: Context,
            source: ContentLoader,
            title: String,
            position: Int,
            needCydaZa: Boolean,
            parentNeedCydaZa: Boolean
        ): Intent {
            // An extra is only found under the exact key string it was put with, so these names
            // must match what the grid screen reads.
            return Intent(context, GridDetailsActivity::class.java)
                .putExtra("TITLE_KEY", title)
                .putExtra("SOURCE_KEY", source)
                .putExtra("POSITION_KEY", position)
                .putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
                .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)
        }

        @JvmStatic
        fun createVodDetailsIntent(
            context: Context,
            vod: VodItem2,
            providerId: String?,
            portalId: String?,
            needCydaZa: Boolean,
            parentNeedCydaZa: Boolean
        ): Intent {
            return Intent(context, VodDetailsActivity::class.java).apply {
                putExtra("VOD_KEY", vod)
                // Null ids are left out rather than stored, so no extra exists under that key.
                providerId?.let { putExtra("PROVIDER_ID_KEY", it) }
                portalId?.let { putExtra("PORTAL_ID_KEY", it) }
                putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
                putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)
            }
        }

        @JvmStatic
        fun createVodDetailsIntentWithDefaults(
            context: Context,
            vod: VodItem2,
            portalId: String? = null,
            needCydaZa: Boolean = false,
            parentNeedCydaZa: Boolean = false
        ): Intent {
            // providerId is always null on this path, so PROVIDER_ID_KEY is never set by it.
            return createVodDetailsIntent(
                context = context,
                vod = vod,
                providerId = null,
                portalId = portalId,
                needCydaZa = needCydaZa,
                parentNeedCydaZa = parentNeedCydaZa
            )
        }
        // endregion

        // region Decoder buffer info
        @JvmStatic
        fun appendBufferInfo(counters: DecoderCounters, sb: StringBuilder) {
            synchronized(counters) {}
            // Each counter is appended with a leading space and a short label, giving text such as
            // " sib:0 sob:0 rb:120 db:3 mcdb:2 dk:0" after whatever the builder already holds.
            sb.append(" sib:").append(counters.skippedInputBufferCount)
                .append(" sob:").append(counters.skippedOutputBufferCount)
                .append(" rb:").append(counters.renderedOutputBufferCount)
                .append(" db:").append(counters.droppedBufferCount)
                .append(" mcdb:").append(counters.maxConsecutiveDroppedBufferCount)
                .append(" dk:").append(counters.droppedToKeyframeCount)
        }
        // endregion

        var instance: ActivityCompanion? = null
    }
}
