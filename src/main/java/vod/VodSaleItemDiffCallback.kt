package vod

import androidx.recyclerview.widget.c_2
import model.VodItem

/**
 * a requires full equality; b only matching ids.
 */
object VodSaleItemDiffCallback : c_2<VodItem>() {
    override fun a(
        oldItem: VodItem,
        newItem: VodItem
    ): Boolean = oldItem == newItem

    override fun b(
        oldItem: VodItem,
        newItem: VodItem
    ): Boolean = oldItem.id == newItem.id
}
