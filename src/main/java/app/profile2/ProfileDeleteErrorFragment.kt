/*
 * Screen the profile menu shows when deletion is asked for the current profile. It offers two
 * buttons, back to the home page and dismiss, each running a StartScreen action bound to this
 * fragment, and then moves focus to the buttons.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import by.kirich1409.viewbindingdelegate.viewBinding
import app.recording.ButtonFocusAction
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentProfileDeleteErrorBinding

class ProfileDeleteErrorFragment : Fragment() {

  /**
   * Bound lazily to the view inflated in onCreateView, so it can be used only from onViewCreated
   * on.
   */
  private val binding: FragmentProfileDeleteErrorBinding by viewBinding(FragmentProfileDeleteErrorBinding::bind)

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.fragment_profile_delete_error, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(binding) {
      buttons.setButtonsSpecs(listOf(
          ButtonSpecs(
              title = R.string.common_back_to_home_page,
              type = FixedMediumSize.instance,
              action = StartScreen(this@ProfileDeleteErrorFragment, 0),
          ),
          ButtonSpecs(
              title = R.string.common_dismiss,
              type = FixedMediumSize.instance,
              action = StartScreen(this@ProfileDeleteErrorFragment, 1),
          ),
      ))

      // Posted so the focus action runs on a later main-thread pass, after the button list above
      // has been applied.
      buttons.post(ButtonFocusAction(buttons, 12))
    }
  }
}
