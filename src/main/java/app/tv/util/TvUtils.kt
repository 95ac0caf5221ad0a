/*
 * Gathers independent static helpers on one object. URL resolution runs resolveUrl on top of
 * parseUriParts, which returns four indices, and removeDotSegments, which edits the shared
 * StringBuilder in place; resolveUri wraps the result in a Uri. Device signals for the TV ads
 * framework come from detectTvPlatform, getPackageVersion and getBuildFingerprintPrefix;
 * buildDeviceInfo and buildSignalCollection combine them, and buildSignalCollection also reports
 * its collection errors. The Compose functions store and read remembered values through the
 * composer in a fixed pattern; EpgPanel obtains a view model, builds callbacks with
 * rememberViewModelCallback, and composes epgMenu and HandleBackPress. Other members read Kotlin
 * metadata types, build a WorkManager with its Room database, and do small geometry, cache and
 * number work.
 */
package app.tv.util

import A7.O_2
import Dc.V0_2
import Dc.e0_2
import L0.K_2
import O0.D0_2
import O0.r0_2
import Qc.p0_2
import Wa.W_2
import Wa.v0_2
import X3.F_2
import Y0.J_2
import Za.Y_2
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.SQLException
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.X
import androidx.work.impl.WorkDatabase
import c0.P_2
import c0.R0_2
import c0.U_2
import c0.c0_2
import com.google.android.gms.internal.atv_ads_framework.B0_2
import com.google.android.gms.internal.atv_ads_framework.E0_2
import com.google.android.gms.internal.atv_ads_framework.F0_2
import com.google.android.gms.internal.atv_ads_framework.H0_2
import com.google.android.gms.internal.atv_ads_framework.I_2
import com.google.android.gms.internal.atv_ads_framework.J0_2
import com.google.android.gms.internal.atv_ads_framework.K0_2
import com.google.android.gms.internal.atv_ads_framework.m0_2
import com.google.android.gms.internal.atv_ads_framework.zzax
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.h2_2
import app.badge.ControlParcelable
import app.badge.SimpleProgressData
import app.content.MoreInformation
import app.content.MoreInformationType
import app.program.DetailedProgram
import app.program.LiveProgram
import app.program.Program2
import app.program.ProgramItem
import app.program.RecordProgram
import app.program.Replay2
import app.program.ReplayProgram
import app.ui.model.UiChannel
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import ma.G
import ma.Q_2
import ma.Z_2
import net.soldenia.core.model.player.v2.PanelSide
import net.soldenia.core.repository.model.page.SegmentationLogicalType

/**
 * Utility functions.
 */
object TvUtils {

    /**
     * This executes [sql] on [db] and closes the statement afterwards.
     */
    @JvmStatic
    fun execSql(db: f4.a_2, sql: String) {
        // `use` closes the statement whether x0 returns or throws, so a failing SQL string still
        // releases it; the exception then propagates to the caller unchanged.
        db.A0(sql).use { statement ->
            statement.x0()
        }
    }

    /**
     * Removes "." and ".." segments from the path of [builder] between [start] and [end].
     */
    @JvmStatic
    fun removeDotSegments(start: Int, end: Int, builder: StringBuilder): String {
        // start and end are copied into vars because deletions shift the text. end shrinks by each
        // removed span so it keeps marking the end of the path, and start may skip a leading '/'.
        // Worked trace: '/a/./b/../c' with start 0 and end 11 becomes '/a/c'; './' is dropped
        // first, then 'b/../' as one span.
        var start = start
        var end = end
        // An empty or inverted range leaves the builder untouched, and the whole builder text is
        // still returned, not just the range.
        if (start >= end) {
            return builder.toString()
        }
        // A leading '/' is not part of the first segment.
        if (builder[start] == '/') {
            start++
        }
        var segmentStart = start
        var segmentFirst = segmentStart
        // segmentFirst marks where the current segment begins and segmentStart scans forward to
        // its '/' or to end. separatorPos is one past the '/', so a removed segment takes its
        // trailing slash with it; at end there is no slash and separatorPos equals end. The loop
        // stops once segmentStart passes end.
        while (segmentStart <= end) {
            val separatorPos: Int
            if (segmentStart == end) {
                separatorPos = segmentStart
            } else if (builder[segmentStart] == '/') {
                separatorPos = segmentStart + 1
            } else {
                segmentStart++
                continue
            }
            // A one-character segment equal to '.' is deleted with its slash, and segmentStart
            // goes back to segmentFirst, so the text that slid into that position is scanned from
            // its first character.
            if (segmentStart == segmentFirst + 1 && builder[segmentFirst] == '.') {
                // Current segment is "."
                builder.delete(segmentFirst, separatorPos)
                end -= separatorPos - segmentFirst
            } else {
                if (segmentStart == segmentFirst + 2
                    && builder[segmentFirst] == '.'
                    && builder[segmentFirst + 1] == '.'
                ) {
                    // Current segment is "..", remove it and remove previous segment if exists.
                    segmentStart = builder.lastIndexOf("/", segmentFirst - 2) + 1
                    // lastIndexOf from segmentFirst - 2 skips the slash that ends the previous
                    // segment and finds the one before it, so segmentStart lands on the previous
                    // segment's first character. removeFrom never goes below start, so '..' cannot
                    // remove a leading '/' or text before the range; for '../x' at start 0 the
                    // search gives -1, segmentStart 0, and only '../' is removed.
                    val removeFrom = if (segmentStart > start) segmentStart else start
                    builder.delete(removeFrom, separatorPos)
                    end -= separatorPos - removeFrom
                } else {
                    // Any other segment is kept: segmentStart steps past its slash and becomes the
                    // next segmentFirst.
                    segmentStart++
                }
                segmentFirst = segmentStart
            }
            segmentStart = segmentFirst
        }
        return builder.toString()
    }

    /**
     * Resolves [url] against [base].
     */
    @JvmStatic
    fun resolveUrl(base: String?, url: String?): String {
        // Null base or url are handled as empty strings. Both strings are split by parseUriParts
        // and the case is picked from the reference's indices in this order: scheme present,
        // fragment only, query only, network path, absolute path, relative path. Only the path
        // part of the result goes through removeDotSegments; query and fragment text is copied as
        // it is.
        val builder = StringBuilder()
        var base = base
        var url = url
        if (base == null) base = ""
        if (url == null) url = ""
        val relativeUri = parseUriParts(url)

        if (relativeUri[INDEX_SCHEME_COLON] != -1) {
            // Fully qualified URI
            builder.append(url)
            removeDotSegments(
                relativeUri[INDEX_PATH],
                relativeUri[INDEX_QUERY],
                builder
            )
            return builder.toString()
        }

        val baseUri = parseUriParts(base)
        if (relativeUri[INDEX_FRAGMENT] == 0) {
            // Nothing before the fragment
            return builder.append(base, 0, baseUri[INDEX_FRAGMENT]).append(url).toString()
        }
        // Query index 0 (with the fragment not at 0) means url starts with '?': base is cut before
        // its query, keeping its path while its query and fragment are replaced by url.
        if (relativeUri[INDEX_QUERY] == 0) {
            // Query only URI
            return builder.append(base, 0, baseUri[INDEX_QUERY]).append(url).toString()
        }
        // A non-zero path index without a scheme only arises when parseUriParts found a leading
        // '//' authority, e.g. '//cdn/x' whose path starts at 5. Only base's scheme and colon are
        // kept (baseLimit is one past the colon), and the dot-segment range is shifted by
        // baseLimit because url now sits after them.
        if (relativeUri[INDEX_PATH] != 0) {
            // Network path URI
            val baseLimit = baseUri[INDEX_SCHEME_COLON] + 1
            builder.append(base, 0, baseLimit).append(url)
            return removeDotSegments(
                relativeUri[INDEX_PATH] + baseLimit,
                baseLimit + relativeUri[INDEX_QUERY],
                builder
            )
        }
        // With path index 0, a leading '/' makes url an absolute path: base is kept up to its path
        // start, i.e. scheme and authority, and url's path replaces base's path entirely.
        if (url[relativeUri[INDEX_PATH]] == '/') {
            // Absolute path.
            builder.append(base, 0, baseUri[INDEX_PATH]).append(url)
            return removeDotSegments(
                baseUri[INDEX_PATH],
                baseUri[INDEX_PATH] + relativeUri[INDEX_QUERY],
                builder
            )
        }

        // Relative path.
        if (baseUri[INDEX_SCHEME_COLON] + 2 < baseUri[INDEX_PATH]
            && baseUri[INDEX_PATH] == baseUri[INDEX_QUERY]
        ) {
            // Base URI has empty path. Append '/' after the base.
            builder.append(base, 0, baseUri[INDEX_PATH]).append('/').append(url)
            return removeDotSegments(
                baseUri[INDEX_PATH],
                relativeUri[INDEX_QUERY] + baseUri[INDEX_PATH] + 1,
                builder
            )
        }

        // Remove last segment after last '/' character from base. Note that the path after last
        // '/' character can be part of its authority if the path is empty.
        val baseLimit = base.lastIndexOf('/', baseUri[INDEX_QUERY] - 1)
        val segmentLimit: Int
        // -1 means base has no '/' before its query at all (for example 'a' or 'mailto:x'); then
        // everything from base's path start onward is dropped and url is appended right after the
        // scheme part.
        if (baseLimit == -1) {
            segmentLimit = baseUri[INDEX_PATH]
        } else {
            segmentLimit = baseLimit + 1
        }
        builder.append(base, 0, segmentLimit).append(url)
        return removeDotSegments(
            baseUri[INDEX_PATH], segmentLimit + relativeUri[INDEX_QUERY],
            builder
        )
    }

    /**
     * Parses given URI and returns array with starting indices of its portions. I.e.:
     * `{schemeColonPos, pathStartPos, queryStartPos, fragmentStartPos}`
     *
     * @param uriStr URI to parse.
     * @return Array with indices of URI portions. An absent scheme is marked with -1; an empty
     * URI gives -1 followed by zeros.
     */
    @JvmStatic
    fun parseUriParts(uriStr: String?): IntArray {
        // All four slots start at 0, so a null or empty input yields {-1, 0, 0, 0}.
        val result = IntArray(RESULTING_ARR_LENGTH)
        if (uriStr.isNullOrEmpty()) {
            result[INDEX_SCHEME_COLON] = -1
            return result
        }
        var nonFragmentPartEnd = uriStr.length

        // Find '#'
        val fragmentStartPos = uriStr.indexOf('#')
        if (fragmentStartPos != -1) {
            nonFragmentPartEnd = fragmentStartPos
        }

        // Find '?'. Search only in non-fragment part.
        var queryStartPos = uriStr.indexOf('?')
        if (queryStartPos == -1 || queryStartPos > nonFragmentPartEnd) {
            queryStartPos = nonFragmentPartEnd
        }

        // Find first '/'. Search only in non-query, non-fragment part.
        val firstSlashPos = uriStr.indexOf('/')
        val schemeLimit = if (firstSlashPos == -1 || firstSlashPos > queryStartPos) queryStartPos else firstSlashPos

        // Find scheme. Search only in non-path, non-query, non-fragment part.
        var schemeStartPos = uriStr.indexOf(':')
        // A ':' after the first '/' or '?' belongs to the path or query and does not count as a
        // scheme, so 'a/b:c' gets -1; with no ':' at all indexOf already gives -1.
        if (schemeStartPos > schemeLimit) {
            schemeStartPos = -1
        }

        // Check if there is "//" beginning after scheme.
        val secondSlashPos = schemeStartPos + 2
        val pathStartPos: Int
        if (secondSlashPos < queryStartPos
            && uriStr[schemeStartPos + 1] == '/' && uriStr[secondSlashPos] == '/'
        ) {
            // There is authority. Find first '/' after authority. Now, this is path
            // beginning.
            var authorityEnd = uriStr.indexOf('/', schemeStartPos + 3)
            if (authorityEnd == -1 || authorityEnd > queryStartPos) {
                // Case of "http://host.example?query". Here query begins after authority with
                // no path.
                authorityEnd = queryStartPos
            }
            pathStartPos = authorityEnd
        } else {
            // There is no authority. Path begins after scheme.
            pathStartPos = schemeStartPos + 1
        }

        // Without an authority the path starts right after the colon, or at 0 when there is no
        // scheme, so 'a/b' gives {-1, 0, 3, 3}. resolveUrl relies on that 0 to tell relative and
        // absolute paths apart from network paths.
        result[INDEX_SCHEME_COLON] = schemeStartPos
        result[INDEX_PATH] = pathStartPos
        result[INDEX_QUERY] = queryStartPos
        result[INDEX_FRAGMENT] = nonFragmentPartEnd
        return result
    }

    /**
     * Null arguments reach resolveUrl, which handles them as empty strings before the result is
     * parsed with Uri.parse.
     */
    @JvmStatic
    fun resolveUri(
        base: String?,
        url: String?
    ): Uri = Uri.parse(resolveUrl(base, url))

    /**
     * Positions in the array returned by [parseUriParts].
     */
    private const val INDEX_SCHEME_COLON = 0

    /**
     * Slot for the path start; 0 for scheme-less references that have no '//' authority.
     */
    private const val INDEX_PATH = 1

    /**
     * Slot for the '?' position, or the fragment position when no '?' comes before '#'.
     */
    private const val INDEX_QUERY = 2

    /**
     * Slot for the '#' position, or the string length when there is none.
     */
    private const val INDEX_FRAGMENT = 3

    /**
     * Length of the array parseUriParts returns, one slot per index constant above.
     */
    private const val RESULTING_ARR_LENGTH = 4

