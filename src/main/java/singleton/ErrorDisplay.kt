package singleton

/**
 * What an error mapper of BaseErrorViewModel turns an error into, and what the error screen's
 * state then holds; each mapper returns its own kind of screen content.
 */
interface ErrorDisplay
