package app.ui.support

import comparators.SortComparator as FormatComparator
import net.soldenia.core.repository.model.VodFormat

/**
 * The VOD formats: the best format of a list and the label of a format.
 */
object VodFormatLabels {
    @JvmStatic
    fun highestVodFormat(formats: List<VodFormat>): VodFormat? =
        formats.sortedWith(FormatComparator<VodFormat>(27)).lastOrNull()

    @JvmStatic
    fun formatLabelRes(format: VodFormat): Int = when (format) {
        VodFormat.SD -> 2131952242
        VodFormat.HD -> 2131952241
        VodFormat.UHD_HDR -> 2131952243
        VodFormat.UHD_SDR -> 2131952244
        else -> throw NoWhenBranchMatchedException()
    }
}
