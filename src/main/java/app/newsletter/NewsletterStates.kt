package app.newsletter

/**
 * The newsletter form's states: shown, subscription enabled or disabled by the user, or the
 * choice could not be saved.
 */
object NewsletterStates {
    data object Idle : NewsletterStatus

    data object Enabled : NewsletterStatus

    data object Disabled : NewsletterStatus

    data object Error : NewsletterStatus
}
