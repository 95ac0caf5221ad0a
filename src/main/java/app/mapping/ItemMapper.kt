/*
 * Turns the item list of a GlobalData payload into UI Item2 models: icons, texts, badges,
 * separators, and badges, texts or clock icons generated from purchase state or expiry time.
 * buildItems takes at most maxItems raw entries and branches on each entry's type string. Unknown
 * or incomplete entries are dropped, then runs of equal neighbours are collapsed. Generated
 * entries need the caller's vodState or expirationTimestamp, and read their colors from style maps
 * fetched with getStyle and turned into styles by parseTextStyle and parseColors. Missing or
 * wrongly typed color keys fall back to fixed palette colors or Color.Unspecified.
 */
package app.mapping

import app.R
import app.color.parseColor
import app.theme.ColorPalette
import app.ui.model.Badge2
import app.ui.model.ColorState
import app.ui.model.ColorStyle
import app.ui.model.CsaUnder10Icon
import app.ui.model.CsaUnder12Icon
import app.ui.model.CsaUnder16Icon
import app.ui.model.CsaUnder18Icon
import app.ui.model.Icon
import app.ui.model.IconDefaults
import app.ui.model.Item2
import app.ui.model.Separator
import app.ui.model.Str
import app.ui.model.StrResource
import app.ui.model.Style
import app.ui.model.StyleType
import app.ui.model.Text
import app.ui.model.TextStyle
import app.ui.model.TintStyle
import app.common.pairOrNull
import net.soldenia.core.model.vod.VodState
import net.soldenia.core.repository.model.GlobalData
import net.soldenia.core.services.providers.TimeProvider
import androidx.compose.ui.graphics.Color

/**
 * Missing or non-string color keys fall back to Color.Unspecified.
 */
fun Map<String, Any?>.parseColors(): TintStyle = TintStyle(
    ColorState(
        unselected = (this["color"] as? String)?.let { parseColor(it) } ?: Color.Unspecified,
        selected = (this["focused_color"] as? String)?.let { parseColor(it) } ?: Color.Unspecified,
    )
)

/**
 * Values of the wrong type count as absent because of the safe casts. If either variant or bold is
 * present, the style comes from the variant, so {"bold": true} gives fromVariant("body2", true).
 * An empty map gives defaultStyle. Missing colors fall back to Grey250 and, when focused, Grey500.
 */
fun Map<String, Any?>.parseTextStyle(defaultStyle: StyleType): TextStyle {
    val variant = this["variant"] as? String
    val bold = this["bold"] as? Boolean
    return TextStyle(
        style = if (variant != null || bold != null) {
            // A missing or false bold both mean not bold, and a missing variant becomes "body2".
            StyleType.fromVariant(variant ?: "body2", bold == true)
        } else {
            defaultStyle
        },
        color = (this["color"] as? String)?.let { parseColor(it) } ?: ColorPalette.Grey250,
        focusedColor = (this["focused_color"] as? String)?.let { parseColor(it) } ?: ColorPalette.Grey500,
    )
}

/**
 * A null styles map or an unknown name both give an empty map, so the style parsers use all their
 * defaults.
 */
fun GlobalData.FrontendGenerated.getStyle(name: String): Map<String, Any?> = styles?.get(name) ?: emptyMap()

/**
 * Returns an empty list when data.items is null. defaultTextStyle is used only for generated
 * expiry texts, and only when their style map sets neither variant nor bold.
 */
