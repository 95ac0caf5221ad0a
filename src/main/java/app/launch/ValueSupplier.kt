package app.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.media3.exoplayer.mediacodec.s_2
import bundles.BundleReader
import actions.ActionsParser
import callbacks.Listener
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3
import com.google.android.gms.internal.measurement.j3
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import app.content.MoreInformation
import features.FeatureFlags
import app.flow.ActivityLauncher
import font.FontFamily
import font.FontWeight
import font.PlatformTypefaces
import formatting.ContentFormatter
import app.live.LiveItem2
import app.auth.login.ImageSize
import app.ui.model.UiText
import navigation.MoreInformationNavigator
import net.soldenia.androidtv.ui.MoreInformationActivity
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryDeleteConfirmationActivity
import net.soldenia.androidtv.ui.program.RecordActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.core.repository.OqeeError
import observers.Observer
import org.json.JSONException
import org.json.JSONObject
import app.playback.ReplayPlaybackPlayerData
import player.PlayerIntents
import providers.Provider2
import reporting.Reporter
import ring.ProgressRingData
import routing.Router
import session.SessionSettings
import settings.RemoteSettings
import settings.SettingsProvider
import tracks.TrackUtils
import java.util.NoSuchElementException

/**
 * Every instance shares the same members, and the stored type matters only to get(). The other
 * interface methods behave the same whatever the type, acting as fixed answers, typeface builders
 * or screen launchers.
 */
