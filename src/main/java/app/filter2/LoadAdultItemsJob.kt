/*
 * Turns the given groups into display groups through LayoutUtils.buildMyListGroups.
 */
package app.filter2

import app.ui.layout.LayoutUtils
import net.soldenia.core.repository.model.MyListGroup

suspend fun loadAdultItemsJob(giftGroups: List<MyListGroup>) = LayoutUtils.buildMyListGroups(giftGroups)
