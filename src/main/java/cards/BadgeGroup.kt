package cards

import app.ui.model.UiText

/** A titled row of cards (a VOD partner portal's category): its [title] and its [items]. */
data class BadgeGroup(
    val title: UiText,
    val items: List<BadgeEntry>,
)
