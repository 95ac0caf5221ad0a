package app.program2

import net.soldenia.core.repository.model.page.Entity

/** The ids of this list that name one of the fetched [entities], in the list's order: the entries the page shows. */
internal fun List<String>.findNestedPageIds(entities: Map<String, Entity>): List<String> = filter { it in entities }
