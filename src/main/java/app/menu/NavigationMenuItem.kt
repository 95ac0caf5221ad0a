package app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An entry of a navigation line: a text tab, an icon, or the profile's avatar. */
sealed interface NavigationMenuItem

/** A tab shown as its label; accessibility names it for screen readers. */
data class TextMenuItem(
    @StringRes val label: Int?,
    @StringRes val accessibility: Int? = null,
) : NavigationMenuItem

/** An icon; only a toggle icon takes part in selection. */
data class IconMenuItem(
    @DrawableRes val iconRes: Int,
    @StringRes val accessibility: Int? = null,
    val showAsToggle: Boolean = false,
) : NavigationMenuItem

/** The profile's avatar, built from the user's id and names. */
data class AvatarMenuItem(
    val name: String,
    val firstName: String?,
    val lastName: String?,
    @StringRes val contentDescriptionRes: Int? = null,
) : NavigationMenuItem
