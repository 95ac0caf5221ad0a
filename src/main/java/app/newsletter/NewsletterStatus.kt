package app.newsletter

/** Where the newsletter form is: still shown ([DvbChannel.Idle]) or answered. */
sealed interface NewsletterStatus
