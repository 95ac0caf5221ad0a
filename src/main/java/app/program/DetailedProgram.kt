package app.program

import app.ui.model.UiImages
import app.ui.model.UiMetadata

/**
 * The program shown on a detail page: live, replay, record, VOD, or the skeleton drawn while one
 * loads.
 */
abstract class DetailedProgram(
    open val title: String?,
    open val subtitle: String?,
    open val description: String?,
    open val shortDescription: String?,
    open val images: UiImages?,
    open val metadataList: List<UiMetadata>,
    open val globalData: List<Any>,
)
