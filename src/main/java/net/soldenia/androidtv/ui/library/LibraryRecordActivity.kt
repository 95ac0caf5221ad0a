/*
 * Shows the recording channel selection fragment in the activity's container and gives that
 * fragment the first chance at every key press.
 */
package net.soldenia.androidtv.ui.library

import android.os.Bundle
import android.view.KeyEvent
import app.ui.base.BaseActivity
import app.ui.base.ScreenFragment
import record.RecordChannelSelectFragment
import screen.KeyHandleResult

class LibraryRecordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(2131623973)
        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the one already there.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(2131428032, RecordChannelSelectFragment(), null).commit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = this.supportFragmentManager.findFragmentById(2131428032)
        val screenFragment = fragment as? ScreenFragment
        // Only a CONSUMED result stops the key here; any other result, or a container holding no
        // ScreenFragment, falls back to the default handling.
        if (screenFragment != null && screenFragment.getTab(keyCode) == KeyHandleResult.CONSUMED) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
}
