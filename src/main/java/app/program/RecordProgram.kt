/*
 * Describes a recorded program as a DetailedProgram, passing the shared display fields to the
 * superclass and carrying a RecordItem with the channel and optional progress.
 */
package app.program

import app.badge.DateProgressData
import app.recording.model.RecordItem
import app.ui.model.UiChannel
import app.ui.model.UiImages
import app.ui.model.UiMetadata

/**
 * Being internal, it is visible only inside its module, and progressData defaults to null when
 * omitted.
 */
internal data class RecordProgram(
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
    val progressData: DateProgressData? = null,
    val record: RecordItem,
) : DetailedProgram(
    title,
    subtitle,
    description,
    shortDescription,
    images,
    metadataList,
    globalData,
)
