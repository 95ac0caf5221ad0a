/*
 * Lets DiffUtil treat an item with the same id but changed fields as an update to the existing
 * entry, rather than as a removal plus an insertion.
 */
package vod

import androidx.recyclerview.widget.DiffUtil
import app.vod.VodItem2 as VodItem

/**
 * areContentsTheSame requires full equality; areItemsTheSame only matching ids.
 */
object VodSaleItemDiffCallback : DiffUtil.ItemCallback<VodItem>() {
    override fun areContentsTheSame(
        oldItem: VodItem,
        newItem: VodItem
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: VodItem,
        newItem: VodItem
    ): Boolean = oldItem.id == newItem.id
}
