/*
 * Shows a SpeedTestFragment inside the activity's container.
 */
package net.soldenia.androidtv.ui.settings.test

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import net.soldenia.androidtv.store.R
import speedtest.SpeedTestFragment

class SpeedTestActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_test)
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, each return to this screen gets a new
        // SpeedTestFragment in place of the old one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SpeedTestFragment())
            .commit()
    }
}
