/*
 * Gives fragments a Firebase Analytics handle, set in onCreate, and on each resume logs a
 * screen-view event when the fragment is a NavigationHost with a non-null event key, naming the
 * screen by that key and the class by the runtime simple name.
 */
package app.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

abstract class AnalyticsFragment : Fragment {
    lateinit var firebaseAnalytics: FirebaseAnalytics

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
    }

    override fun onResume() {
        super.onResume()
        (this as? NavigationHost)?.getEventKey()?.let {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, it.key)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, this@AnalyticsFragment.javaClass.simpleName)
            })
        }
    }
}
