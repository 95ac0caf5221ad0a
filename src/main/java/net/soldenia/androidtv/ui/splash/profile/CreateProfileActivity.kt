/*
 * Runs the profile creation flow, using a ProfileBuilder that holds the profile being built.
 * onCreate reads a scenario, a profile id and a profile from the intent. It then builds the
 * presenter and shows the age range list, either from the already selected avatar or after
 * LoadAvatarAgeRangeLambda runs. Picking an age calls updateAge, which opens the avatar picker
 * with that avatar's colors and tones. Back presses go to presenter.cancel(). completeOnboarding
 * stores the onboarding flags and finishes with a result.
 */
package net.soldenia.androidtv.ui.splash.profile

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.fragment.app.commit
import app.profile.ProfileItem
import app.profile.create.LoadAvatarAgeRangeLambda
import app.profile.create.ProfileBuilder
import app.profile.create.ProfileScenario
import app.ui.base.AnalyticsFragment
import app.ui.base.StoppableFragment
import kotlinx.coroutines.launch
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.services.SharedPrefService
import profile.avatar.AvatarPickerFragment
import ui.profile.age.AgeRangesFragment

class CreateProfileActivity : StoppableFragment() {

    lateinit var presenter: ProfileBuilder

    override fun getCleanupHandler(): Any = presenter

    /** The profile being built, which the avatar picker's fragments read and fill in. */
    fun getProfileBuilder(): ProfileBuilder = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback reads presenter only when back is pressed, which happens after the lateinit
        // presenter is assigned further down.
        onBackPressedDispatcher.addCallback(this) { presenter.cancel() }

        // retrieve arguments
        val scenario =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("SCENARIO_KEY", ProfileScenario::class.java) else intent.getSerializableExtra("SCENARIO_KEY") as? ProfileScenario)
                ?: ProfileScenario.ON_BOARDING
        // A missing or mistyped scenario extra falls back to ON_BOARDING above. The id and the
        // profile may be null.
        val profileId = intent.getStringExtra("PROFILE_ID_KEY")
        // From API 33 the typed overload is used. Older versions cast with as?, so a wrong type
        // gives null rather than an exception.
        val profileItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("PROFILE_KEY", ProfileItem::class.java) else intent.getSerializableExtra("PROFILE_KEY") as? ProfileItem
        setContentView(R.layout.activity_create_profile)
        Log.d(TAG, "onCreate with scenario: $scenario and id:$profileId")
        // The layout is set first so that fragment container exists before the presenter can show
        // fragments.
        presenter = ProfileBuilder(this, scenario, profileId, profileItem)
        presenter.apply {
            // With an avatar already selected, its age ranges are shown at once, or an empty list
            // if it has none. Otherwise the loader runs in a coroutine.
            selectedAvatar?.let { selectedAvatar ->
                activity.showAgeRangeFragment(selectedAvatar.ageRanges ?: emptyList())
            } ?: launch {
                LoadAvatarAgeRangeLambda(presenter)()
            }
        }
    }

    /** Update age range and show the avatar picker for it. */
    fun updateAge(age: AgeRange) {
        Log.d("CreateProfilePresenter", "Updating age to $age")
        presenter.selectedAgeRange = age

        // Without a selected avatar, the age is stored but no picker is shown.
        presenter.selectedAvatar?.let { avatarResponse ->
            val colors = avatarResponse.colors ?: emptyList()
            val tones = avatarResponse.tones ?: emptyList()
            presenter.activity.showFragment(AvatarPickerFragment(age, colors, tones), true)
        }
    }

    // complete onboarding
    fun completeOnboarding() {
        SharedPrefService.writeFirstLaunch(false)
        SharedPrefService.writeHasShownSelectProfileOnce(true)

        OqeeApplication.instance?.appReady = true
        setResult(57)
        finish()
    }

    // common fragment manager utils
    fun showFragment(fragment: AnalyticsFragment, withAnimation: Boolean) {
        // Skipping the commit once the activity is finishing or destroyed avoids committing
        // fragment transactions after its state is gone.
        if (isDestroyed || isFinishing) return

        supportFragmentManager.commit {
            if (withAnimation) {
                setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }

            // replace, then add to backstack and commit
            replace(R.id.fragmentContainer, fragment, null)
            // Each replaced fragment goes on the back stack, so a system back pops to the previous
            // step.
            addToBackStack(null)
        }
    }

    // add age range fragment
    fun showAgeRangeFragment(ageRanges: List<AgeRange>) {
        val ageRangeFragment = AgeRangesFragment().apply {
            arguments = Bundle().apply {
                putParcelableArray(
                    "AGE_RANGES_ARG", ageRanges.toTypedArray()
                )
            }
        }

        if (isDestroyed || isFinishing) return

        // add without back stack, then commit
        supportFragmentManager.commit {
            // Added without a back stack entry, so this list stays as the bottom screen that later
            // steps replace.
            add(R.id.fragmentContainer, ageRangeFragment, null)
        }
    }

    companion object {
        private const val TAG = "CreateProfileActivity"
    }
}
