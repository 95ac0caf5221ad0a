/*
 * Gives the view model the channel list from the channel EPG service.
 */
package app.program2

internal suspend fun MultiProgramViewModel.fetchChannels() = channelEpgService.getChannels()
