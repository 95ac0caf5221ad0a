/*
 * get() reads the instance through the Firebase Kotlin extension, and the other five accessors
 * only delegate to get(), so any change to how the instance is obtained belongs in get() alone.
 */
package analytics

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/** The app's Firebase Analytics instance, under each name its callers use. */
object Analytics {
    @JvmStatic
    fun get(): FirebaseAnalytics = Firebase.analytics

    @JvmStatic
    fun getInstance(): FirebaseAnalytics = get()

    @JvmStatic
    fun instance(): FirebaseAnalytics = get()

    @JvmStatic
    fun firebaseAnalytics(): FirebaseAnalytics = get()

    @JvmStatic
    fun create(): FirebaseAnalytics = get()

    @JvmStatic
    fun init(): FirebaseAnalytics = get()
}
