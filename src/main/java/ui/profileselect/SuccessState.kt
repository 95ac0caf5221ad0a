package ui.profileselect

/**
 * [ProfilesUiState] class to display the success state when profiles are loaded.
 * @property data list of [ProfileItem] users profile items to display
 * @property showToggle indicates whether to show toggle to ask for profile selection before app start
 * @property isChecked indicates if the toggle is checked to ask for profile selection before app start
 * @property screenTitle string resource of the screen title
 */
data class SuccessState(val data: List<ProfileItem>,
                        val showToggle: Boolean,
                        val isChecked: Boolean,
                        val screenTitle: Int) : ProfilesUiState {
    /**
     * A shorter label than the generated data class form; screenTitle prints as the raw resource
     * id, not the text.
     */
    override fun toString(): String =
        "Success(data=$data, showToggle=$showToggle, isChecked=$isChecked, screenTitle=$screenTitle)"
}
