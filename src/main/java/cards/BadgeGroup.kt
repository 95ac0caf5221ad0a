package cards

import app.ui.model.UiText
import style.CardStyle

/** A titled row of cards (a VOD partner portal's category): its [title], its [style] and its [items]. */
data class BadgeGroup(
    val title: UiText,
    val style: CardStyle,
    val items: List<BadgeEntry>,
)
