/*
 * Keeps process-wide settings in one mutable singleton that other code reads directly. Fields with
 * initial values can be read at once; each lateinit field has no value until the application's
 * start-up assigns it, and reading one earlier throws UninitializedPropertyAccessException.
 */
package app.config

import android.os.Build
import app.badge2.ComposeLambdaDispatcher
import app.di.DeviceTypeResolver
import java.io.File
import net.soldenia.core.repository.model.DeepLink
import net.soldenia.core.repository.model.PlaybackCipher
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager

object AppConfig {
    /**
     * Built once, when the object is first accessed, from the OS release, model, brand and device
     * fields.
     */
    val systemInfo: String =
        "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + Build.BRAND + " " + Build.DEVICE
    lateinit var packageName: String
    lateinit var appCacheDir: File
    var platformName = "Android"
    var appVersionCode = 0
    /**
     * This works because systemInfo is declared, and so initialized, above. Start-up later
     * replaces it with a longer agent that embeds systemInfo.
     */
    var userAgent = systemInfo
    lateinit var dashSource: Pair<String, String>
    lateinit var rtspSource: Pair<String, String>
    lateinit var gaVideoStatsManager: GAVideoStatsManager
    var cacheSizeBytes: Long? = null
    lateinit var appVersionPicker: ComposeLambdaDispatcher
    lateinit var deviceTypeCheck: DeviceTypeResolver
    lateinit var storeLinkPicker: ComposeLambdaDispatcher
    var supportedCiphers: List<PlaybackCipher> = listOf(PlaybackCipher.CENC, PlaybackCipher.CBCS)
    /** Turns a replay program's deep link object into the link to open; unset, such links are dropped. */
    var secondaryDeeplinkTransformHook: ((DeepLink) -> String?)? = null
    /** Whether the mosaic screen plays the chosen channel beside its grid (MosaicViewModel.mosaicState). */
    var isMosaicPlayerEnabled = true
    const val liveLicenseUrl = "https://license.media.example/api/v1/live/license/widevine"
    const val rashLicenseUrl = "https://license.media.example/api/v1/rash/license/widevine"
}
