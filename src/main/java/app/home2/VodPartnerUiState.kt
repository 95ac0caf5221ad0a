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
)
