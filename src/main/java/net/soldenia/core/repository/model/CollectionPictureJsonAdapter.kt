/*
 * Reads and writes CollectionPicture as a JSON object with keys "main" and "preview". fromJson
 * keeps a mask of the keys it has seen. That mask picks between the plain constructor and the
 * default-argument constructor, which is looked up once and cached.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [CollectionPicture]
 */
class CollectionPictureJsonAdapter(moshi: Moshi) : JsonAdapter<CollectionPicture>() {

    private val options: JsonReader.Options = JsonReader.Options.of("main", "preview")


    /**
     * Shared by both keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "main"
    )

    @Volatile
    private var constructorRef: Constructor<CollectionPicture>? = null


    override fun toString(): String = "GeneratedJsonAdapter(CollectionPicture)"


    override fun fromJson(reader: JsonReader): CollectionPicture {
        reader.beginObject()
        var main: String? = null
        var preview: String? = null
        // Bit 0 tracks "main" and bit 1 tracks "preview"; each bit is cleared when its key is
        // read, even if its value is null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    main = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    preview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                -1 -> {
                    // Unknown keys are skipped name first, since selectName leaves them unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both keys appeared. Example: {"main":"a"} leaves the mask at
        // 0xfffffffe, so the cached constructor builds the result with preview at its default
        // null.
        return if (mask == 0xfffffffc.toInt()) {
            CollectionPicture(
                main = main,
                preview = preview
            )
        } else {
            val localConstructor: Constructor<CollectionPicture> =
                this.constructorRef ?: CollectionPicture::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                main, preview, mask, null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value_: CollectionPicture?) {
        // A null picture is rejected here rather than written as JSON null.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Both keys are always written, main first.
        writer.beginObject()
        writer.name("main")
        nullableStringAdapter.toJson(writer, value_.main)
        writer.name("preview")
        nullableStringAdapter.toJson(writer, value_.preview)
        writer.endObject()
    }
}
