package factory

import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import player.source.TvPlayerSourceUrl

/**
 * Turns the sources the live providers return into the [TvPlayerSourceUrl] the TV player provider plays: a TV source
 * stays as it is, an OTT stream becomes a TV source with only its OTT part.
 */
class SourceUrlFactory {

    fun fromOttStreamUrl(ottStreamUrl: OttStreamPlayerSourceUrl?): TvPlayerSourceUrl? =
        ottStreamUrl?.let { TvPlayerSourceUrl(it, null, null, null, null) }

    /** A source of another kind (no OTT stream to start from) gives null. */
    fun create(sourceUrl: PlayerSourceUrl?): TvPlayerSourceUrl? = when (sourceUrl) {
        is TvPlayerSourceUrl -> sourceUrl
        is OttStreamPlayerSourceUrl -> fromOttStreamUrl(sourceUrl)
        else -> null
    }
}
