/*
 * Shows a yes/no prompt for deleting recordings and reports the answer to whoever registered for
 * it. Callers build the arguments with buildRecordingBundle or createBundle. onViewCreated reads
 * the id list from them, and yes runs the deletion off the main thread before the result is sent.
 * The result bundle and registerDeleteResultListener share the same private keys, so the listener
 * is how a caller reads the answer.
 */
package app.library.delete

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.recording.ButtonFocusAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentLibraryDeleteConfirmationBinding
import net.soldenia.core.repository.UserRepository

/**
 * Asks to confirm the deletion of the recordings whose ids the arguments hold. Yes deletes them and
 * sends (dismissed = false, deleted = the server's answer) under LIBRARY_DELETE_RESULT; no sends
 * (dismissed = true, deleted = false).
 */
class LibraryDeleteConfirmationFragment : Fragment(R.layout.fragment_library_delete_confirmation) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentLibraryDeleteConfirmationBinding.bind(view)
        // A missing list becomes an empty one instead of failing, and the message then counts 0.
        val recordingIds = requireArguments().getStringArrayList(RECORDING_IDS_KEY).orEmpty()
        binding.titleText.setText(R.string.fragment_details_delete_button)
        // The count goes in as text, so three ids fill the placeholder with "3".
        binding.messageText.text = getString(R.string.deleteRecordTotalRecords, recordingIds.size.toString())
        binding.buttons.setButtonsSpecs(
            ButtonSpecs(R.string.confirmation_yes, FixedMediumSize.instance) { delete(recordingIds) },
            ButtonSpecs(R.string.common_no, FixedMediumSize.instance) { sendResult(dismissed = true, deleted = false) }
        )
        // The answer takes the focus from the screen below (the delete list's Delete button).
        binding.buttons.post(ButtonFocusAction(binding.buttons, 0))
    }

    private fun delete(recordingIds: List<String>) {
        // The coroutine is tied to the view's lifecycle. If the view is destroyed before the
        // repository answers, it is cancelled and no result is sent.
        viewLifecycleOwner.lifecycleScope.launch {
            // The repository call runs on the IO dispatcher, and the result is set back on the
            // main thread.
            val deleted = withContext(Dispatchers.IO) { UserRepository.deleteRecordings(recordingIds) }
            sendResult(dismissed = false, deleted = deleted)
        }
    }

    private fun sendResult(dismissed: Boolean, deleted: Boolean) {
        // The result goes to the parent fragment manager, where registerDeleteResultListener
        // listens under the same key.
        setFragmentResult(RESULT_KEY, bundleOf(DISMISSED_KEY to dismissed, DELETED_KEY to deleted))
    }

    companion object {
        private const val RESULT_KEY = "LIBRARY_DELETE_RESULT"
        private const val RECORDING_IDS_KEY = "RECORDING_IDS_KEY"
        private const val RECORDING_WORDING_KEY = "RECORDING_WORDING_KEY"
        /**
         * The stored string differs from the constant's name, so both sides must use these
         * constants, not literals.
         */
        private const val DISMISSED_KEY = "BUNDLE_KEY_CANCELED"
        private const val DELETED_KEY = "BUNDLE_KEY_DELETED"

        /** Arguments for the recordings [recordingIds]; [wording] is set for scheduled recordings. */
        @JvmStatic
        fun buildRecordingBundle(recordingIds: ArrayList<String>, wording: Boolean): Bundle =
            bundleOf(RECORDING_IDS_KEY to recordingIds, RECORDING_WORDING_KEY to wording)

        @JvmStatic
        fun createBundle(recordingIds: ArrayList<String>, wording: Boolean): Bundle =
            buildRecordingBundle(recordingIds, wording)

        /** Hands each result sent through [fragmentManager] to [listener] as (dismissed, deleted). */
        @JvmStatic
        fun registerDeleteResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            listener: (Boolean, Boolean) -> Any?
        ) {
            // A missing entry reads as false. The listener fires only while lifecycleOwner is
            // started, and an earlier result is held until then.
            fragmentManager.setFragmentResultListener(RESULT_KEY, lifecycleOwner) { _, result ->
                listener(result.getBoolean(DISMISSED_KEY), result.getBoolean(DELETED_KEY))
            }
        }
    }
}
