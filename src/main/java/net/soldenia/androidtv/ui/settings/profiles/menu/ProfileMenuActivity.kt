/*
 * Opens the profile menu for the ProfileItem passed in the intent under "PROFILE_KEY". onCreate
 * reads it and hands it to a ProfileMenuFragment as "PROFILE_DATA_ARG", or closes at once when it
 * is missing. Later screens are swapped into the same container through showFragment, and each one
 * goes on the back stack so back returns to the one before.
 */
package net.soldenia.androidtv.ui.settings.profiles.menu

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import net.soldenia.androidtv.R
import app.profile.ProfileItem
import app.profile2.ProfileMenuFragment

@AndroidEntryPoint
class ProfileMenuActivity : BaseActivity() {

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out,
            )

            replace(R.id.fragment_container, fragment)
            addToBackStack(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_menu)

        // From API 33 the typed overload is used; the older form casts with as?, so a missing or
        // wrong-typed extra becomes null and ends the activity below.
        val profile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("PROFILE_KEY", ProfileItem::class.java)
        } else {
            intent.getSerializableExtra("PROFILE_KEY") as? ProfileItem
        }

        if (profile != null) {
            // On recreation the fragment manager restores the fragment itself, so adding it again
            // would put a second copy in the container.
            if (savedInstanceState == null) supportFragmentManager.commit {
                setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out,
                )

                // The first screen is added without a back stack entry, so back from it leaves the
                // activity.
                add(
                    R.id.fragment_container,
                    ProfileMenuFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("PROFILE_DATA_ARG", profile)
                        }
                    },
                )
            }
        } else {
            finish()
        }
    }
}
