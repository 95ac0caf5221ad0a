package app.subscription

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A message dialog with an OK button, as the unsubscribe code screen opens it for a forgotten code:
 * a title and a message (string resources), cancelable as asked.
 */
class AlertDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        isCancelable = args.getBoolean("CANCELABLE_ARG")
        return android.app.AlertDialog.Builder(requireContext())
            .setTitle(args.getInt("TITLE_ARG"))
            .setMessage(args.getInt("MESSAGE_ARG"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    fun show(manager: FragmentManager) = show(manager, "AlertDialog")

    companion object {
        /** [owner] is the fragment that opens the dialog (it shows it in its child fragment manager). */
        fun newInstance(owner: Fragment, title: Int, message: Int, cancelable: Boolean) = AlertDialog().apply {
            arguments = bundleOf("TITLE_ARG" to title, "MESSAGE_ARG" to message, "CANCELABLE_ARG" to cancelable)
        }
    }
}
