/*
 * Shows the action menu for one recording passed as a parcelable extra, placing a
 * RecordMenuFragment in the menu container with that record as its argument. When a shared
 * background bitmap exists it is shown behind the menu. Two result launchers are registered as
 * fields: a confirmed delete closes the menu, and a confirmed edit only marks this activity's
 * result as OK so its own caller can refresh once the menu is closed.
 */
package net.soldenia.androidtv.ui.main.library.librarymenu

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.ui.base.BaseActivity
import net.soldenia.androidtv.store.R
import record.RecordItem
import recordmenu.RecordMenuFragment
import resultcontract.StartForResultContract
import util.AppUtils

class LibraryMenuActivity : BaseActivity() {

    private var record: RecordItem? = null

    /**
     * Launchers are created as field initializers because registerForActivityResult must be called
     * before the activity reaches the started state.
     */
    private val deleteLauncher =
        registerForActivityResult(StartForResultContract()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

    private val editLauncher =
        registerForActivityResult(StartForResultContract()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The menu stays open after an edit; the OK result is delivered to the caller only
                // when this activity finishes later.
                setResult(RESULT_OK)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library_menu)

        AppUtils.backgroundBitmap?.let { background ->
            findViewById<ImageView>(R.id.library_menu_background).setImageBitmap(background)
            findViewById<ImageView>(R.id.library_menu_background).visibility = View.VISIBLE
        }

        record = intent.getParcelableExtra(RECORD_KEY)
        // The title carries the record name for accessibility; without a record the name part is
        // an empty string.
        title = getString(R.string.accessibility_libray_menu_record, record?.title ?: "")
        // Without a record extra no fragment is added and the menu container stays empty.
        record?.let {
            val fragment: Fragment = RecordMenuFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("RECORD_ITEM_ARG", it)
            }
            supportFragmentManager.commit {
                // replace clears whatever the container holds, so after recreation the restored
                // fragment is swapped for a fresh one built from the same intent.
                replace(R.id.library_menu_container, fragment)
            }
        }
    }

    companion object {
        private const val RECORD_KEY = "RECORD_KEY"
    }
}
