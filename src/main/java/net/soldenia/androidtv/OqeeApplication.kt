/*
 * Boots the TV app in onCreate in a set order: startApp, the network and authentication services,
 * the AppConfig fields, the HTTP client, reporting, the SDK, background services and the player
 * manager, and finally the initialized flag. As an observer of the process lifecycle, it registers
 * display, HDMI and network listeners when the app comes to the foreground. In onStop it removes
 * them and releases every player. The companion holds the shared state: the single instance and
 * the start-up flag.
 */
package net.soldenia.androidtv

import android.content.Context
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.icu.text.SimpleDateFormat
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.AppConfig
import app.di.BaseApplication
import app.di.DeviceTypeResolver
import app.di.initSdk
import app.di.initServices
import app.di.detectDeviceType
import app.di.startApp
import app.evlevel.signature.DisplayLogger
import app.util4.RecentLog
import app.util.UiHelpers
import com.google.firebase.analytics.FirebaseAnalytics
import content.ContentFormatter
import display.DpConverter
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger2
import player.quality.TvPlayerProvider
import player.quality.TvQualityProvider
import reporting.ErrorReporter
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess
import net.soldenia.core.repository.AppContextHolder
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.services.AccessTokenAuthentication
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.IpAuthentication
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.MediametrieService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.WebViewAuthentication
import net.soldenia.core.services.drm.WidevineDrmHelper
import net.soldenia.core.services.event.AppEventService
import net.soldenia.core.services.hdmi.HdmiListenerService
import net.soldenia.core.services.player.EvlevelServerStateManager
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.canalplus.CanalPlusPlayer
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.StatsManager

class OqeeApplication : BaseApplication(), DefaultLifecycleObserver {
    companion object {
        /**
         * Becomes true only at the end of onCreate; readers reach it through the instance property
         * below.
         */
        private val initialized = AtomicBoolean(false)
        /**
         * Assigned in onCreate after startApp returns, so it is still unset while startApp runs.
         */
        lateinit var instance: OqeeApplication

        /**
         * Crash context that screens tag with the user's last action; null while no crash
         * reporter sets it, and then the tags are dropped.
         */
        var forceCrashOnException: CrashContext? = null
    }

    /** What a crash report tells of the user's last step. */
    class CrashContext {
        var lastUserAction: String? = null
    }

    /** The start-up flag of the companion, read by the content provider before it answers. */
    val initialized: AtomicBoolean get() = Companion.initialized

    /**
     * Not assigned in this class. It must hold a value before onCreate hands it to
     * AuthService.init, or that line throws.
     */
    lateinit var appEventService: AppEventService
    var appReady = false
    private val startTimeMillis: Long = System.currentTimeMillis()
    private var lastStepTimeMillis: Long = System.currentTimeMillis()
    /**
     * Like appEventService, it is not assigned here. It must be set before the first onStart,
     * which uses it.
     */
    lateinit var hdmiListenerService: HdmiListenerService
    /**
     * Built on first use, which is initPlayerManager in onCreate. The same instance then goes to
     * the player provider and to NetworkService's listener list, so onStop removes exactly the
     * listener onStart added. Each use casts it back from Any?.
     */
    private val evlevelServerStateManager: Lazy<Any?> = lazy { EvlevelServerStateManager() }

    // region Utils

    fun logStep(step: String) {
        // Reports seconds since construction and since the previous step. For example, with
        // construction at 1000 ms, the previous step at 1800 and now 2500, it logs at 1.5s step
        // 0.7.
        val currentMillis = System.currentTimeMillis()
        Log.d(
            "Timing",
            "at ${(currentMillis - startTimeMillis) / 1000.0f}s step ${(currentMillis - lastStepTimeMillis) / 1000.0f} do $step"
        )
        lastStepTimeMillis = currentMillis
    }

