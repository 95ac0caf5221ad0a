package app.library.delete

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentLibraryDeleteWatchedSuggestionBinding

/**
 * Offers to delete the recording that was just watched. Delete opens the confirmation with the
 * same arguments; cancel dismisses. The confirmation's result closes this screen when dismissed,
 * and is sent on to the host once the recording is deleted.
 */
class LibraryDeleteWatchedSuggestionFragment : DialogFragment(R.layout.fragment_library_delete_watched_suggestion) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LibraryDeleteConfirmationFragment.registerDeleteResultListener(parentFragmentManager, this) { dismissed, deleted ->
            // dismissed takes priority over deleted, so sendDeleteResult only ever gets false first.
            if (dismissed) {
                parentFragmentManager.popBackStack()
            } else if (deleted) {
                sendDeleteResult(dismissed, deleted)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentLibraryDeleteWatchedSuggestionBinding.bind(view).buttons.setButtonsSpecs(
            ButtonSpecs(R.string.fragment_details_delete_button, FixedMediumSize.instance) { FragmentAction(this, 0).invoke() },
            ButtonSpecs(R.string.common_cancel, FixedMediumSize.instance) { FragmentAction(this, 1).invoke() }
        )
    }

    /** Sends the deletion result to this fragment's host under WATCHED_DELETE_RESULT. */
    fun sendDeleteResult(dismissed: Boolean, deleted: Boolean) {
        parentFragmentManager.setFragmentResult(
            "WATCHED_DELETE_RESULT",
            bundleOf("DISMISSED_KEY" to dismissed, "DELETED_KEY" to deleted)
        )
        dismissAllowingStateLoss()
    }
}
