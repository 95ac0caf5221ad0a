package app.webview.serializers

import kotlinx.serialization.KSerializer

/**
 * The shared serializer of AudioTrack that AudioTrackCompanion hands out: the one the serialization plugin
 * generates for the class.
 */
object AudioTrackSerializer : KSerializer<AudioTrack> by AudioTrack.serializer()
