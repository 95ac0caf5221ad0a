/*
 * Channel fields for display; placeholderUrl and color may be null, and the check flags sit beside
 * LockState.
 */
package app.ui.model

data class UiChannel(
    val id: String,
    val name: String,
    val number: String,
    val logoUrl: String,
    val placeholderUrl: String?,
    val color: String?,
    val isCheckable: Boolean,
    val isChecked: Boolean,
    val lockState: LockState
)
