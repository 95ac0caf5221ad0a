/*
 * Immutable state of the profile menu screen. Every field has a default, so an empty instance is
 * valid.
 */
package app.profile2

data class ProfileMenuUiState(
    val profileName: String? = null,
    val avatarUrl: String? = null,
    val avatarBackgroundColor: String? = null,
    val keyboardOpen: Boolean = false,
    val profileChanged: Boolean = false,
)
