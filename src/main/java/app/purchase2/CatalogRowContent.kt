/*
 * Renders one entry of the offer list. It takes `items[index]`, wraps `onItemClick` for that item
 * in a cached callback, and passes it to `inAppPurchaseOfferCard` with a centering element and a
 * flag marking the first entry.
 */
package app.purchase2

import androidx.compose.foundation.layout.HorizontalAlignElement
import composeutil.CapturedLambda
import app.inapppurchase.InAppOffer
import kotlin.jvm.internal.Lambda

/** Item content of the list of in-app offers. */
class CatalogRowContent(
    val items: List<InAppOffer>,
    val enabled: Boolean,
    val onItemClick: (InAppOffer) -> Unit,
) : Lambda<Unit>(4), Function4<L.b_2, Int, c0.n, Int, Unit> {

    override fun invoke(scope: L.b_2, index: Int, composer: c0.n, changed: Int) {
        var realChanged: Int
        // Missing bits are filled in: mask 6 from `composer.g(scope)` (4 or 2) and mask 0x30 from
        // `composer.e(index)` (32 or 16). For example, `changed` 0 with g true and e false gives
        // 20. Then 20 and 0x93 is 16, not 146, so the body runs.
        if ((changed and 6) == 0) {
            realChanged = (if (composer.g(scope)) 4 else 2) or changed
        } else {
            realChanged = changed
        }
        if ((changed and 0x30) == 0) {
            realChanged = realChanged or (if (composer.e(index)) 32 else 16)
        }
        if (composer.K(realChanged and 1, (realChanged and 0x93) != 146)) {
            // `index` must lie inside `items`, otherwise the list access throws.
            val item = items[index]
            composer.T(-1819083564)
            val clickEvent = onItemClick
            // The wrapping callback is rebuilt only when `composer.g` or `composer.i` report a
            // change, or the slot holds the sentinel.
            val check3 = composer.g(clickEvent) or composer.i(item)
            var withBlock3 = composer.H()
            if (check3 || withBlock3 === c0.j_2.a) {
                withBlock3 = CapturedLambda(7, clickEvent, item, false)
                composer.e0(withBlock3)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickCatch = withBlock3 as () -> Unit
            val centerHorizontally = o0.c_2.n
            val element = HorizontalAlignElement(centerHorizontally)
            // Only index 0 is passed as first.
            val isFirst = index == 0
            OfferComponents.inAppPurchaseOfferCard(item, enabled, onClickCatch, element, isFirst, composer, 0)
            composer.p(false)
        } else {
            composer.N()
        }
    }
}