    /**
     * Gets the return type of a function.
     */
    @JvmStatic
    fun functionReturnType(function: ma.y_2, typeTable: V6.l_2): Q_2 {
        // Bit 8 of flags means the type is held inline in g; otherwise bit 0x10 must be set and h
        // is passed to typeTable.f. With neither bit set the call throws IllegalStateException, so
        // callers must only use it on functions that carry a return type.
        val flags = function.c
        if ((flags and 8) == 8) return function.g
        if ((flags and 0x10) != 16) throw IllegalStateException("No returnType in ProtoBuf.Function")
        return typeTable.f(function.h)
    }

    /**
     * Gets the return type of a property.
     */
    @JvmStatic
    fun returnType(property: G, typeTable: V6.l_2): Q_2 {
        // Same flag scheme as functionReturnType: 8 selects the inline g, 0x10 the id in h, and
        // neither throws.
        val flags = property.c
        if ((flags and 8) == 8) return property.g
        if ((flags and 0x10) != 16) throw IllegalStateException("No returnType in ProtoBuf.Property")
        return typeTable.f(property.h)
    }

    /**
     * Gets the type of a value parameter.
     */
    @JvmStatic
    fun type(parameter: Z_2, typeTable: V6.l_2): Q_2 {
        // Value parameters use lower bits: 4 selects the inline f, 8 the id in g; with neither set
        // the call throws.
        val flags = parameter.c
        if ((flags and 4) == 4) return parameter.f
        if ((flags and 8) != 8) throw IllegalStateException("No type in ProtoBuf.ValueParameter")
        return typeTable.f(parameter.g)
    }

    /**
     * Gets the outer type of a type, or null.
     */
    @JvmStatic
    fun outerType(type: Q_2, typeTable: V6.l_2): Q_2? {
        // Bit 0x100 wins over 0x200 when both are set because it is tested first; with neither
        // set, null is returned instead of an exception.
        val flags = type.c
        if ((flags and 0x100) == 256) return type.m
        if ((flags and 0x200) == 512) return typeTable.f(type.n)
        return null
    }

    /**
     * Gets the receiver type of a function, or null.
     */
    @JvmStatic
    fun receiverType(function: ma.y_2, typeTable: V6.l_2): Q_2? {
        // As in outerType, absence gives null: 0x20 selects the inline j, 0x40 the id in k, tested
        // in that order.
        val flags = function.c
        if ((flags and 0x20) == 32) return function.j
        if ((flags and 0x40) == 64) return typeTable.f(function.k)
        return null
    }

    @JvmStatic
    fun throwSqlError(errorCode: Int, message: String?) {
        // Always throws android.database.SQLException and never returns. Example: code 5 with
        // message 'busy' gives 'Error code: 5, message: busy'; a null message leaves only 'Error
        // code: 5'.
        val builder = StringBuilder()
        builder.append("Error code: $errorCode")
        if (message != null)
            builder.append(", message: $message")
        throw SQLException(builder.toString())
    }

    /**
     * Builds type attributes; the bits of [defaultMask] select the default value of each argument.
     */
    @JvmStatic
    fun createAttributes(usage: Int, enabled: Boolean, typeParameter: ga.D_2?, defaultMask: Int): ha.a_2 {
        // Bit 1 of defaultMask forces enabled to false whatever the argument, bit 2 clears the
        // flag passed on as notDefaulted, and bit 4 drops typeParameter. Example: defaultMask 5
        // passes enabled false, notDefaulted true and a null parameter list.
        val enabledValue = if ((defaultMask and 1) != 0) false else enabled
        val notDefaulted = (defaultMask and 2) == 0
        var parameter = typeParameter
        if ((defaultMask and 4) != 0) {
            parameter = null
        }
        // A non-null parameter is wrapped by K4.d_2.P before it reaches ha.a_2; otherwise null is
        // passed.
        val parameters = if (parameter != null) K4.d_2.P(parameter) else null
        return ha.a_2(usage, notDefaulted, enabledValue, parameters, 34)
    }

    /**
     * Formats a packed corner radius (x in the high bits, y in the low bits).
     */
    @JvmStatic
    fun cornerRadiusToString(packed: Long): String {
        // The high 32 bits hold the Float bits of x and the low 32 bits those of y. Equal floats
        // print one value as circular, unequal ones print both as elliptical. Float equality means
        // a NaN never matches itself, so a NaN pair prints as elliptical.
        val xBits = (packed shr 32).toInt()
        val x = Float.fromBits(xBits)
        val yBits = (packed and 0xffffffffL).toInt()
        if (x == Float.fromBits(yBits)) {
            return "CornerRadius.circular(" + x5.a_2.T(Float.fromBits(xBits)) + ")"
        }
        return "CornerRadius.elliptical(" + x5.a_2.T(Float.fromBits(xBits)) + ", " +
            x5.a_2.T(Float.fromBits(yBits)) + ")"
    }

    /**
     * Detect the TV platform that is installed on Android.
     *
     * @param context used to get ROM information.
     * @return 1 watson, 2 launcher X, 3 custom, 4 leanback, 5 Fire TV, 6 unknown.
     */
    @JvmStatic
    fun detectTvPlatform(context: Context): Int {
        // Checks run in a fixed order and the first match wins, so a device with several features
        // gets the earliest value: 2 before 5, 5 before 3, and so on. Results 3, 1 and 4 also need
        // the named package installed as a system app; the feature alone is not enough. 6 is
        // returned when nothing matches.
        return if (context.packageManager.hasSystemFeature("com.google.android.feature.AMATI_EXPERIENCE"))
            2
        else if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv"))
            5
        else if (context.packageManager.hasSystemFeature("com.google.android.tv.custom_launcher") &&
            context.isSystemApp("com.google.android.tvrecommendations")
        )
            3
        else if (context.packageManager.hasSystemFeature("android.software.leanback") &&
            context.isSystemApp("com.google.android.tvlauncher")
        )
            1
        else if (context.packageManager.hasSystemFeature("android.software.leanback") &&
            context.isSystemApp("com.google.android.leanbacklauncher")
        )
            4
        else 6
    }

    /**
     * Build the device info builder using the ROMs information and the given [context].
     *
     * @param context used to detect the TV platform and the packages versions.
     * @return the builder holding application, device configuration, device and launcher info.
     */
    @JvmStatic
    fun buildDeviceInfo(context: Context): com.google.android.gms.internal.atv_ads_framework.b_2 {
        // Four sub-messages are built and attached to one builder: application info (package name
        // and, if known, its version), device configuration (fingerprint prefix and operator-tier
        // feature), a device info taking no values, and launcher info. Every write to a builder's
        // b is preceded by d() on that same builder; new fields follow the same pairing.
        val appInfoBuilder: I_2 = J0_2.l()
        val packageName = context.applicationContext.packageName
        appInfoBuilder.d()
        J0_2.m(appInfoBuilder.b as J0_2, packageName)
        val appVersion = getPackageVersion(context, context.applicationContext.packageName)
        // getPackageVersion returns an empty string for a missing package, so the version field is
        // set only when it is known.
        if (appVersion.isNotEmpty()) {
            appInfoBuilder.d()
            J0_2.n(appInfoBuilder.b as J0_2, appVersion)
        }

        val devConfigBuilder: I_2 = B0_2.l()
        val buildFingerprintPrefix = getBuildFingerprintPrefix()
        devConfigBuilder.d()
        B0_2.m(devConfigBuilder.b as B0_2, buildFingerprintPrefix)
        val operatorTier = context.packageManager.hasSystemFeature("com.google.android.tv.operator_tier")
        devConfigBuilder.d()
        B0_2.n(devConfigBuilder.b as B0_2, operatorTier)
        val devConfigInfo = devConfigBuilder.a() as B0_2

        val devInfoBuilder: I_2 = H0_2.l()
        devInfoBuilder.d()
        H0_2.m(devInfoBuilder.b as H0_2)
        val devInfo = devInfoBuilder.a() as H0_2

        // The detectTvPlatform value is mapped through b0.b_2.c, and the resulting index picks the
        // code passed to e and which package versions are read; indices 3 to 5 read none. An index
        // outside 0 to 5 leaves e uncalled.
        val launcherType = detectTvPlatform(context)
        val launcherInfoBuilder: E0_2 = F0_2.l()
        val launcherTypeIndex = b0.b_2.c(launcherType)
        var launcherVersion = ""
        var recommendationsVersion = ""

        if (launcherTypeIndex == 0) {
            launcherInfoBuilder.e(2)
            launcherVersion = getPackageVersion(context, "com.google.android.tvlauncher")
            recommendationsVersion = getPackageVersion(context, "com.google.android.tvrecommendations")
        } else if (launcherTypeIndex == 1) {
            launcherInfoBuilder.e(3)
            launcherVersion = getPackageVersion(context, "com.google.android.apps.tv.launcherx")
        } else if (launcherTypeIndex == 2) {
            launcherInfoBuilder.e(4)
            recommendationsVersion = getPackageVersion(context, "com.google.android.tvrecommendations")
        } else if (launcherTypeIndex == 3) {
            launcherInfoBuilder.e(5)
        } else if (launcherTypeIndex == 4) {
            launcherInfoBuilder.e(6)
        } else if (launcherTypeIndex == 5) {
            launcherInfoBuilder.e(1)
        }
        // Empty versions, from missing packages or from branches that read none, stay unset.
        if (launcherVersion.isNotEmpty()) {
            launcherInfoBuilder.d()
            F0_2.m(launcherInfoBuilder.b as F0_2, launcherVersion)
        }
        if (recommendationsVersion.isNotEmpty()) {
            launcherInfoBuilder.d()
            F0_2.n(launcherInfoBuilder.b as F0_2, recommendationsVersion)
        }

        // The returned object is still a builder; buildSignalCollection attaches its error set to
        // it before finishing it.
        val deviceInfo = com.google.android.gms.internal.atv_ads_framework.c_2.l()
        deviceInfo.d()
        com.google.android.gms.internal.atv_ads_framework.c_2.p(
            deviceInfo.b as com.google.android.gms.internal.atv_ads_framework.c_2,
            appInfoBuilder.a() as J0_2
        )
        deviceInfo.d()
        com.google.android.gms.internal.atv_ads_framework.c_2.q(
            deviceInfo.b as com.google.android.gms.internal.atv_ads_framework.c_2,
            devConfigInfo
        )
        deviceInfo.d()
        com.google.android.gms.internal.atv_ads_framework.c_2.r(
            deviceInfo.b as com.google.android.gms.internal.atv_ads_framework.c_2,
            devInfo
        )
        deviceInfo.d()
        com.google.android.gms.internal.atv_ads_framework.c_2.m(
            deviceInfo.b as com.google.android.gms.internal.atv_ads_framework.c_2,
            launcherInfoBuilder.a() as F0_2
        )
        return deviceInfo
    }

