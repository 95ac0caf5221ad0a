package intents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.soldenia.androidtv.ui.inapppurchase.FreeTvPurchaseActivity

/**
 * Intents of the screens that the start-up flow opens by number (app.startup.LaunchIntentRunnable asks for screen 2):
 * the free-TV offer shown to a free-access user who refused consents, which reads FROM_CONSENTS_CODE_KEY. Its result
 * goes back to the splash's settings launcher (OK: the consents are done; cancelled: the preferences open again).
 */
object ContentFormatter {
    @JvmStatic
    fun createIntent(context: Context, screen: Int, extras: Bundle?): Intent =
        Intent(context, FreeTvPurchaseActivity::class.java)
            .putExtra("FROM_CONSENTS_CODE_KEY", true)
            .apply { extras?.let { putExtras(it) } }
}
