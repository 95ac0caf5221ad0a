package app.channellist

import app.flow.EventCallback
import app.flow.ResultCallback
import app.ui.model.UiChannel
import net.soldenia.core.model.FormattedImgUrl

/**
 * The channel list's first callback (MultiViewAdapter's Channel kind): the background-blur
 * callback that the focus of a channel row feeds (FocusDispatcher kind 3 reads it as such).
 */
typealias ChannelListCallback = ResultCallback<FormattedImgUrl>

/** Told of a channel row whose check box changed, with the channel's new checked state. */
typealias ChannelItemListener = EventCallback<UiChannel>
