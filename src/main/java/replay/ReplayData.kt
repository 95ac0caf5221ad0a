package replay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The replay that PlayReplayContentActivity offers to play ("DATA_KEY"): its title, air time (ms) and picture. */
@Parcelize
data class ReplayData(
    val title: String?,
    val timestamp: Long?,
    val imageUrl: String?,
) : Parcelable