    /**
     * Build the signal collection using the ROMs information and the given [context], and report
     * the collection errors together with the device info.
     *
     * @param context used to detect the TV platform and the packages versions.
     * @return the collected signals: ROM values, package versions, build fingerprint and the
     * values exposed by the launcher content provider.
     */
    @JvmStatic
    fun buildSignalCollection(context: Context): com.google.android.gms.internal.atv_ads_framework.r_2 {
        // A HashSet keeps each error kind once, so the name-not-found error raised by two
        // different package lookups is stored a single time.
        val errorsSet = HashSet<K0_2>()

        /* Fill with some ROM values. */
        val signalCollectionBuilder = O_2(14, 0.toByte())

        // An empty prefix is recorded as an error instead of being written under atv_bfp. The keys
        // written below are atv_lt always, atv_ot only with the operator-tier feature, atv_asv
        // always, and package versions chosen by the launcher index.
        val buildFingerprintPrefix = getBuildFingerprintPrefix()
        if (buildFingerprintPrefix.isEmpty()) {
            errorsSet.add(K0_2.SIGNAL_COLLECTION_ERROR_BUILD_FINGERPRINT_PREFIX)
        } else {
            signalCollectionBuilder.F("atv_bfp", buildFingerprintPrefix)
        }

        /* Get launcherType value that we use to fill other ROM value. */
        val launcherType = detectTvPlatform(context)
        // Each detectTvPlatform result from 1 to 6 maps to a lower-case name stored under atv_lt;
        // any other value throws.
        val launcherTypeName =
            when (launcherType) {
                1 -> "watson"
                2 -> "launcher_x"
                3 -> "custom"
                4 -> "leanback"
                5 -> "fire_tv"
                6 -> "unknown"
                else -> throw NullPointerException()
            }

        signalCollectionBuilder.F("atv_lt", launcherTypeName)

        if (context.packageManager.hasSystemFeature("com.google.android.tv.operator_tier")) {
            signalCollectionBuilder.F("atv_ot", "1")
        }

        signalCollectionBuilder.F("atv_asv", "1.0.0")

        /* Fill with some package version. */
        val launcherTypeIndex = b0.b_2.c(launcherType)
        val nameNotFound = K0_2.SIGNAL_COLLECTION_ERROR_NAME_NOT_FOUND
        // Index 0 reads the tvlauncher version and index 1 the launcherx version; indices 0 and 2
        // also read the tvrecommendations version. A missing package adds the name-not-found error
        // instead of a key.
        if (launcherTypeIndex == 0) {
            val tvLauncherVersionCode = getPackageVersion(context, "com.google.android.tvlauncher")
            if (tvLauncherVersionCode.isEmpty()) {
                errorsSet.add(nameNotFound)
            } else {
                signalCollectionBuilder.F("atv_tlvc", tvLauncherVersionCode)
            }
        } else if (launcherTypeIndex == 1) {
            val launcherXVersionCode = getPackageVersion(context, "com.google.android.apps.tv.launcherx")
            if (launcherXVersionCode.isEmpty()) {
                errorsSet.add(nameNotFound)
            } else {
                signalCollectionBuilder.F("atv_lxvc", launcherXVersionCode)
            }
        }
        if (launcherTypeIndex == 0 || launcherTypeIndex == 2) {
            val tvRecommendationsVersionCode = getPackageVersion(context, "com.google.android.tvrecommendations")
            if (tvRecommendationsVersionCode.isEmpty()) {
                errorsSet.add(nameNotFound)
            } else {
                signalCollectionBuilder.F("atv_csvc", tvRecommendationsVersionCode)
            }
        }

        /* Add the values exposed by the launcher content provider. */
        try {
            // Values read from the provider are gathered in providerValues and copied into the
            // main builder only after the cursor has been read, so an exception during reading
            // adds none of them; a zzax is turned into the null-provider-data error.
            val providerValues = O_2(14, 0.toByte())
            var uri = Uri.EMPTY
            val providerTypeIndex = b0.b_2.c(detectTvPlatform(context))
            val providerMap: com.google.android.gms.internal.atv_ads_framework.r_2
            // Indices 3, 4 and 5 read no provider and give an empty map; indices 0 and 2 use E_2.b
            // and index 1 uses E_2.a.
            if (providerTypeIndex == 3 || providerTypeIndex == 4 || providerTypeIndex == 5) {
                providerMap = providerValues.G()
            } else {
                if (providerTypeIndex == 0 || providerTypeIndex == 2) {
                    uri = com.google.android.gms.internal.atv_ads_framework.E_2.b
                } else if (providerTypeIndex == 1) {
                    uri = com.google.android.gms.internal.atv_ads_framework.E_2.a
                }
                val packageManager = context.packageManager
                val authority = uri.authority
                F0.d_2.p0(authority)
                // An authority that resolves to no installed provider yields an empty map and
                // records no error.
                if (packageManager.resolveContentProvider(authority!!, 0) == null) {
                    providerMap = providerValues.G()
                } else {
                    // Each cursor row gives column 0 as key and column 1 as value; `use` closes
                    // the cursor even when one of the p0 checks throws.
                    val cursor = context.contentResolver.query(uri, null, null, null, null)
                    F0.d_2.p0(cursor)
                    cursor!!.use {
                        while (it.moveToNext()) {
                            val key = it.getString(0)
                            F0.d_2.p0(key)
                            val value = it.getString(1)
                            F0.d_2.p0(value)
                            providerValues.F(key, value)
                        }
                    }
                    providerMap = providerValues.G()
                }
            }
            // H is called with the current size plus the provider entry count before the entries
            // are copied into the main builder.
            val entries = providerMap.entrySet() as com.google.android.gms.internal.atv_ads_framework.o
            val currentSize = signalCollectionBuilder.b
            signalCollectionBuilder.H(entries.e + currentSize)
            @Suppress("UNCHECKED_CAST")
            for (entry in entries as Iterable<Map.Entry<Any?, Any?>>) {
                signalCollectionBuilder.F(entry.key, entry.value)
            }
        } catch (e: zzax) {
            errorsSet.add(K0_2.SIGNAL_COLLECTION_ERROR_NULL_CONTENT_PROVIDER_DATA)
        }

        /* Build proto. */
        val signalCollection = signalCollectionBuilder.G()

        /* Report errors and device info. */
        val reporter = m0_2.J(context)
        // Reporting runs after the collection is built: the error set becomes its own message, is
        // attached to a fresh device info built from reporter.c, and the result goes to
        // reporter.N. The returned signal collection is not changed by this step.
        val errorsBuilder: I_2 = com.google.android.gms.internal.atv_ads_framework.a_2.l()
        errorsBuilder.d()
        com.google.android.gms.internal.atv_ads_framework.a_2.n(
            errorsBuilder.b as com.google.android.gms.internal.atv_ads_framework.a_2,
            errorsSet
        )
        val errors = errorsBuilder.a() as com.google.android.gms.internal.atv_ads_framework.a_2
        val deviceInfoBuilder = buildDeviceInfo(reporter.c as Context)
        deviceInfoBuilder.d()
        com.google.android.gms.internal.atv_ads_framework.c_2.n(
            deviceInfoBuilder.b as com.google.android.gms.internal.atv_ads_framework.c_2,
            errors
        )
        reporter.N(deviceInfoBuilder.a() as com.google.android.gms.internal.atv_ads_framework.c_2)

        return signalCollection
    }

    /**
     * Get the build fingerprint prefix.
     *
     * @return the first part when the fingerprint splits into exactly three parts, else an
     * empty string.
     */
    @JvmStatic
    fun getBuildFingerprintPrefix(): String {
        // An empty Build.FINGERPRINT leaves the prefix empty, as does a split that does not give
        // exactly three parts. buildSignalCollection turns that empty result into an error, while
        // buildDeviceInfo passes it on as it is.
        var prefix = ""

        val buildFingerprint = Build.FINGERPRINT
        if (!TextUtils.isEmpty(buildFingerprint)) {
            val splitter = com.google.android.gms.internal.atv_ads_framework.e_2(buildFingerprint)
            splitter.b = 2
            splitter.c = 0
            splitter.d = Int.MAX_VALUE
            val fingerprintSplit = ArrayList<String>()
            // Every piece is collected before the count is checked, so only the total number of
            // parts decides whether the first one is used.
            while (splitter.hasNext()) {
                fingerprintSplit.add(splitter.next() as String)
            }
            val parts = java.util.Collections.unmodifiableList(fingerprintSplit)
            if (parts.size == 3) {
                prefix = parts[0]
            }
        }

        return x5.a_2.X(prefix)
    }

