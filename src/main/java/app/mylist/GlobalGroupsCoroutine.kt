/*
 * Keeps the global groups that pass the filter, treating a null list as empty, and gives each
 * adult group's sections that group's own title.
 */
package app.mylist

import net.soldenia.core.repository.model.MyListGroup
import net.soldenia.core.repository.model.MyListGroups
import net.soldenia.core.repository.model.Type

internal fun filterGlobalGroups(groups: MyListGroups, globalFilter: (MyListGroup) -> Boolean) =
    groups.global.orEmpty().filter(globalFilter).map {
      if (it.type == Type.ADULT)
          it.copy(adultSection = it.adultSection?.map { section -> section.copy(title = it.title) })
      else it
    }
