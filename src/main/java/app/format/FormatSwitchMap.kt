package app.format

import net.soldenia.core.repository.model.Format

/**
 * The tile groups of the content formats, indexed by ordinal: 1 VOD (portrait, as the line's
 * layout says), 2 promo banner (huge landscape), 3 to 7 the landscape formats (replay, live,
 * recording, collection, replay collection).
 */
internal object FormatSwitchMap {
    @JvmField
    val index: IntArray = IntArray(Format.entries.size).also {
        it[Format.VOD.ordinal] = 1
        it[Format.PROMO_BANNER.ordinal] = 2
        it[Format.REPLAY.ordinal] = 3
        it[Format.LIVE.ordinal] = 4
        it[Format.RECORDING.ordinal] = 5
        it[Format.COLLECTION.ordinal] = 6
        it[Format.REPLAY_COLLECTION.ordinal] = 7
    }
}
