/*
 * Builds the my-list groups with LayoutUtils from the combined global and public groups held in
 * the ref, and returns them in a new list.
 */
package app.mylist

import kotlin.jvm.internal.Ref
import app.subscription.SubscriptionViewModel
import app.ui.layout.LayoutUtils
import net.soldenia.core.repository.model.MyListGroup

internal suspend fun SubscriptionViewModel.mergeGroupsCoroutine(
  globalAndPublicGroups: Ref.ObjectRef<List<MyListGroup>>,
) =
    buildList {
          addAll(LayoutUtils.buildMyListGroups(globalAndPublicGroups.element))
        }
