/*
 * Converts Collection objects to and from JSON objects with Moshi, covering ten keys. fromJson
 * walks the keys, hands each value to a nested adapter chosen by its type, and records in a bit
 * mask which keys appeared. That mask then decides which constructor builds the result. toJson
 * writes every property back under the same key names. The nested adapters and the cached
 * constructor are fields shared by all calls.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import net.soldenia.core.repository.model.SearchContent as MultiProgramContent
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [Collection]
 */
class CollectionJsonAdapter(moshi: Moshi) : JsonAdapter<Collection>() {

    /**
     * Index order is the contract for the when branches in fromJson: "id" is 0 and "pictures" is
     * 9, and bit n of the mask belongs to index n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "type",
        "program_count",
        "portal_id",
        "channel_logo_url",
        "name",
        "genre",
        "contents",
        "pictures"
    )


    /**
     * One String adapter serves all seven string keys; the last argument only names a property for
     * Moshi's messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )


    /**
     * javaObjectType selects boxed Integer, whose adapter accepts a JSON null for programCount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "programCount"
    )


    /**
     * Builds the type List<SearchContent> (imported as MultiProgramContent), so each element goes
     * through Moshi's adapter for that class.
     */
    private val nullableListOfMultiProgramContentAdapter: JsonAdapter<List<MultiProgramContent>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                MultiProgramContent::class.java
            ),
            emptySet(),
            "contents"
        )


    private val nullableCollectionPictureAdapter: JsonAdapter<CollectionPicture?> =
        moshi.adapter(
            CollectionPicture::class.java,
            emptySet(),
            "pictures"
        )

    @Volatile
    private var constructorRef: Constructor<Collection>? = null


    override fun toString(): String = "GeneratedJsonAdapter(Collection)"


    override fun fromJson(reader: JsonReader): Collection {
        reader.beginObject()
        var id: String? = null

        var title: String? = null

        var type: String? = null

        var programCount: Int? = null

        var portalId: String? = null

        var channelLogoUrl: String? = null

        var name: String? = null

        var genre: String? = null

        var contents: List<MultiProgramContent>? = null

        var pictures: CollectionPicture? = null
        // -1 has every bit set. Reading key n clears bit n, even when its value is null, so a set
        // bit among the low ten means that key never appeared.
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options without consuming it, which is why
            // that branch calls skipName before skipValue; a repeated key is read again and its
            // later value wins.
            when (reader.selectName(options)) {

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    programCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    portalId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    channelLogoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    genre = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    contents = nullableListOfMultiProgramContentAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    pictures = nullableCollectionPictureAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with bits 0 to 9 cleared, reached only when all ten keys were seen.
        return if (mask == 0xfffffc00.toInt()) {
            Collection(
                id = id,
                title = title,
                type = type,
                programCount = programCount,
                portalId = portalId,
                channelLogoUrl = channelLogoUrl,
                name = name,
                genre = genre,
                contents = contents,
                pictures = pictures
            )
        } else {
            // Kotlin's default-argument constructor takes the ten values, the mask and a marker,
            // and gives each parameter whose bit is set its declared default. Example: with only
            // "id" and "title" present, the mask is 0xfffffffc, so type through pictures take
            // their defaults, all null.
            val localConstructor: Constructor<Collection> =
                this.constructorRef ?: Collection::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    List::class.java, CollectionPicture::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; argument order must match the types
            // listed above.
            localConstructor.newInstance(
                id, title, type, programCount, portalId, channelLogoUrl, name, genre, contents,
                pictures, mask, null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value_: Collection?) {
        // Callers wanting a JSON null for a missing Collection must wrap this adapter with
        // nullSafe().
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // All ten keys are written in options order; whether a null property's key appears depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("program_count")
        nullableIntAdapter.toJson(writer, value_.programCount)
        writer.name("portal_id")
        nullableStringAdapter.toJson(writer, value_.portalId)
        writer.name("channel_logo_url")
        nullableStringAdapter.toJson(writer, value_.channelLogoUrl)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("genre")
        nullableStringAdapter.toJson(writer, value_.genre)
        writer.name("contents")
        nullableListOfMultiProgramContentAdapter.toJson(writer, value_.contents)
        writer.name("pictures")
        nullableCollectionPictureAdapter.toJson(writer, value_.pictures)
        writer.endObject()
    }
}
