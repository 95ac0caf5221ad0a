package app.login

/** Where an unexpected error that the login error screen reports was met. */
enum class ErrorContext {
    /** Refreshing the user's token after a failed call. */
    USER_REPOSITORY_REFRESH,
}
