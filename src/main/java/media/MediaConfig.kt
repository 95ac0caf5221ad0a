package media

import kotlin.time.Duration
import player.MediaFilter

/**
 * Every field is nullable and defaults to null, so callers set only what applies. repeat defaults
 * to false rather than null.
 */
data class MediaConfig(
    val imageDuration: Duration? = null,
    /** Used for initial playback position */
    val startPosition: DefaultMediaFilter? = null,
    
    val repeat: Boolean? = false,
    
    val adsTag: String? = null,
    
    
    val prePrerollAdsMediaItems: List<MediaItem>? = null,
    val preContentMediaItems: List<MediaItem>? = null,
    
    val preferredAudioLanguage: Language? = null,
    val preferredSubtitlesLanguage: Language? = null,
    
    val externalSubtitles: List<ExternalSubtitles>? = null,
    
    /** Headers added to the media request */
    val httpHeaders: List<Pair<String, String>>? = null,
    
    val markers: List<Marker>? = null,
    /** Which players may take the item; null lets any player that plays its kind take it. */
    val mediaFilter: MediaFilter? = null,
)
