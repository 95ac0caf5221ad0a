/*
 * Describes a channel program as a DetailedProgram, passing the seven shared display fields up to
 * the superclass constructor and keeping channel, lock, rating, recording, progress,
 * playback-permission and timing data alongside.
 */
package app.program

import app.badge.DateProgressData
import app.ui.model.LockState
import app.ui.model.UiChannel
import app.ui.model.UiImages
import app.ui.model.UiMetadata

/**
 * Because diffusionId is typed Nothing?, it can only ever hold null; start and end here are
 * nullable Long values, not the Duration pair Program2 uses.
 */
public data class LiveProgram(
    val id: String,
    val contentId: String?,
    override val title: String?,
    override val subtitle: String?,
    override val description: String?,
    override val shortDescription: String?,
    override val images: UiImages?,
    override val metadataList: List<UiMetadata>,
    override val globalData: List<Any>,
    val channel: UiChannel?,
    val lockState: LockState,
    val parentalRating: Int?,
    val diffusionId: Nothing? = null,
    val recordId: String?,
    val progressData: DateProgressData?,
    val timeShiftingAllowed: Boolean,
    val npvrAllowed: Boolean,
    val isLive: Boolean,
    val isFuture: Boolean,
    val start: Long?,
    val end: Long?,
) : DetailedProgram(
    title,
    subtitle,
    description,
    shortDescription,
    images,
    metadataList,
    globalData,
)
