/*
 * Logs a Firebase screen_view event whose screen name is the key's string and whose screen class
 * is the fragment's runtime simple class name.
 */
package app.epg2

import android.os.Bundle
import app.analytics.events.EventKey
import com.google.firebase.analytics.FirebaseAnalytics

/** Logge un screen_view Firebase pour ce fragment. */
internal fun trackScreenView(fragment: EpgFragment, screenNameKey: EventKey) {
    fragment.firebaseAnalytics.logEvent(
        FirebaseAnalytics.Event.SCREEN_VIEW,
        Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenNameKey.key)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment::class.java.simpleName)
        }
    )
}
