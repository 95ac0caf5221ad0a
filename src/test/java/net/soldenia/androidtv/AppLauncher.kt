package net.soldenia.androidtv

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import server.ApiStandIn
import server.CustomServerSetting
import java.io.File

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
            val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
            info.providers?.forEach { provider ->
                (Class.forName(provider.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, provider)
            }
            app.onCreate()
        }
    }

    @get:org.junit.Rule
    val reset = ComposeChoreographerReset()

    @Test
    fun launch() {
        val server = ApiStandIn().start()
        try {
            val prefs = CustomServerSetting.write(server.url("/").toString())
            println("[launch] API stand-in ${server.url("/")} (custom server setting in ${prefs.path})")
            launchApp()
        } finally {
            server.shutdown()
        }
    }

    private fun launchApp() {
        val app = RuntimeEnvironment.getApplication()
        println("[launch] application ${app.javaClass.name} (${app.packageName})")
        val pm = app.packageManager
        val intent = pm.getLaunchIntentForPackage(app.packageName)
            ?: pm.getLeanbackLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        var next: android.content.Intent? = intent
        var controller: org.robolectric.android.controller.ActivityController<out Activity>? = null
        // The device's part: each activity that the app starts (the start-up flow hands on to the next screen and
        // finishes) is created and resumed in turn, up to a few hops.
        for (hop in 0 until 6) {
            val started = next ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(started.component!!.className) as Class<out Activity>
            println("[launch] activity ${cls.name}")
            controller = Robolectric.buildActivity(cls, started).setup()
            // The app's background work (network, disk) runs on real threads: wait for it, a few seconds at most.
            next = null
            for (tick in 0 until 40) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                    ?: shadowOf(controller.get()).nextStartedActivity
                if (next != null) break
                Thread.sleep(250)
            }
            if (next?.component == null) break
        }
        val root = controller!!.get().window.decorView
        println("[launch] screen text:")
        ScreenText.collect(root).forEach { println("[launch]   | $it") }
        val file = File(System.getProperty("launch.png", "target/screenshot.png"))
        try {
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[launch] screenshot ${root.width}x${root.height} -> ${file.path}")
        } catch (t: Throwable) {
            println("[launch] no screenshot: $t")
        }
    }
}
