package app.webview.serializers

import kotlinx.serialization.KSerializer

/**
 * The shared serializer of Representation that RepresentationCompanion hands out: the one the serialization plugin
 * generates for the class.
 */
object RepresentationSerializer : KSerializer<Representation> by Representation.serializer()
