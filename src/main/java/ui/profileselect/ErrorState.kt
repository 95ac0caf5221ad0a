package ui.profileselect

/**
 * [ProfilesUiState] for a failure while loading the profiles.
 */
data class ErrorState(val error: Exception): ProfilesUiState {
    /**
     * Prints the wrapped exception through its own toString, under an Error label.
     */
    override fun toString(): String = "Error(error=$error)"
}
