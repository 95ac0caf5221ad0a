/*
 * Looks up the channel number for the given id and sends either a channel launch or an error
 * result.
 */
package app.player.deeplink

suspend fun PlayerDeeplinkViewModel.loadChannelNumber(id: String) {
    val channelNumber = channelEpgService.getNumber(id)
    if (channelNumber != null) {
        resultChannel.send(LaunchChannel(channelNumber))
    } else {
        logEvent("Unable to parse deeplink path")
        resultChannel.send(LaunchError(2131952160))
    }
}
