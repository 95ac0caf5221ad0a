package app.home2

import cards.BadgeGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import net.soldenia.core.repository.model.VodCollection

/** A collection of a VOD partner's page as a titled row of cards, as [CollectionMapper] maps it. */
@Suppress("UNCHECKED_CAST")
suspend fun VodCollection.mapContent(): BadgeGroup =
    coroutineScope(CollectionMapper(this, null) as suspend CoroutineScope.() -> BadgeGroup)
