/*
 * Adapts one class to many small interfaces: a logger for profile-installer results, a stack-trace
 * collapser, factories for players, sessions, configs, lists, typefaces and ad requests, and a
 * flag reader whose result depends on the constructor's kind. Apart from that kind field, the
 * class holds no state, so any instance works for the non-flag methods. The companion keeps one
 * shared instance per kind from 0 to 10. It also builds the fixed default remote settings and
 * resolves typefaces, and the instance methods hand off to both.
 */
package app.launch

import actions.Action
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import androidx.media3.exoplayer.video.z_2
import app.events.EventConfig
import app.parcel.AudioBufferConfig
import builders.ConfigBuilder
import com.bumptech.glide.b_2
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.s4_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.t4_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import configs.Config
import flags.FeatureFlags
import fonts.Factory
import fonts.FontSource
import fonts.FontWeight
import frames.FrameHook
import hooks.Hook
import metrics.MetricsSink
import net.soldenia.androidtv.ui.program.ProgramActivity
import org.json.JSONObject
import player.PlaybackSession
import player.PlayerContext
import player.PlayerFactory
import player.PlayerOptions
import remote.RemoteSettings
import remote.SettingsProvider
import session.PlayerSession
import tasks.ResultMapper
import tasks.Task
import java.io.Serializable

/**
 * One implementation shared by several small interfaces; [kind] selects the value read by [get].
 */
