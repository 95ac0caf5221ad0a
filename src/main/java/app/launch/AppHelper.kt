/*
 * Acts as a no-op callback for several listener and reporter interfaces, since most overrides are
 * empty or return null. It does real work in a few places. It creates, configures and starts a
 * MediaCodec and wraps it in an RtspListener, releasing the codec if setup throws. It reads one
 * measurement setting per instance kind, caps stack traces at 1024 frames and asks the IMA factory
 * for ads requests. Companion helpers validate a calendar item style resource and split a class
 * name into a function kind plus numeric arity.
 */
package app.launch

import ads.AdsRequestSource
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.MediaCodec
import android.os.Trace
import androidx.datastore.core.CorruptionException
import androidx.media3.exoplayer.mediacodec.j_2
import androidx.media3.exoplayer.mediacodec.k_2
import androidx.media3.exoplayer.mediacodec.l_2
import app.scte35.download.DeviceInfo
import checks.Checks
import codec.RtspListener
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.v3_2
import database.DatabaseHelper
import datastore.CorruptionPolicy
import functions.FunctionKind
import functions.FunctionKindArity
import java.io.IOException
import java.io.Serializable
import metrics.MetricsSink
import names.QualifiedName
import net.soldenia.androidtv.ui.WebviewActivity
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.program.MultiProgramActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError
import providers.Provider2
import reporting.Reporter
import resources.BundleReader
import shape.FixedCornerSize
import shape.ShapeModel
import strings.TextUtils2
import styles.Styleables
import tasks.TaskCallback
import tracking.TrackingListener

