/*
 * Describes one playable source, its stream and media kind, URI and optional content type, extras,
 * media and DRM settings.
 */
package media

data class MediaItem(
    val streamType: StreamType,
    val mediaType: MediaKind,
    
    // Source
    val uri: String,
    val contentType: String? = null,
    val extras: Map<String, String>? = null,
    val mediaConfig: MediaConfig? = null,
    val drmConfig: DrmConfig? = null,
    
    
) {
    
    /**
     * Always prints metadata=null as fixed text, since the class has no metadata field.
     */
    override fun toString(): String {
        return "MediaItem(streamType=$streamType, mediaType=$mediaType, uri=$uri, contentType=$contentType, extras=$extras, mediaConfig=$mediaConfig, drmConfig=$drmConfig, metadata=null)"
    }
}
