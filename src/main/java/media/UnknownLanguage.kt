package media

/**
 * Keeps the raw isoCode for equality and toString. Language gets it as its only code.
 */
data class UnknownLanguage(val isoCode: String) :
    Language(setOf(isoCode)) {
    override fun toString(): String = "Unknown(isoCode=$isoCode)"
}
