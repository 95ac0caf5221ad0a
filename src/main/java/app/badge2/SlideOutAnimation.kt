package app.badge2

import animation.ScrollAnimator
import lazylist.ItemListState

/**
 * Scrolls by -50, the opposite direction to slideInAnimation.
 */
public suspend fun slideOutAnimation(listState: ItemListState): Unit {
    ScrollAnimator.animateScrollBy(listState, -50.0f);
}
