/*
 * Turns DrawScope calls into calls on the Canvas held in drawParams, reusing two cached
 * PaintHolder objects: one for fills and one for strokes. Each draw method gets its paint from
 * obtainPaint, setupPaint or shapePaint. These create the cached paint on first use and afterwards
 * write only the properties that differ from the request, so one paint object carries state from
 * call to call. Packed Long offsets and sizes are split into float edges before they reach the
 * canvas. Until drawParams is pointed at another canvas, draws go to EmptyCanvas with size 0.
 */
package graphics.draw

import android.graphics.Paint
import android.graphics.Shader
import app.media.dispatch.PaintHolder
import drawcontext.FrameLoader
import graphics.core.Color2
import graphics.core.ColorFilter
import graphics.core.ColorUtils
import graphics.core.Image
import graphics.core.Path
import graphics.core.PathEffectHolder
import graphics.core.PathHolder
import metrics.LayoutDirection

/**
 * A default implementation for drawing primitives into a [Canvas]
 * using [DrawScope] as the API to convert from otherwise higher level primitives provided from
 * [DrawScope] to lower level [Canvas] APIs.
 */
class CanvasDrawScope : DrawScope {

    /**
     * Null until obtainFillPaint first runs; after that the same holder serves every fill draw.
     */
    var fillPaint: PaintHolder? = null
    /**
     * Null until obtainStrokePaintWithoutStyle first runs; drawLine and stroked draws share it, so
     * each rewrites the stroke properties it needs.
     */
    var strokePaint: PaintHolder? = null

    /**
     * Defaults keep density and direction readable before a real canvas is attached; size 0L
     * unpacks to zero width and zero height.
     */
    val drawParams: DrawParamsHolder = DrawParamsHolder().apply {
        density = PaintStyle.defaultDensity
        layoutDirection = LayoutDirection.Ltr
        canvas = EmptyCanvas
        size = 0L
    }

    override fun getDensity(): Float {
        return drawParams.density.getDensity()
    }

    override fun getFontScale(): Float {
        return drawParams.density.getFontScale()
    }

    override val drawContext: FrameLoader = FrameLoader(this)

    override val layoutDirection: LayoutDirection
        get() = drawParams.layoutDirection

    fun obtainPaint(
        style: PaintStyle,
    ): PaintHolder = when (style) {
        FillStyle -> obtainFillPaint()
        is StrokeStyle -> obtainStrokePaint(style)
    }

    /**
     * Returns the cached fill paint, creating it with style 0 on the first call and storing it in
     * fillPaint so later calls reuse it.
     */
    private fun obtainFillPaint(): PaintHolder {
        val paint = fillPaint
        return if (paint == null) {
            ColorUtils.newPaint().apply {
                applyStyle(0)

                fillPaint = this
            }
        } else {
            paint
        }
    }

    /**
     * Takes the shared stroke paint and copies the style's width, cap, miter, join and path effect
     * onto it. Each property is written only when it differs from the paint's current value.
     * Color, shader, filter and blend mode are left for setupPaint or shapePaint to set
     * afterwards.
     */
    private fun obtainStrokePaint(
        style: StrokeStyle
    ): PaintHolder {
        val targetPaint = obtainStrokePaintWithoutStyle()
        var paint = targetPaint.paint as Paint

        // Comparisons read the live paint, so a value left by an earlier draw is kept when it
        // already matches.
        val resetWidth = paint.strokeWidth
        val styleStrokeWidth = style.width
        if (resetWidth != styleStrokeWidth) {
            targetPaint.applyStrokeWidth(styleStrokeWidth)
        }

        val resetCap = targetPaint.strokeCap()
        val styleStrokeCap = style.cap
        if (resetCap != styleStrokeCap) {
            targetPaint.applyStrokeCap(styleStrokeCap)
        }

        val resetStrokeMiter = paint.strokeMiter
        val styleStrokeMiter = style.miter
        if (resetStrokeMiter != styleStrokeMiter) {
            // Miter is written on the Android Paint directly instead of through a holder method.
            paint = targetPaint.paint as Paint
            paint.strokeMiter = styleStrokeMiter
        }

        val resetStrokeJoin = targetPaint.strokeJoin()
        val styleStrokeJoin = style.join
        if (resetStrokeJoin != styleStrokeJoin) {
            targetPaint.applyStrokeJoin(styleStrokeJoin)
        }
        // Compared with equals, so a null effect in the style clears an effect left on the paint.
        val resetPathEffect = targetPaint.pathEffect as PathEffectHolder?
        val stylePathEffect = style.pathEffect
        if (resetPathEffect != stylePathEffect) {
            targetPaint.applyPathEffect(stylePathEffect)
        }
        return targetPaint
    }

