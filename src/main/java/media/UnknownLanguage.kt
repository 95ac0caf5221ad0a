package media

/**
 * Keeps the raw isoCode for equality and toString. Only the K4.d_2.P result reaches Language.
 */
data class UnknownLanguage(val isoCode: String) :
    Language(K4.d_2.P(isoCode)) {
    override fun toString(): String = "Unknown(isoCode=$isoCode)"
}
