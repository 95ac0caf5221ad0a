/*
 * Reads and writes a Section as a JSON object with the keys title, type and pictures through
 * Moshi. fromJson reads each key with its delegate adapter and clears one bit of a mask for each
 * key it sees. The mask then decides between the plain constructor and a reflective constructor
 * that fills in defaults, which is cached in constructorRef. toJson writes all three keys in a
 * fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SectionJsonAdapter(moshi: Moshi) : JsonAdapter<Section>() {
    /**
     * Caches the constructor that fills in defaults. It is volatile so a lookup stored by one
     * thread is seen by others, and concurrent first calls just repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Section>? = null

    /**
     * The index order here (0 title, 1 type, 2 pictures) must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "pictures")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "title")

    private val nullableSectionItemTypeAdapter: JsonAdapter<SectionItemType?> = moshi.adapter<SectionItemType?>(
        SectionItemType::class.java, emptySet(), "type"
    )

    private val nullableContentPicturesAdapter: JsonAdapter<ContentPictures?> = moshi.adapter<ContentPictures?>(
        ContentPictures::class.java, emptySet(), "pictures"
    )

    override fun fromJson(reader: JsonReader): Section {
        // Starts with all bits set; bit 0 (title), bit 1 (type) and bit 2 (pictures) are cleared
        // as their keys appear, so a bit still set marks a key absent from the JSON.
        var mask = -1
        reader.beginObject()
        var title: String? = null
        var type: SectionItemType? = null
        var pictures: ContentPictures? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so null replaces any default.
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0xfffffffe.toInt())
                }
                1 -> {
                    type = nullableSectionItemTypeAdapter.fromJson(reader)
                    mask = mask and (0xfffffffd.toInt())
                }
                2 -> {
                    pictures = nullableContentPicturesAdapter.fromJson(reader)
                    mask = mask and (0xfffffffb.toInt())
                }
                -1 -> {
                    // Keys not in options are dropped along with their values, so extra fields
                    // don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 were all cleared, so all three keys were present and no
        // defaults are needed.
        @Suppress("UNCHECKED_CAST")
        if (mask == 0xfffffff8.toInt()) {
            return Section(
                title, type, pictures
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Looked up only once; the trailing Int takes the mask and the marker parameter
                // receives null.
                localConstructor = Section::class.java.getDeclaredConstructor(
                    String::class.java, SectionItemType::class.java, ContentPictures::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )

                constructorRef = localConstructor
            }
            // With only title present the mask is 0xfffffffe, so the set bits 1 and 2 make
            // Section's defaults fill type and pictures.
            return localConstructor.newInstance(
                title, type, pictures, mask, null
            )
        }
    }

    /**
     * Rejects null instead of writing it; each of the three names is then written in fixed order,
     * with its value, null or not, handed to its delegate adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Section?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("type")
        nullableSectionItemTypeAdapter.toJson(writer, value_.type)

        writer.name("pictures")
        nullableContentPicturesAdapter.toJson(writer, value_.pictures)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Section" + ")"
    }
}
