package media

/**
 * A track language, known by its ISO 639 codes (lower case: 639-1, then 639-2/B and 639-2/T where
 * they differ). See PlaybackUtils.languageFromIsoCode.
 */
sealed class Language(val codes: Set<String>)

object FrenchLanguage : Language(setOf("fr", "fre", "fra"))

object EnglishLanguage : Language(setOf("en", "eng"))

object GermanLanguage : Language(setOf("de", "ger", "deu"))

object SpanishLanguage : Language(setOf("es", "spa"))

object ItalianLanguage : Language(setOf("it", "ita"))

object PortugueseLanguage : Language(setOf("pt", "por"))

object ArabicLanguage : Language(setOf("ar", "ara"))

/** No language given (an empty ISO code). */
object UndefinedLanguage : Language(emptySet())

/**
 * The accessibility language ("qad"): audio description for audio, hearing-impaired subtitles. Matched by
 * the track's flag, without an ISO code.
 */
object OtherLanguage : Language(emptySet())

/** The original version ("qaa"). */
object OriginalVersionLanguage : Language(setOf("qaa"))
