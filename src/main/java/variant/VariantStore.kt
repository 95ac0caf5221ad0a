package variant

import media.MediaItem

/** The variants (media items, by URI) of the source being played. */
interface VariantStore {
    var variants: List<String>
    var selectedVariant: SelectedVariant?
}

/** A variant in use and the errors it gave since it was selected. */
data class SelectedVariant(val errorCount: Int, val variantId: String)

class DefaultVariantStore : VariantStore {
    override var variants: List<String> = emptyList()
    override var selectedVariant: SelectedVariant? = null
}

/** A media item's variant id: its URI. */
val MediaItem.variantId: String
    get() = uri
