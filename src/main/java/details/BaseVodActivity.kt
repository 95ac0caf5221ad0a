package details

import android.os.Bundle
import androidx.activity.addCallback
import app.analytics.events.EventKey
import app.parental2.CydaZaActivity
import app.ui.base.NavigationHost

/**
 * A VOD screen behind the parental code (CydaZaActivity): its screen view is logged under
 * [analyticsKey], and back goes through [handleBackPressed], which by default leaves the screen
 * as the parental base does (revoking the parental token unless the parent screen needs it).
 */
abstract class BaseVodActivity : CydaZaActivity(), NavigationHost {
    abstract val analyticsKey: EventKey

    override fun getEventKey(): EventKey = analyticsKey

    open fun handleBackPressed() {
        finishWithTokenRevocation()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        onBackPressedDispatcher.addCallback(this) { handleBackPressed() }
    }
}