    /**
     * Get package version code from the given [packageName].
     *
     * @return the version code. When there is no package with the given [packageName],
     * return an empty string.
     */
    @JvmStatic
    fun getPackageVersion(context: Context, packageName: String): String {
        try {
            // From API 28 the value comes from J1.a_2.d; older releases use the int versionCode
            // widened to Long. Either way the number is returned as decimal text.
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            if (packageInfo != null) {
                return java.lang.Long.toString(
                    if (Build.VERSION.SDK_INT >= 28) J1.a_2.d(packageInfo) else packageInfo.versionCode.toLong()
                )
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // Both a missing package and a null PackageInfo end here with an empty string, which
        // callers read as an unknown version.
        return ""
    }

    /**
     * Check at runtime if the given [packageName] is a system application.
     *
     * @param packageName used to find a package.
     * @return `true` if the application is a system application, `false` if the
     * application isn't or isn't installed.
     */
    @JvmStatic
    fun Context.isSystemApp(packageName: String): Boolean {
        val packageManager = this.packageManager

        try {
            // FLAG_SYSTEM is tested on the package's ApplicationInfo; NameNotFoundException is
            // swallowed, so an uninstalled package counts as not a system app.
            if ((packageManager.getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return false
    }

    @JvmStatic
    fun requirePositivePx(px: Int) {
        // require throws IllegalArgumentException for zero and for negative values alike.
        require(px > 0) { "px must be > 0." }
    }

    /**
     * Column with a title, a subtitle, an image with an optional overlay and a description.
     */
    @JvmStatic
    fun ProgramDetails(modifier: o0.p_2?, preview: eg.c_2, composer: c0.n, changed: Int) {
        // The first branch composes the content; otherwise composer.N is called and the passed
        // modifier is kept. In both cases, when composer.r() returns a scope, its d receives an
        // hd.a_2 holding the modifier actually used, the preview and changed.
        composer.V(1531515122)
        // dirty forces the bits in 6 and adds 32 or 16 for preview depending on
        // composer.i(preview). The body is skipped only when bit 0 is clear and the masked bits
        // equal 18, i.e. preview's 16 plus the forced 2.
        val dirty = changed or 6 or (if (composer.i(preview)) 32 else 16)
        val usedModifier: o0.p_2?
        if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
            val companion = o0.m_2.b
            val horizontalAlignment = o0.c_2.n
            val columnPolicy = J.s_2.a(J.i_2.c, horizontalAlignment, composer, 48)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = o0.a_2.c(composer, companion)
            val nodeConstructor = N0.g_2.b
            composer.X()
            // Every layout node is opened the same way: read key and locals, build the modifier,
            // create the node with nodeConstructor when composer.O is true or call h0 otherwise,
            // then write policy, locals, key and modifier through c0.b_2.y in that order. The box
            // below repeats the steps, and each opened node is balanced by a later p(true).
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = N0.g_2.e
            c0.b_2.y(setMeasurePolicy, composer, columnPolicy)
            val setLocals = N0.g_2.d
            c0.b_2.y(setLocals, composer, columnLocals)
            val setCompositeKey = N0.g_2.f
            if (composer.O || composer.H() != columnKey) {
                A1.c_2.o(columnKey, composer, columnKey, setCompositeKey)
            }
            val setModifier = N0.g_2.c
            c0.b_2.y(setModifier, composer, columnModifier)

            // Title, subtitle and box each get their modifier from c_2.l with a different float
            // (4, 27, 28); the text calls fall back to an empty string when the preview field is
            // null.
            val titleModifier = androidx.compose.foundation.layout.c_2.l(companion, 0f, 0f, 0f, 4f, 7)
            val titleColor = lg.c_2.k
            val typography = xg.b_2.a
            val titleStyle = (composer.k(typography) as xg.a_2).g
            hg.E0_2.b(preview.a ?: "", titleModifier, titleColor, titleStyle, 0L, 0, 0, 0, 0, null, null, composer, 48, 2032)

            val subtitleModifier = androidx.compose.foundation.layout.c_2.l(companion, 0f, 0f, 0f, 27f, 7)
            val subtitleColor = lg.c_2.b
            val subtitleStyle = (composer.k(typography) as xg.a_2).i
            hg.E0_2.b(preview.b ?: "", subtitleModifier, subtitleColor, subtitleStyle, 0L, 0, 0, 0, 0, null, null, composer, 48, 2032)

            val boxModifier = androidx.compose.foundation.layout.c_2.l(companion, 0f, 0f, 0f, 28f, 7)
            val boxPolicy = J.n.d(o0.c_2.a, false)
            val boxKey = composer.P
            val boxLocals = composer.m()
            val boxNodeModifier = o0.a_2.c(composer, boxModifier)
            composer.X()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            c0.b_2.y(setMeasurePolicy, composer, boxPolicy)
            c0.b_2.y(setLocals, composer, boxLocals)
            if (composer.O || composer.H() != boxKey) {
                A1.c_2.o(boxKey, composer, boxKey, setCompositeKey)
            }
            c0.b_2.y(setModifier, composer, boxNodeModifier)
            val boxScope = androidx.compose.foundation.layout.a_2.a
            val image = preview.c
            // A T group is opened on both sides of the image check and of the overlay check, and
            // each is closed by one p(false), so either branch leaves the groups balanced.
            if (image == null) {
                composer.T(-1392489880)
            } else {
                composer.T(-1392489879)
                // The image is sized 395 by 225 within the box; which of the two A0.b_2 arguments
                // it gets depends on the Boolean read from D0_2.a.
                h2_2.b(
                    image, "",
                    boxScope.a(
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.d_2.i(companion, 395f, 225f),
                            0f, 4.5f, 0f, 0f, 13
                        ),
                        o0.c_2.b
                    ),
                    if (composer.k(D0_2.a) as Boolean) A0.b_2(v0.q_2.d) else A0.b_2(v0.q_2.h), null,
                    null, null, composer, 48, 0, 32752
                )
            }
            composer.p(false)
            // The overlay drawable, sized 402.5 by 251, is added after the image and only when
            // preview.d_3 is true.
            if (preview.d_3) {
                composer.T(-1391795200)
                val overlayModifier = androidx.compose.foundation.layout.d_2.i(companion, 402.5f, 251f)
                B1_2.c(F9.a_2.I(2131231282, composer, 0), "", overlayModifier, null, null, 0f, null, composer, 432, 120)
            } else {
                composer.T(-1394297644)
            }
            composer.p(false)
            composer.p(true)

            val descriptionColor = lg.c_2.j
            val descriptionStyle = (composer.k(typography) as xg.a_2).a
            hg.E0_2.b(preview.e ?: "", null, descriptionColor, descriptionStyle, 0L, 3, 0, 0, 0, null, null, composer, 0, 2002)
            composer.p(true)
            usedModifier = companion
        } else {
            composer.N()
            usedModifier = modifier
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = hd.a_2(usedModifier, preview, changed, 10)
        }
    }

    /**
     * EPG menu: program list with focus and key handling, laid out with a constraint layout.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun epgMenu(
        uiState: Rc.k_2,
        programList: List<*>,
        selectedProgram: Rc.j_2?,
        epgFocusRequester: t0.s_2,
        initialState: Boolean,
        scrollNext: () -> Unit,
        scrollPrevious: () -> Unit,
        scrollChannel: (Any?) -> Unit,
        zap: () -> Unit,
        switchFilter: () -> Unit,
        resetPrograms: () -> Unit,
        closeMenu: () -> Unit,
        onProgramClicked: (Any?) -> Unit,
        requestPrograms: () -> Unit,
        requestMorePrograms: () -> Unit,
        modifier: o0.m_2?,
        composer: c0.n,
        changed: Int,
    ) {
        // dirty gathers a change slot per argument: each test runs only when the caller left that
        // slot of changed at 0, and sets the higher value (4, 32, 256 ...) when composer reports a
        // change, the lower one (2, 16, 128 ...) otherwise. The first ten arguments fill dirty0;
        // the five trailing callbacks have no bits in changed, are always tested into dirty1, and
        // 0x30000 fills the modifier slot.
        composer.V(1989677931)
        var dirty = if ((changed and 6) == 0) changed or (if (composer.i(uiState)) 4 else 2) else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(programList)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.i(selectedProgram)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(epgFocusRequester)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.h(initialState)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.i(scrollNext)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.i(scrollPrevious)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.i(scrollChannel)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.i(zap)) 67108864 else 33554432)
        }
        val dirty0 =
            if ((changed and 0x30000000) == 0) dirty or (if (composer.i(switchFilter)) 536870912 else 268435456) else dirty
        val dirty1 = (if (composer.i(resetPrograms)) 4 else 2) or (if (composer.i(closeMenu)) 32 else 16) or
            (if (composer.i(onProgramClicked)) 256 else 128) or (if (composer.i(requestPrograms)) 2048 else 1024) or
            (if (composer.i(requestMorePrograms)) 16384 else 8192) or 0x30000
        val usedModifier: o0.m_2?
        if (composer.K(dirty0 and 1, (dirty0 and 0x12492493) != 306783378 || (dirty1 and 0x12493) != 74898)) {
            // The body runs unless bit 0 of dirty0 is clear and every slot holds its lower marker:
            // 306783378 is the mask 0x12492493 with bit 0 removed, and 74898 does the same for
            // dirty1's mask. The skip branch calls composer.N and keeps the passed modifier.
            val companion = o0.m_2.b
            usedModifier = companion
            // A null Activity only disables the channel scroller below; the rest of the menu still
            // composes.
            val activity = composer.k(h.e_2.a) as Activity?
            val empty = c0.j_2.a

            // initialState's slot is bits 13 to 15, and 16384 is the value set when
            // composer.h(initialState) reported a change, so a changed initialState rebuilds the
            // expanded initialiser while an unchanged one reuses the stored one.
            val initialStateChanged = (dirty0 and 0xe000) == 16384
            // Each remembered value here follows one pattern: read composer.H(), compare it with
            // the empty sentinel and any change flag, and when rebuilding pass the new value to
            // composer.e0 before using it.
            var expandedInit = composer.H()
            if (initialStateChanged || expandedInit === empty) {
                expandedInit = Sc.m_2(0, initialState)
                composer.e0(expandedInit)
            }
            // Expanded and selection state go through rememberSaveableValue with no inputs and
            // defaults 6, whose bit 2 selects the default saver l0.m_2.a, so their values can come
            // back from the saveable registry.
            val expandedState = rememberSaveableValue(
                arrayOfNulls<Any>(0), null, expandedInit as () -> Any?, composer, 0, 6
            ) as U_2

            var initialFocus = composer.H()
            if (initialFocus === empty) {
                initialFocus = c0.b_2.t(true)
                composer.e0(initialFocus)
            }
            val initialFocusState = initialFocus as U_2

            var menuOpen = composer.H()
            if (menuOpen === empty) {
                menuOpen = c0.b_2.t(false)
                composer.e0(menuOpen)
            }
            val menuOpenState = menuOpen as U_2

            val requester = composer.H()
            val menuFocusRequester = (if (requester === empty) Gg.a_2.p(composer) else requester) as t0.s_2

            var hasFocus = composer.H()
            if (hasFocus === empty) {
                hasFocus = c0.b_2.t(false)
                composer.e0(hasFocus)
            }
            val hasFocusState = hasFocus as U_2

            var scrolling = composer.H()
            if (scrolling === empty) {
                scrolling = c0.b_2.t(false)
                composer.e0(scrolling)
            }
            val scrollingState = scrolling as U_2

            var selectionInit = composer.H()
            if (selectionInit === empty) {
                selectionInit = e0_2(18)
                composer.e0(selectionInit)
            }
            val selectionState = rememberSaveableValue(
                arrayOfNulls<Any>(0), null, selectionInit as () -> Any?, composer, 0, 6
            ) as U_2

            var filterFocus = composer.H()
            if (filterFocus === empty) {
                filterFocus = c0.b_2.t(false)
                composer.e0(filterFocus)
            }
            val filterFocusState = filterFocus as U_2

            // canFocusPrograms is recomputed whenever programList or selectedProgram changes: it
            // is true only when the element returned by p9.o.B0(programList) has a non-null h.a
            // and no program is selected.
            val listChanged = composer.g(programList) or composer.g(selectedProgram)
            var canFocusPrograms = composer.H()
            if (listChanged || canFocusPrograms === empty) {
                val lastProgram = p9.o.B0(programList) as Rc.w_2?
                val date = lastProgram?.h?.a
                canFocusPrograms = c0.b_2.t(date != null && selectedProgram == null)
                composer.e0(canFocusPrograms)
            }
            val canFocusProgramsState = canFocusPrograms as U_2

            // The scroller is created only while no value is stored; later changes to
            // scrollChannel or resetPrograms do not rebuild it, and with no Activity null is
            // stored.
            var channelScroller = composer.H()
            if (channelScroller === empty) {
                channelScroller = if (activity != null) {
                    ge.a_2(
                        activity,
                        I4.r_2(scrollChannel, hasFocusState, selectionState, resetPrograms, menuFocusRequester, 1)
                    )
                } else {
                    null
                }
                composer.e0(channelScroller)
            }
            val channelScrollHandler = channelScroller as ge.a_2?

            J.n.a(
                androidx.compose.foundation.layout.d_2.k(
                    androidx.compose.foundation.a_2.b(companion, lg.c_2.p, v0.m_2.a)
                        .e(androidx.compose.foundation.layout.d_2.b),
                    PanelSide.Left.width
                ),
                composer, 0
            )

            // The outer modifier attaches menuFocusRequester and a focus-change listener Qc.g_2
            // bound to hasFocusState; the key handler is chained onto it below.
            val focusModifier = androidx.compose.ui.focus.a_2.b(androidx.compose.foundation.layout.d_2.c, menuFocusRequester)
            var focusListener = composer.H()
            if (focusListener === empty) {
                focusListener = Qc.g_2(hasFocusState, 5)
                composer.e0(focusListener)
            }
            val focusChangedModifier = androidx.compose.ui.focus.a_2.d(focusModifier, focusListener as (Any?) -> Any?)
            val hasFocusValue = hasFocusState.value as Boolean
            val hasSelection: Boolean
            if (selectedProgram != null) {
                hasSelection = true
            } else {
                hasSelection = false
            }

            val expandedChanged = composer.g(expandedState)
            var onToggle = composer.H()
            if (expandedChanged || onToggle === empty) {
                onToggle = Qc.z_2(menuOpenState, expandedState, 2)
                composer.e0(onToggle)
            }
            val toggleCallback = onToggle as () -> Unit

            // Each callback is rebuilt only when one of its inputs changed. resetProgramsChanged
            // reads dirty1's first slot, where 4 marks a change; 131072 marks scrollNext in bits
            // 16 to 18, 1048576 scrollPrevious in bits 19 to 21, and 67108864 zap in bits 25 to
            // 27.
            val resetProgramsChanged = (dirty1 and 0xe) == 4
            val nextChanged = composer.g(selectionState) or resetProgramsChanged or ((dirty0 and 0x70000) == 131072)
            var onNext = composer.H()
            if (nextChanged || onNext === empty) {
                // Next and previous share Sc.o with the same captured state and differ only in the
                // scroll callback and the final int argument.
                onNext = Sc.o(scrollNext, hasFocusState, selectionState, resetPrograms, menuFocusRequester, 0)
                composer.e0(onNext)
            }
            val nextCallback = onNext as () -> Unit

            val previousChanged = composer.g(selectionState) or resetProgramsChanged or ((0x380000 and dirty0) == 1048576)
            var onPrevious = composer.H()
            if (previousChanged || onPrevious === empty) {
                onPrevious = Sc.o(scrollPrevious, hasFocusState, selectionState, resetPrograms, menuFocusRequester, 1)
                composer.e0(onPrevious)
            }
            val previousCallback = onPrevious as () -> Unit

            val zapChanged = (0xe000000 and dirty0) == 67108864
            var onZap = composer.H()
            if (zapChanged || onZap === empty) {
                onZap = V0_2(3, zap)
                composer.e0(onZap)
            }
            val zapCallback = onZap as () -> Unit

            val channelKeyChanged = composer.i(selectedProgram) or composer.i(channelScrollHandler)
            var onChannelKey = composer.H()
            if (channelKeyChanged || onChannelKey === empty) {
                onChannelKey = Ac.q_2(16, selectedProgram, channelScrollHandler)
                composer.e0(onChannelKey)
            }
            val channelKeyCallback = onChannelKey as (Any?) -> Any?

            val uiStateChanged = composer.i(uiState)
            var onFilterKey = composer.H()
            if (uiStateChanged || onFilterKey === empty) {
                onFilterKey = Ac.q_2(17, uiState, filterFocusState)
                composer.e0(onFilterKey)
            }
            val filterKeyCallback = onFilterKey as (Any?) -> Any?

            val focusProgramsChanged = composer.g(canFocusProgramsState) or ((dirty0 and 0x1c00) == 2048)
            // The focus-programs callback depends on canFocusProgramsState and epgFocusRequester;
            // 2048 is the changed marker in that argument's bits 10 to 12.
            var onFocusPrograms = composer.H()
            if (focusProgramsChanged || onFocusPrograms === empty) {
                onFocusPrograms = D4.b_2(29, epgFocusRequester, canFocusProgramsState)
                composer.e0(onFocusPrograms)
            }
            val focusProgramsCallback = onFocusPrograms as () -> Unit

            // The key handler closes over nine values, so it is rebuilt when focus, selection or
            // any of the seven callbacks differ from the stored ones; the two Booleans are
            // compared through composer.h and the callbacks through composer.g.
            val keyHandlerChanged = composer.h(hasFocusValue) or composer.h(hasSelection) or composer.g(toggleCallback) or
                composer.g(focusProgramsCallback) or composer.g(filterKeyCallback) or composer.g(nextCallback) or
                composer.g(previousCallback) or composer.g(zapCallback) or composer.g(channelKeyCallback)
            var keyHandler = composer.H()
            if (keyHandlerChanged || keyHandler === empty) {
                keyHandler = Sc.B_2(
                    hasFocusValue, hasSelection, toggleCallback, focusProgramsCallback, filterKeyCallback,
                    nextCallback, previousCallback, zapCallback, channelKeyCallback
                )
                composer.e0(keyHandler)
            }
            // Focus requester, focus listener and key handler are chained on one modifier before
            // a_2.i is applied to it.
            val layoutModifier = androidx.compose.foundation.a_2.i(
                focusChangedModifier.e(androidx.compose.ui.input.key.a_2.c(companion, keyHandler as (Any?) -> Any?)),
                false, 3
            )

            composer.T(-1003410150)
            composer.T(212064437)
            composer.p(false)
            // The constraint layout keeps five remembered pieces: a measurer built from the
            // density read here, a layout scope, a remeasure flag starting false, a constraint set
            // over that scope, and a content tracker. The measurer is built once; a later density
            // value is not passed to it here.
            val density = composer.k(r0_2.h) as l1.c_2
            var measurerValue = composer.H()
            if (measurerValue === empty) {
                measurerValue = r1.r_2(density)
                composer.e0(measurerValue)
            }
            val measurer = measurerValue as r1.r_2
            var layoutScopeValue = composer.H()
            if (layoutScopeValue === empty) {
                layoutScopeValue = r1.j_2()
                composer.e0(layoutScopeValue)
            }
            val layoutScope = layoutScopeValue as r1.j_2
            var remeasure = composer.H()
            if (remeasure === empty) {
                remeasure = c0.b_2.t(false)
                composer.e0(remeasure)
            }
            val remeasureState = remeasure as U_2
            var constraintSetValue = composer.H()
            if (constraintSetValue === empty) {
                constraintSetValue = r1.m_2(layoutScope)
                composer.e0(constraintSetValue)
            }
            val constraintSet = constraintSetValue as r1.m_2
            var contentTrackerValue = composer.H()
            if (contentTrackerValue === empty) {
                val tracker = c0_2(Unit, P_2.c)
                composer.e0(tracker)
                contentTrackerValue = tracker
            }
            val contentTracker = contentTrackerValue as U_2
            // The measure policy is rebuilt when the measurer changes or composer.e(257) reports a
            // change, and it reads tracker, measurer, constraint set and remeasure flag.
            val policyChanged = composer.i(measurer) or composer.e(257)
            var measurePolicy = composer.H()
            if (policyChanged || measurePolicy === empty) {
                measurePolicy = Oe.g_2(contentTracker, measurer, constraintSet, remeasureState, 3)
                composer.e0(measurePolicy)
            }
            val layoutMeasurePolicy = measurePolicy as K_2
            var onHelpersChanged = composer.H()
            if (onHelpersChanged === empty) {
                onHelpersChanged = Oe.h_2(remeasureState, constraintSet, 3)
                composer.e0(onHelpersChanged)
            }
            val helpersCallback = onHelpersChanged as () -> Unit
            val measurerChanged = composer.i(measurer)
            var semantics = composer.H()
            if (measurerChanged || semantics === empty) {
                semantics = Oe.i_2(measurer, 3)
                composer.e0(semantics)
            }
            // Sc.r_2 receives every state holder and callback, including the helpers callback
            // bound to the remeasure flag and constraint set, and is wrapped by k0.c_2.e before
            // being passed as the layout content.
            L0.c0_2.a(
                V0.k_2.a(layoutModifier, false, semantics as (Any?) -> Any?),
                k0.c_2.e(
                    1200550679, composer,
                    Sc.r_2(
                        contentTracker, layoutScope, helpersCallback, uiState, expandedState, switchFilter,
                        selectedProgram, programList, epgFocusRequester, onProgramClicked, selectionState,
                        resetPrograms, requestPrograms, requestMorePrograms, initialFocusState, menuOpenState,
                        scrollingState, canFocusProgramsState, filterFocusState, menuFocusRequester, closeMenu
                    )
                ),
                layoutMeasurePolicy, composer, 48
            )
            composer.p(false)

            // Two effects follow the layout: one keyed on Unit runs Sc.y_2 built from the program
            // list and menu requester and is rebuilt when the list changes; the other, keyed on
            // channelScrollHandler, holds Bc.d_2 built for that handler.
            val programsChanged = composer.i(programList)
            var focusEffect = composer.H()
            if (programsChanged || focusEffect === empty) {
                focusEffect = Sc.y_2(programList, menuFocusRequester, null)
                composer.e0(focusEffect)
            }
            c0.b_2.f(focusEffect as (Any?, Any?) -> Any?, composer, Unit)

            val handlerChanged = composer.i(channelScrollHandler)
            var disposeEffect = composer.H()
            if (handlerChanged || disposeEffect === empty) {
                disposeEffect = Bc.d_2(channelScrollHandler, 27)
                composer.e0(disposeEffect)
            }
            c0.b_2.c(channelScrollHandler, disposeEffect as (Any?) -> Any?, composer)
        } else {
            composer.N()
            usedModifier = modifier
        }
        // When composer.r() returns a scope, its d stores Sc.n with every argument, the modifier
        // actually used and the original changed value.
        val scope = composer.r()
        if (scope != null) {
            scope.d = Sc.n(
                uiState, programList, selectedProgram, epgFocusRequester, initialState, scrollNext,
                scrollPrevious, scrollChannel, zap, switchFilter, resetPrograms, closeMenu, onProgramClicked,
                requestPrograms, requestMorePrograms, usedModifier, changed
            )
        }
    }

    /**
     * EPG menu bound to its view model, with the effects for the menu events.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun EpgPanel(
        viewModel: Rc.v?,
        channelIndex: Int,
        initialState: Boolean,
        onZap: (Any?, Any?) -> Unit,
        onMoreInfo: (Any?, Any?) -> Unit,
        onRecord: (Any?) -> Unit,
        showToast: (Any?) -> Unit,
        composer: c0.n,
        changed: Int,
    ) {
        composer.V(-1398549112)
        // viewModel's slot is forced to 2 without asking the composer; the other six arguments
        // each get their higher marker (32, 256 ... 1048576) when composer reports a change, else
        // the lower one.
        val dirty = changed or 2 or (if (composer.e(channelIndex)) 32 else 16) or
            (if (composer.h(initialState)) 256 else 128) or (if (composer.i(onZap)) 2048 else 1024) or
            (if (composer.i(onMoreInfo)) 16384 else 8192) or (if (composer.i(onRecord)) 131072 else 65536) or
            (if (composer.i(showToast)) 1048576 else 524288)
        val usedViewModel: Rc.v?
        if (composer.K(dirty and 1, (0x92493 and dirty) != 599186)) {
            composer.P()
            val dirtyWithDefaults: Int
            val vm: Rc.v
            // When bit 0 of changed is set and composer.w() is false the passed viewModel is
            // reused, and the cast then requires it to be non-null; otherwise one is created from
            // the current ViewModelStoreOwner with creation extras. Both paths clear viewModel's
            // slot (0xe) from dirty.
            if ((changed and 1) != 0 && !composer.w()) {
                composer.N()
                dirtyWithDefaults = dirty and 0xe.inv()
                vm = viewModel as Rc.v
            } else {
                composer.U(1890788296)
                // With no owner in scope the call throws IllegalStateException with the message
                // below.
                val owner = u2.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val koinScope = G7.b_2.w(owner, composer)
                composer.U(1729797275)
                // Owners that are androidx.lifecycle.j_2 supply their own
                // defaultViewModelCreationExtras; any other owner gets t2.a_2.b.
                val extras = if (owner is androidx.lifecycle.j_2) owner.defaultViewModelCreationExtras else t2.a_2.b
                val created = F9.a_2.U(Rc.v::class.java, owner, koinScope, extras, composer)
                composer.p(false)
                composer.p(false)
                vm = created as Rc.v
                dirtyWithDefaults = dirty and 0xe.inv()
            }
            usedViewModel = vm
            composer.q()
            // The view-model fields W0, O0 and Q0 are turned into states through F9.a_2.p; their
            // current values feed epgMenu on each pass.
            val uiStateState = F9.a_2.p(vm.W0, composer)
            val programsState: R0_2 = F9.a_2.p(vm.O0, composer)
            val selectedState: R0_2 = F9.a_2.p(vm.Q0, composer)
            val backOwner = h.g_2.a(composer)
            val backDispatcher = backOwner?.onBackPressedDispatcher
            val empty = c0.j_2.a

            var dialogOpen = composer.H()
            if (dialogOpen === empty) {
                dialogOpen = c0.b_2.t(false)
                composer.e0(dialogOpen)
            }
            val dialogOpenState = dialogOpen as U_2
            val requester = composer.H()
            val focusRequester = (if (requester === empty) Gg.a_2.p(composer) else requester) as t0.s_2
            val uiState = uiStateState.value as Rc.k_2
            val programs = programsState.value as List<*>
            val selectedProgram = selectedState.value as Rc.j_2?

            val scrollNext = rememberViewModelCallback(composer, vm) { Rc.a_2(vm, 1) } as () -> Unit
            // These callbacks are each remembered per view model; they differ only in the factory
            // and its int tag, and all are rebuilt together when vm changes.
            val scrollPrevious = rememberViewModelCallback(composer, vm) { Rc.a_2(vm, 8) } as () -> Unit
            val scrollChannel = rememberViewModelCallback(composer, vm) { Sc.l_2(vm, 1) } as (Any?) -> Unit
            val zap = rememberViewModelCallback(composer, vm) { Rc.a_2(vm, 2) } as () -> Unit
            val switchFilter = rememberViewModelCallback(composer, vm) { Rc.a_2(vm, 3) } as () -> Unit
            val resetPrograms = rememberViewModelCallback(composer, vm) { Rc.a_2(vm, 4) } as () -> Unit
            val closeMenu = rememberViewModelCallback(composer, vm) { Rc.a_2(vm, 5) } as () -> Unit
            val onProgramClicked = rememberViewModelCallback(composer, vm) { Sc.l_2(vm, 0) } as (Any?) -> Unit
            val requestPrograms = rememberViewModelCallback(composer, vm) { Rc.a_2(vm, 6) } as () -> Unit
            val requestMorePrograms = rememberViewModelCallback(composer, vm) { Rc.a_2(vm, 7) } as () -> Unit
            // The changed value passed on moves initialState's bits 7 to 9 up by six to epgMenu's
            // slot at bits 13 to 15, so 256 becomes 16384 and 128 becomes 8192. 0xc00 fills the
            // focus-requester slot so epgMenu skips its own test for it; every other slot stays 0
            // and is tested there.
            epgMenu(
                uiState, programs, selectedProgram, focusRequester, initialState, scrollNext, scrollPrevious,
                scrollChannel, zap, switchFilter, resetPrograms, closeMenu, onProgramClicked, requestPrograms,
                requestMorePrograms, null, composer,
                ((dirtyWithDefaults shl 6) and 0xe000) or 0xc00
            )

            // The event handlers read their arguments' slots from dirtyWithDefaults: 1048576 for
            // showToast in bits 19 to 21, 16384 for onMoreInfo in bits 13 to 15, and 131072 for
            // onRecord in bits 16 to 18.
            val toastChanged = (dirtyWithDefaults and 0x380000) == 1048576
            var onToast = composer.H()
            if (toastChanged || onToast === empty) {
                onToast = Ad.c_2(showToast, 7)
                composer.e0(onToast)
            }
            val toastCallback = onToast as (Any?) -> Unit

            val moreInfoChanged = (dirtyWithDefaults and 0xe000) == 16384
            var onInfo = composer.H()
            if (moreInfoChanged || onInfo === empty) {
                // The more-info and record handlers both capture dialogOpenState alongside the
                // outer callback.
                onInfo = Ac.p_2(20, onMoreInfo, dialogOpenState)
                composer.e0(onInfo)
            }
            val moreInfoCallback = onInfo as (Any?, Any?) -> Unit

            val recordChanged = (dirtyWithDefaults and 0x70000) == 131072
            var onRecordEvent = composer.H()
            if (recordChanged || onRecordEvent === empty) {
                onRecordEvent = p0_2(onRecord, dialogOpenState, 1)
                composer.e0(onRecordEvent)
            }
            val recordCallback = onRecordEvent as (Any?) -> Unit

            val channelIndexBits = dirtyWithDefaults and 0x70
            // The zap handler depends on channelIndex (32 in bits 4 to 6), onZap (2048 in bits 10
            // to 12), the back dispatcher and the ui-state holder, and is rebuilt when any of them
            // changes.
            val zapChanged = ((dirtyWithDefaults and 0x1c00) == 2048) or
                ((channelIndexBits == 32) or composer.i(backDispatcher)) or composer.g(uiStateState)
            var onZapEvent = composer.H()
            if (zapChanged || onZapEvent === empty) {
                onZapEvent = Sc.p_2(channelIndex, backDispatcher, onZap, uiStateState)
                composer.e0(onZapEvent)
            }
            val zapCallback = onZapEvent as (Any?) -> Unit

            var onRequestFocus = composer.H()
            if (onRequestFocus === empty) {
                onRequestFocus = Pd.f_2(focusRequester, 1)
                composer.e0(onRequestFocus)
            }
            val requestFocusCallback = onRequestFocus as () -> Unit
            // HandleBackPress gets vm.S0 as its events and the five handlers; 196608 (0x30000)
            // fills the onRequestFocus slot, which HandleBackPress never tests itself.
            HandleBackPress(
                vm.S0, toastCallback, moreInfoCallback, recordCallback, zapCallback, requestFocusCallback,
                composer, 196608
            )

            // The load effect, keyed on Unit, is rebuilt when vm, channelIndex or initialState
            // (256 in bits 7 to 9) changes, and runs Sc.s_2 with those three values.
            val loadChanged = composer.i(vm) or (channelIndexBits == 32) or ((dirtyWithDefaults and 0x380) == 256)
            var loadEffect = composer.H()
            if (loadChanged || loadEffect === empty) {
                loadEffect = Sc.s_2(vm, channelIndex, initialState, null)
                composer.e0(loadEffect)
            }
            c0.b_2.f(loadEffect as (Any?, Any?) -> Any?, composer, Unit)

            val vmChanged = composer.i(vm)
            // The dispose effect keyed on Unit holds Ac.q_2 built from vm and dialogOpenState and
            // is rebuilt when vm changes.
            var disposeEffect = composer.H()
            if (vmChanged || disposeEffect === empty) {
                disposeEffect = Ac.q_2(18, vm, dialogOpenState)
                composer.e0(disposeEffect)
            }
            c0.b_2.c(Unit, disposeEffect as (Any?) -> Any?, composer)
        } else {
            composer.N()
            usedViewModel = viewModel
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = Sc.q_2(usedViewModel, channelIndex, initialState, onZap, onMoreInfo, onRecord, showToast, changed)
        }
    }

    /**
     * Remembers a callback bound to [viewModel], recreating it when the view model instance changes.
     */
    private inline fun rememberViewModelCallback(composer: c0.n, viewModel: Rc.v, create: () -> Any): Any {
        // composer.i(viewModel) is evaluated on every call, before H(), even when a value is
        // stored; the result is returned as non-null, so create must not produce null.
        val vmChanged = composer.i(viewModel)
        var callback = composer.H()
        if (vmChanged || callback === c0.j_2.a) {
            callback = create()
            composer.e0(callback)
        }
        return callback!!
    }

    /**
     * Clears the current selection (resetting and refocusing) unless [expandedState] is set;
     * [onClose] runs unless the state is collapsed and nothing is selected.
     */
    @JvmStatic
    fun closeDetailsOrMenu(
        expandedState: U_2,
        selectionState: U_2,
        onReset: () -> Unit,
        focusRequester: t0.s_2,
        onClose: () -> Unit,
    ) {
        // When not expanded, a non-null selection is cleared, onReset runs and focus is requested.
        // If reading value back after setting it to null yields null, the second test then
        // returns, so onClose is reached only while expandedState holds true.
        if (!(expandedState.value as Boolean) && selectionState.value != null) {
            selectionState.value = null
            onReset.invoke()
            t0.s_2.c(focusRequester)
        }
        if (!(expandedState.value as Boolean) && selectionState.value == null) {
            return
        }
        onClose.invoke()
    }

    /**
     * Column with a title, two texts, an item list and a row of buttons.
     */
    @JvmStatic
    fun confirmationContent(title: String?, items: List<*>?, buttons: List<*>, composer: c0.n, changed: Int) {
        composer.V(2025364102)
        // title is compared with composer.g, items and buttons with composer.i; the body is
        // skipped only when bit 0 is clear and the three slots hold their lower markers 2, 16 and
        // 128, which add up to 146.
        val dirty = changed or (if (composer.g(title)) 4 else 2) or (if (composer.i(items)) 32 else 16) or
            (if (composer.i(buttons)) 256 else 128)
        if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
            val companion = o0.m_2.b
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val horizontalAlignment = o0.c_2.n
            val columnPolicy = J.s_2.a(J.i_2.e, horizontalAlignment, composer, 54)
            val columnKey = composer.P
            val columnLocals = composer.m()
            val columnModifier = o0.a_2.c(composer, fillMaxSize)
            val nodeConstructor = N0.g_2.b
            composer.X()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = N0.g_2.e
            c0.b_2.y(setMeasurePolicy, composer, columnPolicy)
            val setLocals = N0.g_2.d
            c0.b_2.y(setLocals, composer, columnLocals)
            val setCompositeKey = N0.g_2.f
            if (composer.O || composer.H() != columnKey) {
                A1.c_2.o(columnKey, composer, columnKey, setCompositeKey)
            }
            val setModifier = N0.g_2.c
            c0.b_2.y(setModifier, composer, columnModifier)

            val titleModifier = androidx.compose.foundation.layout.c_2.l(companion, 0f, 0f, 0f, 4f, 7)
            val white = v0.q_2.c
            val typography = xg.b_2.a
            // The title text forwards title's own change bits (dirty and 0xe) plus 0x1b0; subtitle
            // and question come from string resources, and items go to x5.a_2.h with their slot
            // (dirty and 0x70) plus 6.
            hg.E0_2.b(
                title, titleModifier, white, (composer.k(typography) as xg.a_2).i, 0L, 0, 0, 0, 0, null, null,
                composer, (dirty and 0xe) or 0x1b0, 2032
            )
            val subtitleModifier = androidx.compose.foundation.layout.c_2.l(companion, 0f, 0f, 0f, 24f, 7)
            val subtitle = H6.e_2.C(2131952842, composer)
            val subtitleStyle = (composer.k(typography) as xg.a_2).e
            hg.E0_2.b(subtitle, subtitleModifier, lg.c_2.k, subtitleStyle, 0L, 0, 0, 0, 0, null, null, composer, 48, 2032)
            x5.a_2.h(
                (dirty and 0x70) or 6, composer, items,
                androidx.compose.foundation.layout.c_2.l(companion, 0f, 0f, 0f, 12f, 7)
            )
            val questionModifier = androidx.compose.foundation.layout.c_2.l(companion, 0f, 0f, 0f, 28f, 7)
            hg.E0_2.b(
                H6.e_2.C(2131952843, composer), questionModifier, white, (composer.k(typography) as xg.a_2).e,
                0L, 0, 0, 0, 0, null, null, composer, 432, 2032
            )

            // The buttons row is a second node opened with the same steps as the column, with its
            // modifier from I1_2.S and I1_2.I; buttons reach tg.q_2.a with their slot shifted left
            // by three, and the two p(true) calls close row and column.
            val buttonsModifier = I1_2.S(companion, I1_2.I(composer))
            val buttonsPolicy = J.s_2.a(J.i_2.c, o0.c_2.m, composer, 0)
            val buttonsKey = composer.P
            val buttonsLocals = composer.m()
            val buttonsNodeModifier = o0.a_2.c(composer, buttonsModifier)
            composer.X()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            c0.b_2.y(setMeasurePolicy, composer, buttonsPolicy)
            c0.b_2.y(setLocals, composer, buttonsLocals)
            if (composer.O || composer.H() != buttonsKey) {
                A1.c_2.o(buttonsKey, composer, buttonsKey, setCompositeKey)
            }
            c0.b_2.y(setModifier, composer, buttonsNodeModifier)
            tg.q_2.a(null, null, null, buttons, null, null, null, null, composer, (dirty shl 3) and 0x1c00, 247)
            composer.p(true)
            composer.p(true)
        } else {
            composer.N()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = Lc.d_2(title, items, buttons, changed, 0)
        }
    }

    /**
     * Dialog with two buttons; the second one and dismissing call [onCancel].
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun cancelableDialog(onCancel: () -> Unit, modifier: o0.m_2?, composer: c0.n, changed: Int) {
        composer.V(-205430658)
        // onCancel is the only tested argument, and 0x30 fills the modifier slot; the body is
        // skipped only when bit 0 is clear and onCancel's slot holds 2.
        val dirty = changed or (if (composer.i(onCancel)) 4 else 2) or 0x30
        val usedModifier: o0.m_2?
        if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
            val companion = o0.m_2.b
            usedModifier = companion
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val empty = c0.j_2.a
            var buttonsValue = composer.H()
            // The two-button list is stored on first composition only; the first button gets
            // Xc.e_2(context, 0), the second onCancel, both with style tg.Z_2.i.
            if (buttonsValue === empty) {
                val buttonStyle = tg.Z_2.i
                buttonsValue = Ig.d_2.J(
                    arrayOf(
                        hg.O_2(2131952250, buttonStyle, Xc.e_2(context, 0)),
                        hg.O_2(2131951743, buttonStyle, onCancel)
                    )
                )
                composer.e0(buttonsValue)
            }
            val buttons = buttonsValue as List<*>
            var derived = composer.H()
            if (derived === empty) {
                // A derived value from Qc.b_2(4, buttons) is created once through c0.b_2.p; its
                // current value is read on each pass and passed next to the list itself.
                derived = c0.b_2.p(Qc.b_2(4, buttons))
                composer.e0(derived)
            }
            val derivedButtons = derived as R0_2
            // onCancel is passed here as well as inside the button list, and its change bits are
            // forwarded as dirty and 0xe.
            tg.q_2.p(
                companion, null, H6.e_2.C(2131952464, composer), H6.e_2.C(2131952465, composer), buttons,
                derivedButtons.value as List<*>, null, lg.c_2.c, 0L, true, onCancel, composer, 805306374,
                dirty and 0xe, 322
            )
        } else {
            composer.N()
            usedModifier = modifier
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = Ac.p_2(onCancel, usedModifier, changed, 21)
        }
    }

    /**
     * Menu screen with a title and buttons; the bits of [defaults] select the default value of
     * each optional argument.
     */
    @JvmStatic
    fun ActionsScreen(
        title: String,
        buttons: List<*>,
        modifier: o0.m_2?,
        contentModifier: o0.p_2?,
        onBack: () -> Unit,
        description: String?,
        focusedIndex: Int?,
        arrangement: J.g_2?,
        header: ((Any?, Any?) -> Any?)?,
        content: k0.b_2?,
        composer: c0.n,
        changed: Int,
        defaults: Int,
    ) {
        composer.V(1490876733)
        // Optional arguments take their default when their bit in defaults is set: 8
        // contentModifier, 0x20 description, 0x40 focusedIndex, 0x80 arrangement, 0x100 header,
        // 0x200 content. A defaulted slot is filled with both bits so it is never tested;
        // otherwise it is tested only when the caller left it at 0. modifier's slot is always
        // forced to 0x180.
        var dirty = if ((changed and 6) == 0) (if (composer.g(title)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(buttons)) 32 else 16)
        }
        var dirty0 = dirty or 0x180
        val contentModifierDefault = defaults and 8
        var currentContentModifier = contentModifier
        if (contentModifierDefault != 0) {
            dirty0 = dirty or 0xd80
        } else if ((changed and 0xc00) == 0) {
            dirty0 = dirty0 or (if (composer.g(contentModifier)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty0 = dirty0 or (if (composer.i(onBack)) 16384 else 8192)
        }
        val descriptionDefault = defaults and 0x20
        if (descriptionDefault != 0) {
            dirty0 = dirty0 or 0x30000
        } else if ((0x30000 and changed) == 0) {
            dirty0 = dirty0 or (if (composer.g(description)) 131072 else 65536)
        }
        val focusedIndexDefault = defaults and 0x40
        var currentFocusedIndex = focusedIndex
        if (focusedIndexDefault != 0) {
            dirty0 = dirty0 or 0x180000
        } else if ((0x180000 and changed) == 0) {
            dirty0 = dirty0 or (if (composer.g(focusedIndex)) 1048576 else 524288)
        }
        val arrangementDefault = defaults and 0x80
        var currentArrangement = arrangement
        if (arrangementDefault != 0) {
            dirty0 = dirty0 or 0xc00000
        } else if ((0xc00000 and changed) == 0) {
            dirty0 = dirty0 or (if (composer.g(arrangement)) 8388608 else 4194304)
        }
        val headerDefault = defaults and 0x100
        if (headerDefault != 0) {
            dirty0 = dirty0 or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            dirty0 = dirty0 or (if (composer.i(header)) 67108864 else 33554432)
        }
        val contentDefault = defaults and 0x200
        if (contentDefault != 0) {
            dirty0 = dirty0 or 0x30000000
        } else if ((changed and 0x30000000) == 0) {
            dirty0 = dirty0 or (if (composer.i(content)) 536870912 else 268435456)
        }
        val currentDescription: String?
        val currentHeader: ((Any?, Any?) -> Any?)?
        val currentContent: k0.b_2?
        val usedModifier: o0.m_2?
        if (composer.K(dirty0 and 1, (dirty0 and 0x12492493) != 306783378)) {
            val companion = o0.m_2.b
            usedModifier = companion
            // Defaults applied: the companion modifier for contentModifier, null for description,
            // focusedIndex and content, J.i_2.e for arrangement, and a header Gd.c_2(17)
            // remembered once.
            if (contentModifierDefault != 0) {
                currentContentModifier = companion
            }
            currentDescription = if (descriptionDefault != 0) null else description
            if (focusedIndexDefault != 0) {
                currentFocusedIndex = null
            }
            if (arrangementDefault != 0) {
                currentArrangement = J.i_2.e
            }
            if (headerDefault != 0) {
                var defaultHeader = composer.H()
                if (defaultHeader === c0.j_2.a) {
                    defaultHeader = Gd.c_2(17)
                    composer.e0(defaultHeader)
                }
                @Suppress("UNCHECKED_CAST")
                currentHeader = defaultHeader as (Any?, Any?) -> Any?
            } else {
                currentHeader = header
            }
            currentContent = if (contentDefault != 0) null else content
            // x5.a_2.k gets title, onBack and whether buttons is empty, with the rest wrapped in
            // Vd.a_2. The changed value moves title's slot from bits 1 to 3 up to 4 to 6 and
            // onBack's from bits 13 to 15 down to 7 to 9, plus 0x6000.
            x5.a_2.k(
                null, title, onBack, buttons.isEmpty(),
                k0.c_2.e(
                    1439154349, composer,
                    Vd.a_2(
                        currentArrangement, currentDescription, currentContent, currentContentModifier, buttons,
                        currentFocusedIndex, currentHeader
                    )
                ),
                composer,
                ((dirty0 shl 3) and 0x70) or 0x6000 or ((dirty0 shr 6) and 0x380), 1
            )
        } else {
            // When skipped, the passed values are kept as they are and handed, with the current
            // content modifier, focused index and arrangement, to the scope below.
            composer.N()
            usedModifier = modifier
            currentDescription = description
            currentContent = content
            currentHeader = header
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = md.b_2(
                title, buttons, usedModifier, currentContentModifier, onBack, currentDescription,
                currentFocusedIndex, currentArrangement, currentHeader, currentContent, changed, defaults
            )
        }
    }

    /**
     * Collects the menu [events] and dispatches them to the given callbacks.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun HandleBackPress(
        events: Y_2,
        onShowToast: (Any?) -> Unit,
        onMoreInfo: (Any?, Any?) -> Unit,
        onRecord: (Any?) -> Unit,
        onZap: (Any?) -> Unit,
        onRequestFocus: () -> Unit,
        composer: c0.n,
        changed: Int,
    ) {
        composer.V(454739525)
        val dirty = changed or (if (composer.i(events)) 4 else 2) or (if (composer.i(onShowToast)) 32 else 16) or
            (if (composer.i(onMoreInfo)) 256 else 128) or (if (composer.i(onRecord)) 2048 else 1024) or
            (if (composer.i(onZap)) 16384 else 8192)
        if (composer.K(dirty and 1, (0x12493 and dirty) != 74898)) {
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val backOwner = h.g_2.a(composer)
            val onBackPressedDispatcher = backOwner?.onBackPressedDispatcher
            // The effect is rebuilt when events, context, the back dispatcher or any of the four
            // tested handlers changes; onRequestFocus is not among the keys, so the stored effect
            // keeps its earlier value until another key changes.
            val keysChanged = composer.i(events) or ((dirty and 0x70) == 32) or ((0xe000 and dirty) == 16384) or
                ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048) or composer.i(context) or
                composer.i(onBackPressedDispatcher)
            var effect = composer.H()
            if (keysChanged || effect === c0.j_2.a) {
                effect = Sc.A_2(
                    events, onShowToast, onZap, onMoreInfo, onRecord, context, onBackPressedDispatcher,
                    onRequestFocus, null
                )
                composer.e0(effect)
            }
            // The effect is launched keyed on Unit and runs Sc.A_2 with all handlers and the
            // dispatcher from h.g_2, which is null when no owner is found.
            c0.b_2.f(effect as (Any?, Any?) -> Any?, composer, Unit)
        } else {
            composer.N()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = Qc.a_2(events, onShowToast, onMoreInfo, onRecord, onZap, onRequestFocus, changed)
        }
    }

    /**
     * Whether the packed [position] lies inside the attached layout bounds of [node].
     */
    @JvmStatic
    fun isInBounds(node: r0.e_2, position: Long): Boolean {
        // Both n_2 flags must be true, else false. origin comes from N(0L) packed as two floats,
        // while size is packed as two ints, width high and height low. Edges count as inside.
        // Example: origin (10, 20) with size 100 by 50 accepts x from 10 to 110 and y from 20 to
        // 70.
        if (node.a.n_2) {
            val coordinates = N0.l_2.u(node).G_2.c as N0.t_2
            if (coordinates.L.n_2) {
                val origin = coordinates.N(0L)
                val left = Float.fromBits((origin shr 32).toInt())
                val top = Float.fromBits((origin and 0xffffffffL).toInt())
                val size = node.q
                val bottom = (size and 0xffffffffL).toInt() + top
                val x = Float.fromBits((position shr 32).toInt())
                if (left <= x && x <= (size shr 32).toInt() + left) {
                    val y = Float.fromBits((position and 0xffffffffL).toInt())
                    if (top <= y && y <= bottom) {
                        return true
                    }
                }
            }
        }
        return false
    }

    @JvmStatic
    fun rectContains(rect: u0.c_2, x: Float, y: Float): Boolean {
        // All four edges are inclusive: a and c bound x, b and d bound y. A rect (0, 0, 10, 5)
        // contains (10, 5) but not (10.1, 5).
        val left = rect.a
        return x <= rect.c && left <= x && y <= rect.d && rect.b <= y
    }

    /**
     * Creates the work manager with its database, trackers, processor and schedulers.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun createWorkManager(context: Context, configuration: u4.b_2): r_2 {
        // Steps: derive executors from configuration, build and check the Room database
        // configuration, create the generated implementation class by reflection, wire its
        // connection manager, auto migrations, type converters and coroutine scope, then build
        // trackers, processor and schedulers and return r_2. Mismatched migrations, specs or
        // converters throw IllegalArgumentException before the manager exists.
        val taskExecutor: ExecutorService = configuration.c
        val workTaskExecutor = E4.b_2(taskExecutor)
        val applicationContext = context.applicationContext
        val serialTaskExecutor = workTaskExecutor.a
        // A boolean resource picks the builder: true gives one with a null name and i set to true,
        // false a database named androidx.work.workdb with h5.d_2 as open helper factory.
        val useTestDatabase = context.resources.getBoolean(2131034119)
        val clock = configuration.d
        val builder: X3.A_2
        if (useTestDatabase) {
            builder = X3.A_2(applicationContext, null)
            builder.i = true
        } else {
            if (Ta.l_2.m0("androidx.work.workdb")) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            builder = X3.A_2(applicationContext, "androidx.work.workdb")
            builder.h = h5.d_2(applicationContext)
        }
        // Queries run on workTaskExecutor.a, and the callback built from the configured clock is
        // added before any other.
        builder.f = serialTaskExecutor
        val cleanupCallback = X3.y_2(clock)
        val callbacks = builder.d
        callbacks.add(cleanupCallback)
        builder.a(b_2.h)
        builder.a(d_2(applicationContext, 2, 3))
        builder.a(b_2.i)
        builder.a(b_2.j)
        builder.a(d_2(applicationContext, 5, 6))
        builder.a(b_2.k)
        builder.a(b_2.l)
        builder.a(b_2.m)
        builder.a(d_2(applicationContext))
        builder.a(d_2(applicationContext, 10, 11))
        builder.a(b_2.d)
        builder.a(b_2.e)
        builder.a(b_2.f)
        builder.a(b_2.g)
        builder.a(d_2(applicationContext, 21, 22))
        // p false, q true and r true become requireMigration, allowDestructiveDowngrade and
        // useTempTrackingTable in the configuration below.
        builder.p = false
        builder.q = true
        builder.r = true

        val builderQueryExecutor = builder.f
        // Executor resolution: with neither executor set both become t.a_2.f; with only f set, g
        // copies it; with only g set, f copies it.
        if (builderQueryExecutor == null && builder.g == null) {
            builder.g = t.a_2.f
            builder.f = builder.g
        } else if (builderQueryExecutor != null && builder.g == null) {
            builder.g = builderQueryExecutor
        } else if (builderQueryExecutor == null) {
            builder.f = builder.g
        }
        val migrationStartAndEndVersions = builder.n
        val migrationsNotRequiredFrom = builder.m as Set<Any?>
        // A version that appears both among the migration start and end versions (n) and among the
        // versions whose migration is not required (m) is rejected.
        if (!migrationStartAndEndVersions.isEmpty()) {
            val iterator = migrationStartAndEndVersions.iterator()
            while (iterator.hasNext()) {
                val intValue = (iterator.next() as Number).toInt()
                if (migrationsNotRequiredFrom.contains(intValue)) {
                    throw IllegalArgumentException(
                        p0.m_2.e(
                            "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ",
                            intValue
                        ).toString()
                    )
                }
            }
        }
        val openHelperFactory = builder.h ?: dd.d_2()
        // A positive k always throws here: 'Required value was null.' when c is non-null, the
        // in-memory message otherwise.
        if (builder.k > 0L) {
            if (builder.c != null) {
                throw IllegalArgumentException("Required value was null.")
            }
            throw IllegalArgumentException("Cannot create auto-closing database for an in-memory database.")
        }
        val allowMainThreadQueries = builder.i
        var journalMode = builder.j
        val databaseContext = builder.b
        // AUTOMATIC resolves to WRITE_AHEAD_LOGGING only when an ActivityManager is available and
        // the device is not low-RAM; otherwise it becomes TRUNCATE.
        if (journalMode == X3.B_2.AUTOMATIC) {
            val manager = databaseContext.getSystemService("activity") as? ActivityManager
            journalMode = if (manager != null && !manager.isLowRamDevice) {
                X3.B_2.WRITE_AHEAD_LOGGING
            } else {
                X3.B_2.TRUNCATE
            }
        }
        val queryExecutor: Executor = builder.f ?: throw IllegalArgumentException("Required value was null.")
        val transactionExecutor: Executor = builder.g ?: throw IllegalArgumentException("Required value was null.")
        val requireMigration = builder.p
        val allowDestructiveDowngrade = builder.q
        val typeConverterList = builder.e
        val autoMigrationSpecList = builder.o
        val useTempTrackingTable = builder.r
        val databaseName = builder.c
        val migrationContainer = builder.l
        val databaseConfiguration = X3.a_2(
            databaseContext, databaseName, openHelperFactory, migrationContainer, callbacks,
            allowMainThreadQueries, journalMode, queryExecutor, transactionExecutor, null, requireMigration,
            allowDestructiveDowngrade, migrationsNotRequiredFrom, null, null, null, typeConverterList,
            autoMigrationSpecList, useTempTrackingTable, null, null
        )
        val configCallbacks = databaseConfiguration.e
        databaseConfiguration.v = builder.s

        // Instantiate the generated "<Database>_Impl" class.
        val databaseClass = Ig.l_2.q(builder.a)
        // The implementation class name is the canonical name without its package, dots replaced
        // by underscores, plus _Impl. Example: package a.b and class a.b.Outer.Db give
        // Outer_Db_Impl, loaded as a.b.Outer_Db_Impl.
        val packageName = databaseClass.`package`?.name ?: ""
        var canonicalName = databaseClass.canonicalName!!
        if (packageName.length != 0) {
            canonicalName = canonicalName.substring(packageName.length + 1)
        }
        val implName = Ta.s_2.V(canonicalName, '.', '_') + "_Impl"
        val databaseInstance: Any
        try {
            val implClass = Class.forName(
                if (packageName.length == 0) implName else "$packageName.$implName",
                true,
                databaseClass.classLoader
            )
            // A no-argument constructor is required; each of the three failures is rethrown as
            // RuntimeException naming the database class, with the cause kept.
            databaseInstance = implClass.getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(
                "Cannot find implementation for " + databaseClass.canonicalName + ". " + implName +
                    " does not exist. Is Room annotation processor correctly configured?",
                e
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot access the constructor " + databaseClass.canonicalName, e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to create an instance of " + databaseClass.canonicalName, e)
        }
        val roomDatabase = databaseInstance as X3.D_2
        roomDatabase.j = databaseConfiguration.v
        var openDelegate: F_2?
        try {
            // o9.j_2 from e() is taken to mean there is no open delegate, which sends construction
            // to the path at the end of this function.
            openDelegate = roomDatabase.e()
        } catch (e: o9.j_2) {
            openDelegate = null
        }
        if (openDelegate != null) {
            val connectionManager = X3.z_2(0)
            connectionManager.c = databaseConfiguration
            connectionManager.d = openDelegate
            connectionManager.e = configCallbacks ?: emptyList<Any?>()
            val configJournalMode = databaseConfiguration.g
            val configName = databaseConfiguration.b
            val driver = databaseConfiguration.t
            // Without a driver an open helper factory is required and wrapped; with a driver a
            // pool is built, unnamed configs getting Z3.h_2 without a size and named ones sized by
            // journal mode ordinal: 1 gives one reader, 2 gives four, anything else throws. The
            // writer check accepts the same two ordinals.
            if (driver == null) {
                val helperFactory = databaseConfiguration.c
                    ?: throw IllegalArgumentException("SQLiteManager was constructed with both null driver and open helper factory!")
                val helperContext = databaseConfiguration.a
                val version = openDelegate.a
                val helperCallback = w5.v(connectionManager, version)
                val helperConfiguration = g4.b_2(helperContext, configName, helperCallback, false, false)
                val openHelper = X3.C_2(helperFactory.c(helperConfiguration))
                connectionManager.f = a4.b_2(openHelper)
            } else {
                val pool: Z3.h_2
                if (configName == null) {
                    val connectionDriver = m0_2(connectionManager, driver)
                    pool = Z3.h_2(connectionDriver)
                } else {
                    val connectionDriver = m0_2(connectionManager, driver)
                    val ordinal = configJournalMode.ordinal
                    val maxReaders: Int
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw IllegalStateException("Can't get max number of reader for journal mode '$configJournalMode'")
                        }
                        maxReaders = 4
                    } else {
                        maxReaders = 1
                    }
                    val writerOrdinal = configJournalMode.ordinal
                    if (writerOrdinal != 1 && writerOrdinal != 2) {
                        throw IllegalStateException("Can't get max number of writers for journal mode '$configJournalMode'")
                    }
                    pool = Z3.h_2(connectionDriver, configName, maxReaders)
                }
                connectionManager.f = pool
            }
            // Write-ahead logging is enabled on the support helper only when the journal mode is
            // WRITE_AHEAD_LOGGING; when c() returns null nothing is set.
            val walEnabled = configJournalMode == X3.B_2.WRITE_AHEAD_LOGGING
            val supportHelper = connectionManager.c()
            supportHelper?.setWriteAheadLoggingEnabled(walEnabled)
            roomDatabase.d = connectionManager
            roomDatabase.e = roomDatabase.d()

            // Match the required auto migration specs with the provided ones.
            val specMap = LinkedHashMap<Any?, Any?>()
            val requiredSpecs = roomDatabase.h()
            val size = requiredSpecs.size
            val usedSpecs = BooleanArray(size)
            val providedSpecs = databaseConfiguration.r as List<Any?>
            for (spec in requiredSpecs) {
                val specClass = spec as K9.d_2
                var index = providedSpecs.size - 1
                while (index >= 0) {
                    if (specClass.z(providedSpecs[index])) {
                        usedSpecs[index] = true
                        break
                    }
                    index--
                }
                if (index < 0) {
                    throw IllegalArgumentException(
                        "A required auto migration spec (" + specClass.h() + ") is missing in the database configuration."
                    )
                }
                specMap[specClass] = providedSpecs[index]
            }
            var unusedSpec = providedSpecs.size - 1
            while (unusedSpec >= 0) {
                if (unusedSpec >= size || !usedSpecs[unusedSpec]) {
                    throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
                }
                unusedSpec--
            }
            // An auto migration is added only when no migration is already registered for the same
            // start and end versions, so an explicitly added migration for that pair is kept
            // instead.
            for (migration in roomDatabase.c(specMap) as List<b4.a_2>) {
                val startVersion = migration.a
                val migrations = databaseConfiguration.d
                val migrationMap = migrations.b as LinkedHashMap<Any?, Any?>
                val containsKey: Boolean
                if (migrationMap.containsKey(startVersion)) {
                    val targetMap = (migrationMap[startVersion] as Map<Any?, Any?>?) ?: emptyMap()
                    containsKey = targetMap.containsKey(migration.b)
                } else {
                    containsKey = false
                }
                if (!containsKey) {
                    migrations.g(migration)
                }
            }

            // Match the required type converters with the provided ones.
            val requiredConverters = roomDatabase.i() as LinkedHashMap<Any?, Any?>
            // Converters follow the spec matching: each required converter class for each key is
            // searched from the end of the provided list, a found instance is put into
            // roomDatabase.i, a missing one throws naming both classes, and any provided converter
            // never used throws too.
            val usedConverters = BooleanArray(requiredConverters.size)
            val providedConverters = databaseConfiguration.q as List<Any?>
            for (entry in requiredConverters.entries) {
                val key = entry.key as K9.d_2
                for (converterClass in entry.value as List<K9.d_2>) {
                    var index = providedConverters.size - 1
                    while (index >= 0) {
                        if (converterClass.z(providedConverters[index])) {
                            usedConverters[index] = true
                            break
                        }
                        index--
                    }
                    if (index < 0) {
                        throw IllegalArgumentException(
                            "A required type converter (" + converterClass.h() + ") for " + key.h() +
                                " is missing in the database configuration."
                        )
                    }
                    val converter = providedConverters[index]
                    (roomDatabase.i as MutableMap<Any?, Any?>).put(converterClass, converter)
                }
            }
            var unusedConverter = providedConverters.size - 1
            while (unusedConverter >= 0) {
                if (!usedConverters[unusedConverter]) {
                    throw IllegalArgumentException(
                        "Unexpected type converter " + providedConverters[unusedConverter] +
                            ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                    )
                }
                unusedConverter--
            }

            // With a coroutine context, the dispatcher's own executor is used when it exposes one,
            // else it is wrapped in Wa.J_2; the scope combines the context with v0_2 of its job,
            // and a dispatcher limited to one is added when roomDatabase.j() is true. Without one,
            // the config's query and transaction executors are used, the scope running on the
            // query executor with the transaction dispatcher added.
            val coroutineContext = databaseConfiguration.u
            if (coroutineContext != null) {
                val dispatcher = coroutineContext.e0(s9.d_2.a) as Wa.v
                val executorDispatcher = dispatcher as? W_2
                var executor: Executor? = executorDispatcher?.G0()
                if (executor == null) {
                    executor = Wa.J_2(dispatcher)
                }
                roomDatabase.b = executor
                roomDatabase.c = D4.j_2(executor)
                val job = coroutineContext.e0(Wa.w_2.b) as Wa.e0_2?
                roomDatabase.a = Wa.A_2.b(coroutineContext.A(v0_2(job)))
                if (roomDatabase.j()) {
                    val scope = roomDatabase.a
                    val limitedDispatcher = dispatcher.F0(1)
                    scope.a.A(limitedDispatcher)
                }
            } else {
                roomDatabase.b = databaseConfiguration.h
                val configTransactionExecutor = databaseConfiguration.i
                roomDatabase.c = D4.j_2(configTransactionExecutor)
                val internalQueryExecutor = roomDatabase.b
                val scope = Wa.A_2.b(K4.d_2.J(Wa.A_2.q(internalQueryExecutor), Wa.A_2.e()))
                roomDatabase.a = scope
                val internalTransactionExecutor = roomDatabase.c
                val transactionDispatcher = Wa.A_2.q(internalTransactionExecutor)
                scope.a.A(transactionDispatcher)
            }
            roomDatabase.g = databaseConfiguration.f

            // Both loops walk the X3.b_2 delegate chain until they reach the wanted helper type or
            // the chain ends.
            var autoCloseHelper = roomDatabase.d.c()
            while (autoCloseHelper != null && autoCloseHelper !is c4.b_2) {
                autoCloseHelper = if (autoCloseHelper is X3.b_2) autoCloseHelper.delegate else null
            }
            val autoCloser = autoCloseHelper as c4.b_2?
            var prePackagedHelper = roomDatabase.d.c()
            while (prePackagedHelper != null && prePackagedHelper !is c4.a_2) {
                prePackagedHelper = if (prePackagedHelper is X3.b_2) prePackagedHelper.delegate else null
            }
            val prePackagedOpenHelper = prePackagedHelper as c4.a_2?

            val multiInstanceIntent = databaseConfiguration.j
            // Multi-instance tracking is set up only when an intent is configured, and then a
            // database name is mandatory.
            if (multiInstanceIntent != null) {
                val trackedName = databaseConfiguration.b
                    ?: throw IllegalArgumentException("Required value was null.")
                val tracker = roomDatabase.f()
                val trackerContext = databaseConfiguration.a
                tracker.h = multiInstanceIntent
                tracker.i = X3.o(trackerContext, trackedName, tracker)
            }
            // The database must be a WorkDatabase; the same application context, configuration,
            // task executor and database are shared by trackers, processor, schedulers and the
            // returned r_2.
            val database = roomDatabase as WorkDatabase
            val trackersContext = context.applicationContext
            val trackers = A4.m_2(trackersContext, workTaskExecutor)
            val processor = c_2(context.applicationContext, configuration, workTaskExecutor, database)
            // Schedulers are created after the processor because they receive it, together with
            // the trackers.
            val schedulers = s_2.a.invoke(context, configuration, workTaskExecutor, database, trackers, processor) as List<*>
            return r_2(context.applicationContext, configuration, workTaskExecutor, database, schedulers, processor, trackers)
        }

        // No open delegate: initialise through the legacy configuration path.
        val legacyInit = Sa.q_2(roomDatabase)
        val legacyManager = X3.z_2(0)
        legacyManager.c = databaseConfiguration
        legacyManager.d = X3.x_2(-1, "", "")
        legacyManager.e = configCallbacks ?: emptyList<Any?>()
        val legacyCallback = X3.w_2(legacyManager, 0)
        val legacyCallbacks = p9.o.P0((configCallbacks ?: emptyList<Any?>()) as Collection<*>, X3.y_2(legacyCallback))
        val legacyContext = databaseConfiguration.a
        val legacyMigrations = databaseConfiguration.d
        val legacyJournalMode = databaseConfiguration.g
        val legacyQueryExecutor = databaseConfiguration.h
        val legacyTransactionExecutor = databaseConfiguration.i
        val legacyTypeConverters = databaseConfiguration.q
        val legacyAutoMigrationSpecs = databaseConfiguration.r
        val legacyCallable = databaseConfiguration.p
        val legacyFlagS = databaseConfiguration.s
        val legacyName = databaseConfiguration.b
        val legacyFactory = databaseConfiguration.c
        val legacyAllowMainThread = databaseConfiguration.f
        val legacyIntent = databaseConfiguration.j
        val legacyRequireMigration = databaseConfiguration.k
        val legacyAllowDowngrade = databaseConfiguration.l
        val legacyNotRequiredFrom = databaseConfiguration.m
        val legacyAssetPath = databaseConfiguration.n
        val legacyFile = databaseConfiguration.o
        val legacyDriver = databaseConfiguration.t
        val legacyCoroutineContext = databaseConfiguration.u
        legacyInit.invoke(
            X3.a_2(
                legacyContext, legacyName, legacyFactory, legacyMigrations, legacyCallbacks, legacyAllowMainThread,
                legacyJournalMode, legacyQueryExecutor, legacyTransactionExecutor, legacyIntent,
                legacyRequireMigration, legacyAllowDowngrade, legacyNotRequiredFrom, legacyAssetPath, legacyFile,
                legacyCallable, legacyTypeConverters, legacyAutoMigrationSpecs, legacyFlagS, legacyDriver,
                legacyCoroutineContext
            )
        )
        throw NullPointerException()
    }

    @JvmStatic
    fun isEqual(l: Long, l2: Long): Boolean {
        return l == l2
    }

    /**
     * Returns [cache] or the last created cache when they match the arguments, else creates
     * and stores a new one.
     */
    @JvmStatic
    fun updateCache(
        cache: U.b_2?,
        layoutDirection: l1.m_2,
        style: J_2,
        density: l1.c_2,
        fontFamilyResolver: c1.h_2,
    ): U.b_2 {
        // A cache matches when layout direction and font family resolver are the same instances,
        // the style resolved by Rg.b_2.A for this direction is equal, and density.a() equals the
        // value stored in c. The caller's cache is checked first, then the shared U.b_2.h; font
        // scale is not compared.
        if (cache != null && layoutDirection === cache.a &&
            Rg.b_2.A(style, layoutDirection) == cache.b &&
            density.a() == cache.c.a &&
            fontFamilyResolver === cache.d
        )
            return cache

        val last = U.b_2.h
        if (last != null && layoutDirection === last.a &&
            Rg.b_2.A(style, layoutDirection) == last.b &&
            density.a() == last.c.a &&
            fontFamilyResolver === last.d
        ) {
            return last
        }
        // A miss builds a new entry from the resolved style, density and font scale and stores it
        // in U.b_2.h, replacing the previous shared entry, so only one shared entry exists at a
        // time.
        val resolvedStyle = Rg.b_2.A(style, layoutDirection)
        val densityValue = density.a()
        val fontScale = density.Z()
        val nextCache = U.b_2(
            layoutDirection,
            resolvedStyle,
            l1.d_2(densityValue, fontScale),
            fontFamilyResolver
        )
        U.b_2.h = nextCache
        return nextCache
    }

    @JvmStatic
    fun toDbEntity(
        entity: ProgramItem,
        segmentationLogicalType: SegmentationLogicalType,
        parentId: String?,
    ): MoreInformation {
        // Only Program2 supplies both channel and progress, and Replay2 supplies the channel only.
        // Other entities get neither.
        val (first, second) = when (entity) {
            is Program2 -> Pair<Any?, Any?>(entity.channel, entity.progressData)
            is Replay2 -> Pair<Any?, Any?>(entity.channel, null)
            else -> Pair<Any?, Any?>(null, null)
        }
        // Only three segmentation types map to a MoreInformationType; any other gives a null type.
        // parentId fills the fifth argument, the slot toDbProgram fills with the backdrop image,
        // and channel logo, color and name come from the UiChannel when there is one.
        val image = first as UiChannel?
        val availability = second as ControlParcelable?
        val type = when (segmentationLogicalType) {
            SegmentationLogicalType.SEGMENTED -> MoreInformationType.MULTIPLE
            SegmentationLogicalType.COLLECTION_REPLAY -> MoreInformationType.COLLECTION
            SegmentationLogicalType.SERIES -> MoreInformationType.SERIES
            else -> null
        }
        return MoreInformation(
            entity.title, entity.subtitle, entity.description, entity.metadataList, parentId, image?.logoUrl,
            image?.color, image?.name, availability, type
        )
    }

    @JvmStatic
    fun toDbProgram(program: DetailedProgram): MoreInformation {
        // Progress falls back to SimpleProgressData(0) when absent. Program types not listed get neither
        // channel nor progress.
        val (first, second) = when (program) {
            is LiveProgram -> Pair<Any?, Any?>(program.channel, program.progressData ?: SimpleProgressData(0))
            is ReplayProgram -> Pair<Any?, Any?>(program.channel, SimpleProgressData(0))
            is RecordProgram -> Pair<Any?, Any?>(program.channel, SimpleProgressData(0))
            else -> Pair<Any?, Any?>(null, null)
        }
        // Unlike toDbEntity, the type is always SINGLE and a null title becomes an empty string;
        // only live programs can keep their own progress data.
        val image = first as UiChannel?
        val availability = second as ControlParcelable?
        return MoreInformation(
            program.title ?: "", program.subtitle, program.description, program.metadataList,
            program.images?.backdrop, image?.logoUrl, image?.color,
            image?.name, availability, MoreInformationType.SINGLE
        )
    }

    /**
     * The value is embedded through its toString, so a null value makes the text start with null.
     */
    @JvmStatic
    fun unsaveableMessage(value: Any?): String =
        "$value cannot be saved using the current SaveableStateRegistry. The default" +
            " implementation only supports types which can be stored inside the Bundle. Please consider" +
            " implementing a custom Saver for this class and pass it to rememberSaveable()."

    /**
     * Returns the lifecycle scope of the owner stored in the tag of [view], creating the owner if
     * needed.
     */
    @JvmStatic
    fun getOrCreateViewLifecycle(view: View): androidx.lifecycle.LifecycleCoroutineScope =
        view.getOrCreateViewLifecycle()

    /**
     * Last element of the progression from [start] to [end] with the given [step].
     */
    @JvmStatic
    fun coerceToStep(start: Int, end: Int, step: Int): Int {
        // For a positive step the result is end minus the gap from start's residue to end's
        // residue, both taken mod step and made non-negative. Example: start 0, end 10, step 3
        // gives residues 0 and 1, gap 1, result 9; with start 1 the residues match and 10 is
        // returned. When start >= end, end comes back unchanged.
        if (step > 0) {
            if (start < end) {
                val endMod = end % step
                val endPositive = if (endMod < 0) endMod + step else endMod
                val startMod = start % step
                val difference = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                return end - (if (difference < 0) difference + step else difference)
            }
        } else {
            // Step 0 throws; a negative step with start <= end returns end unchanged.
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            // Negative steps mirror the positive case by adding the residue gap to end. Example:
            // start 10, end 0, step -3 gives residues 1 and 0, so 1 is returned, the last of 10,
            // 7, 4, 1.
            if (start > end) {
                val positiveStep = -step
                val startMod = start % positiveStep
                val startPositive = if (startMod < 0) startMod + positiveStep else startMod
                val endMod = end % positiveStep
                val difference = (startPositive - (if (endMod < 0) endMod + positiveStep else endMod)) % positiveStep
                return (if (difference < 0) difference + positiveStep else difference) + end
            }
        }
        return end
    }

    /**
     * Whether [codePoint] is in one of the punctuation categories (dash, start, end, connector,
     * other, initial quote, final quote).
     */
    @JvmStatic
    fun isPunctuation(codePoint: Int): Boolean {
        // Character.getType takes a code point, so supplementary characters are classified as
        // well.
        val type = Character.getType(codePoint)
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
    }

    /**
     * Size of [item] along the main axis of [orientation].
     */
    @JvmStatic
    fun mainAxisSize(item: M.o, orientation: F.m0_2): Int {
        // item.o packs two ints: the low 32 bits are used for Vertical and the high 32 bits for
        // any other orientation.
        return (if (orientation == F.m0_2.Vertical) item.o and 0xffffffffL else item.o shr 32).toInt()
    }

    /**
     * Restores a value from the saveable state registry, or creates it with [init], and keeps
     * it registered for saving.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun rememberSaveableValue(
        inputs: Array<Any?>,
        saver: f3.u_2?,
        init: () -> Any?,
        composer: c0.n,
        changed: Int,
        defaults: Int,
    ): Any? {
        // Bit 2 of defaults replaces saver with l0.m_2.a. The registry key is the composite key in
        // base 36, so 1295 becomes zz, and a negative key keeps its minus sign.
        val finalSaver = if ((defaults and 2) != 0) l0.m_2.a else saver
        val compositeKey = composer.P
        val finalKey = compositeKey.toString(36)
        val registry = composer.k(l0.k_2.a) as l0.i_2?
        var holder = composer.H()
        val empty = c0.j_2.a
        // On first use the value is restored through finalSaver.c when the registry holds one
        // under this key, else created by init; the holder stores saver, registry, key, value and
        // inputs.
        if (holder === empty) {
            val restored = registry?.d(finalKey)
            val restoredValue = if (restored != null) {
                (finalSaver.c as (Any?) -> Any?).invoke(restored)
            } else {
                null
            }
            val initialValue = restoredValue ?: init()
            val newHolder = l0.b_2(finalSaver, registry, finalKey, initialValue, inputs)
            composer.e0(newHolder)
            holder = newHolder
        }
        val saveableHolder = holder as l0.b_2
        var value: Any? = null
        // A stored value is returned only while inputs equal, element by element, the inputs kept
        // in the holder; otherwise, or when the stored value is null, init runs again on this
        // pass.
        if (Arrays.equals(inputs, saveableHolder.e)) {
            value = saveableHolder.d
        }
        if (value == null) {
            value = init()
        }
        // The update lambda is rebuilt when holder, registry, key, value or inputs change. The
        // saver is tested only when the xor expression is true, as for a slot value of 0, and not
        // for 16, 32 or 48.
        val holderChanged = composer.i(saveableHolder) or
            ((((changed and 0x70) xor 0x30) > 32) && composer.i(finalSaver)) or
            composer.i(registry) or composer.g(finalKey) or composer.i(value) or composer.i(inputs)
        var update = composer.H()
        if (holderChanged || update === empty) {
            update = l0.a_2(saveableHolder, finalSaver, registry, finalKey, value, inputs)
            composer.e0(update)
        }
        // The update is handed to c0.b_2.j, and the value is returned whether it was restored,
        // kept or newly created.
        c0.b_2.j(update as () -> Unit, composer)
        return value
    }
}