    /**
     * Finishes the task stack of the activity that DpConverter finds for the context and starts
     * the launcher activity again. It then ends this process with exitProcess(0), so the
     * relaunched activity runs in a new process.
     */
    fun restartApp(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        DpConverter.currentActivity(context)?.finishAffinity()
        context.startActivity(intent)
        exitProcess(0)
    }

    // endregion

    // region Lifecycle

    @OptIn(DelicateCoroutinesApi::class)
    override fun onCreate() {
        super<BaseApplication>.onCreate()
        AppContextHolder.init(this)
        logStep("OqeeApplication onCreate start")
        // runBlocking holds the main thread until startApp finishes, so every step below starts
        // after it.
        runBlocking { startApp(this@OqeeApplication) }
        logStep("OqeeApplication onCreate sharedPref done")
        instance = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        NetworkService.init(this)
        AuthService.init(
            listOf(
                AccessTokenAuthentication(),
                IpAuthentication(),
                WebViewAuthentication()
            ),
            appEventService = appEventService
        )
        // Each pair holds a URL template and the placeholder token that appears in it.
        val dashSource = Pair<String, String>(
            "https://cdn.dc2.media.example/playlist/v1/live/<service_id>/1/live.mpd",
            "<service_id>"
        )
        val rtspSource = Pair<String, String>(
            "rtsp://box.media.example/tv_pub/stream?namespace=1&service=<service_id>",
            "<service_id>"
        )
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val gaVideoStatsManager: GAVideoStatsManager = GAVideoStatsManager(firebaseAnalytics)
        val primaryFlow = ContentFormatter.primaryFlow
        val secondaryFlow = ContentFormatter.secondaryFlow
        val supportedCiphers = ContentFormatter.supportedCiphers
        val playbackOptions: DeviceTypeResolver = ::detectDeviceType
        // Assigns all eight lateinit fields of AppConfig. This happens before RetrofitClient.init
        // reads appCacheDir and StatsManager.init reads userAgent.
        AppConfig.apply {
            packageName = this@OqeeApplication.packageName
            appCacheDir = this@OqeeApplication.cacheDir
            platformName = "AndroidTV"
            appVersionCode = 334
            // Puts the app label and version code in front of systemInfo and the ANDROID_ID after
            // it. If getString returns null, string concatenation writes the text null.
            userAgent =
                "Media TV - 3.9.0 - Code version: 334 - " + systemInfo + " - " +
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            this.dashSource = dashSource
            this.rtspSource = rtspSource
            this.gaVideoStatsManager = gaVideoStatsManager
            // 200 * 1024 * 1024L is 209,715,200 bytes (200 MiB); the Long factor makes the product
            // a Long.
            cacheSizeBytes = 200 * 1024 * 1024L
            this.appVersionPicker = primaryFlow
            this.deviceTypeCheck = playbackOptions
            this.storeLinkPicker = secondaryFlow
            this.supportedCiphers = supportedCiphers
        };
        LoginTypeService.init()

        RetrofitClient.init(
            false,
            "androidtv_store",
            AppConfig.appCacheDir,
            null
        )
        MediametrieService.setContext(this)
        logStep("OqeeApplication onCreate OqeeCore init finished")

        ErrorReporter.init()
        // Logs the wall-clock time of the last logStep call, the core-init step. The format is
        // day/month/year and time, with milliseconds and zone offset.
        RecentLog.log(
            SimpleDateFormat(
                "dd/MM/yyyy - HH:mm:ss.SSSZ",
                Locale.getDefault()
            ).format(Date(lastStepTimeMillis))
        )

        // start stats
        StatsManager.init(
            this,
            RetrofitClient.globalOkHttpClient,
            AppConfig.userAgent,
            false,
            "androidtv_store",
            "3.9.0"
        )

        // Blocks again until the SDK is initialized, so initServices and the player setup start
        // after it.
        runBlocking { initSdk(this@OqeeApplication) }

        // initServices runs on a background dispatcher and is not awaited. The rest of onCreate,
        // including setting initialized, can therefore finish before it does.
        GlobalScope.launch(Dispatchers.Default) { initServices(this@OqeeApplication) }
        initPlayerManager()

        firebaseAnalytics.setUserProperty("oqee_device_type", "androidtv")
        firebaseAnalytics.setUserProperty("oqee_device_model", Build.DEVICE)

        // Set after every synchronous step above, so true means those steps have run. The services
        // launched above may still be starting.
        initialized.set(true)
        logStep("OqeeApplication onCreate finished")
        UiHelpers.logInfo(
            "OqeeApplication",
            "Current hdcp level: ${WidevineDrmHelper().getConnectedHdcpLevel()}"
        )
    }

