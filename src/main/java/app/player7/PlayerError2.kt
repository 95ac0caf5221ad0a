/*
 * Error with a numeric code and a diagnostic-suggestion flag; hashCode folds title, message, code
 * and flag with multiplier 31, and toString labels the value Player.
 */
package app.player7

data class PlayerError2(
    override val title: String,
    val code: Int,
    override val message: String,
    val shouldSuggestDiagnostic: Boolean
) : ErrorBase(title, message) {

    override fun hashCode(): Int =
        ((title.hashCode() * 31 + message.hashCode()) * 31 + code.hashCode()) * 31 +
            shouldSuggestDiagnostic.hashCode()

    override fun toString(): String =
        "Player(title=$title, message=$message, code=$code, shouldSuggestDiagnostic=$shouldSuggestDiagnostic)"
}
