/*
 * Hosts the record dialog for a LiveItem that ProgramActivity.openRecord passes under
 * "LIVE_ITEM_KEY", with optional ring data under "RING_KEY". On first creation, onCreate adds a
 * NewRecordDialogFragment to recordContainer and, unless the item type is PlanningType.R, launches
 * the offers screen for the item's channel over it. A non-OK result from the offers screen closes
 * this activity. Key presses are offered to the hosted fragment before the default handling.
 */
package net.soldenia.androidtv.ui.main.search.program

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity

/** RecordActivity shows the record dialog of the live item given by its [ProgramActivity] parent */
class RecordActivity : OqeeActivity() {
    companion object {
        private const val TAG = "RecordActivity"

        const val defaultValue = 0
    }

    /**
     * Read again from the extras on each access; null when the extra is absent or is not a
     * LiveItem.
     */
    private val liveItem: LiveItem?
        get() {
            return intent.extras?.get("LIVE_ITEM_KEY") as? LiveItem
        }

    // Launcher of the offers screen
    private val seeOffersLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any result other than RESULT_OK from the offers screen also finishes this activity.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)

        // get data from intent
        liveItem?.let { item ->
            val fragment = NewRecordDialogFragment.newInstance(
                liveItem = liveItem,
                dialogLayoutAttributes = DialogLayoutAttributes(
                    item.title,
                    intent.extras?.get("RING_KEY") as? RecordData
                ),
                containerId = R.id.recordContainer
            )
            // After recreation, the fragment manager restores the fragment it already holds, so it
            // is added only when there is no saved state.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().apply {
                    add(R.id.recordContainer, fragment)
                }.commitAllowingStateLoss()
            }
        } ?: run {
            // The return skips the offers step once the activity is finishing for lack of input.
            Log.e(TAG, "no input data has been provided")
            finish()
            return
        }

        // see record offers
        if (savedInstanceState == null && liveItem?.type != PlanningType.R) {
            // The offers screen opens only on first creation, for items whose type is not
            // PlanningType.R, and it needs the item's channelId; without one the activity shows an
            // error and finishes.
            liveItem?.channelId?.let {
                seeOffersLauncher.launch(SeeOffersActivity.createIntent(this, it))
            } ?: run {
                Log.e(TAG, "channelId is null")
                toast(R.string.toast_error, true)
                // finish activity
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A key is consumed only when the fragment in recordContainer is a UXFragment whose
        // handleOnKeyDown returns 1; any other case falls through to the default handling.
        supportFragmentManager.findFragmentById(R.id.recordContainer)?.let { fragment ->
            if (fragment is UXFragment && fragment.handleOnKeyDown(keyCode) == 1) {
                // event is handled by the dialog fragment
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
