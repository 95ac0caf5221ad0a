/*
 * Thumbnail and backdrop image strings, and either may be null.
 */
package app.ui.model

data class UiImages(
    val thumbnail: String?,
    val backdrop: String?
)