// One class serving many roles; kind selects which setting supply() reads.
class AppHelper(@JvmField val kind: Int) : Supplier2, TaskCallback, TrackingListener, MetricsSink, Provider2,
    Reporter, AdsRequestSource, k_2, DatabaseHelper, CorruptionPolicy {

    override fun reset() {
    }

    override fun name(): String? {
        return null
    }

    @Throws(IOException::class)
    override fun c(configuration: j_2): l_2 {
        // Declared outside the try so both catch blocks can release a codec that was created but
        // failed in configure or start; if createCodec itself throws, this is still null and
        // nothing is released.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            val surface = configuration.d
            // Flag 8 configures the codec without an output surface.
            val flags = if (surface == null && configuration.a.j && DeviceInfo.sdkInt >= 35) 8 else 0
            codec.configure(configuration.b, surface, configuration.e, flags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // The started codec is handed to the wrapper together with configuration.f and is not
            // released on this path.
            return RtspListener(codec, configuration.f)
        } catch (e: IOException) {
            // Releases and rethrows the same exception so the caller still sees the original IO
            // failure.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun handleCorruption(exception: CorruptionException): Any? {
        // Corruption is never recovered here; the exception propagates to whoever reads the data
        // store.
        throw exception
    }

    override fun onEvent(code: Int, data: Serializable?) {
    }

    override fun onMessage(time: Long, message: String?) {
    }

    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Arrays of 1024 frames or fewer are returned as the same instance, not copied.
        if (elements.size <= 1024) {
            return elements
        }
        // Keeps the first and the last 512 frames.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        // For 1500 frames this copies indices 0 to 511 and 988 to 1499, dropping the middle 476.
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }

    override fun accept(value: Any?) {
    }

    override fun createAdsRequest(): AdsRequest {
        // Each call builds a fresh request from the shared factory instance.
        return ImaSdkFactory.getInstance().createAdsRequest()
    }

    override fun clear() {
    }

    override fun supply(): Any {
        // Kinds 0 and 1 return an Int, truncated from a stored Long, and kinds 2 to 9 return a
        // Boolean. Every other kind, including 29 from createCalendarItemStyle, takes the else
        // branch and also returns a Boolean.
        when (kind) {
            0 -> {
                // MeasurementFlags.all and the following get or cast are evaluated only for their
                // effects and their values are discarded; a cast throws ClassCastException if the
                // object has another type.
                MeasurementFlags.all
                e3_2.b.get()
                return (g3_2.B.b() as Long).toInt()
            }
            1 -> {
                MeasurementFlags.all
                e3_2.b.get()
                return (g3_2.i0.b() as Long).toInt()
            }
            2 -> {
                MeasurementFlags.all
                p4_2.b.a.a as q4_2
                return r4_2.a.b() as Boolean
            }
            3 -> {
                MeasurementFlags.all
                t3_2.b.a.a as u3_2
                return v3_2.a.b() as Boolean
            }
            4 -> {
                MeasurementFlags.all
                j4_2.b.a.a as k4_2
                return l4_2.a.b() as Boolean
            }
            5 -> {
                MeasurementFlags.all
                R3_2.b.get()
                return T3_2.a.b() as Boolean
            }
            6 -> {
                MeasurementFlags.all
                R3_2.b.get()
                return T3_2.b.b() as Boolean
            }
            7 -> {
                MeasurementFlags.all
                n3_2.b.a.a as o3_2
                return p3_2.a.b() as Boolean
            }
            8 -> {
                MeasurementFlags.all
                X3_2.b.a.a as Y3_2
                return Z3_2.a.b() as Boolean
            }
            9 -> {
                // Unlike kinds 0 to 8, kinds 9 and above do not touch MeasurementFlags.all first.
                F3_2.b.a.a as G3_2
                return H3_2.a.b() as Boolean
            }
            else -> {
                g4_2.b.a.a as h4_2
                return i4_2.a.b() as Boolean
            }
        }
    }

    /**
     * Shared instances whose kinds 0 to 10 line up one-to-one with the branches of supply().
     */
    companion object {
        @JvmField
        val INT_SETTING_FIRST = AppHelper(0)

        @JvmField
        val INT_SETTING_SECOND = AppHelper(1)

        @JvmField
        val BOOL_SETTING_FIRST = AppHelper(2)

        @JvmField
        val BOOL_SETTING_SECOND = AppHelper(3)

        @JvmField
        val BOOL_SETTING_THIRD = AppHelper(4)

        @JvmField
        val BOOL_SETTING_FOURTH = AppHelper(5)

        @JvmField
        val BOOL_SETTING_FIFTH = AppHelper(6)

        @JvmField
        val BOOL_SETTING_SIXTH = AppHelper(7)

        @JvmField
        val BOOL_SETTING_SEVENTH = AppHelper(8)

        @JvmField
        val DIRECT_BOOL_SETTING_FIRST = AppHelper(9)

        @JvmField
        val DIRECT_BOOL_SETTING_SECOND = AppHelper(10)

        @JvmStatic
        fun createCalendarItemStyle(context: Context, styleResId: Int): AppHelper {
            // A zero resource id is rejected before any attributes are read.
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val array = context.obtainStyledAttributes(styleResId, Styleables.materialCalendarItem)
            // The Rect takes indices 0, 2, 1 and 3 as left, top, right and bottom, so attribute
            // order and Rect order differ.
            val left = array.getDimensionPixelOffset(0, 0)
            val top = array.getDimensionPixelOffset(2, 0)
            val right = array.getDimensionPixelOffset(1, 0)
            val bottom = array.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            // These colors, the pixel size and the shape model are read or built, but their
            // results are not kept.
            BundleReader.readColors(context, array, 4)
            BundleReader.readColors(context, array, 9)
            BundleReader.readColors(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            ShapeModel.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0), FixedCornerSize(0)).build()
            // Recycling before the checks is fine because rect already holds copied ints.
            array.recycle()
            // Kind 29 has no branch of its own, so supply() on the result takes the else path.
            val style = AppHelper(29)
            // Each offset must be non-negative, with a default of 0 when the attribute is absent.
            Checks.checkNonNegative(rect.left)
            Checks.checkNonNegative(rect.top)
            Checks.checkNonNegative(rect.right)
            Checks.checkNonNegative(rect.bottom)
            return style
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: j_2): MediaCodec {
            val name = configuration.a.a
            Trace.beginSection("createCodec:$name")
            // The codec name comes from configuration.a.a and also labels the trace section.
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun parseFunctionKind(className: String, packageName: QualifiedName): FunctionKindArity? {
            var found: FunctionKind? = null
            // The first kind in values() order whose package matches and whose prefix starts the
            // class name wins.
            for (kind in FunctionKind.values()) {
                if (kind.packageName == packageName && TextUtils2.startsWith(className, kind.classNamePrefix, false)) {
                    found = kind
                    break
                }
            }
            if (found != null) {
                // With a prefix "Function", the name "Function12" leaves "12" and gives arity 12.
                // "Function" leaves an empty suffix and "Function1a" fails the digit test, so both
                // return null.
                val suffix = className.substring(found.classNamePrefix.length)
                // The rest of the name must be a non-empty run of decimal digits.
                var arity: Int? = null
                if (suffix.length != 0) {
                    var value = 0
                    var valid = true
                    for (ch in suffix) {
                        val digit = ch - '0'
                        if (digit < 0 || digit >= 10) {
                            valid = false
                            break
                        }
                        // Digits accumulate in an Int with no bound check, so a digit run beyond
                        // Int range wraps around.
                        value = value * 10 + digit
                    }
                    if (valid) {
                        arity = value
                    }
                }
                if (arity != null) {
                    return FunctionKindArity(found, arity)
                }
            }
            // Reached when no kind matches or the suffix is empty or not all digits.
            return null
        }
    }
}
