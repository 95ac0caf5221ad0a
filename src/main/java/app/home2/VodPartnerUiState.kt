package app.home2

import cards.BadgeGroup
import net.soldenia.core.repository.model.Provider

/**
 * Every field has a default, so an empty state needs no arguments.
 */
data class VodPartnerUiState(
    val provider: Provider? = null,
    val promotedCategory: BadgeGroup? = null,
    val categoryList: List<BadgeGroup> = emptyList(),
    /** A pending request to focus the page's search input; null when there is none. */
    val focusRequest: FocusRequest? = null,
    /** Told whether voice search is on, each time the page switches it. */
    val onVoiceSearchChanged: (Boolean) -> Unit = {},
)

/** A request to focus the search input, handled once: a new [key] starts it, [consume] marks it handled. */
class FocusRequest(val key: Any = Any()) {
    var consumed = false
        private set

    fun consume() {
        consumed = true
    }
}
