/*
 * Hosts the create or update profile flow as a stack of fragments in one container: the age-range
 * list, the tone picker, the avatar picker and the profile list. CreateProfilePresenter drives the
 * flow and calls back through the CreateProfileView methods, and each of those swaps in the
 * matching fragment or sets a result and finishes. Every swap goes through replaceFragment, so
 * each step adds a back-stack entry that Back can undo. The presenter must be created in onCreate
 * before any view callback or updateAge runs, because both read it.
 */
package net.soldenia.androidtv.ui.onboarding.profile

import agerange.AgeRangeFragment
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.leanback.widget.VerticalGridView
import avatar.AvatarPickerFragment
import base.PresenterActivity
import createprofile.CreateProfilePresenter
import createprofile.CreateProfileView
import createprofile.ProfileScenario
import extensions.getErrorMessage
import kotlinx.coroutines.launch
import net.soldenia.androidtv.store.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.SharedPrefService
import profilelist.ProfileListFragment
import tone.ToneFragment

/** Activity hosting the fragments used to create or update a profile. */
class CreateProfileActivity :
    PresenterActivity<CreateProfilePresenter>(),
    CreateProfileView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a ProfileScenario, falls back to ON_BOARDING.
        val scenario =
            intent.getSerializableExtra("SCENARIO_KEY") as? ProfileScenario
                ?: ProfileScenario.ON_BOARDING
        val profileId = intent.getStringExtra("PROFILE_ID_KEY")
        setContentView(R.layout.activity_create_profile)
        Log.d("CreateProfileActivity", "onCreate with scenario: $scenario and id:$profileId")
        presenter = CreateProfilePresenter(this, scenario, profileId)
        // If the presenter already holds an avatar response, the age ranges are shown at once;
        // otherwise the load is started as a coroutine on the presenter. A null ageRanges list
        // becomes an empty list.
        val response = presenter.avatarResponse
        if (response != null) {
            presenter.view.replaceWithAgeRanges(response.ageRanges ?: emptyList())
        } else {
            presenter.launch {
                presenter.loadAvatarResponse()
            }
        }
    }

    /**
     * Assigned in onCreate; any access before then throws.
     */
    override lateinit var presenter: CreateProfilePresenter

    /**
     * Only changes key handling while the tone fragment's tones container is visible. For example,
     * DPAD_UP while a grid child has focus, or BACK while the grid itself has focus, moves focus
     * to the fragment's root view and consumes the key. Every other key falls through to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.create_profile_fragment_container)
        if (currentFragment is ToneFragment) {
            val colorContainer =
                currentFragment.findCachedViewById(R.id.tonesContainer) as LinearLayout
            if (colorContainer.visibility == View.VISIBLE) {
                val isAtTop =
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            val gridView =
                                currentFragment.findCachedViewById(R.id.pictureGridView) as VerticalGridView
                            gridView.children.any { it.hasFocus() }
                        }
                        else -> false
                    }
                val shortcutUpWhenAtTop =
                    keyCode == KeyEvent.KEYCODE_DPAD_UP && isAtTop ||
                        keyCode == KeyEvent.KEYCODE_BACK &&
                        (currentFragment.findCachedViewById(R.id.pictureGridView) as VerticalGridView).hasFocus()
                return if (shortcutUpWhenAtTop) {
                    currentFragment.view?.requestFocus()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Back is ignored rather than passed on when canNavigateBack returns false.
     */
    override fun onBackPressed() {
        if (canNavigateBack()) {
            super.onBackPressed()
        }
    }

    fun canNavigateBack(): Boolean {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.create_profile_fragment_container)
        // False only when the profile list is showing and it is the single back-stack entry, so
        // Back cannot leave that screen.
        return !(currentFragment is ProfileListFragment && supportFragmentManager.backStackEntryCount == 1)
    }

    override fun showAvatarPicker(avatarUrl: String?, avatarColor: String?, avatarTone: String?) {
        val fragment: Fragment = AvatarPickerFragment()
        val bundle =
            Bundle().apply {
                putString("AVATAR_URL_ARG", avatarUrl)
                putString("AVATAR_COLOR_ARG", avatarColor)
                putString("AVATAR_TONE_ARG", avatarTone)
            }
        fragment.arguments = bundle
        replaceFragment(fragment, true)
    }

    override fun showError(apiException: ApiException) {
        Toast.makeText(this, getString(apiException.getErrorMessage()), Toast.LENGTH_LONG).show()
    }

    override fun onAddProfileFailed(apiException: ApiException) {
        setResult(RESULT_CANCELED)
        Toast.makeText(this, getString(apiException.getErrorMessage()), Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onUpdateProfileFailed(apiException: ApiException) {
        Toast.makeText(this, getString(apiException.getErrorMessage()), Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onProfileAdded() {
        Toast.makeText(this, getString(R.string.profile_added), Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun showProfileList(myProfile: Profile, childrenProfiles: List<Profile>) {
        replaceFragment(ProfileListFragment(myProfile, childrenProfiles), true)
    }

    override fun showAgeRanges(ageRanges: List<AgeRange>) {
        replaceFragment(AgeRangeFragment(ageRanges), true)
    }

    /**
     * Pops the back stack, then pushes the profile list. The age-range fragment is pushed last,
     * even when the activity is finishing, but replaceFragment skips it in that case.
     */
    override fun resetNavigation(myProfile: Profile, childrenProfiles: List<Profile>, ageRanges: List<AgeRange>) {
        if (!isDestroyed && !isFinishing) {
            for (i in supportFragmentManager.backStackEntryCount downTo 0) {
                supportFragmentManager.popBackStack()
            }
            replaceFragment(ProfileListFragment(myProfile, childrenProfiles), true)
        }
        replaceFragment(AgeRangeFragment(ageRanges), true)
    }

    /**
     * Adds the fragment without a back-stack entry, so it stays beneath the fragments that
     * replaceFragment pushes later.
     */
    override fun replaceWithAgeRanges(ageRanges: List<AgeRange>) {
        val fragment = AgeRangeFragment(ageRanges)
        if (!isDestroyed && !isFinishing) {
            supportFragmentManager.commit {
                add(R.id.create_profile_fragment_container, fragment, null)
            }
        }
    }

    /**
     * Update the [AgeRange] in the [CreateProfilePresenter].
     */
    fun updateAge(age: AgeRange) {
        // The tone picker opens only once the avatar response is loaded, and null colour or tone
        // lists become empty lists. Without the response, only the age is stored.
        Log.d("CreateProfilePresenter", "Updating age to $age")
        presenter.age = age
        val avatarResponse = presenter.avatarResponse
        if (avatarResponse != null) {
            presenter.view.showTonePicker(age, avatarResponse.colors ?: emptyList(), avatarResponse.tones ?: emptyList())
        }
    }

    override fun showTonePicker(
        ageRange: AgeRange,
        colors: List<String>,
        tones: List<String>
    ) {
        replaceFragment(
            ToneFragment(ageRange, colors, tones),
            true
        )
    }

    override fun onOnboardingDone() {
        // Marks the first launch as done and the select-profile screen as already shown, then
        // returns result code 57 to the caller.
        SharedPrefService.writeFirstLaunch(false)
        SharedPrefService.writeHasShownSelectProfileOnce(true)
        setResult(57)
        finish()
    }

    /**
     * Hands the chosen avatar back to the caller as RESULT_OK extras. The URL may be null, but
     * colour and tone may not.
     */
    override fun returnAvatarResult(
        avatarUrl: String?,
        avatarColor: String,
        avatarTone: String
    ) {
        val intent =
            Intent().apply {
                putExtra("AVATAR_URL_KEY", avatarUrl)
                putExtra("AVATAR_COLOR_KEY", avatarColor)
                putExtra("AVATAR_TONE_KEY", avatarTone)
            }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Skips the commit once the activity is destroyed or finishing. Otherwise it replaces the
     * container's fragment with fade animations when asked, and adds a back-stack entry so Back
     * returns to the previous step.
     */
    fun replaceFragment(fragment: Fragment, addAnimation: Boolean) {
        if (!isDestroyed && !isFinishing) {
            supportFragmentManager.commit {
                if (addAnimation) {
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                }
                replace(R.id.create_profile_fragment_container, fragment, null)
                addToBackStack(null)
            }
        }
    }
}
