/*
 * Packs several screen-side callbacks into one callable type: a kind chosen at construction picks
 * the body, and the three slots are cast to that body's types on each call. The bodies cover
 * picture-in-picture setup, mapping and reporting image painter states, player overlay and seek
 * handling, filling lazy lists, and opening an offer purchase screen. Kinds 1 and 2 return a value
 * the caller uses; all other kinds return Unit.
 */
package app.zipline.bridge

import app.player3.PlaybackInfoConsumer as PipModeChangedListener
import app.player3.UiPlayerTimeBarInfo
import ui.overlay.ControlsOverlayShowType.Full as EmptyValue
import ui.overlay.ControlsOverlayShowType.TimeBarOnly as OverlayVisible
import app.player3.UiPlayerOverlay as PlayerOverlay
import app.ui.effects.DisposableCleanup
import app.ui.keys.ItemKeys
import app.ui.lists.ListItemKeys
import app.ui.rows.RowItemContent
import app.vod.VodItem
import app.vod.offers.VodOfferItem
import app.vod.offers.VodOfferPurchaseFragment
import app.vod.offers.VodOffersFragment
import app.vod.offers.VodOffersViewModel
import app.vod.offers.VodProviderState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import coil3.request.NullRequestDataException
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.services.player.v2.PlayerPipManager

/**
 * Kinds 1 to 7 each have their own body, and every kind of 8 or above takes the offer-purchase
 * branch. (Kind 0, zipline's own call-listener reset, belongs to the zipline library.) first, second and third are cast differently per kind.
 */
@Suppress("UNCHECKED_CAST")
class BridgeEffectLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                // Kind 1 copies the current picture-in-picture flag into the manager once. It then
                // registers a listener built around the same state on the activity, and passes the
                // activity and listener to the returned DisposableCleanup.
                val isInPictureInPicture = third as androidx.compose.runtime.MutableState<Boolean>
                val state = if (isInPictureInPicture.value) {
                    PlayerPipManager.State.Active
                } else {
                    PlayerPipManager.State.Inactive
                }
                (first as PlayerPipManager).state = state
                val listener = PipModeChangedListener(isInPictureInPicture)
                val activity = second as androidx.activity.ComponentActivity
                activity.addOnPictureInPictureModeChangedListener(listener)
                return DisposableCleanup(6, activity, listener)
            }

            2 -> {
                // Kind 2 maps a painter state. Loading gets the placeholder, an Error caused by
                // NullRequestDataException gets the fallback, and any other Error gets the error
                // painter, keeping the original result. A null painter in the matching slot leaves
                // the state as it came, and Success and Empty always pass through unchanged.
                var state = p1 as coil3.compose.AsyncImagePainter.State
                if (state is coil3.compose.AsyncImagePainter.State.Loading) {
                    val placeholder = first as androidx.compose.ui.graphics.painter.ColorPainter?
                    if (placeholder != null) {
                        state = coil3.compose.AsyncImagePainter.State.Loading(placeholder)
                    }
                } else if (state is coil3.compose.AsyncImagePainter.State.Error) {
                    val result = state.result
                    if (result.throwable is NullRequestDataException) {
                        val fallback = second as androidx.compose.ui.graphics.painter.Painter?
                        if (fallback != null) {
                            state = coil3.compose.AsyncImagePainter.State.Error(fallback, result)
                        }
                    } else {
                        val error = third as androidx.compose.ui.graphics.painter.Painter?
                        if (error != null) {
                            state = coil3.compose.AsyncImagePainter.State.Error(error, result)
                        }
                    }
                }
                return state
            }

            3 -> {
                val state = p1 as coil3.compose.AsyncImagePainter.State
                // State.Empty is accepted with no callback. Any other subtype outside these four throws
                // NoWhenBranchMatchedException, so a new subtype needs a branch here.
                if (state is coil3.compose.AsyncImagePainter.State.Loading) {
                    (first as ((Any?) -> Unit)?)?.invoke(state)
                } else if (state is coil3.compose.AsyncImagePainter.State.Success) {
                    (second as ((Any?) -> Unit)?)?.invoke(state)
                } else if (state is coil3.compose.AsyncImagePainter.State.Error) {
                    (third as ((Any?) -> Unit)?)?.invoke(state)
                } else if (state !is coil3.compose.AsyncImagePainter.State.Empty) {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            4 -> {
                // Kind 4 sets the overlay to second before seeking. It then reads onSeek from the
                // time-bar state's value at call time and passes it the position.
                val position = p1 as kotlin.time.Duration
                (first as (PlayerOverlay) -> Unit).invoke(second as PlayerOverlay)
                (third as androidx.compose.runtime.MutableState<UiPlayerTimeBarInfo>).value.onSeek.invoke(position)
                return Unit
            }

            5 -> {
                // Kind 5 switches between the two overlay values only on a matching change.
                // Visible with EmptyValue shown sets OverlayVisible, and hidden with
                // OverlayVisible shown sets EmptyValue; any other overlay value is left alone.
                // third is told the visibility in every case.
                val visible = p1 as Boolean
                val overlayState = (first as () -> PlayerOverlay).invoke()
                val setOverlay = second as (PlayerOverlay) -> Unit
                if (visible && overlayState == EmptyValue) {
                    setOverlay(OverlayVisible)
                } else if (!visible && overlayState == OverlayVisible) {
                    setOverlay(EmptyValue)
                }
                (third as (Boolean) -> Unit).invoke(visible)
                return Unit
            }

            6 -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyListScope
                val items = first as List<*>
                // Kind 6 adds one item per entry of first, keyed through ListItemKeys and drawn by
                // RowItemContent with the second list and the click callback.
                scope.items(
                    items.size,
                    ListItemKeys(2, items),
                    itemContent = composableLambdaInstance(
                        -1091073711,
                        true,
                        RowItemContent(items, second as List<*>, third as (Any?) -> Unit, 0),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
                return Unit
            }

            7 -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyListScope
                val items = first as ArrayList<*>
                // Kind 7 does the same for an ArrayList, but keys items through ItemKeys and gives
                // RowItemContent two callbacks instead of a second list.
                scope.items(
                    items.size,
                    ItemKeys(4, items),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        RowItemContent(items, second as (Any?) -> Unit, third as (Any?) -> Unit),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
                return Unit
            }

            else -> {
                val offerItem = p1 as VodOfferItem
                // The item comes from the view model's saved state, and the !! makes a missing
                // entry throw before any fragment work starts.
                val vodItem = ((second as VodOffersViewModel).savedState.get("VOD_ITEM_KEY") as VodItem?)!!
                // The offer takes its id and price from the tapped item, and its type is set to
                // SVOD.
                val offer = VodOffer(
                    id = offerItem.id,
                    type = VodOfferType.SVOD,
                    price = offerItem.price,
                )
                val provider = (third as VodProviderState).provider
                val parentFragmentManager = (first as VodOffersFragment).parentFragmentManager
                val transaction = parentFragmentManager.beginTransaction()
                // The purchase screen replaces the container's content and is added to the back
                // stack, so going back undoes the replacement.
                transaction.replace(
                    2131428840,
                    VodOfferPurchaseFragment(vodItem, offer, provider, offerItem.label),
                    null,
                )
                transaction.addToBackStack(null)
                transaction.commit()
                return Unit
            }
        }
    }
}
