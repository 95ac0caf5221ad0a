/*
 * Picks the pair of filter labels shown in an IconLabelRow from two flags.
 */
package app.channels3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.channel.ChannelFilter
import app.ui.layout.IconLabelRow

/**
 * Displays the filter labels for the current animated content state.
 */
class FilterContentLambda(private val filterFocused: Boolean) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, showAll: Boolean) {
        // showAll wins: ALL comes first, followed by INCLUDED when filterFocused is true and
        // FAVORITE otherwise. Without showAll, that same second label moves first and ALL follows;
        // for example, showAll false with filterFocused true gives INCLUDED, ALL.
        when {
            showAll ->
                IconLabelRow(
                    ChannelFilter.ALL.label,
                    if (filterFocused) ChannelFilter.INCLUDED.label else ChannelFilter.FAVORITE.label,
                )
            filterFocused -> {
                IconLabelRow(
                    ChannelFilter.INCLUDED.label,
                    ChannelFilter.ALL.label,
                )
            }
            else -> {
                IconLabelRow(
                    ChannelFilter.FAVORITE.label,
                    ChannelFilter.ALL.label,
                )
            }
        }
    }
}
