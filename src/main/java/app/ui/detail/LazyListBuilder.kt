/*
 * GridContentBuilder is a single-argument callback that adds the channel items to a lazy scope.
 * The constructor used sets kind, and the shared fields then hold different values, so each branch
 * of invoke must cast them back to what its constructor stored. Kind 0 receives an M.g_2 and
 * registers items.size cells, each rendered by GridItemContent. Kind 1 receives an L.g_2 and adds
 * items.size entries rendered by RowItemContent. After those entries it adds one FooterContent
 * when enabled is true.
 */
package app.ui.detail

import c0.Z_2
import footercontent.FooterContent
import footerdata.FooterData
import o9.A_2
import mosaic2.PlayerState
import rowitems.RowItemContent
import focus.s_2

/**
 * Builds the items of the channel grid or of the channel row.
 */
class GridContentBuilder : D9.k_2 {
    val kind: Int
    val items: List<*>
    /**
     * For kind 0, context, option, payload and trailing hold playerState, onAutoPlay,
     * focusRequesters and selectedIndex. For kind 1 they hold focusRequester, footerData,
     * onItemFocus and onFooterClick. enabled holds autoPlay or showFooter.
     */
    val context: Any?
    val enabled: Boolean
    val option: Any?
    val payload: Any?
    val onItemClick: D9.k_2
    val trailing: Any?

    constructor(
        items: List<*>,
        playerState: PlayerState,
        autoPlay: Boolean,
        onAutoPlay: D9.a_2,
        focusRequesters: List<*>,
        onItemClick: D9.k_2,
        selectedIndex: Z_2,
    ) {
        this.kind = 0
        this.items = items
        this.context = playerState
        this.enabled = autoPlay
        this.option = onAutoPlay
        this.payload = focusRequesters
        this.onItemClick = onItemClick
        this.trailing = selectedIndex
    }

    constructor(
        items: List<*>,
        showFooter: Boolean,
        onItemClick: D9.k_2,
        onItemFocus: D9.k_2,
        focusRequester: s_2,
        footerData: FooterData,
        onFooterClick: D9.k_2,
    ) {
        this.kind = 1
        this.items = items
        this.enabled = showFooter
        this.onItemClick = onItemClick
        this.payload = onItemFocus
        this.context = focusRequester
        this.option = footerData
        this.trailing = onFooterClick
    }

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = o as M.g_2
                val items = this.items
                val size = items.size
                // The key lambda returns null for every valid index and throws for any other
                // index.
                val key = IndexAccessLambda(0, items)
                val onItemClick = this.onItemClick
                val selectedIndex = trailing as Z_2
                val playerState = context as PlayerState
                val autoPlay = enabled
                val onAutoPlay = option as D9.a_2
                val focusRequesters = payload as List<*>
                // GridItemContent gets the same list the size came from, so its items[index] reads
                // line up with the count given to scope.c.b.
                val content = GridItemContent(items, playerState, autoPlay, onAutoPlay, focusRequesters, onItemClick, selectedIndex)
                val composable = k0.b_2(1229287273, content, true)
                val span = M.f_2.m
                val interval = M.e_2(span, key, composable)
                scope.c.b(size, interval)
                return A_2.a
            }
            else -> {
                val scope = o as L.g_2
                val items = this.items
                val size = items.size
                // Kind 8 of IndexAccessLambda behaves exactly like kind 0.
                val key = IndexAccessLambda(8, items)
                val onItemFocus = payload as D9.k_2
                val focusRequester = context as s_2
                val onItemClick = this.onItemClick
                val content = RowItemContent(items, onItemClick, onItemFocus, focusRequester, 0)
                scope.o(size, key, k0.b_2(-1091073711, content, true))
                // The footer is added only when showFooter was true. It is added after the items
                // call, and it receives the same items list.
                if (enabled) {
                    val footerData = option as FooterData
                    val onFooterClick = trailing as D9.k_2
                    val footer = FooterContent(footerData, onFooterClick, items)
                    L.g_2.n(scope, k0.b_2(339208123, footer, true))
                }
                return A_2.a
            }
        }
    }
}
