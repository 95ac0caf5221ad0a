package app.preview

import app.content.ContentItem2
import kotlinx.coroutines.withContext

/**
 * Retrieves the preview information of [contentItem] and hands it to the preview
 * on the main dispatcher.
 */
internal class LoadPreviewCoroutine(
    private val contentItem: ContentItem2?,
    private val viewModel: CategoryPreviewViewModel
) {
    suspend fun run() {
        // A null content item still reaches loadPreview, with null preview info.
        val previewInfo = contentItem?.playbackInfo

        // loadPreview touches views, so it runs on the main dispatcher.
        withContext(viewModel.mainDispatcher) {
            with(viewModel) {
                categoryPreview.loadPreview(
                    previewInfo,
                    viewModel
                )
            }
        }
    }
}
