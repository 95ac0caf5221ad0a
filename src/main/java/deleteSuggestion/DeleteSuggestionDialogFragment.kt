/*
 * Shows a title-less yes/no dialog about deleting suggested old recordings, with each button wired
 * to a SuggestionDialogAction (mode 0 for yes, 1 for no). The pending suggestion sits in the
 * shared ArgumentStore under ARG_SUGGESTION_DELETE_OLD_RECORDINGS, and the dialog removes it on
 * every dismissal.
 */
package deleteSuggestion

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.util4.ArgumentStore
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentLibraryDeleteSuggestionBinding

class DeleteSuggestionDialogFragment : DialogFragment() {

	/**
	 * Lazy, so onCreateView, onResume and onViewCreated all work on the same inflated binding.
	 */
	val binding by lazy { FragmentLibraryDeleteSuggestionBinding.inflate(layoutInflater) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_Oqee_Theme_Dialog)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return binding.root
	}

	override fun onDismiss(dialog: DialogInterface) {
		// Runs on every dismissal, including back press, so a cancelled dialog leaves no
		// suggestion behind.
		ArgumentStore.arguments.remove("ARG_SUGGESTION_DELETE_OLD_RECORDINGS")
		super.onDismiss(dialog)
	}

	override fun onResume() {
		super.onResume()
		// Posted so the focus request runs on a later main-thread pass rather than during resume.
		binding.buttons.post { binding.buttons.requestFocus() }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding.buttons.setButtonsSpecs(
			listOf(ButtonSpecs(R.string.confirmation_yes, FixedMediumSize.instance, SuggestionDialogAction(this, 0)), ButtonSpecs(R.string.common_no, FixedMediumSize.instance, SuggestionDialogAction(this, 1)))
		)
	}

}
