/*
 * Bundles several context-bound actions and factories into one callable that returns Any?, with
 * the index choosing the action, so each caller must know what its index yields. Some indexes
 * start an activity directly and return Unit. Others only build and return an Intent for the
 * caller to launch. One builds an image disk cache, and the last two resolve DataStore files. Any
 * index outside 0 to 16, negative ones included, falls to the else branch.
 */
package app.scheduling

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.dataStoreFile
import app.ui.subscription.SubscriptionType
import coil3.disk.DiskCache
import okio.Path.Companion.toOkioPath
import languagesettings.LanguageType
import net.soldenia.androidtv.ui.WebviewActivity
import net.soldenia.androidtv.ui.settings.cgu.TermsOfUseActivity
import net.soldenia.androidtv.ui.settings.developer.ServerUrlSettingsActivity
import net.soldenia.androidtv.ui.settings.language.LanguageSettingsActivity
import net.soldenia.androidtv.ui.settings.newsletter.NewsletterSettingsActivity
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity
import net.soldenia.androidtv.ui.settings.profiles.profileselection.ProfileSelectionSettingsActivity
import net.soldenia.androidtv.ui.settings.recording.RecordingSettingsActivity
import net.soldenia.androidtv.ui.settings.streamQuality.StreamQualitySettingsActivity
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.androidtv.ui.settings.television.InactivitySettingsActivity
import net.soldenia.androidtv.ui.settings.television.TunnelingSettingsActivity
import java.io.File

// Several context-bound lambdas in one class; the index selects which one runs.
class SettingsIntentFactory(private val context: Context, private val index: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (index) {
        0 -> {
            // Opens a web page through whatever app handles VIEW; startActivity throws
            // ActivityNotFoundException when no app does.
            context.startActivity(Intent("android.intent.action.VIEW").setData(Uri.parse("https://service.example/home/npvr")))
            Unit
        }
        // 209715200 bytes is 200 × 1024 × 1024, a 200 MiB cap. The cache lives under the app cache
        // directory, which the system may clear.
        1 -> DiskCache.Builder()
            .maxSizeBytes(209715200L)
            .directory(File(context.cacheDir, "image_channel_logo_cache").toOkioPath())
            .build()
        2 -> SubscriptionsActivity.createIntent(context, SubscriptionType.CHANNEL)
        3 -> {
            // Launching here relies on context being able to start activities without
            // FLAG_ACTIVITY_NEW_TASK, as an Activity can.
            context.startActivity(Intent(context, ProfileSelectionSettingsActivity::class.java))
            Unit
        }
        4 -> {
            val intent = Intent(context, LanguageSettingsActivity::class.java)
            // Indexes 4 and 5 open the same screen and differ only in the LanguageType extra under
            // key_language_type.
            intent.putExtra("key_language_type", LanguageType.AUDIO)
            context.startActivity(intent)
            Unit
        }
        5 -> {
            val intent = Intent(context, LanguageSettingsActivity::class.java)
            intent.putExtra("key_language_type", LanguageType.SUBTITLE)
            context.startActivity(intent)
            Unit
        }
        6 -> SubscriptionsActivity.createIntent(context, SubscriptionType.SVOD)
        // Indexes 7 to 12 return intents without starting them, leaving the launch to the caller.
        7 -> Intent(context, ServerUrlSettingsActivity::class.java)
        8 -> Intent(context, StreamQualitySettingsActivity::class.java)
        9 -> Intent(context, TunnelingSettingsActivity::class.java)
        10 -> Intent(context, InactivitySettingsActivity::class.java)
        11 -> Intent(context, EditCydaZaActivity::class.java)
            .putExtra("PARENTAL_CODE_IS_AVAILABLE", true)
        12 -> Intent(context, RecordingSettingsActivity::class.java)
        13 -> {
            context.startActivity(Intent(context, NewsletterSettingsActivity::class.java))
            Unit
        }
        14 -> {
            context.startActivity(WebviewActivity.createIntent(context, "https://portal.example/legal/index.html"))
            Unit
        }
        15 -> {
            context.startActivity(Intent(context, TermsOfUseActivity::class.java))
            Unit
        }
        // dataStoreFile resolves the name inside the datastore folder of the app's files
        // directory, so both branches give files in its aqs subfolder and create nothing.
        16 -> context.dataStoreFile("aqs/sessionConfigsDataStore.data")
        else -> context.dataStoreFile("aqs/sessionDataStore.data")
    }
}
