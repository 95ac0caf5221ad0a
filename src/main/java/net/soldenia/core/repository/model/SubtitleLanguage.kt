package net.soldenia.core.repository.model

import L8.o

/**
 * The lowercase strings, not the constant names, are what JSON values match; renaming a constant
 * keeps its string.
 */
enum class SubtitleLanguage {
    @o(name = "none")
    NONE,
    @o(name = "qad")
    QAD,
    @o(name = "fra")
    FRA,
    @o(name = "eng")
    ENG,
    @o(name = "deu")
    DEU,
    @o(name = "spa")
    SPA,
    @o(name = "ita")
    ITA,
}
