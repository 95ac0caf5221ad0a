package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A grid of itemCount items in a fixed number of columns, each drawn by itemContent from its
 * index; the items themselves take the focus (e.g. the avatar list's clickable images).
 */
@Composable
fun FocusableGrid(
    modifier: Modifier,
    itemCount: Int,
    columns: Int,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    itemContent: @Composable (Int) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
    ) {
        items(itemCount) { index -> itemContent(index) }
    }
}
