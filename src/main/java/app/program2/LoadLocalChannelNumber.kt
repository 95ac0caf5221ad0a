/*
 * Looks up the channel number for a local key and emits LaunchChannel; a null number emits
 * nothing.
 */
package app.program2

import app.events.LaunchChannel

internal suspend fun MultiProgramViewModel.loadLocalChannelNumber(localKey: String?) {
    val number = channelEpgService.getLocalNumber(localKey)
    number?.toInt()?.let { channelNumber ->
        eventFlow.emit(LaunchChannel(channelNumber))
    }
}