class MultiServiceAdapter(
    @JvmField val kind: Int
) : Supplier2,
    ResultMapper<Void?, Boolean>,
    PlayerFactory,
    ConfigBuilder,
    MetricsSink,
    FrameHook,
    SettingsProvider,
    Hook,
    z_2,
    Factory,
    b_2 {

    /**
     * Maps a result code to a label and logs it under one tag. Code 9 and any unlisted code get an
     * empty label.
     */
    override fun logResult(code: Int, data: Serializable?) {
        val label = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 go to the error log, with data passed as the attached throwable;
        // every other code is a debug line without data.
        if (code == 6 || code == 7 || code == 8)
            Log.e("ProfileInstaller", label, data as Throwable?)
        else
            Log.d("ProfileInstaller", label)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Repeated runs of frames are kept up to ten times in a row; further repeats are dropped.
    override fun collapseStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last seen, so a second sighting gives the
        // length of a possible repeated run.
        val recentLines = HashMap<StackTraceElement, Int>()
        val allocatedLines = arrayOfNulls<StackTraceElement>(stackTrace.size)
        // Counts occurrences of the current run, starting at 1 for the first copy; a non-repeating
        // frame resets it.
        var repeatCount = 1
        var retainedLineCount = 0
        var j = 0

        while (j < stackTrace.size) {
            val line = stackTrace[j]
            val lastIndex = recentLines[line]
            var lastConsumed = j
            var isDuplicate = false

            if (lastIndex != null) {
                // For frames A B A B A B, at j=2 the frame A was last seen at 0, so runLength is 2
                // and indexes 0..1 are compared with 2..3.
                val runLength = j - lastIndex
                // A run that would reach past the end of the array is not compared and counts as a
                // fresh frame.
                if (j + runLength <= stackTrace.size) {
                    isDuplicate = true
                    var offset = 0
                    while (offset < runLength) {
                        if (stackTrace[lastIndex + offset] != stackTrace[j + offset]) {
                            isDuplicate = false
                            break
                        }
                        offset++
                    }
                    if (isDuplicate) {
                        // With counts 1 through 9 copying, the first occurrence plus at most nine
                        // repeats are kept. Later repeats are skipped, but the loop still jumps
                        // past them.
                        if (repeatCount < 10) {
                            System.arraycopy(stackTrace, j, allocatedLines, retainedLineCount, runLength)
                            retainedLineCount += runLength
                            repeatCount++
                        }
                        // Moves j to the last index of the matched run, so the next step starts
                        // just after it.
                        lastConsumed = runLength - 1 + j
                    }
                }
            }
            if (!isDuplicate) {
                allocatedLines[retainedLineCount] = stackTrace[j]
                retainedLineCount++
                repeatCount = 1
            }
            // Only the current frame's index is updated. The other frames of a run keep older
            // indexes, which still give the right run length for the next repeat.
            recentLines[line] = j
            j = lastConsumed + 1
        }

        val trimmedLines = allocatedLines.copyOf(retainedLineCount)
        // If nothing was dropped, including an empty input, the original array comes back instead
        // of the copy.
        if (retainedLineCount < stackTrace.size) {
            @Suppress("UNCHECKED_CAST")
            return trimmedLines as Array<StackTraceElement>
        }
        return stackTrace
    }

    override fun release() {
    }

    override fun complete(result: Void?): Task<Boolean> {
        // Ignores its input and returns a task already completed with true.
        return Tasks.forResult(true)
    }

    override fun build(): Config {
        return Config()
    }

    // Each branch first touches the flag holders, then reads the flag value.
    override fun get(): Any? = when (kind) {
        // Each listed kind returns a Boolean except kind 9, which narrows a Long to Int. A large
        // value is cut by that narrowing.
        0 -> {
            FlagHolder.flags
            e3_2.b.get()
            g3_2.c.b() as Boolean
        }
        1 -> {
            FlagHolder.flags
            w3_2.b.a.a as x3_2
            y3_2.b.b() as Boolean
        }
        2 -> {
            FlagHolder.flags
            w3_2.b.a.a as x3_2
            y3_2.c.b() as Boolean
        }
        3 -> {
            FlagHolder.flags
            s4_2.b.a.a as t4_2
            u4_2.a.b() as Boolean
        }
        4 -> {
            FlagHolder.flags
            t3_2.b.a.a as u3_2
            v3_2.b.b() as Boolean
        }
        5 -> {
            FlagHolder.flags
            R3_2.b.get()
            T3_2.f.b() as Boolean
        }
        6 -> {
            FlagHolder.flags
            R3_2.b.get()
            T3_2.h.b() as Boolean
        }
        7 -> {
            FlagHolder.flags
            R3_2.b.get()
            T3_2.e.b() as Boolean
        }
        8 -> {
            FlagHolder.flags
            Y2_2.b.a.a as Z2_2
            a3_2.a.b() as Boolean
        }
        9 -> {
            FlagHolder.flags
            e3_2.b.get()
            (g3_2.n0.b() as Long).toInt()
        }
        else -> {
            // Any kind outside 0 to 9, including the companion's variant 10, lands here and is the
            // only branch that skips FlagHolder.flags.
            I3_2.b.a.a as J3_2
            K3_2.a.b() as Boolean
        }
    }

    override fun newList(): Any {
        return ArrayList<Any>()
    }

    override fun reset() {
    }

    override fun createPlayer(context: PlayerContext, options: PlayerOptions): PlayerSession {
        return PlaybackSession(context, options)
    }

    override fun findTypeface(source: FontSource, weight: FontWeight, style: Int): Typeface {
        // Passes only the source's family name on, so two sources with the same name give the same
        // typeface.
        return createTypeface(source.familyName, weight, style)
    }

    override fun getDefaultTypeface(style: Int, weight: FontWeight): Typeface {
        // A null family makes createTypeface start from the default typeface.
        return createTypeface(null, weight, style)
    }

    override fun createAdsRequest(): AdsRequest {
        return ImaSdkFactory.getInstance().createAdsRequest()
    }

    override fun createDefaultSession(): PlayerSession {
        // Unlike createPlayer, builds the session with no context or options.
        return PlaybackSession()
    }

    override fun parseSettings(timeSource: ValueSupplier, json: JSONObject): RemoteSettings {
        // Both the JSON and the time source are ignored. Every call returns the fixed defaults
        // from createDefaultRetryPolicy.
        return createDefaultRetryPolicy(timeSource)
    }

    companion object {
        @JvmField val variant0 = MultiServiceAdapter(0)
        @JvmField val variant1 = MultiServiceAdapter(1)
        @JvmField val variant2 = MultiServiceAdapter(2)
        @JvmField val variant3 = MultiServiceAdapter(3)
        @JvmField val variant4 = MultiServiceAdapter(4)
        @JvmField val variant5 = MultiServiceAdapter(5)
        @JvmField val variant6 = MultiServiceAdapter(6)
        @JvmField val variant7 = MultiServiceAdapter(7)
        @JvmField val variant8 = MultiServiceAdapter(8)
        @JvmField val variant9 = MultiServiceAdapter(9)
        /**
         * Kind 10 has no branch of its own in get and reads the else case.
         */
        @JvmField val variant10 = MultiServiceAdapter(10)

        @JvmStatic
        fun createDefaultRetryPolicy(timeSource: ValueSupplier): RemoteSettings {
            // The first value is the current wall-clock time plus 3600000 ms, so each result is
            // valid for one hour from when it is built. The remaining values are constants.
            return RemoteSettings(System.currentTimeMillis() + 3600000L, AudioBufferConfig(8, 5), FeatureFlags(true, false, false), 10.0, 1.2, 60)
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: FontWeight, style: Int): Typeface {
            // Style 0, normal weight and a null or empty name return the default typeface
            // directly, without building a new one.
            if (style == 0 && weight == FontWeight.Normal && (familyName == null || familyName.length == 0))
                return Typeface.DEFAULT
            val family = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, Typeface.NORMAL)
            // Style 1 alone requests italic; any other style value gives upright text at the
            // weight's numeric value.
            return Typeface.create(family, weight.weight, style == 1)
        }
    }
}
