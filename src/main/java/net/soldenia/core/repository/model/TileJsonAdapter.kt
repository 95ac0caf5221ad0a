/*
 * Reads and writes Tile objects as JSON with Moshi, mapping seven snake_case keys to Tile's
 * constructor arguments. fromJson walks the object once, storing each known value in a local and
 * clearing that key's bit in a mask; unknown keys are skipped. When every key was seen it calls
 * Tile's constructor directly. Otherwise it looks up the synthetic defaults constructor once,
 * caches it in constructorRef and passes it the mask, so missing fields take their defaults.
 * toJson writes all seven keys in a fixed order through the same delegate adapters.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Tile>() {

    /**
     * Cached lazily in fromJson and volatile, so a constructor stored by one thread is seen by
     * others; two threads racing only both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Tile>? = null

    /**
     * Order matters: selectName returns the index of the matched name, and fromJson's branches 0
     * to 6 and mask bit values 1 to 0x40 follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "pictures", "external_links", "portal_id", "incoming", "need_parental_code"
    )

    /**
     * Shared by id, name and portal_id; the "id" argument only labels error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullablePortalPicturesAdapter: JsonAdapter<PortalPictures?> =
        moshi.adapter(PortalPictures::class.java, emptySet(), "pictures")

    private val nullableDeepLinkAdapter: JsonAdapter<DeepLink?> =
        moshi.adapter(DeepLink::class.java, emptySet(), "externalLinks")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "incoming")

    override fun fromJson(reader: JsonReader): Tile {
        var mask = -1
        var id: String? = null
        var name: String? = null
        var pictures: PortalPictures? = null
        var externalLinks: DeepLink? = null
        var portalId: String? = null
        var incoming: Boolean? = null
        var needCydaZa: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null still counts as present, so it clears the bit and overrides
            // the default; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    pictures = nullablePortalPicturesAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    externalLinks = nullableDeepLinkAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    portalId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    incoming = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    needCydaZa = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low seven bits cleared is -128, meaning every key appeared. If only incoming
        // was missing, the mask is -128 | 0x20 = -96, and that set bit tells the synthetic
        // constructor to use incoming's default.
        if (mask == -128) {
            return Tile(
                id = id,
                name = name,
                pictures = pictures,
                externalLinks = externalLinks,
                portalId = portalId,
                incoming = incoming,
                needCydaZa = needCydaZa
            )
        }
        // Missing fields fall back to their defaults through the synthetic constructor.
        val localConstructor: Constructor<Tile> = this.constructorRef
            ?: Tile::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                PortalPictures::class.java,
                DeepLink::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that only sets the synthetic constructor's
        // signature apart.
        return localConstructor.newInstance(
            id,
            name,
            pictures,
            externalLinks,
            portalId,
            incoming,
            needCydaZa,
            mask,
            null
        )
    }

    /**
     * A null Tile throws; null fields are handed to the delegate adapters, so whether their keys
     * appear is up to the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value: Tile?) {
        value?.let {
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, it.id)

            writer.name("name")
            nullableStringAdapter.toJson(writer, it.name)

            writer.name("pictures")
            nullablePortalPicturesAdapter.toJson(writer, it.pictures)

            writer.name("external_links")
            nullableDeepLinkAdapter.toJson(writer, it.externalLinks)

            writer.name("portal_id")
            nullableStringAdapter.toJson(writer, it.portalId)

            writer.name("incoming")
            nullableBooleanAdapter.toJson(writer, it.incoming)

            writer.name("need_parental_code")
            nullableBooleanAdapter.toJson(writer, it.needCydaZa)

            writer.endObject()
        } ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
    }

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(Tile)") }
}
