package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

/**
 * Display data the API attaches to a content: a list of items (badges, icons, texts, separators,
 * and items the app fills in itself, [FrontendGenerated]). Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class GlobalData(
    val type: String? = null,
    val items: List<Item>? = null,
) {
    /** One displayed item; [type] tells which of the other fields is set. */
    @JsonClass(generateAdapter = true)
    data class Item(
        val type: String? = null,
        val badge: Badge? = null,
        val icon: Icon? = null,
        val text: Text? = null,
        val separator: Separator? = null,
        val frontendGenerated: FrontendGenerated? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Badge(
        val text: String? = null,
        val textColor: String? = null,
        val backgroundColor: String? = null,
        val borderColor: String? = null,
        val focusedTextColor: String? = null,
        val focusedBackgroundColor: String? = null,
        val focusedBorderColor: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Icon(
        val id: String? = null,
        val color: String? = null,
        val focusedColor: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Text(
        val text: String? = null,
        val color: String? = null,
        val focusedColor: String? = null,
        val variant: String? = null,
        val bold: Boolean? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Separator(
        val color: String? = null,
        val focusedColor: String? = null,
    )

    /** An item the app builds from its own data ([id]), drawn with the named [styles]. */
    @JsonClass(generateAdapter = true)
    data class FrontendGenerated(
        val id: GeneratedType? = null,
        val styles: Map<String, Map<String, Any?>>? = null,
    )

    /** What the app generates for a [FrontendGenerated] item. */
    enum class GeneratedType {
        EXPIRE_DATE,
        EXPIRE_DATE_SHORT_FORMAT,
        EXPIRE_ICON,
        PURCHASE_STATUS,
        VOD_SPECIAL_OFFER,
        UNKNOWN,
    }
}
