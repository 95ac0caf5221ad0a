package app.webview.serializers

import kotlinx.serialization.KSerializer

/**
 * The shared serializer of VideoTrack that VideoTrackCompanion hands out: the one the serialization plugin
 * generates for the class.
 */
object VideoTrackSerializer : KSerializer<VideoTrack> by VideoTrack.serializer()
