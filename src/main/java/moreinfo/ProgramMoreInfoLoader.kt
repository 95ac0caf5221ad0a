/*
 * Resolves a channel's current program on the work context. If it has a diffusion id, the live
 * loader takes over; otherwise channel-only info is shown.
 */
package moreinfo

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun loadProgramMoreInfo(
  presenter: ProgramMenu,
  isDolby: Boolean?,
  channelId: String,
  showLiveFlags: Boolean,
) {
  val channelPrograms = withContext(presenter.workContext) { loadChannelPrograms(channelId) }

  channelPrograms?.diffusionId?.let { event ->
    presenter.launch { loadLiveMoreInfo(presenter, isDolby, event, showLiveFlags) }
  } ?: run {
    val moreInfoData =
      withContext(presenter.mainContext) {
        // loadChannelMoreInfo switches to the work context itself for its fetch.
        loadChannelMoreInfo(
          presenter,
          isDolby,
          channelId,
          showLiveFlags,
        )
      }
    (presenter.host as MoreInfoFragment).showMoreInfo(moreInfoData)
  }
}
