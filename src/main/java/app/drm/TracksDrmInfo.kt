package app.drm

import androidx.media3.common.Format
import java.util.UUID

/** The DRM info of each format of one track type (audio or video). */
data class TracksDrmInfo(val byFormat: Map<Format, FormatDrmInfo>)

/** One entry per DRM system protecting the format; none for a clear format. */
data class FormatDrmInfo(val drmEntries: List<DrmEntry>) {
    val hasDrm: Boolean
        get() = drmEntries.isNotEmpty()
}

/** A DRM system of a format, its key ids, and whether the DRM has loaded those keys. */
data class DrmEntry(val systemId: UUID, val keyIds: Set<UUID>, val scheme: KeyIdsState)

/** Whether the DRM reported on a format's key ids. */
sealed interface KeyIdsState

/** Every key id was reported usable. */
data object KeysLoadedState : KeyIdsState

/** The DRM has reported on none of the key ids yet. */
data object KeysNotLoadedState : KeyIdsState

/** Some key ids were refused or expired; [keyIds] are the ones not usable. */
data class MissingKeyIdsState(val keyIds: Set<UUID>) : KeyIdsState
