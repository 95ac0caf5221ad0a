/*
 * Lists the user's profiles so one can be chosen as the starting profile.
 * SelectStartProfilePresenter loads the profiles and pushes them through submitProfiles into a
 * ProfileAdapter. The adapter reports each tap back through a handler that either runs the
 * selection or cancels. An optional EXTRA_PICK_FROM_LIST in the intent controls both the title and
 * what navigateNext does once a profile has been picked.
 */
package net.soldenia.androidtv.ui.onboarding.profile.select

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import base.PresenterActivity
import extensions.viewBindings
import helpers.ActivityHelper
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivitySelectStartProfileBinding
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import profileselect.ProfileAdapter
import profileselect.SelectStartProfilePresenter
import profileselect.SelectStartProfileView

class SelectStartProfileActivity : PresenterActivity<SelectStartProfilePresenter>(), SelectStartProfileView {
    override var presenter: SelectStartProfilePresenter = SelectStartProfilePresenter(this)
    val binding by viewBindings(ActivitySelectStartProfileBinding::class.java, 2)
    /**
     * Relies on presenter being declared above it, because properties initialise in declaration
     * order.
     */
    private val adapter = ProfileAdapter(HandleProfileSelectionRef(presenter))

    /**
     * A Selected item starts runProfileSelection in a presenter coroutine. A Cancelled item makes
     * the view finish with result 56. Any other item is ignored.
     */
    private class HandleProfileSelectionRef(private val presenter: SelectStartProfilePresenter) :
        (UIProfile) -> Unit {
        override fun invoke(uiProfile: UIProfile) {
            if (uiProfile is UIProfile.Selected) {
                val selectedProfile = uiProfile.profile
                presenter.launch {
                    presenter.runProfileSelection(selectedProfile)
                }
            } else if (uiProfile is UIProfile.Cancelled) {
                presenter.view.onCancelled()
            }
        }
    }

    class ProfileAccessibilityDelegate : View.AccessibilityDelegate() {
        override fun onRequestSendAccessibilityEvent(
            host: ViewGroup?,
            child: View?,
            event: AccessibilityEvent?
        ): Boolean {
            return super.onRequestSendAccessibilityEvent(host, child, event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent data is passed to the presenter only when present.
        intent.data?.let { presenter.handleIntentData(it) }
        setContentView(binding.root)
        if (ActivityHelper.isAccessibilityEnabled(this)) {
            binding.profiles.accessibilityDelegate = ProfileAccessibilityDelegate()
        }
        binding.profiles.apply {
            setHasFixedSize(true)
            adapter = this@SelectStartProfileActivity.adapter
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so that later getProfilesFromIntent calls read the new
        // extras.
        setIntent(intent)
        presenter.handleIntentData(intent?.data)
    }

    override fun onResume() {
        super.onResume()
        val profilesToShow = getProfilesFromIntent()
        // Uses the "change profile" title on a first run or when the intent supplies profiles. For
        // example, a later launch with no extras gets select_start_profile_title.
        presenter.view.setTitle(
            if (presenter.isFirstRun || profilesToShow.isNotEmpty())
                R.string.select_start_profile_title_change_profile
            else R.string.select_start_profile_title
        )
        presenter.launch {
            presenter.refreshProfiles(profilesToShow)
        }
    }

    override fun submitProfiles(profiles: List<UIProfile>) {
        adapter.submitList(profiles)
    }

    override fun onCancelled() {
        setResult(56)
        finish()
    }

    /**
     * Without a supplied list, the helper opens the next screen and this activity stays open. With
     * one supplied profile it finishes without setting a result, and with two or more it returns
     * 57 and finishes.
     */
    override fun navigateNext() {
        if (getProfilesFromIntent().isEmpty()) ActivityHelper.navigateToNextScreen(this)
        else {
            if (getProfilesFromIntent().size > 1)
                setResult(57)
            finish()
        }
    }

    fun getProfilesFromIntent(): List<Profile> {
        // Returns an empty list when there are no extras or no list under that key.
        return intent.extras?.getParcelableArrayList<Profile>("EXTRA_PICK_FROM_LIST") ?: emptyList()
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        binding.title.setText(titleId)
    }

    override fun showError(apiException: ApiException) {
        startActivity(
            ErrorActivity.createIntent(
                this,
                apiException
            )
        )
        finish()
    }

    companion object
}