fun buildItems(
    data: GlobalData,
    vodState: VodState? = null,
    expirationTimestamp: Long? = null,
    defaultTextStyle: StyleType = StyleType.BODY1,
    maxItems: Int = Int.MAX_VALUE,
): List<Item2> {
    val sequenceData = data.items
    // maxItems caps the raw entries before any are dropped, so the result can be shorter than
    // maxItems. For example, 5 entries with maxItems 3 keeps the first 3, and if one is invalid
    // only 2 items come back.
    val size = minOf(sequenceData?.size ?: 0, maxItems)

    return sequenceData?.subList(0, size)
        ?.mapNotNull { item ->
            when (item.type) {
                "icon" -> {
                    // The return exits the mapNotNull lambda with null, which removes this entry
                    // from the result instead of ending buildItems.
                    val icon = item.icon ?: return@mapNotNull null

                    // This local data shadows the GlobalData parameter. Any icon id outside these
                    // five drops the entry.
                    val data = when (icon.id) {
                        "clock" -> IconDefaults.clock
                        "csa_under_10" -> CsaUnder10Icon.icon
                        "csa_under_12" -> CsaUnder12Icon.icon
                        "csa_under_16" -> CsaUnder16Icon.icon
                        "csa_under_18" -> CsaUnder18Icon.icon
                        else -> return@mapNotNull null
                    }

                    val colors = parseColor(icon.color)
                    val focusedColors = parseColor(icon.focusedColor)

                    // The tint state exists only when pairOrNull returns a pair. Otherwise
                    // TintStyle gets null.
                    val colorsPair = pairOrNull(colors, focusedColors)?.let { (colorsA, colorsB) ->
                        ColorState(
                            unselected = colorsA,
                            selected = colorsB,
                        )
                    }

                    Icon(
                        data,
                        TintStyle(colorsPair)
                    )
                }

                "text" -> item.text?.let { text ->
                    Text(
                        Str(
                            value = text.text ?: return@mapNotNull null
                        ),
                        TextStyle(
                            color = parseColor(text.color) ?: ColorPalette.White,
                            focusedColor = parseColor(text.focusedColor),
                            style = StyleType.fromVariant(
                                variant = text.variant ?: "",
                                bold = text.bold ?: false
                            )
                        )
                    )
                }

                "badge" -> item.badge?.let { badge ->
                    Badge2(
                        text = Str(badge.text ?: ""),
                        style = Style(
                            textColor = badge.textColor?.let { parseColor(it) } ?: ColorPalette.White,
                            backgroundColor = parseColor(badge.backgroundColor),
                            borderColor = parseColor(badge.borderColor),
                            focusedTextColor = parseColor(badge.focusedTextColor),
                            focusedBackgroundColor = parseColor(badge.focusedBackgroundColor),
                            focusedBorderColor = parseColor(badge.focusedBorderColor),
                        )
                    )
                }

                "frontend_generated" -> item.frontendGenerated
                    ?.takeIf {
                        // An entry with no id makes the let block skip, so the branch yields null
                        // and mapNotNull drops the entry.
                        it.id != null
                    }?.let { frontendGenerated ->
                        val id = frontendGenerated.id
                        // Each branch also needs its input. With vodState or expirationTimestamp
                        // null, a matching id falls through to else and the entry is dropped.
                        when {
                            (id == GlobalData.GeneratedType.PURCHASE_STATUS ||
                                id == GlobalData.GeneratedType.VOD_SPECIAL_OFFER) && vodState != null -> {
                                val text = when (id) {
                                    // Purchase status text exists only for PURCHASED, RENTED and
                                    // SUBSCRIBED. Any other state drops the entry.
                                    GlobalData.GeneratedType.PURCHASE_STATUS -> StrResource(
                                        when (vodState) {
                                            VodState.PURCHASED -> R.string.txtVodPurchased
                                            VodState.RENTED -> R.string.txtVodRented
                                            VodState.SUBSCRIBED -> R.string.txtVodSubscribed
                                            else -> return@mapNotNull null
                                        }
                                    )

                                    GlobalData.GeneratedType.VOD_SPECIAL_OFFER -> StrResource(
                                        when (vodState) {
                                            // The special offer badge appears only when the VOD is
                                            // LOCKED.
                                            VodState.LOCKED -> R.string.txtVodPaid
                                            else -> return@mapNotNull null
                                        }
                                    )

                                    else -> return@mapNotNull null
                                }

                                Badge2(
                                    text = text,
                                    style = frontendGenerated.getStyle("style_badge").run {
                                        // Colors come from the "style_badge" map. Text colors
                                        // default to White and the others to Color.Unspecified.
                                        Style(
                                            textColor = (this["text_color"] as? String)?.let { parseColor(it) } ?: ColorPalette.White,
                                            backgroundColor = (this["bg_color"] as? String)?.let { parseColor(it) } ?: Color.Unspecified,
                                            borderColor = (this["border_color"] as? String)?.let { parseColor(it) } ?: Color.Unspecified,
                                            focusedTextColor = (this["focused_text_color"] as? String)?.let { parseColor(it) } ?: ColorPalette.White,
                                            focusedBackgroundColor = (this["focused_bg_color"] as? String)?.let { parseColor(it) } ?: Color.Unspecified,
                                            focusedBorderColor = (this["focused_border_color"] as? String)?.let { parseColor(it) } ?: Color.Unspecified,
                                        )
                                    }
                                )
                            }

                            (id == GlobalData.GeneratedType.EXPIRE_DATE ||
                                id == GlobalData.GeneratedType.EXPIRE_DATE_SHORT_FORMAT) && expirationTimestamp != null -> {
                                // shortFormat only chooses the compact string resources. The hour
                                // and day thresholds stay the same.
                                val shortFormat = frontendGenerated.id == GlobalData.GeneratedType.EXPIRE_DATE_SHORT_FORMAT

                                // now is in seconds, so expirationTimestamp is compared in
                                // seconds.
                                val now: Long = TimeProvider.currentTimeMillis / 1000
                                // Long division truncates toward zero, and +1 counts a started
                                // hour. For example, 5400 s left gives 1 + 1 = 2 hours, and 3599 s
                                // gives 0 + 1 = 1. A past expiry of -1800 s also gives 1.
                                val deltaTimeHours: Long = (expirationTimestamp - now) / 3600 + 1
                                // For example, 100 hours gives 4 days and 49 hours gives 2.
                                val deltaTimeDays: Long = deltaTimeHours / 24

                                // Up to 48 hours left the remaining time is shown in hours, otherwise in days
                                val (text, style) = if (deltaTimeHours <= 48) {
                                    // padStart(2) pads single-digit hours with a leading space, so
                                    // 5 becomes " 5". The style comes from
                                    // "style_short_time_text".
                                    StrResource(
                                        if (shortFormat) R.string.txtExpiresShortCompact else R.string.txtExpiresShort,
                                        deltaTimeHours.toString().padStart(2)
                                    ) to frontendGenerated.getStyle("style_short_time_text").parseTextStyle(defaultTextStyle)
                                } else {
                                    // Shown only above 48 hours. For example, 72 hours gives "3"
                                    // days, styled from "style_long_time_text".
                                    StrResource(
                                        if (shortFormat) R.string.txtExpiresDayCompact else R.string.txtExpiresDay,
                                        deltaTimeDays.toString()
                                    ) to frontendGenerated.getStyle("style_long_time_text").parseTextStyle(defaultTextStyle)
                                }

                                Text(text, style)
                            }

                            // The hour count and the 48-hour threshold are the same as for the
                            // expiry text, so an icon and a text in one row switch between short
                            // and long styles together.
                            id == GlobalData.GeneratedType.EXPIRE_ICON && expirationTimestamp != null -> {
                                val now: Long = TimeProvider.currentTimeMillis / 1000
                                val deltaTimeHours: Long = (expirationTimestamp - now) / 3600 + 1
                                val deltaTimeDays: Long = deltaTimeHours / 24

                                Icon(
                                    id = IconDefaults.clock,
                                    style = if (deltaTimeHours <= 48) {
                                        // Only the tint changes between the short and long icon
                                        // styles. The icon is always IconDefaults.clock.
                                        frontendGenerated.getStyle("style_short_time_icon").parseColors()
                                    } else {
                                        frontendGenerated.getStyle("style_long_time_icon").parseColors()
                                    }
                                )
                            }

                            else -> null
                        }
                    }

                "separator" -> item.separator?.let { separator ->
                    Separator(
                        ColorStyle(
                            separator.color?.let { parseColor(it) },
                            separator.focusedColor?.let { parseColor(it) },
                        )
                    )
                }

                else -> return@mapNotNull null
            }
        }?.let { items ->
            // Drop every item that equals the one right before it
            items.filterIndexed { index, element ->
                if (index > 0) element != items[index - 1] else true
            }
        } ?: emptyList()
}
