package app.program

import app.compose2.ActionCallback
import app.ui.model.Item2
import app.ui.model.UiImages
import app.ui.model.UiMetadata

/**
 * An entry of a program list (replay, VOD or live detail), drawn from its entity title, data line
 * and corner items.
 */
abstract class ProgramItem(
    open val entityDataLine: List<Item2>,
    open val entityCorner: List<Item2>,
    open val metadataList: List<UiMetadata>,
) {
    abstract val entityTitle: String
    abstract val action: ActionCallback?
    abstract val images: UiImages
    abstract val title: String
    abstract val subtitle: String?
    abstract val description: String?
}
