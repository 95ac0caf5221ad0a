package app.content

import app.auth.login.PromoState
import app.ui.model.UiText

/**
 * What a tile needs to open its content: whether the user may access it ([channelAccess]), its
 * picture, the content id, and its first broadcast ([firstAiring], null for contents that have
 * none).
 */
interface ItemAccess {
    val channelAccess: PromoState
    val itemImg: String?
    val contentId: String?
    val firstAiring: UiText? get() = null
}
