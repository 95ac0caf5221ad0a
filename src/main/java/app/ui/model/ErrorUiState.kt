package app.ui.model

import singleton.ErrorDisplay

/**
 * The state of an error screen: nothing yet (Idle), or the mapped error to show (Success).
 */
typealias ErrorUiState = UiResultState<ErrorDisplay>
