package app.channels

/** Fetches the channel list and guide (see [net.soldenia.core.services.ChannelEpgService.fetch]). */
typealias ChannelFetcher = net.soldenia.core.services.ChannelEpgService
