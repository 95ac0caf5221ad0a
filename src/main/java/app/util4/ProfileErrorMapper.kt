package app.util4

/**
 * What the app graph hands the start-profile screen as its error reporter
 * (SelectStartProfileViewModel's errorReporter); no caller uses a member of it.
 */
class ProfileErrorMapper

