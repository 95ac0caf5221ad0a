/*
 * Fetches a diffusion page and returns it paired with its Diffusion. Any failure returns null, as
 * does an absent page or diffusion.
 */
package app.program2

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.model.page.Diffusion
import net.soldenia.core.repository.model.page.PageContent
import net.soldenia.core.repository.model.page.PageType

/**
 * Loads the diffusion-scoped `PageContent` and extracts the `Diffusion` object.
 */
class DiffusionDetailsLoader(
    private val viewModel: ProgramViewModel,
    private val diffusionId: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Pair<PageContent, Diffusion>? {
        // A thrown exception is treated like a missing page, so callers cannot tell the two apart.
        val pageContent = try {
            viewModel.pageRepository.getDiffusionDetails(diffusionId)
        } catch (e: Exception) {
            null
        } ?: return null

        val diffusion = try {
            // A page of any other type yields null even if it has a diffusion.
            if (pageContent.type == PageType.DIFFUSION) pageContent.diffusion else null
        } catch (e: Exception) {
            null
        } ?: return null

        return pageContent to diffusion
    }
}
