package profile.avatar

import android.os.Bundle
import android.util.Log
import app.profile.create.ProfileScenario as ProfileStep
import app.profile.create.SendAvatarEdition
import createprofile.CreateProfileFragment
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity

/**
 * Handles an avatar picked in [AvatarPickerFragment].
 * Mode 0 stores the final avatar choice; any other mode opens the colour step for the picked shape and tone.
 */
class AvatarSelectionHandler(
    private val fragment: AvatarPickerFragment,
    private val mode: Int
) : (UiAvatar) -> Unit {

    /**
     * Mode 0 comes from the colour grid and mode 1 from the tone grid, as set up in
     * AvatarPickerFragment.
     */
    override fun invoke(avatar: UiAvatar) {
        if (mode == 0) {

            val activity = fragment.activity as? CreateProfileActivity ?: return
            val shape = avatar.shape
            val color = avatar.color
            val tone = avatar.tone

            val builder = activity.getProfileBuilder()

            Log.d("CreateProfilePresenter", "Selected $shape tone $tone and color $color")
            builder.selectedAvatarShape = shape
            // The colour goes into avatarColor and the tone into avatarTone; ToneColorPicker later
            // reads avatarTone back as its starting tone.
            builder.avatarColor = color
            builder.avatarTone = tone

            // When editing an existing avatar the choice is sent straight away; otherwise the
            // profile form opens with the avatar passed as arguments.
            if (builder.scenario === ProfileStep.EDIT_AVATAR) {
                builder.launch { SendAvatarEdition(builder, shape, color, tone).run { invoke() } }
            } else {
                val avatarUrl = shape.picture ?: ""
                val host = builder.activity
                val nextFragment = CreateProfileFragment().apply {
                    arguments = Bundle().apply {
                        putString("AVATAR_URL_ARG", avatarUrl)
                        putString("AVATAR_COLOR_ARG", color)
                        putString("AVATAR_TONE_ARG", tone)
                    }
                }
                // Kept on the back stack so back returns to the colour grid.
                host.showFragment(nextFragment, withAnimation = true)
            }
        } else {
            // Without a colours argument the pick is ignored; the colour step replaces this picker
            // without the fade (showFragment keeps every step on the back stack).
            val colors = fragment.colors ?: return
            (fragment.activity as? CreateProfileActivity)
                ?.showFragment(
                    AvatarPickerFragment(
                        colors = colors,
                        initialAvatar = avatar.shape to avatar.tone
                    ),
                    withAnimation = false
                )
        }
    }
}
