/*
 * Routes a click on a MyList content item to where it should go. VOD items open either a partner
 * home screen or the VOD details, section items open a MyListSectionActivity, and listener items
 * forward their action to the fragment. Anything else goes to the repository. Screen launches go
 * through the presenter's owner cast to HomeMyListFragment, so any other owner type makes the cast
 * throw.
 */
package app.mylist

import android.content.Intent
import ui.adult.UiAdultSectionItem
import app.base.AbstractListener
import app.content.ContentItem
import app.tv.ui.SubMenuToolbarData
import app.vod.VodItem2
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity

internal class MyListActionHandler(
    private val item: ContentItem,
    private val vm: MyListPagePresenter,
) {
    /**
     * Dispatches on the item's runtime type, and the first matching branch wins if a type matches
     * more than one.
     */
    suspend fun handle() {
        when (item) {
            is VodItem2 -> {
                // if partner call VodPartnerActivity, else call directly the Vod screen
                if (!item.partnerId.isNullOrEmpty() && item.id.isEmpty() && item.contentId.isEmpty()) {
                    (vm.owner as HomeMyListFragment).run {
                        // This is true only when the host activity is a MyListSectionActivity
                        // whose needsCydaZa() returns true; any other host gives false.
                        val needParentCode = (activity as? MyListSectionActivity)?.needsCydaZa() ?: false
                        val partnerId = item.partnerId
                        // The value is copied into a local so it can be null-checked and passed on
                        // as non-null.
                        if (partnerId != null) {
                            // The first flag combines the parent's and the item's needs: with the
                            // parent false and the item true, the flags passed are true, false.
                            // The second flag forwards only the parent's own need.
                            startActivity(
                                VodPartnerHomeActivity.createIntent(
                                    requireActivity(),
                                    partnerId,
                                    needParentCode || item.needCydaZa == true,
                                    needParentCode,
                                )
                            )
                        }
                    }
                } else {
                    (vm.owner as HomeMyListFragment).openVodDetails(item, item.needCydaZa == true)
                }
            }

            is UiAdultSectionItem -> {
                // Open the section screen for this item.
                (vm.owner as HomeMyListFragment).run {
                    // This is the same host check as in the VOD branch. Here item.needCydaZa is
                    // used directly as a non-null Boolean.
                    val needParentCode = (activity as? MyListSectionActivity)?.needsCydaZa() ?: false

                    // The MyList type is sent as an ordinal, so reordering MyListType's constants
                    // changes what the receiving screen reads.
                    startActivity(
                        Intent(
                            requireActivity(),
                            MyListSectionActivity::class.java
                        )
                            .putExtra(
                                "TOOLBAR_DATA_KEY",
                                SubMenuToolbarData(
                                    item.title,
                                    null
                                )
                            )
                            .putExtra(
                                "NEED_PARENTAL_CODE_KEY",
                                needParentCode || item.needCydaZa
                            )
                            .putExtra(
                                "PARENT_NEED_PARENTAL_CODE_KEY",
                                needParentCode
                            )
                            .putExtra(
                                "TYPE_ARG",
                                getMyListType().ordinal
                            )
                    )
                }
            }

            is AbstractListener -> {
                (vm.owner as HomeMyListFragment).onListenerClicked(item.action)
            }

            else -> {
                // This is the only branch that does not go through HomeMyListFragment.
                vm.repository.resolve(item)
            }
        }
    }
}
