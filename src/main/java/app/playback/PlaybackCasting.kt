package app.playback

import net.soldenia.core.repository.model.Casting

/** The cast of a played content: the API's Casting entries, as the player data parcels them. */
typealias PlaybackCasting = Casting
