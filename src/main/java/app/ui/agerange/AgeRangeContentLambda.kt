/*
 * Draws one lazy-list row in one of three layouts picked by type, and the meaning of items, extra
 * and onClick shifts with it. Type 0 pairs AgeRange items with focus requesters, type 1 pairs
 * focus requesters with switch options, and any other value pairs OfferUiState items with a second
 * callback. The index must be valid for items and for any list in extra.
 */
package app.ui.agerange

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common.RadioItem
import app.common.SwitchItem
import app.callbacks2.OfferUiState
import app.ui.model.SwitchOption
import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.AgeRange

class AgeRangeContentLambda(
    private val type: Int,
    private val items: List<Any>,
    private val onClick: (Any) -> Unit,
    private val extra: Any?,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (type) {
            0 -> {
                val item = items[index] as AgeRange
                // The cast checks only that extra is a List, not its element type, so a list of
                // the wrong kind fails later, when requesters[index] is used.
                val requesters = extra as List<FocusRequester>
                AgeRangeItem(
                    ageRange = item,
                    modifier = Modifier.focusRequester(requesters[index]),
                    onClick = onClick,
                )
            }
            1 -> {
                // for this type the focus requesters are the items and the options come as extra
                val requesters = items as List<FocusRequester>
                val switchOption = (extra as List<*>)[index] as SwitchOption
                val context = LocalContext.current
                // The remembered click lambda is rebuilt only when onClick or switchOption
                // changes. It ignores the new checked value and passes the whole option to
                // onClick.
                SwitchItem(
                    checked = switchOption.checked,
                    onClick = remember(onClick, switchOption) { { _: Boolean -> onClick(switchOption) } },
                    text = switchOption.title.resolveString(context),
                    modifier = Modifier.focusRequester(requesters[index]),
                )
            }
            else -> {
                val item = items[index] as OfferUiState
                val onSelect = extra as (Any) -> Unit
                // Any type other than 0 or 1 lands here. Tapping the price calls onClick with the
                // offer, and applying calls the extra callback.
                RadioItem(
                    label = stringResource(R.string.attr_price),
                    priceValue = item.duration,
                    priceUnit = item.displayPrice,
                    onPrice = remember(onClick, item) { { _ -> onClick(item) } },
                    onApply = remember(onSelect, item) { { onSelect(item) } },
                    selected = item.focused
                )
            }
        }
    }
}
