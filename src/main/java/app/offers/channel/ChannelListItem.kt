/*
 * Depending on kind, either draws one row of a channel list or returns a Modifier with a shimmer
 * effect. With kind 0, first is an index into channels: an OfferChannel becomes a titled text
 * block and a TextChannel becomes a section header. With any other kind, channels holds gradient
 * colors and first is the Modifier to decorate. The shimmer measures its own size through
 * onGloballyPositioned into remembered state, and that state sets the bounds of the animation.
 */
package app.offers.channel

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import app.util5.SectionHeader
import app.util5.TitledTextBlock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ChannelListItem(val kind: Int, val channels: List<*>) {
    @Composable
    operator fun invoke(first: Any?): Any {
        when (kind) {
            0 -> {
                val index = first as Int
                when (val item = channels[index] as ChannelItem) {
                    is OfferChannel -> TitledTextBlock(item.icon, item.channelName)
                    is TextChannel -> {
                        // asString can give null, so an empty header title is used in that case.
                        val text = item.text.asString(LocalContext.current)
                        SectionHeader(text ?: "", null)
                    }
                    else -> {}
                }
                // The function's result type is Any, so a row yields Unit and a shimmer yields a
                // Modifier.
                return Unit
            }
            else -> {
                // Shimmer: a gradient of the given colors sweeping across the measured width once per second.
                val modifier = first as Modifier
                // Until layout reports a size, the width is 0, so both ends of the sweep are 0 and
                // the gradient stays still. When the size is written, the real bounds apply on
                // recomposition.
                val size = remember { mutableStateOf(IntSize.Zero) }
                val transition = rememberInfiniteTransition()
                // With width 300, the offset goes from -600 to 600 over 1000 ms and then restarts.
                val offsetX = transition.animateFloat(
                    -2f * size.value.width,
                    size.value.width.toFloat() * 2,
                    infiniteRepeatable(tween(1.toDuration(DurationUnit.SECONDS).toInt(DurationUnit.MILLISECONDS))),
                )
                val start = Offset(offsetX.value, 0f)
                // The gradient spans one width diagonally from the offset. With width 300, height
                // 40 and offset 100, it runs from (100,0) to (400,40).
                val end = Offset(offsetX.value + size.value.width, size.value.height.toFloat())
                @Suppress("UNCHECKED_CAST")
                val withBackground = modifier.background(Brush.linearGradient(channels as List<Color>, start, end))
                // Remembering the callback passes the same instance on every recomposition.
                val onPositioned = remember { { coordinates: LayoutCoordinates -> size.value = coordinates.size } }
                return withBackground.onGloballyPositioned(onPositioned)
            }
        }
    }
}
