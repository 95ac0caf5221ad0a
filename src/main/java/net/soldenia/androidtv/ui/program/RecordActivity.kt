/*
 * Shows the recording menu for a live item passed in the intent, after sending the user to the
 * offers screen when the channel is not unlocked. onCreate reads the item and an optional progress
 * ring from the extras, builds the menu fragment and wires its dismiss to an OK result; with no
 * item it logs and finishes. The offers result code is passed on, and a cancelled offers screen
 * closes this one. Key presses go first to the shown fragment.
 */
package net.soldenia.androidtv.ui.program

import app.auth.login.UnlockStatus as AccessGranted
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import bundles.BundleReader
import app.dispatch3.IntentExtras
import helpers.ActivityHelper
import java.io.Serializable
import screen.KeyHandleResult
import app.live.LiveItem2
import logging.Logger2
import actions.ActionsParser
import net.soldenia.androidtv.R
import app.recording.MenuRecordingFragment
import app.recording.BaseRecordingFragment.Companion as RecordingArguments
import app.progress.ProgressRingData
import app.ui.base.BaseActivity
import app.ui.base.ScreenFragment
import app.tv.ui.SubMenuToolbarData

class RecordActivity : BaseActivity() {
    /**
     * The result code is passed on in every case; only RESULT_CANCELED also finishes.
     */
    val offersLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> if (result.resultCode == RESULT_CANCELED) finish(); setResult(result.resultCode) }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Parsed again from the extras on each read; null when there are no extras or no item, and on
     * older API levels also when the stored value is not a LiveItem2.
     */
    val liveItem: LiveItem2?
        get() {
            val extras: Bundle = intent.extras ?: return null
            val parcelable: Parcelable?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcelable = BundleReader.getParcelableCompat(extras, "LIVE_ITEM_KEY", LiveItem2::class.java) as Parcelable?
            } else {
                parcelable = extras.getParcelable<Parcelable>("LIVE_ITEM_KEY") as? LiveItem2
            }
            return parcelable as LiveItem2?
        }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.main_activity)

        val liveItem: LiveItem2? = this.liveItem
        if (liveItem != null) {
            val currentLiveItem: LiveItem2? = this.liveItem

            val extras: Bundle? = intent.extras
            // Null when there are no extras; on older API levels also when RING_KEY holds no
            // ProgressRingData.
            val ringData: ProgressRingData?
            if (extras != null) {
                val serializable: Serializable?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    serializable = IntentExtras.getRingKey(extras)
                } else {
                    serializable = extras.getSerializable("RING_KEY") as? ProgressRingData
                }
                ringData = serializable as ProgressRingData?
            } else {
                ringData = null
            }

            val subMenuToolbarData = SubMenuToolbarData(
                liveItem.title,
                ringData
            )
            // Dismissing the menu ends this screen with RESULT_OK.
            val closeAction = { setResult(RESULT_OK); finish() }

            // Built on every creation though only added on the first one; a restored fragment
            // keeps its arguments but not this callback field, which is why it is set again.
            val fragment = MenuRecordingFragment()
            fragment.arguments = RecordingArguments.createArguments(
                null,
                currentLiveItem,
                null,
                null,
                subMenuToolbarData,
                R.id.main_fragment
            )
            fragment.onDismissCallback = closeAction
            // Adds the fragment on first creation; on re-creation the restored one gets the callback.
            if (state == null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.main_fragment, fragment)
                transaction.commit()
            } else {
                (supportFragmentManager.findFragmentById(R.id.main_fragment) as? MenuRecordingFragment)?.onDismissCallback = closeAction
            }
        } else {
            Logger2.logError("RecordActivity", "no input data has been provided", null)
            // finish() does not return by itself, so return here to skip the access check below.
            finish()
            return
        }

        // Checked only on first creation, so re-creation does not open the offers screen again;
        // liveItem is non-null here because the branch without one returned.
        if (state == null && this.liveItem?.channelAccess != AccessGranted) {
            val channelId: String? = this.liveItem?.channelId
            if (channelId != null) {
                val subscribeIntent = ActivityHelper.createOffersIntent(this, channelId)
                offersLauncher.launch(subscribeIntent)
            } else {
                Logger2.logError("RecordActivity", "channelId is null", null)
                // With no channel to subscribe to, the user gets an error toast and the screen
                // closes.
                ActionsParser.showToast(this, 2131952996, true)
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val currentFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.main_fragment)
        // The fragment in the main container handles the key first; any result other than
        // CONSUMED, or another fragment type, falls back to the default handling.
        return if (
            currentFragment is ScreenFragment &&
            currentFragment.getTab(keyCode) == KeyHandleResult.CONSUMED
        ) {
            true
        } else super.onKeyDown(keyCode, event)
    }
}
