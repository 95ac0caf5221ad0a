/*
 * Fetches replay page details for one content id and returns the page with its replay only when
 * the page is of replay type and carries one; any exception also yields null.
 */
package app.program2

import net.soldenia.core.repository.model.page.PageContent
import net.soldenia.core.repository.model.page.PageType
import net.soldenia.core.repository.model.page.Replay

class ReplayDetailsFetcher(
  private val viewModel: ProgramViewModel,
  private val contentId: String
) {
  suspend fun fetch(): Pair<PageContent, Replay>? {
    return try {
      val content = viewModel.pageRepository.getReplayDetails(contentId)
      if (content != null && content.type == PageType.REPLAY) {
        content.replay?.let {
          content to it
        }
      } else {
        null
      }
    } catch (e: Exception) {
      null
    }
  }
}
