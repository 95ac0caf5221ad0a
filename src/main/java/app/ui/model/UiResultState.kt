package app.ui.model

/**
 * The state of a screen's data: nothing yet (Idle), loaded (Success, also named QrCodeReady by
 * some screens) or failed (Error).
 */
sealed interface UiResultState<out T> {

    data class Success<out T>(val data: T) : UiResultState<T>

    companion object {
        fun Error(message: UiText): UiResultState<Nothing> = app.ui.model.Error(message)

        fun <T> QrCodeReady(data: T): UiResultState<T> = Success(data)
    }
}

