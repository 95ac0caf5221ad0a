/*
 * Loads a diffusion's details on the work context, maps its live program to MoreInfoData on the
 * main context, and hands the result to the host fragment.
 */
package moreinfo

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Program

internal suspend fun loadLiveMoreInfo(
  presenter: ProgramMenu,
  isDolby: Boolean?,
  diffusionId: String,
  showLiveFlags: Boolean,
) {
  val programDetails = withContext(presenter.workContext) { loadDiffusionDetails(diffusionId) }

  // Nothing is shown when the details or their live program are null.
  programDetails?.live?.let { program: Program ->
    val moreInfoData =
      withContext(presenter.mainContext) {
        ProgramInfoMapper(
          program,
          presenter,
          isDolby,
          showLiveFlags,
          null,
        ).invoke(this, null) as MoreInfoData
      }
    (presenter.host as MoreInfoFragment).showMoreInfo(moreInfoData)
  }
}
