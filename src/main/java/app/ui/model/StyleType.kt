package app.ui.model

/**
 * Text styles of the typography, by the variant name ("body1" .. "h4") and bold flag that the
 * API sends.
 */
enum class StyleType(private val variant: String, private val bold: Boolean) {
    BODY1("body1", false),
    BODY1_BOLD("body1", true),
    BODY2("body2", false),
    BODY2_BOLD("body2", true),
    BODY3("body3", false),
    BODY3_BOLD("body3", true),
    BODY4("body4", false),
    BODY4_BOLD("body4", true),
    H1("h1", false),
    H2("h2", false),
    H3("h3", false),
    H4("h4", false),
    ;

    companion object {
        /** Headings have no bold form: a bold heading, like an unknown variant, gives BODY1. */
        fun fromVariant(variant: String, bold: Boolean): StyleType =
            entries.firstOrNull { it.variant == variant && it.bold == bold } ?: BODY1
    }
}
