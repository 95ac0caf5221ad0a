package app.mylist

import kotlin.jvm.internal.Ref
import net.soldenia.core.repository.model.MyListGroup
import net.soldenia.core.repository.model.MyListGroups
import net.soldenia.core.repository.model.Type

/**
 * Returns the adult groups that pass adultFilter. It may also replace all.element as a side
 * effect.
 */
internal fun filterAdultGroups(
  groups: MyListGroups,
  all: Ref.ObjectRef<List<MyListGroup>>,
  adultFilter: (MyListGroup) -> Boolean,
): List<MyListGroup> {
  val result = groups.adult.orEmpty().filter(adultFilter)
  // Without any adult group left, adult entries are removed from the other groups as well
  if (result.isEmpty()) {
    all.element = all.element.filter { it.type != Type.ADULT }
  }

  return result
}
