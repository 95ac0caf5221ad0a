/*
 * Stateless helpers that map an ISO language code to a Language, turn a PlaybackPosition2 into a
 * position update, and test the live seek window.
 */
package media

import kotlin.math.abs

object PlaybackUtils {
    /**
     * Matches the lower-cased code in the order shown; an empty code becomes UndefinedLanguage,
     * and other misses keep the caller's casing.
     */
    fun languageFromIsoCode(isoCode: String): Language {
        val code = isoCode.lowercase()
        return when {
            code in FrenchLanguage.codes -> FrenchLanguage
            code in EnglishLanguage.codes -> EnglishLanguage
            code in GermanLanguage.codes -> GermanLanguage
            code in SpanishLanguage.codes -> SpanishLanguage
            code in ItalianLanguage.codes -> ItalianLanguage
            code in PortugueseLanguage.codes -> PortugueseLanguage
            code in ArabicLanguage.codes -> ArabicLanguage
            isoCode.isEmpty() -> UndefinedLanguage
            else -> UnknownLanguage(isoCode)
        }
    }

    /**
     * abs makes live offsets positive, so -5,000 and 5,000 both give 5,000.
     */
    fun toPositionUpdate(position: PlaybackPosition2) = when (position) {
        is RegularTimestamp -> RegularPosition(position)
        is ScaledTimestamp -> RegularScaledPosition(position)
        is LiveEdgeOffset -> OffsetFromLiveEdge(LiveEdgeOffset(abs(position.offset)))
    }

    fun isRetryAllowed(absolutePositionMs: Long, durationMs: Long, isLive: Boolean): Boolean =
        isLive && durationMs - absolutePositionMs < BasePlayer.RETRY_TIMEOUT.inWholeMilliseconds
}
