/*
 * Builds channel-only more-info data: the channel is fetched on the work context, and the title
 * plus option flags are set while every other field stays null.
 */
package moreinfo

import kotlinx.coroutines.withContext

internal suspend fun loadChannelMoreInfo(
  presenter: ProgramMenu,
  isDolby: Boolean?,
  channelId: String,
  showLiveFlags: Boolean,
): MoreInfoData {
  val channel = withContext(presenter.workContext) { loadChannel(channelId) }

  val options =
    ProgramMenu.buildOptions(
      isDolby,
      showLiveFlags,
      null,
    )

  return MoreInfoData(
    title = channel?.name,
    flagsOrResId = options,
  )
}
