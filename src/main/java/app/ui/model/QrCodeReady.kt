package app.ui.model

/**
 * The loaded state under the name the code and subscription screens use.
 */
typealias QrCodeReady<T> = UiResultState.Success<T>
