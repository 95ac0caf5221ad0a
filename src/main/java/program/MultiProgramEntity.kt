package program

import app.ui.model.UiChannel
import image.ImageSource

/** An entry that airs on a channel, with the channel's logo [image] when it has one. */
interface LiveEntity {
    val channel: UiChannel?
    val image: ImageSource?
}

/** An entry that stands for a channel. */
interface ChannelEntity {
    val channel: UiChannel?
}
