/*
 * Asks the user to confirm deleting one profile. The profile id and an optional name come from the
 * arguments that ProfileMenuFragment fills. Without an id it logs, shows a toast and goes back.
 * Confirm runs DeleteProfileResultCoroutine in the presenter's scope, and Cancel goes back.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import by.kirich1409.viewbindingdelegate.viewBinding
import app.toast.makeToast
import screen.KeyHandleResult
import logging.Logger2
import app.recording.ButtonFocusAction
import app.recording.ScanPermissionAction
import app.ui.base.PresenterFragment
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentProfileDeleteBinding

class ProfileDeleteFragment : PresenterFragment<ScanPermissionAction>() {

  private val binding: FragmentProfileDeleteBinding by viewBinding(FragmentProfileDeleteBinding::bind)

  /**
   * Its JVM getter is named presenterValue so it does not clash with getPresenter(). It is set
   * only in onViewCreated, so reading it earlier throws.
   */
  @get:JvmName("presenterValue") lateinit var presenter: ScanPermissionAction
  override fun getPresenter(): ScanPermissionAction = presenter

  /**
   * Returns TOSUPER whatever the index.
   */
  override fun getTab(index: Int) = KeyHandleResult.TOSUPER

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.fragment_profile_delete, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    presenter = ScanPermissionAction(this)

    val profileId = arguments?.getString(PROFILE_ID_ARG)
    if (profileId == null) {
      Logger2.error("ProfileDeleteFragment", "ProfileId null", null)
      makeToast(requireContext(), getString(R.string.error_generic_title), true).show()
      activity?.onBackPressedDispatcher?.onBackPressed()
    } else {
      // The leading space is added only when a name exists, so the title has no stray space when
      // no name is given.
      val profileName = arguments?.getString(PROFILE_NAME_ARG)?.let { " $it" }
      // For example, a name of Kids puts " Kids" into the title, and no name puts an empty string.
      val title = getString(R.string.settings_profiles_menu_delete_confirm_title, profileName.orEmpty())

      with(binding) {
        messageText.text = title

        buttons.setButtonsSpecs(listOf(
            ButtonSpecs(
                title = R.string.common_confirm,
                type = FixedMediumSize.instance,
                action = { presenter.launch { DeleteProfileResultCoroutine(profileId, presenter) } },
            ),
            ButtonSpecs(
                title = R.string.common_cancel,
                type = FixedMediumSize.instance,
                action = { activity?.onBackPressedDispatcher?.onBackPressed() }),
        ))

        buttons.post(ButtonFocusAction(buttons, 11))
      }
    }
  }

  companion object {
    /**
     * These values must equal the literal keys ProfileMenuFragment writes into the bundle.
     */
    private const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
    private const val PROFILE_NAME_ARG = "PROFILE_NAME_ARG"
  }
}
