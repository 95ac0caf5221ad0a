package app.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics instance, for the screens that log events and user properties
 * without holding a Context.
 */
object Analytics {

    @JvmStatic
    fun getInstance(): FirebaseAnalytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)

    @JvmStatic
    fun instance(): FirebaseAnalytics = getInstance()

    @JvmStatic
    fun firebase(): FirebaseAnalytics = getInstance()
}
