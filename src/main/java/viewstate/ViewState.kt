package viewstate

import app.ui.model.UiText

/** What a settings screen shows: its data once loaded, an error, or nothing while it loads. */
sealed interface ViewState<out T>

data class ViewStateSuccess<out T>(val data: T) : ViewState<T>

data class ViewStateError(val error: UiText) : ViewState<Nothing>

data object ViewStateLoading : ViewState<Nothing>
