package stream

/**
 * The address of a live stream: the [template] (e.g. a DASH or RTSP address) with its
 * [placeholder] token replaced by the stream's [id].
 */
fun buildStreamUrl(template: String, placeholder: String, id: String): String =
    template.replace(placeholder, id)
