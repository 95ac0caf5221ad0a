package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.tv.ui.SubMenuToolbarData
import net.soldenia.androidtv.R

/**
 * The live player's "playback problem" dialog, opened from the controls: it names the programme
 * ([SubMenuToolbarData.programTitle]) and says that playback failed, or didn't start when
 * hasPlaybackStarted is false. The channel and content ids travel in its arguments.
 */
class PlayerErrorDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val programInfo = args.getParcelable("PROGRAM_INFO_ARG", SubMenuToolbarData::class.java)
        val started = args.getBoolean("HAS_PLAYBACK_STARTED_ARG")
        return AlertDialog.Builder(requireContext())
            .setTitle(programInfo?.programTitle)
            .setMessage(if (started) R.string.playback_error_generic else R.string.live_player_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        fun newInstance(
            channelId: String?,
            contentId: String?,
            programInfo: SubMenuToolbarData,
            hasPlaybackStarted: Boolean,
        ) = PlayerErrorDialog().apply {
            arguments = bundleOf(
                "CHANNEL_ID_ARG" to channelId,
                "CONTENT_ID_ARG" to contentId,
                "PROGRAM_INFO_ARG" to programInfo,
                "HAS_PLAYBACK_STARTED_ARG" to hasPlaybackStarted,
            )
        }
    }
}
