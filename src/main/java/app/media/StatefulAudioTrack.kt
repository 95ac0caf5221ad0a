package app.media

/** An audio track with its selection state, as the TV input player names it: media.AudioTrack. */
typealias StatefulAudioTrack = media.AudioTrack
