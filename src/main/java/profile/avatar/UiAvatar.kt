/*
 * One grid cell: a shape with colour and tone strings, compared by value.
 */
package profile.avatar

import net.soldenia.core.repository.model.AvatarShape

data class UiAvatar(
    val shape: AvatarShape,
    val color: String,
    val tone: String,
)
