package settings.newsletter

/**
 * The newsletter settings as loaded: whether each subscription's switch is on, and whether the
 * news switch can be changed (only for the login type that may subscribe).
 */
data class NewslettersUiState(
    val newsNewslettersButtonChecked: Boolean,
    val shouldEnableNewsNewslettersButton: Boolean,
    val partnersNewslettersButtonChecked: Boolean,
)
