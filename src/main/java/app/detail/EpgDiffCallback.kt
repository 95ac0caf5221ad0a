/*
 * Supplies DiffUtil with identity and content checks for list items of many unrelated types,
 * chosen by one integer kind fixed at construction. areItemsTheSame picks the key each kind is
 * matched by: an id, contentId, name or title. areContentsTheSame, which DiffUtil calls only for
 * pairs already matched, decides whether a matched item must be rebound. Items are cast straight
 * to the kind's type, so an adapter must only hold that type, or a ClassCastException follows.
 */
package app.detail

import androidx.recyclerview.widget.DiffUtil
import app.channels.ChannelItem
import app.content.CategoryLineItem
import app.content.ContentItem
import app.live.LiveItem2
import app.portal.PortalItem2
import app.portal.PortalItemSummary
import app.portal.ReplayHomeTile
import app.portal.ReplayItem
import app.portal.ReplayTile
import app.portal.UIPortalCategory as UiPortalCategory
import app.recording.model.RecordItem
import app.tv.ui.PlayerChannelData
import app.ui.model.UiChannel
import app.vod.VodItem2
import promo.PromoBannerItem

/**
 * kind is read on every call; values 0 to 10 each map to one item type, and any other value is
 * handled exactly like 8 (VodItem2).
 */
class EpgDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(item1: Any, item2: Any): Boolean {
        return when (kind) {
            0 -> (item1 as PlayerChannelData).equals(item2 as PlayerChannelData)
            1 -> (item1 as ContentItem).equals(item2 as ContentItem)
            2 -> (item1 as PortalItem2).equals(item2 as PortalItem2)
            3 -> (item1 as UiPortalCategory).equals(item2 as UiPortalCategory)
            // Rows are already matched by title in areItemsTheSame, so only a change in the
            // contents list marks a row as changed.
            4 -> (item1 as CategoryLineItem).contents.equals((item2 as CategoryLineItem).contents)
            5 -> {
                // Only items of the same concrete type are compared by their own id
                val first = item1 as ContentItem
                val second = item2 as ContentItem
                // Pairs of different types, or of a ContentItem subtype not listed here, return
                // false, so DiffUtil rebinds them even when nothing changed.
                if (first is LiveItem2 && second is LiveItem2) first.id == second.id
                else if (first is ReplayItem && second is ReplayItem) first.id == second.id
                else if (first is VodItem2 && second is VodItem2) first.id == second.id
                else if (first is PromoBannerItem && second is PromoBannerItem) first.id == second.id
                else if (first is RecordItem && second is RecordItem) first.id == second.id
                else false
            }
            6 -> (item1 as UiChannel).equals(item2 as UiChannel)
            7 -> (item1 as ChannelItem).equals(item2 as ChannelItem)
            8 -> (item1 as VodItem2).equals(item2 as VodItem2)
            9 -> (item1 as RecordItem).equals(item2 as RecordItem)
            10 -> (item1 as PortalItemSummary).equals(item2 as PortalItemSummary)
            else -> (item1 as VodItem2).equals(item2 as VodItem2)
        }
    }

    override fun areItemsTheSame(item1: Any, item2: Any): Boolean {
        return when (kind) {
            0 -> (item1 as PlayerChannelData).id == (item2 as PlayerChannelData).id
            1 -> (item1 as ContentItem).contentId == (item2 as ContentItem).contentId
            2 -> (item1 as PortalItem2).getId() == (item2 as PortalItem2).getId()
            // Categories are keyed by name, so two categories sharing a name are taken as the same
            // item.
            3 -> (item1 as UiPortalCategory).name == (item2 as UiPortalCategory).name
            4 -> (item1 as CategoryLineItem).title.equals((item2 as CategoryLineItem).title)
            5 -> (item1 as ContentItem).contentId == (item2 as ContentItem).contentId
            6 -> (item1 as UiChannel).id == (item2 as UiChannel).id
            7 -> (item1 as ChannelItem).channelId.equals((item2 as ChannelItem).channelId)
            8 -> (item1 as VodItem2).id == (item2 as VodItem2).id
            9 -> (item1 as RecordItem).id == (item2 as RecordItem).id
            10 -> {
                val first = item1 as PortalItemSummary
                val second = item2 as PortalItemSummary
                // A PortalItemSummary that is neither a ReplayTile nor a ReplayHomeTile never
                // matches, not even itself, so DiffUtil removes and reinserts it on every update.
                if (first is ReplayTile && second is ReplayTile) first.id == second.id
                else if (first is ReplayHomeTile && second is ReplayHomeTile) first.id == second.id
                else false
            }
            else -> (item1 as VodItem2).id == (item2 as VodItem2).id
        }
    }
}
