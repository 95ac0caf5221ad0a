package media

import net.soldenia.player.core.KindCapabilities

/** What a player can do with each kind of media it plays; kinds not listed aren't played. */
data class PlayerCapabilities(val byKind: Map<MediaKind, KindCapabilities>)
