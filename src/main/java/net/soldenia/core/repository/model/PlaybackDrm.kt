package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** DRM system of a stream; NONE for a clear stream. */
@Parcelize
enum class PlaybackDrm : Parcelable {
    WIDEVINE,
    PLAYREADY,
    NONE,
}
