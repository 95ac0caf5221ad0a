package ui.profileselect

/**
 * State of the start-profile screen: [Loading] until the profiles arrive, then [SuccessState] or
 * [ErrorState].
 */
sealed interface ProfilesUiState

/** The profiles are being fetched. */
object Loading : ProfilesUiState {
    override fun toString(): String = "Loading"
}
