package app.badge2

import animation.ScrollAnimator
import lazylist.ItemListState

/**
 * Suspends while the list scrolls by +50; slideOutAnimation uses -50.
 */
public suspend fun slideInAnimation(listState: ItemListState): Unit {
    ScrollAnimator.animateScrollBy(listState, 50.0f);
}
