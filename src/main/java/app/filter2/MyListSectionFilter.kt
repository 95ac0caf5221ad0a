package app.filter2

import app.mylist.ListType
import net.soldenia.core.repository.model.MyListGroup

/**
 * The groups of the user's list that [section] shows: every group for ALL, otherwise the groups
 * whose type is the section's (RECORD or VOD), in their order.
 */
fun filterSuspend(groups: List<MyListGroup>, section: ListType): List<MyListGroup> =
    groups.filter { section == ListType.ALL || it.type?.name == section.name }
