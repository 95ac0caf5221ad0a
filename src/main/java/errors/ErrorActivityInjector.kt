package errors

/**
 * Entry-point interface of the error screen that the activity component implements (Hilt
 * generated; the screen casts its component to it, no members are called).
 */
interface ErrorActivityInjector

