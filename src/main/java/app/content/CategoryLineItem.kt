package app.content

import app.auth.login.PictureOrientation
import app.ui.model.UiText

/**
 * Line item of a category: its title, its contents and their layout
 */
data class CategoryLineItem(
    val title: UiText,
    val contents: List<ContentItem>,
    val layout: PictureOrientation
)
