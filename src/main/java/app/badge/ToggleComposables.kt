/*
 * Holds drawing helpers and composables for toggle parts: a text label with a thin connector
 * beneath it, a focusable canvas checkbox and a full-width selectable row. The checkbox and row
 * hand their drawing to drawToggleCheck and drawSelectableRow. Two fixed ToggleColors sets are
 * built lazily and cached in object fields. One Path object is shared by every drawSwatch call.
 */
package app.badge

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.LightPalette
import app.scatter.Dimens
import app.style.ComponentStyle
import app.style.ToggleColors

/**
 * Renders toggle composables.
 */
internal object ToggleComposables {

    /** Cached styles for the composables. */
    private var checkedStyleCache: ToggleColors? = null
    private var uncheckedStyleCache: ToggleColors? = null

    /** Path reused by [drawSwatch]; rewound after each draw. */
    private val swatchPath = Path()

    /**
     * Fills a rectangle of [size] at the x of [topLeft] and y = 0 with [color].
     */
    fun DrawScope.drawSwatch(topLeft: Offset, size: Size, color: Color) {
        // Only topLeft.x is used, so the rectangle always spans from y 0 down to size.height.
        val rect = Rect(Offset(topLeft.x, 0f), Size(size.width, size.height))
        swatchPath.addRect(rect)
        drawPath(swatchPath, color)
        // Rewinding clears the rectangle from the shared path. Without it, the next call would
        // fill its own rectangle plus all earlier ones.
        swatchPath.asAndroidPath().rewind()
    }

    /**
     * Built on first read and stored in the cache, so every later read returns the same instance.
     * The two styles differ only in their second colour.
     */
    val checkedStyle: ToggleColors
        get() =
            checkedStyleCache
                ?: ToggleColors(
                        LightPalette.White,
                        LightPalette.Grey250,
                        LightPalette.Grey500,
                        LightPalette.White,
                        LightPalette.Grey350.copy(alpha = 0.5f),
                        LightPalette.Grey500,
                        LightPalette.Grey500,
                        LightPalette.Grey900,
                    )
                    .also { checkedStyleCache = it }

    /**
     * Same caching as checkedStyle, with Grey500 as the second colour.
     */
    val uncheckedStyle: ToggleColors
        get() =
            uncheckedStyleCache
                ?: ToggleColors(
                        LightPalette.White,
                        LightPalette.Grey500,
                        LightPalette.Grey500,
                        LightPalette.White,
                        LightPalette.Grey350.copy(alpha = 0.5f),
                        LightPalette.Grey500,
                        LightPalette.Grey500,
                        LightPalette.Grey900,
                    )
                    .also { uncheckedStyleCache = it }

    /**
     * Stacks the label text on its shaped background above a 1dp connector in the same colour,
     * centred in a column. The text is padded horizontally by labelPadding's width and vertically
     * by its height.
     */
    @Composable
    fun ToggleLabel(
        style: ComponentStyle<ToggleColors, ToggleDimensions>,
        modifier: Modifier = Modifier,
    ) {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            val colors = style.colors
            val dimensions = style.dimensions
            val labelShape = dimensions.labelShape
            val background = colors.labelBackground
            val padding = dimensions.labelPadding
            Text(
                text = stringResource(2131952766),
                modifier =
                    Modifier.background(background, labelShape)
                        .padding(horizontal = padding.width, vertical = padding.height),
                style = dimensions.labelTextStyle,
            )
            // Thin connector drawn below the label.
            Box(Modifier.size(1.dp, 11.5.dp).border(1.dp, background, RectangleShape))
        }
    }

    /**
     * The canvas is sized from checkboxSize. The clickable and focusable modifiers share one
     * interaction source, so press and focus events from both reach a caller-supplied source.
     */
    @Composable
    fun ToggleCheckbox(
        checked: Boolean,
        style: ComponentStyle<ToggleColors, ToggleDimensions>,
        modifier: Modifier = Modifier,
        interactionSource: MutableInteractionSource? = null,
        enabled: Boolean = true,
    ) {
        // A source is remembered here only when the caller passes none.
        val source = interactionSource ?: remember { MutableInteractionSource() }
        val dimensions = style.dimensions
        val boxSize = dimensions.checkboxSize
        Canvas(
            modifier =
                modifier.size(boxSize.width, boxSize.height)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        enabled = enabled,
                        onClick = {},
                    )
                    .focusable(enabled, source)
        ) {
            // Drawing is delegated, with enabled and checked deciding the look.
            drawToggleCheck(enabled, checked, style)
        }
    }

    /**
     * The row's canvas spans the full width at a fixed height of Dimens.mediumSpacing.
     */
    @Composable
    fun ToggleSelectableRow(
        state: ToggleState,
        style: ComponentStyle<ToggleColors, ToggleDimensions>,
        modifier: Modifier = Modifier,
        selected: Boolean,
    ) {
        val dimensions = style.dimensions
        // Padding comes after the fixed height, so rowPadding shrinks the drawing area inside that
        // height instead of adding to it.
        Canvas(
            modifier =
                modifier.fillMaxWidth()
                    .height(Dimens.mediumSpacing)
                    .padding(dimensions.rowPadding)
        ) {
            // Drawing is delegated with the state, the style and the selection flag.
            drawSelectableRow(state, style, selected)
        }
    }
}
