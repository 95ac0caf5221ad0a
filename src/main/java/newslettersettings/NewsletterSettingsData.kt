package newslettersettings

/**
 * The newsletter settings as their screen shows them: whether the app's own newsletter
 * ([oqeeNewsletterEnabled], which only [canChangeOqeeNewsletter] accounts may change) and the
 * partners' newsletter are subscribed.
 */
data class NewsletterSettingsData(
    val oqeeNewsletterEnabled: Boolean,
    val canChangeOqeeNewsletter: Boolean,
    val partnersNewsletterEnabled: Boolean,
)
