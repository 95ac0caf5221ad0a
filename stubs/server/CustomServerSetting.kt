// Points the app at the API-server stand-in the way a developer does on a device: the app's own debug settings
// (SharedPrefService's SHOW_DEBUG_MENU and CUSTOM_SERVER_URL, and FORCED_FEATURES when asked) written into its
// shared-preferences file in the app's data dir, as adb would, before the app starts. Creates none of the app's classes.
package server

import java.io.File
import java.util.Properties
import org.robolectric.RuntimeEnvironment

object CustomServerSetting {
    /** SharedPrefService's file name (context.getSharedPreferences(filename, MODE_PRIVATE)). */
    const val PREFS = "net.soldenia.core.services.sharepref"

    /** Writes the settings so that CustomHostInterceptor's "${customApiUrl}api/" is [baseUrl]'s /api/. */
    fun write(baseUrl: String): File {
        val config = Properties().apply {
            CustomServerSetting::class.java.classLoader.getResourceAsStream("com/android/tools/test_config.properties")!!.use(::load)
        }
        val pkg = Regex("package=\"([^\"]+)\"").find(File(config.getProperty("android_merged_manifest")).readText())!!.groupValues[1]
        // Robolectric's data dir for the package (created once, whether the application is created before or after)
        val dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("$pkg-dataDir").resolve("shared_prefs").toFile()
        dir.mkdirs()
        return File(dir, "$PREFS.xml").apply {
            writeText(
                "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" +
                    "    <boolean name=\"SHOW_DEBUG_MENU\" value=\"true\" />\n" +
                    "    <string name=\"CUSTOM_SERVER_URL\">$baseUrl</string>\n" +
                    // -Dstandin.forcedFeatures=FAST: Settings > Features' switches left on by an earlier session
                    (System.getProperty("standin.forcedFeatures")?.split(',')?.joinToString(",", "    <string name=\"FORCED_FEATURES\">{", "}</string>\n") {
                        "&quot;$it&quot;:true"
                    } ?: "") + "</map>\n",
            )
        }
    }
}
