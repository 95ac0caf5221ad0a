package app.newsletter

/** Where the newsletter form is: still shown ([NewsletterStates.Idle]) or answered. */
sealed interface NewsletterStatus
