/*
 * Shows the action menu for one saved recording as a Compose screen. onCreate copies the
 * RecordItem from the RECORD_KEY extra into the activity-scoped RecordViewModel before setting
 * content, so the screen finds the record on its first composition. Content hands the screen the
 * view model, an effects hook that collects menu events, and a close callback that finishes the
 * activity. A child activity started through activityResultLauncher that returns RESULT_OK makes
 * this activity return RESULT_OK and finish too. Error dialogs go through errorDialogHelper.
 */
package net.soldenia.androidtv.ui.main.mylist.recordmenu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import helpers.ActivityHelper
import app.flow.ActivityLauncher
import app.library.delete.ComponentActivityBase
import app.library.delete.collectRecordMenuEvents
import app.library.delete.RecordViewModel
import app.program2.ProgramViewModel2
import app.recordmenu.RecordMenuScreen
import app.program2.ProgramViewModel2 as ScreenViewModel
import app.ui.model.UiText
import app.content.MoreInformation
import app.recording.model.RecordItem
import androidx.core.content.IntentCompat
import net.soldenia.core.repository.OqeeError

/**
 * Activity showing the menu of actions for one of the user's saved recordings
 */
class LibraryMenuActivity : ComponentActivityBase(), ActivityLauncher {

    companion object {
        const val REQUEST_CODE = 0

        /** The record menu of [record]; the flags say whether it and its parent ask for the parental code. */
        fun createIntent(context: Context?, record: RecordItem, needParentalCode: Boolean, parentNeedParentalCode: Boolean): Intent =
            Intent(context, LibraryMenuActivity::class.java)
                .putExtra("RECORD_KEY", record)
                .putExtra("NEED_PARENTAL_CODE_KEY", needParentalCode)
                .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", parentNeedParentalCode)
    }

    internal val errorDialogHelper = ActivityHelper(17)

    private val viewModel: RecordViewModel by viewModels()

    /**
     * Registered as a field initializer, before the activity is started, as the Activity Result
     * API requires. Any other result code leaves the menu open.
     */
    internal val activityResultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    @Composable
    fun Content() {
        RecordMenuScreen(
            viewModel,
            { state -> ComposeEffects(state) },
            { finish() },
            0f
        )
    }

    @Composable
    fun ComposeEffects(viewModel: ScreenViewModel) {
        // Keyed on Unit, the collection starts once when ComposeEffects enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            collectRecordMenuEvents(viewModel, this@LibraryMenuActivity)
        }
    }

    fun showErrorDialog(activity: Activity, error: OqeeError?, text: UiText?, showDismissError: Boolean, isRetriable: Boolean) {
        errorDialogHelper.showError(activity, error, text, showDismissError, false)
    }

    override fun showWithOptions(
        activity: Activity,
        information: MoreInformation?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        isDenoted: Boolean,
        isTrailer: Boolean
    ) {
        errorDialogHelper.showWithOptions(activity, information, null, false, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, so the view model's record is reset from
        // the intent. It is null when the extra is missing.
        viewModel.record = IntentCompat.getParcelableExtra(intent, "RECORD_KEY", RecordItem::class.java)
        setContent { Content() }
    }
}
