/*
 * Suspends while animating the list's scroll back by 50 pixels.
 */
package app.badge2

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

public suspend fun slideOutAnimation(listState: LazyListState): Unit {
    listState.animateScrollBy(-50.0f)
}
