package app.media

/** A subtitle track with its selection state, as the TV input player names it: media.SubtitleTrack. */
typealias StatefulTextTrack = media.SubtitleTrack
