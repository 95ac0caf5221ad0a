/*
 * Reads and writes AppTile as a JSON object with the keys id, pictures and external_links, handing
 * each value to the Moshi adapter for its type. fromJson records in a bit mask which keys
 * appeared. When all three appeared, it calls the constructor directly. Otherwise it calls the
 * Kotlin default-argument constructor, looked up by reflection and cached, so keys that were
 * absent take AppTile's defaults. toJson writes the three keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppTileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppTile>() {
    /**
     * selectName returns a position in this list, so the order here must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "pictures",
            "external_links")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullablePortalPicturesAdapter: JsonAdapter<PortalPictures?> =
            moshi.adapter(PortalPictures::class.java, emptySet(), "pictures")

    private val nullableDeepLinkAdapter: JsonAdapter<DeepLink?> = moshi.adapter(DeepLink::class.java,
            emptySet(), "externalLinks")

    @Volatile
    private var constructorRef: Constructor<AppTile>? = null

    override fun fromJson(reader: JsonReader): AppTile {
        var id: String? = null
        var pictures: PortalPictures? = null
        var externalLinks: DeepLink? = null
        // All bits start set, and reading a key clears its bit: bit 0 for id, bit 1 for pictures
        // and bit 2 for external_links. A bit still set at the end means that property takes its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options gives -1. A key that appears twice is read twice, and the
            // later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pictures = nullablePortalPicturesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    externalLinks = nullableDeepLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has the three low bits cleared, so every key was present. For example, JSON
        // with only id leaves the mask at 0xfffffffe, so the else branch runs and pictures and
        // externalLinks take their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return AppTile(
                    id = id,
                    pictures = pictures,
                    externalLinks = externalLinks
            )
        } else {
            // This constructor takes the three fields, the Int mask and a marker. It is cached in
            // constructorRef, and if two threads race, both only repeat the same lookup.
            val localConstructor: Constructor<AppTile> = this.constructorRef ?: AppTile::class.java.getDeclaredConstructor(String::class.java, PortalPictures::class.java, DeepLink::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    id,
                    pictures,
                    externalLinks,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes every property, null ones included, and the writer's serializeNulls setting decides
     * whether null values appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: AppTile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("pictures")
        nullablePortalPicturesAdapter.toJson(writer, value.pictures)
        writer.name("external_links")
        nullableDeepLinkAdapter.toJson(writer, value.externalLinks)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AppTile").append(')')
    }
}