    /**
     * Returns the cached stroke paint, creating it with style 1 on first use, but applies no
     * width, cap or other stroke settings.
     */
    private fun obtainStrokePaintWithoutStyle(): PaintHolder {
        val paint = strokePaint
        return if (paint == null) {
            ColorUtils.newPaint().apply {
                applyStyle(1)
                strokePaint = this
            }
        } else {
            paint
        }
    }

    /**
     * Fills the path with a solid color using the setupPaint defaults: alpha 1, no color filter,
     * blend mode 3.
     */
    override fun drawPath(
        path: Path,
        color: Long,
    ) = drawParams.canvas.drawPath(
        path,
        setupPaint(
            color = color,
            style = FillStyle
        )
    )

    /**
     * The packed center goes to the canvas unchanged; only the paint is prepared here.
     */
    override fun drawCircle(
        radius: Float,
        color: Long,
        center: Long,
    ) = drawParams.canvas.drawCircle(
        radius,
        center,
        setupPaint(
            color = color,
            style = FillStyle
        )
    )

    // Packed offsets and sizes hold x in the high 32 bits and y in the low 32 bits.
    override fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        radius: Long,
    ) = drawParams.canvas.drawRoundRect(
        Float.fromBits((topLeft shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()),
        Float.fromBits((topLeft shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()) + Float.fromBits((size and 0xffffffffL).toInt()),
        Float.fromBits((radius shr 32).toInt()),
        Float.fromBits((radius and 0xffffffffL).toInt()),
        setupPaint(
            color = color,
            style = FillStyle
        )
    )

    /**
     * Right and bottom are topLeft plus size: topLeft (10, 20) with size (30, 40) gives edges 10,
     * 20, 40, 60. The paint comes from the given StrokeStyle, so arcs are always stroked.
     */
    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        style: StrokeStyle,
    ) = drawParams.canvas.drawArc(
        Float.fromBits((topLeft shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()),
        Float.fromBits((topLeft shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()) + Float.fromBits((size and 0xffffffffL).toInt()),
        startAngle,
        sweepAngle,
        setupPaint(color = color, style = style)
    )

    /**
     * With no brush, shapePaint resets the fill paint to the default color at alpha 1, so the
     * image is drawn unaltered apart from the color filter.
     */
    fun drawImage(
        image: Image,
        colorFilter: ColorFilter?,
    ) = drawParams.canvas.drawImage(
        image,
        shapePaint(
            brush = null,
            style = FillStyle,
            alpha = 1.0f,
            colorFilter = colorFilter,
            blendMode = 3,
            filterQuality = 1
        )
    )

    /**
     * Unlike the other solid-color draws, passes style through, so a StrokeStyle here selects and
     * configures the stroke paint.
     */
    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
    ) = drawParams.canvas.drawRect(
        Float.fromBits((topLeft shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()),
        Float.fromBits((topLeft shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()) + Float.fromBits((size and 0xffffffffL).toInt()),
        setupPaint(
            color = color,
            style = style,
            alpha = alpha,
            colorFilter = colorFilter,
            blendMode = blendMode
        )
    )

    /**
     * Configures the stroke paint by hand rather than through obtainStrokePaint. It sets the
     * color, clears the shader and color filter, and sets blend 3, miter 4, join 0, the given
     * width, cap and path effect, and bitmap filtering. Each property is checked because the
     * shared paint may still hold settings from an earlier stroked draw.
     */
    override fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffectHolder?,
    ) {
        val canvas = drawParams.canvas
        val paint = obtainStrokePaintWithoutStyle()
        // The paint's ARGB int is converted before comparing, so an unchanged color is not written
        // again.
        if (!Color2.sameColor(ColorUtils.colorFromArgb((paint.paint as Paint).color), color)) {
            paint.applyColor(color)
        }
        if ((paint.shader as Shader?) != null) {
            paint.applyShader(null)
        }
        if (paint.colorFilter != null) {
            paint.applyColorFilter(null)
        }
        if (paint.blendMode != 3) {
            paint.applyBlendMode(3)
        }
        val androidPaint = paint.paint as Paint
        if (androidPaint.strokeWidth != strokeWidth) {
            paint.applyStrokeWidth(strokeWidth)
        }
        if (androidPaint.strokeMiter != 4.0f) {
            (paint.paint as Paint).strokeMiter = 4.0f
        }
        if (paint.strokeCap() != cap) {
            paint.applyStrokeCap(cap)
        }
        if (paint.strokeJoin() != 0) {
            paint.applyStrokeJoin(0)
        }
        if (paint.pathEffect != pathEffect) {
            paint.applyPathEffect(pathEffect)
        }
        // Filtering is turned on when it is off but never turned off here.
        if (!androidPaint.isFilterBitmap) {
            paint.applyFilterQuality(1)
        }
        canvas.drawLine(start, end, paint)
    }

    /**
     * Prepares the fill or stroke paint for a solid color. It scales the color's alpha, clears any
     * shader, and then updates the color filter, blend mode and filtering only where they differ.
     */
    fun setupPaint(
        color: Long,
        style: PaintStyle,
        alpha: Float = 1.0f,
        colorFilter: ColorFilter? = null,
        blendMode: Int = 3
    ): PaintHolder {
        val paint = obtainPaint(style)

        // Alpha multiplies the color's own alpha: a color at 0.8 drawn with alpha 0.5 ends at 0.4.
        // At exactly 1.0 the color is used as given.
        val targetColor = if (alpha != 1.0f) {
            Color2.copyWithAlpha(Color2.alpha(color) * alpha, color)
        } else {
            color
        }
        if (!Color2.sameColor(ColorUtils.colorFromArgb((paint.paint as Paint).color), targetColor)) {
            paint.applyColor(targetColor)
        }
        // Cleared because a shader left by a brush draw would otherwise override the solid color.
        if ((paint.shader as Shader?) != null) {
            paint.applyShader(null)
        }

        // Defaults to null, so a filter from an earlier call is removed unless it is passed again.
        if (paint.colorFilter != colorFilter) {
            paint.applyColorFilter(colorFilter)
        }

        if (paint.blendMode != blendMode) {
            paint.applyBlendMode(blendMode)
        }

        if (!(paint.paint as Paint).isFilterBitmap) {
            paint.applyFilterQuality(1)
        }

        return paint
    }

    /**
     * Same edge arithmetic as drawRect, but the paint comes from shapePaint, so a brush can supply
     * the fill; no color filter is applied.
     */
    override fun drawBrushRect(
        brush: ColorUtils?,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: PaintStyle,
        blendMode: Int,
    ) = drawParams.canvas.drawRect(
        Float.fromBits((topLeft shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()),
        Float.fromBits((topLeft shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
        Float.fromBits((topLeft and 0xffffffffL).toInt()) + Float.fromBits((size and 0xffffffffL).toInt()),
        shapePaint(
            brush = brush,
            style = style,
            alpha = alpha,
            colorFilter = null,
            blendMode = blendMode,
            filterQuality = 1
        )
    )

    /**
     * Like drawBrushRect, but the paint goes to the canvas's drawPathHolder together with the
     * given path.
     */
    override fun drawBrushPath(
        path: PathHolder,
        brush: ColorUtils?,
        alpha: Float,
        style: PaintStyle,
        blendMode: Int,
    ) = drawParams.canvas.drawPathHolder(
        path,
        shapePaint(
            brush = brush,
            style = style,
            alpha = alpha,
            colorFilter = null,
            blendMode = blendMode,
            filterQuality = 1
        )
    )

    /**
     * offset, sourceSize and targetSize stay packed for the canvas; alpha, color filter and the
     * caller's filterQuality shape the paint.
     */
    override fun drawImageRect(
        image: Image,
        offset: Long,
        sourceSize: Long,
        targetSize: Long,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: Int,
    ) = drawParams.canvas.drawImageRect(
        image,
        offset,
        sourceSize,
        targetSize,
        shapePaint(
            brush = null,
            style = FillStyle,
            alpha = alpha,
            colorFilter = colorFilter,
            blendMode = 3,
            filterQuality = filterQuality
        )
    )

    /**
     * Prepares the paint for brush and image draws. With a brush, the brush applies itself using
     * alpha and the current drawSize(). Without one, the shader is cleared and the color is reset
     * to Color2.defaultPaintColor at the requested alpha. The color filter, blend mode and filter
     * quality are then set in either case.
     */
    fun shapePaint(
        brush: ColorUtils?,
        style: PaintStyle,
        alpha: Float = 1.0f,
        colorFilter: ColorFilter? = null,
        blendMode: Int = 3,
        filterQuality: Int
    ): PaintHolder {
        val paint = obtainPaint(style)

        if (brush != null) {
            brush.applyTo(alpha, drawSize(), paint)
        } else {
            if ((paint.shader as Shader?) != null) {
                paint.applyShader(null)
            }

            if (!Color2.sameColor(ColorUtils.colorFromArgb((paint.paint as Paint).color), Color2.defaultPaintColor)) {
                paint.applyColor(Color2.defaultPaintColor)
            }

            // Paint alpha is an int from 0 to 255, so it is scaled for the comparison. A stored
            // 128 reads as about 0.502, which differs from 0.5, so the alpha is written again.
            if ((paint.paint as Paint).alpha / 255.0f != alpha) {
                paint.applyAlpha(alpha)
            }
        }
        if (paint.colorFilter != colorFilter) {
            paint.applyColorFilter(colorFilter)
        }

        if (paint.blendMode != blendMode) {
            paint.applyBlendMode(blendMode)
        }

        // Filtering on counts as quality 1 and off as 0. Any other filterQuality never matches, so
        // it is applied again on every call.
        if ((if ((paint.paint as Paint).isFilterBitmap) 1 else 0) != filterQuality) {
            paint.applyFilterQuality(filterQuality)
        }

        return paint
    }
}