class ValueSupplier(@JvmField val type: Int) : FlagSupplier, Listener, MoreInformationNavigator, Router, Reporter,
    Provider2, SettingsProvider, Observer, s_2, PlatformTypefaces {

    /**
     * Eleven shared instances with types 0 to 10. DEFAULT_BOOLEAN (10) has no branch of its own in
     * get() and is served by its else branch.
     */
    companion object {
        @JvmField
        val CONFIG_BOOLEAN = ValueSupplier(0)

        @JvmField
        val FEATURE_BOOLEAN = ValueSupplier(1)

        @JvmField
        val COMPAT_BOOLEAN = ValueSupplier(2)

        @JvmField
        val INT_LIMIT = ValueSupplier(3)

        @JvmField
        val EXPERIMENT_BOOLEAN = ValueSupplier(4)

        @JvmField
        val CONFIG_INT = ValueSupplier(5)

        @JvmField
        val SERVICE_BOOLEAN = ValueSupplier(6)

        @JvmField
        val CLIENT_BOOLEAN = ValueSupplier(7)

        @JvmField
        val SERVICE_SWITCH = ValueSupplier(8)

        @JvmField
        val CONFIG_LONG = ValueSupplier(9)

        @JvmField
        val DEFAULT_BOOLEAN = ValueSupplier(10)

        @JvmStatic
        fun createTypeface(familyName: String?, weight: FontWeight, style: Int): Typeface {

            // Only the fully default request (style 0, normal weight, null or empty family)
            // short-circuits to Typeface.DEFAULT. Any other style or weight goes through
            // resolveStyle first.
            if (style == 0 && weight == FontWeight.Normal && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }

            val j = TrackUtils.resolveStyle(style, weight)

            // A non-empty name is passed to the platform as is. For example, a null family with
            // style 1 ends in defaultFromStyle(resolveStyle(1, weight)).
            if (familyName != null && familyName.length != 0) {
                return Typeface.create(familyName, j)
            }
            return Typeface.defaultFromStyle(j)
        }
    }

    override fun onStateChanged(first: Int, second: Int, third: Int, enabled: Boolean) {}

    /**
     * Pairs with i(): valid indices run from 0 until the count returned there.
     */
    override fun b(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    override fun createNamed(family: FontFamily, weight: FontWeight, style: Int): Typeface {
        var familyName = family.name

        // Integer division buckets the weight: 350 gives 3 and "-light", 500 gives 5 and
        // "-medium", 900 gives 9 and "-black". A negative weight or one of 1100 or more matches no
        // suffix and keeps the plain name.
        val ordinal = weight.weight / 100

        // Pick the family variant matching the weight class; 400 and 600-799 keep the plain name
        when {
            ordinal >= 0 && ordinal < 2 -> {
                familyName = familyName + "-thin"
            }

            2 <= ordinal && ordinal < 4 -> {
                familyName = familyName + "-light"
            }

            ordinal == 4 -> {
            }

            ordinal == 5 -> {
                familyName = familyName + "-medium"
            }

            // Branches are tried in order, so this branch sees only ordinals below 0 or 8 and
            // above. An ordinal of 6 or 7 matches no branch at all.
            ordinal < 6 || ordinal >= 8 -> {
                if (8 <= ordinal && ordinal < 11) {
                    familyName = familyName + "-black"
                }
            }
        }

        // This stays null when the suffixed name is empty or the platform fallback check fails.
        // Either case drops to the plain family name below.
        var typeface: Typeface? = null

        if (familyName.length != 0) {
            val typeface1 = createTypeface(familyName, weight, style)

            // The variant only counts when the platform did not fall back to a default typeface
            if (typeface1 != Typeface.create(Typeface.DEFAULT, TrackUtils.resolveStyle(style, weight))
                && typeface1 != createTypeface(null, weight, style)
            ) {
                typeface = typeface1
            }
        }

        // The fallback uses the unsuffixed name, so an unknown "-medium" variant still yields the
        // base family at the resolved style.
        return typeface ?: createTypeface(family.name, weight, style)
    }

    /**
     * Reports an empty range: both timestamp getters always throw instead of returning a value.
     */
    override fun getMaxTimestamp(): Long = throw NoSuchElementException()

    /**
     * Ignores the capabilities argument and answers true for exactly one feature and MIME type
     * pair.
     */
    override fun e(feature: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean =
        "secure-playback" == feature && "video/avc" == mimeType

    override fun getMinTimestamp(): Long = throw NoSuchElementException()

    override fun g(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean = false

    /**
     * Empties the given list in place. A value that is not a list fails the cast and throws.
     */
    override fun accept(value: Any?) {
        (value as MutableList<*>).clear()
    }

    override fun i(): Int = MediaCodecList.getCodecCount()

    override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {}

    override fun openMoreInformation(
        activity: Activity,
        content: MoreInformation?,
        launcher: ActivityLauncher?,
        needCydaZa: Boolean,
        parentNeedCydaZa: Boolean
    ) {
        val intent = Intent(activity, MoreInformationActivity::class.java).putExtra("CONTENT_KEY", content)
            .putExtra("NEED_PARENTAL_CODE_KEY", needCydaZa)
            .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedCydaZa)
        // A supplied launcher takes precedence; without one the activity starts the screen itself.
        // The launchers below follow the same rule.
        if (launcher == null) {
            activity.startActivity(intent)
            return
        }
        launcher.launch(intent)
    }

    /**
     * The parameter order is swapped relative to createTypeface. Style 0 with normal weight
     * therefore returns Typeface.DEFAULT.
     */
    override fun createDefault(style: Int, weight: FontWeight): Typeface = createTypeface(null, weight, style)

    override fun m(): Boolean = false

    override fun next(): Boolean = false

    @Throws(JSONException::class)
    override fun buildFromJson(timeProvider: ValueSupplier?, json: JSONObject): RemoteSettings {
        // The version is read but its value is not kept.
        json.optInt("settings_version", 0)
        // Values are in seconds. The default of 3600 means an hour-long cache when expires_at is
        // absent.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepDuration = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionSettings: SessionSettings
        // With no session object, an empty JSONObject supplies the same default of 8. The second
        // SessionSettings argument is always 5.
        if (json.has("session")) {
            val maxCustomExceptionEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
            sessionSettings = SessionSettings(maxCustomExceptionEvents, 5)
        } else {
            val maxCustomExceptionEvents = JSONObject().optInt("max_custom_exception_events", 8)
            sessionSettings = SessionSettings(maxCustomExceptionEvents, 5)
        }
        // Unlike the other keys, features is required: getJSONObject throws JSONException when it
        // is missing or not an object.
        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
        // The 1000L literal makes the product a Long before adding the clock. With the default,
        // the result is now plus 3,600,000 ms. A present expires_at is taken verbatim as an
        // absolute value.
        val expiresAt =
            if (json.has("expires_at")) json.optLong("expires_at") else cacheDuration * 1000L + System.currentTimeMillis()
        return RemoteSettings(expiresAt, sessionSettings, featureFlags, uploadRate, backoffBase, backoffStepDuration)
    }

    fun openDeleteRecordingConfirmation(
        onDeleteRecordingLauncher: ActivityLauncher,
        context: Context,
        recordId: String,
        isFuture: Boolean
    ) {
        val intent = Intent(context, LibraryDeleteConfirmationActivity::class.java)
            .putExtra("RECORDING_ID_KEY", recordId).putExtra("RECORDING_IS_FUTURE", isFuture)
        onDeleteRecordingLauncher.launch(intent)
    }

    fun openChannelPlayer(activity: Activity, channelNumber: Int, startTime: Long, launcher: ActivityLauncher?) {
        // The extra arguments are fixed here, so only the channel number and start time vary per
        // call.
        val intent = PlayerIntents.createChannelIntent(activity, channelNumber, false, null, startTime, 8)
        if (launcher != null) {
            launcher.launch(intent)
            return
        }
        activity.startActivity(intent)
    }

    fun openPlayer(activity: Activity, playerData: ReplayPlaybackPlayerData?, fromStart: Boolean, launcher: ActivityLauncher?) {
        val intent = PlayerIntents.createPlayerIntent(activity, playerData, fromStart, 4)
        if (launcher != null) {
            launcher.launch(intent)
            return
        }
        activity.startActivity(intent)
    }

    fun launchContentList(launcher: ActivityLauncher, context: Context, list: List<*>?) {
        // A list that is not an ArrayList fails the cast and throws. A null list passes through as
        // null.
        launcher.launch(ContentFormatter.createIntent(context, 4, list as ArrayList<*>?))
    }

    fun openPlayerPurchase(launcher: ActivityLauncher, context: Context, channelId: String, channelName: String) {
        launcher.launch(BundleReader.createIntent(context, channelId, channelName))
    }

    fun showMessage(activity: Activity, message: UiText, finish: Boolean) {
        ActionsParser.showMessage(activity, message)
        // Finishing happens after the message is shown, so the message is raised before the
        // activity closes.
        if (finish) {
            activity.finish()
        }
    }

    fun openRecord(launcher: ActivityLauncher, context: Context, liveItem: LiveItem2?, label: String?, imagePath: String?) {
        // The ring carries only the label and image path; its first two fields are left null.
        val ringData = ProgressRingData(null, null, label, ImageSize.H88, imagePath)
        val intent = Intent(context, RecordActivity::class.java).putExtra("LIVE_ITEM_KEY", liveItem)
            .putExtra("RING_KEY", ringData)
        launcher.launch(intent)
    }

    /**
     * Precedence is error, then message, then plain finish. An error opens the error screen and
     * ignores message. With finish true, the current activity closes after that screen starts.
     */
    fun handleError(activity: Activity, error: OqeeError?, message: UiText?, finish: Boolean, retryable: Boolean) {
        if (error != null) {
            activity.startActivity(ErrorIntentFactory.create(activity, error, retryable))
            if (finish) {
                activity.finish()
                return
            }
        } else {
            if (message != null) {
                // showMessage handles finishing itself, so this branch returns early to avoid a
                // second finish call.
                showMessage(activity, message, finish)
                return
            }
            if (finish) {
                activity.finish()
            }
        }
    }

    // Reads the measurement flag selected by this instance's type
    override fun get(): Any = when (this.type) {
        // Each branch runs its first expression only to touch or cast a holder, then returns the
        // flag value from the second. A stored value of another type makes the cast throw.
        0 -> {
            e3_2.b.get()
            g3_2.C.b() as Boolean
        }

        1 -> {
            w3_2.b.a.a as x3_2
            y3_2.a.b() as Boolean
        }

        2 -> {
            L3_2.b.a.a as M3_2
            N3_2.a.b() as Boolean
        }

        // The Long flag is narrowed with toInt, which keeps only the low 32 bits. Type 5 does the
        // same, while type 9 returns the full Long.
        3 -> {
            h3_2.b.a.a as i3
            (j3.a.b() as Long).toInt()
        }

        4 -> {
            d4_2.b.a.a as e4_2
            f4_2.a.b() as Boolean
        }

        // Types 0, 5 and 9 share the same holder access and differ only in which g3_2 field they
        // read.
        5 -> {
            e3_2.b.get()
            (g3_2.m0.b() as Long).toInt()
        }

        6 -> {
            R3_2.b.get()
            T3_2.g.b() as Boolean
        }

        7 -> {
            n3_2.b.a.a as o3_2
            p3_2.b.b() as Boolean
        }

        // Types 6 and 8 share the R3_2 access and read different T3_2 fields.
        8 -> {
            R3_2.b.get()
            T3_2.d.b() as Boolean
        }

        9 -> {
            e3_2.b.get()
            g3_2.a.b() as Long
        }

        else -> {
            U3_2.b.a.a as V3_2
            W3_2.a.b() as Boolean
        }
    }
}
