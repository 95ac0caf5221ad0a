package deeplink

import android.content.ActivityNotFoundException
import android.content.Intent
import app.core.misc.toIntent

object DeeplinkUtils {
    /**
     * The intent that opens [deeplink] (see [String.toIntent]). A link that gives no intent
     * throws ActivityNotFoundException, as starting an intent that no app handles does.
     */
    fun toIntent(deeplink: String): Intent =
        deeplink.toIntent() ?: throw ActivityNotFoundException("No intent for $deeplink")
}
