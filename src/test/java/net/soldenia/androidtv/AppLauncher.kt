package net.soldenia.androidtv

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.app.Service
import android.app.UiModeManager
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.ApiStandIn
import server.CdnStandIn
import server.CustomServerSetting
import device.DvbInputStandIn
import device.SignatureServiceStandIn
import device.StoreStandIn
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.TimeUnit
import java.time.Duration

/**
 * Starts the app as a launcher would: the manifest's Application, then its MAIN/LAUNCHER (or LEANBACK) activity,
 * prints the visible text and saves target/screenshot.png. Not a test (surefire skips it unless -Dtest=AppLauncher).
 * Before the Application is created (it loads lazily), it starts the API-server stand-in (stubs/server) on a free
 * local port and points the app at it through the app's own custom-server setting, as a developer would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [AppLauncher.DeviceInstrumentation::class])
@LazyApplication(LazyLoad.ON)
class AppLauncher {
    /**
     * The device's part that Robolectric leaves out: before the Application's onCreate, the device creates the
     * content providers that the manifest declares (androidx.startup's and Firebase's init providers among them).
     */
    @Implements(Instrumentation::class)
    class DeviceInstrumentation : ShadowInstrumentation() {
        @Implementation
        protected fun callApplicationOnCreate(app: Application) {
            // A television: the box's UI mode (no touchscreen), its key store, and its wired network with internet access.
            shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
            // Driven by its remote, the box is never in touch mode (its config_defaultInTouchMode is false): each new window starts out of it.
            setInTouchMode(false)
            Security.addProvider(DeviceKeyStore())
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
            info.providers?.forEach { provider ->
                (Class.forName(provider.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, provider)
            }
            installBoxServices(app)
            app.onCreate()
        }

        companion object {
            /**
             * The box's own services (stubs/device), each bound by its own intent: its signature service, for the
             * component that the app binds, its DVB input with its channels in the TV provider, and its app store's
             * billing service, which answers unpaid.
             */
            fun installBoxServices(app: Application) {
                val signature = ComponentName(SignatureServiceStandIn.PACKAGE, SignatureServiceStandIn.SERVICE)
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(signature), signature, SignatureServiceStandIn())
                DvbInputStandIn.install(app)
                StoreStandIn.install(app)
            }
        }

        /**
         * Binding to one of the app's own services creates it in this process, on the main thread, and hands its
         * binder to the connection there.
         */
        override fun bindService(intent: Intent, serviceConnection: ServiceConnection, flags: Int): Boolean {
            val app = RuntimeEnvironment.getApplication()
            val info = app.packageManager.resolveService(intent, 0)?.serviceInfo
            if (info == null || info.packageName != app.packageName) return super.bindService(intent, serviceConnection, flags)
            val bind = Runnable {
                @Suppress("UNCHECKED_CAST")
                val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>, intent).create().get()
                val name = ComponentName(info.packageName, info.name)
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent))
                super.bindService(intent, serviceConnection, flags)
            }
            if (Looper.myLooper() == Looper.getMainLooper()) bind.run() else Handler(Looper.getMainLooper()).post(bind)
            return true
        }
    }

    /**
     * The device's network for the hosts that no setting of the app moves, the live CDN, the statistics server,
     * the player's error-report server and the operator's login host
     * ([CdnStandIn.HOSTS]): a JVM-wide ProxySelector sends them to the CDN stand-in as an HTTP proxy (OkHttp tunnels https
     * through it and never resolves the name), every other host to the previous selector; the JDK's trust store is a
     * PKCS12 store holding its CA certificates and the stand-in's certificate. Made before the Application builds its
     * first OkHttp client (which reads them); close() restores both.
     */
    class DeviceNetwork(cdn: CdnStandIn, server: okhttp3.mockwebserver.MockWebServer) : AutoCloseable {
        private val previous: ProxySelector? = ProxySelector.getDefault()
        private val properties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
            .associateWith { System.getProperty(it) }
        private val store = File.createTempFile("truststore", ".p12")

        init {
            val password = "changeit".toCharArray()
            val cacerts = KeyStore.getInstance(File(System.getProperty("java.home"), "lib/security/cacerts"), password)
            val trusted = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            cacerts.aliases().asSequence().forEach { trusted.setCertificateEntry(it, cacerts.getCertificate(it)) }
            trusted.setCertificateEntry("cdn-stand-in", cdn.certificate.certificate)
            store.outputStream().use { trusted.store(it, password) }
            System.setProperty("javax.net.ssl.trustStore", store.path)
            System.setProperty("javax.net.ssl.trustStorePassword", String(password))
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            val proxy = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port)))
            ProxySelector.setDefault(object : ProxySelector() {
                override fun select(uri: URI) = if (uri.host in CdnStandIn.HOSTS) proxy else previous?.select(uri) ?: listOf(Proxy.NO_PROXY)
                override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) { previous?.connectFailed(uri, address, e) }
            })
        }

        override fun close() {
            ProxySelector.setDefault(previous)
            properties.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
            store.delete()
        }
    }

    @get:org.junit.Rule
    val reset = ComposeChoreographerReset()

    @Test
    fun launch() {
        // The box's wall clock is the real time (set from the network): Robolectric's, which the framework reads (the
        // ICU calendar, TextClock, date formats), starts on 1 January 1970; set here, before the Application is created,
        // it reads the time that the app's own code reads, and moves on with the main thread's clock from there.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val api = ApiStandIn()
        val server = api.start()
        val cdn = CdnStandIn(api)
        val cdnServer = cdn.start()
        System.setProperty("robolectric.createActivityContexts", "true") // each screen on its display, as on the device
        // As the device's log would: the app's log lines, and an uncaught exception as "FATAL EXCEPTION" with its thread.
        ShadowLog.stream = System.out
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            println("[launch] FATAL EXCEPTION in ${thread.name}")
            e.printStackTrace(System.out)
        }
        // The native graphics' JNI class look-ups are made once, here on the main thread: made first by coil's image
        // decoder on its worker thread, they failed ("Class not found: java/nio/FloatBuffer") and aborted the VM.
        val png = File.createTempFile("decoder", ".png").apply { outputStream().use { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        android.graphics.ImageDecoder.decodeBitmap(android.graphics.ImageDecoder.createSource(png))
        try {
            val prefs = CustomServerSetting.write(server.url("/").toString())
            println("[launch] API stand-in ${server.url("/")} (custom server setting in ${prefs.path})")
            DeviceNetwork(cdn, cdnServer).use {
                println("[launch] CDN stand-in ${cdnServer.hostName}:${cdnServer.port}, the proxy of ${CdnStandIn.HOSTS}")
                this.cdnServer = cdnServer
                launchApp(server)
            }
            println("[launch] statistics events received by the stand-in: ${cdn.events.size}")
            cdn.events.forEach { println("[launch]   statistics event: $it") }
            println("[launch] player error reports received by the stand-in: ${cdn.reports.size}")
            cdn.reports.forEach { (name, body) -> // its message (the app's log) cut to its first 100 characters
                val report = org.json.JSONObject(body).apply { if (has("msg")) put("msg", getString("msg").take(100) + "...") }
                println("[launch]   player error report: $name $report")
            }
        } finally {
            server.shutdown()
            System.clearProperty("robolectric.createActivityContexts")
            cdnServer.shutdown()
        }
    }

    /**
     * Runs the main thread's tasks for the next [millis] of its clock, one at a time; as on the device, the screen that
     * starts an activity is paused before the next task, so this stops at the first activity started.
     */
    private fun runMainThread(millis: Long): Intent? {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + millis
        while (true) {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it.also { printToasts() } }
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) break
            looper.runOneTask()
        }
        looper.idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()))
        drawWindows()
        printToasts()
        // The CDN stand-in's requests, as the device's network log would show them
        generateSequence { cdnServer?.takeRequest(0, TimeUnit.SECONDS) }.filter { it.method != "CONNECT" }
            .forEach { println("[launch] CDN stand-in: ${it.method} https://${it.getHeader("Host")}${it.path}") }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private var cdnServer: okhttp3.mockwebserver.MockWebServer? = null

    /**
     * The box's network cable, pulled and plugged back by the launcher's keys NETWORK_OFF and NETWORK_ON through
     * Robolectric's connectivity shadow: pulled, the device has no default network (no active network, its
     * NetworkInfo and NetworkCapabilities gone) and each registered NetworkCallback is told onLost; plugged back, the
     * network is the default one again with its capabilities, and each callback is told onAvailable and
     * onCapabilitiesChanged, on the main thread, as the device tells them.
     */
    class DeviceCable {
        companion object { val KEYS = setOf("NETWORK_OFF", "NETWORK_ON") }

        private var unplugged: Triple<android.net.NetworkInfo, android.net.Network, NetworkCapabilities?>? = null

        fun plug(connected: Boolean) {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val shadow = shadowOf(connectivity)
            val main = Handler(Looper.getMainLooper())
            if (!connected) {
                val network = connectivity.activeNetwork ?: return
                unplugged = Triple(connectivity.activeNetworkInfo!!, network, connectivity.getNetworkCapabilities(network))
                shadow.setActiveNetworkInfo(null)
                shadow.networkCallbacks.forEach { callback -> main.post { callback.onLost(network) } }
            } else {
                val (info, network, capabilities) = unplugged ?: return
                unplugged = null
                shadow.setActiveNetworkInfo(info)
                shadow.networkCallbacks.forEach { callback ->
                    main.post {
                        callback.onAvailable(network)
                        capabilities?.let { callback.onCapabilitiesChanged(network, it) }
                    }
                }
            }
        }
    }

    private val cable = DeviceCable()

    private var toastsShown = 0

    /** The toasts that the app has shown since the last look, as the viewer reads them. */
    private fun printToasts() {
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        toasts.drop(toastsShown).forEach { println("[launch] toast: ${ReflectionHelpers.getField<String>(Shadow.extract(it), "text")}") }
        toastsShown = toasts.size
    }

    /** The windows that the app shows, bottom first. */
    private fun windows(): List<android.view.View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        return global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<android.view.View>
    }

    private val frames = HashMap<Pair<Int, Int>, Bitmap>()

    /**
     * Draws every shown window, as the device's next frame does (Compose lays out a change that keeps its size only when
     * its window draws; Robolectric never draws one).
     */
    private fun drawWindows() = windows().filter { it.isShown && it.width > 0 && it.height > 0 }.forEach { view ->
        val frame = frames.getOrPut(view.width to view.height) { Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888) }
        stampDrawingTime(view)
        view.draw(Canvas(frame))
    }

    /** A frame's drawing time is the clock's now, as the device's frame sets it: view animations (a fragment's fade) move on. */
    private fun stampDrawingTime(view: android.view.View) {
        val info = ReflectionHelpers.getField<Any?>(view, "mAttachInfo") ?: return
        ReflectionHelpers.setField(info, "mDrawingTime", SystemClock.uptimeMillis())
    }

    /** The topmost shown window: a dialog over the activity gets the keys, as the device sends them to the focused window. */
    private fun topWindow(activity: Activity): android.view.View {
        return windows().lastOrNull { it.isShown && it.viewRootImpl != null } ?: activity.window.decorView
    }

    /** The shown window gets the focus, as the device gives it (keys then reach the focused view). */
    private fun focused(controller: ActivityController<out Activity>) = controller.apply {
        if (get().window.decorView.isAttachedToWindow) windowFocusChanged(true)
    }

    private fun launchApp(server: okhttp3.mockwebserver.MockWebServer) {
        val app = RuntimeEnvironment.getApplication()
        println("[launch] application ${app.javaClass.name} (${app.packageName})")
        val pm = app.packageManager
        val intent = pm.getLaunchIntentForPackage(app.packageName)
            ?: pm.getLeanbackLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        var next: Intent? = intent
        val stack = ArrayList<ActivityController<out Activity>>()
        // Frames come as the clock moves on, as on the device (an endless animation would otherwise run at one instant).
        ShadowChoreographer.setPaused(true)
        // The device's part: each activity that the app starts is created and resumed over the one below, which is
        // paused and stopped (destroyed if it finished); a screen that finishes is destroyed and the one below comes
        // back. Up to a few hops.
        // A screen that waits for the viewer gets the next key of launch.keys, as the remote control sends it.
        val keys = ArrayDeque(System.getProperty("launch.keys", "DPAD_CENTER,DPAD_CENTER").split(',').filter { it.isNotBlank() })
        var pressedKey = false
        var lastKey: String? = null
        var inPip: Activity? = null
        for (hop in 0 until Integer.getInteger("launch.steps", 60)) {
            val started = next
            if (pressedKey) {
                pressedKey = false
            } else if (started != null) {
                val previous = stack.lastOrNull()?.pause()
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(started.component!!.className) as Class<out Activity>
                println("[launch] activity ${cls.name}")
                stack.add(focused(Robolectric.buildActivity(cls, started).setup()))
                if (started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                    // A new task in place of the old one: every screen below finishes
                    previous?.stop()
                    stack.subList(0, stack.lastIndex).apply { forEach { it.get().finish(); it.destroy() } }.clear()
                } else if (previous != null && previous.get().isFinishing) stack.remove(previous.stop().destroy()) else previous?.stop()
            } else {
                val done = stack.removeAt(stack.lastIndex).pause().stop().destroy().get()
                val top = stack.lastOrNull() ?: break
                println("[launch] back to ${top.get().javaClass.name}")
                // The finished screen's result goes to the one that started it for a result, as on the device.
                runCatching { shadowOf(top.get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                focused(top.restart().resume())
            }
            // The app's background work (network, disk) runs on real threads: wait for it, a few seconds at most, while
            // the main thread's clock moves on with it.
            // A screen waits for the viewer once its text and the stand-in's requests stay as they are for 1.5 s of its
            // clock, digits aside: a running clock or play position shows a screen at rest (the start-up screens, which
            // wait on the network, for the whole time); a digit follows a digit at once, as typed on the remote.
            next = null
            var seen: Any? = null
            var quiet = 0
            val typing = lastKey?.all { it.isDigit() } == true && keys.firstOrNull()?.all { it.isDigit() } == true
            for (tick in 0 until 40) {
                next = runMainThread(250)
                if (next != null || stack.last().get().isFinishing) break
                // A screen that enters picture-in-picture moves to the device's small window, and the device tells it.
                stack.last().get().takeIf { it.isInPictureInPictureMode && it != inPip }?.let {
                    inPip = it
                    println("[launch] picture-in-picture: ${it.javaClass.name}")
                    it.onPictureInPictureModeChanged(true, it.resources.configuration)
                }
                if (lastKey != null && keys.isEmpty() && tick == 0) ScreenText.collect(topWindow(stack.last().get())).forEach { println("[launch]   | $it") }
                val now = server.requestCount to ScreenText.collect(topWindow(stack.last().get())).map { it.filterNot(Char::isDigit) }
                quiet = if (now == seen) quiet + 1 else 0
                seen = now
                // The network cable's keys (NETWORK_OFF, NETWORK_ON) don't wait on the start-up screens: the pairing screen gets them.
                if (typing || quiet >= 6 && (stack.last().get().javaClass.simpleName !in setOf("SplashActivity", "LoginActivity", "LoginCodeActivity") || keys.firstOrNull() in DeviceCable.KEYS)) break
                Thread.sleep(250)
            }
            lastKey = null
            if (next == null && !stack.last().get().isFinishing) {
                val key = keys.removeFirstOrNull() ?: break
                lastKey = key
                val top = stack.last().get()
                ScreenText.collect(topWindow(top)).forEach { println("[launch]   | $it") }
                println("[launch] key $key on ${top.javaClass.name}")
                if (key in DeviceCable.KEYS) {
                    cable.plug(key == "NETWORK_ON")
                    pressedKey = true
                    continue
                }
                val code = KeyEvent.keyCodeFromString("KEYCODE_$key")
                // Through the window's input queue, as the device delivers it (it leaves touch mode and moves focus).
                val window = topWindow(top).viewRootImpl
                // The focused window is the topmost one: a dialog over the screen takes the focus from it.
                if (window == top.window.decorView.viewRootImpl) focused(stack.last())
                else Shadow.extract<ShadowViewRootImpl>(window).callWindowFocusChanged(true)
                runMainThread(100)
                window.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                window.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, code))
                pressedKey = true
                continue
            }
            if (next != null && next.component == null) {
                println("[launch] intent for another app: $next")
                break
            }
        }
        val controller = stack.lastOrNull() ?: error("every activity finished")
        val root = controller.get().window.decorView
        println("[launch] screen text:")
        ScreenText.collect(root).forEach { println("[launch]   | $it") }
        val file = File(System.getProperty("launch.png", "target/screenshot.png"))
        try {
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            stampDrawingTime(root)
            root.draw(Canvas(bmp))
            // over the display behind the window, black, which shows where the window is clear (a TV view's picture)
            Canvas(bmp).drawColor(android.graphics.Color.BLACK, android.graphics.PorterDuff.Mode.DST_OVER)
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[launch] screenshot ${root.width}x${root.height} -> ${file.path}")
        } catch (t: Throwable) {
            println("[launch] no screenshot: $t")
        }
        // The start ends as the viewer leaves the app (the remote's HOME): its screen stops, and the app in the
        // background sends what it has to send (its statistics queue).
        controller.pause().stop()
        repeat(12) { runMainThread(250).also { Thread.sleep(250) } }
    }
}
