/*
 * Converts Record to and from JSON with Moshi, delegating the live, pictures and record objects to
 * the adapters Moshi supplies for Program, ContentPictures and RecordInfo. fromJson tracks present
 * keys in a bitmask and uses the plain constructor only when all three keys appear. Otherwise it
 * reflectively calls the default-argument constructor, which is cached after the first lookup.
 * toJson writes all three keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordJsonAdapter(moshi: Moshi) : JsonAdapter<Record>() {
    /**
     * selectName returns the index in this list, which the when branches in fromJson use.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("live", "pictures", "record")

    private val nullableProgramAdapter: JsonAdapter<Program?> =
        moshi.adapter(Program::class.java, emptySet<Annotation>(), "live")

    private val nullableContentPicturesAdapter: JsonAdapter<ContentPictures?> =
        moshi.adapter(ContentPictures::class.java, emptySet<Annotation>(), "pictures")

    private val nullableRecordInfoAdapter: JsonAdapter<RecordInfo?> =
        moshi.adapter(RecordInfo::class.java, emptySet<Annotation>(), "record")

    @Volatile
    private var constructorRef: Constructor<Record>? = null

    override fun fromJson(reader: JsonReader): Record {
        var live: Program? = null
        var pictures: ContentPictures? = null
        var record: RecordInfo? = null
        // The masks -2, -3 and -5 clear bits 0x1, 0x2 and 0x4 for live, pictures and record. An
        // unknown key has its name and value skipped and leaves the mask unchanged.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    live = nullableProgramAdapter.fromJson(reader)
                    mask  = mask and -2
                }
                1 -> {
                    pictures = nullableContentPicturesAdapter.fromJson(reader)
                    mask  = mask and -3
                }
                2 -> {
                    record = nullableRecordInfoAdapter.fromJson(reader)
                    mask  = mask and -5
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, so all keys were read. If only record was
        // present the mask is -4, and live and pictures take Record's declared defaults.
        if (mask == -8) {
            return Record(live, pictures, record)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                val parameterTypes = listOf(
                    Program::class.java, ContentPictures::class.java, RecordInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).toTypedArray()
                constructor = Record::class.java.getDeclaredConstructor(*parameterTypes)
                constructorRef = constructor
            }
            // The trailing null fills the marker parameter of the default-argument constructor.
            return constructor.newInstance(live, pictures, record, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Record?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("live")
            nullableProgramAdapter.toJson(writer, value_.live)
            name("pictures")
            nullableContentPicturesAdapter.toJson(writer, value_.pictures)
            name("record")
            nullableRecordInfoAdapter.toJson(writer, value_.record)
            endObject()
        }
    }

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(Record)") }

}
