package app.filter2

import app.mylist.MyListType as ListType
import mylist.Filter
import net.soldenia.core.repository.model.MyListGroup
import net.soldenia.core.repository.model.Type

/**
 * The groups of the list that the section of [type] shows: every group for ALL, the recording and adult groups for
 * RECORD, the VOD, subscription and adult groups for VOD. Like FilterSuspend, a filter without a predicate keeps
 * every group, and the result is a new list in the list's order.
 */
fun filterGroups(groups: List<MyListGroup>, type: ListType): List<MyListGroup> {
    val filter = when (type) {
        ListType.ALL -> Filter(null)
        ListType.RECORD -> Filter { (it as MyListGroup).type == Type.RECORD || it.type == Type.ADULT }
        ListType.VOD -> Filter {
            val group = it as MyListGroup
            group.type == Type.VOD || group.type == Type.SUBSCRIPTION || group.type == Type.ADULT
        }
    }
    val predicate = filter.predicate ?: { true }
    return groups.filter(predicate)
}