    private fun initPlayerManager() {
        PlayerManager.apply {
            setAllowResolutionDownsizing(false)
            val qualityProvider = TvQualityProvider(
                ContentFormatter.defaultQuality
            )
            // The lambda checks the feature flag on each call. It returns that player object only
            // while the feature is on, and null otherwise.
            initProviders(
                TvPlayerProvider(
                    qualityProvider,
                    evlevelServerStateManager.value as EvlevelServerStateManager,
                    { CanalPlusPlayer.takeIf { SharedPrefService.hasFeature(Feature.CANAL_PLUS_PLAYER) } }
                ),
                qualityProvider
            )

            setCanUseTunneling(true)
            SharedPrefService.defaultTunnelingStateActivated = false
        }
    }

    /**
     * Runs each time the process comes to the foreground. Every listener and receiver registered
     * here is released again in onStop.
     */
    override fun onStart(owner: LifecycleOwner) {
        Log.i("OqeeApplication", "onStart")
        RecentLog.log(
            SimpleDateFormat(
                "dd/MM/yyyy - HH:mm:ss.SSSZ",
                Locale.getDefault()
            ).format((Date(TimeProvider.currentTimeMillis)))
        )
        ChannelEpgService.logRefreshCurrentState()

        // Register the display listener and log the connected displays
        Log.v("DisplayService", "register")
        val displayManager = getSystemService(DisplayManager::class.java)
        // When no DisplayManager is returned, DisplayLogger keeps the manager from an earlier
        // start, if any. The display list below then comes from that manager or is skipped.
        if (displayManager != null) {
            displayManager.registerDisplayListener(DisplayLogger.listener, Handler(mainLooper))
            DisplayLogger.displayManager = displayManager
        } else {
            Log.e("DisplayService", "register could not get DisplayManager from $this")
        }
        Log.i("DisplayService", "Display infos:")
        DisplayLogger.displayManager?.displays
            ?.map { DisplayLogger.displayToString(it) }
            ?.forEach { Log.i("DisplayService", it) }

        registerReceiver(
            HdmiListenerService.hdmiAudioReceiver,
            IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
        )
        // Holding Logger2.lock keeps this line from interleaving with other logging that takes the
        // same lock.
        synchronized(Logger2.lock) {
            Log.i("HdmiListenerService", "Starting", null)
        }
        hdmiListenerService.registerReceiver(
            hdmiListenerService.hdmiReceiver,
            IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
        )
        NetworkService.addListener(evlevelServerStateManager.value as EvlevelServerStateManager)
    }

    /**
     * Reverses onStart's registrations and releases all players on each move to the background.
     * NetworkService is shut down last, after its listener is removed.
     */
    override fun onStop(owner: LifecycleOwner) {
        Log.i("OqeeApplication", "onStop")
        Log.v("DisplayService", "unregister")
        DisplayLogger.displayManager?.unregisterDisplayListener(DisplayLogger.listener)
        PlayerManager.stopAndReleaseAllPlayers()
        NetworkService.removeListener(evlevelServerStateManager.value as EvlevelServerStateManager)
        hdmiListenerService.unregisterReceiver(hdmiListenerService.hdmiReceiver)
        unregisterReceiver(HdmiListenerService.hdmiAudioReceiver)
        NetworkService.shutdown()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        MediametrieService.clear()
    }
// endregion
}
