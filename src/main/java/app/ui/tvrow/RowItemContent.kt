/*
 * Builds the per-index composable for a TV lazy row of profiles: each index looks up its
 * ProfileItem and draws a ProfileItemCard, passing null as the second argument.
 */
package app.ui.tvrow

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import app.ui.profile.ProfileItemCard
import ui.profileselect.ProfileItem

fun rowItemContent(
    items: List<ProfileItem>,
    context: Context,
    ringWidth: Float,
    onItemClick: (ProfileItem) -> Unit
): @Composable TvLazyListItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    ProfileItemCard(
        item,
        null,
        context,
        ringWidth,
        remember(onItemClick, item) {
            { onItemClick(item) }
        }
    )
}
