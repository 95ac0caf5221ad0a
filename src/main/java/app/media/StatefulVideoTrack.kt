package app.media

/** A video track with its selection state, as the TV input player names it: media.VideoTrack. */
typealias StatefulVideoTrack = media.VideoTrack
