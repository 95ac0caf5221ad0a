package corner

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** What a lock corner shows: its icon (null hides the corner) and the icon's description. */
data class LockCornerState(
    @DrawableRes val iconResId: Int?,
    @StringRes val descriptionResId: Int?,
)
