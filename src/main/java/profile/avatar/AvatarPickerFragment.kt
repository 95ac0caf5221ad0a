/*
 * Runs a two-step avatar picker inside CreateProfileActivity, choosing its screen from the
 * arguments bundle. With no stored shape and tone, it shows the age range's shapes in the first
 * colour with a tone that can be changed. A pick there opens a second instance that carries the
 * colours plus that shape and tone. That instance shows one avatar per colour, and
 * AvatarSelectionHandler writes a pick there into the activity's profile builder.
 */
package profile.avatar

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.analytics.events.CreateProfileAnalyticsScreen
import app.analytics.events.EventKey
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import avatarcolor.AvatarColorGrid
import avatartone.AvatarToneGrid
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.repository.model.AvatarShape

class AvatarPickerFragment() : AnalyticsFragment(), NavigationHost {

    companion object {
        private const val AGE_RANGE_ARG = "AGE_RANGE_ARG"
        private const val COLORS_ARG = "COLORS_ARG"
        private const val TONES_ARG = "TONES_ARG"
        private const val AVATAR_SHAPE_ARG = "AVATAR_SHAPE_ARG"
        private const val AVATAR_TONE_ARG = "AVATAR_TONE_ARG"
    }

    /**
     * Only ToneColorPicker reads ageRange and tones; the colour step is built with just colors and
     * initialAvatar.
     */
    constructor(
        ageRange: AgeRange? = null,
        colors: List<String>,
        tones: List<String>? = null,
        initialAvatar: Pair<AvatarShape, String>? = null,
    ) : this() {
        val args = Bundle()
        args.putParcelable(AGE_RANGE_ARG, ageRange)
        args.putStringArray(COLORS_ARG, colors.toTypedArray())
        // Null tones store a null array, which ToneColorPicker turns into an empty tone list.
        args.putStringArray(TONES_ARG, tones?.toTypedArray())
        args.putParcelable(AVATAR_SHAPE_ARG, initialAvatar?.first)
        args.putString(AVATAR_TONE_ARG, initialAvatar?.second)
        arguments = args
    }

    override fun getEventKey(): EventKey? = CreateProfileAnalyticsScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // view detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The getter re-reads the bundle on each access, so a single local read picks the
            // screen and allows the smart cast.
            val initial = initialAvatar
            if (initial != null) {
                AvatarPicker(initial)
            } else {
                ToneColorPicker()
            }
        }
    }

    /** Shape and tone passed as arguments, or null unless both are present. */
    val initialAvatar: Pair<AvatarShape, String>?
        get() {
            val shape = arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable(AVATAR_SHAPE_ARG, AvatarShape::class.java)
                } else {
                    // Before API 33 the untyped lookup is cast safely, so a value of another type
                    // yields null.
                    args.getParcelable<Parcelable>(AVATAR_SHAPE_ARG) as? AvatarShape
                }
            }
            val tone = arguments?.getString(AVATAR_TONE_ARG)
            return if (shape != null && tone != null) Pair(shape, tone) else null
        }

    val colors: List<String>?
        get() {
            // Null when no colours were stored; the handler's non-zero mode then ignores picks.
            val colors = arguments?.getStringArray(COLORS_ARG)
            return colors?.toList()
        }

    @Composable
    fun AvatarPicker(initial: Pair<AvatarShape, String>) {
        // The getter returns a new list each time, but the key compares by value, so the avatars
        // are rebuilt only when the colours change.
        val avatars = remember(colors) {
            derivedStateOf {
                // For colours [a, b] and initial (S, t) this yields UiAvatar(S, a, t) and
                // UiAvatar(S, b, t).
                colors.orEmpty().map { UiAvatar(initial.first, it, initial.second) }
            }
        }.value
        val onBack: () -> Unit = remember(this) {
            { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        // Mode 0 stores the pick in the profile builder, then sends an avatar edit or opens
        // CreateProfileFragment.
        val onSelected = remember(this) { AvatarSelectionHandler(this, 0) }

        AvatarColorGrid(
            avatars = avatars,
            onBack = onBack,
            onSelected = onSelected,
        )
    }

    @Composable
    fun ToneColorPicker() {
        // Starts from the tone kept by the presenter and clears its pending avatar choice
        val toneState = remember {
            // Requires a CreateProfileActivity host; any other host makes this cast throw.
            val profileActivity = activity as CreateProfileActivity
            profileActivity.getProfileBuilder()
            val tone = profileActivity.getProfileBuilder().avatarTone
            profileActivity.getProfileBuilder().selectedAvatarShape = null
            profileActivity.getProfileBuilder().avatarTone = null
            mutableStateOf(tone)
        }
        // Keyed on the tone, so each onToneChange rebuilds every avatar in the new tone.
        val avatars = remember(toneState.value) {
            derivedStateOf {
                val ageRange = arguments?.getParcelable<AgeRange>(AGE_RANGE_ARG)
                ageRange?.avatarShapes.orEmpty().map {
                    // For shapes [A, B], colours [c1, c2] and tone t this gives UiAvatar(A, c1, t)
                    // and UiAvatar(B, c1, t); a missing colour or tone becomes an empty string.
                    UiAvatar(it, colors?.firstOrNull().orEmpty(), toneState.value.orEmpty())
                }
            }
        }.value
        val tones: List<String> = arguments?.getStringArray(TONES_ARG)?.toList() ?: emptyList()
        val onBack: () -> Unit = remember(this) {
            { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        val onToneChange: (String) -> Unit = remember {
            { toneState.value = it }
        }
        // Mode 1 opens a new picker with the same colours and the picked shape and tone, which
        // then shows AvatarPicker.
        val onSelected = remember(this) { AvatarSelectionHandler(this, 1) }

        AvatarToneGrid(
            avatars = avatars,
            tones = tones,
            onBack = onBack,
            onToneChange = onToneChange,
            onSelected = onSelected,
        )
    }
}
