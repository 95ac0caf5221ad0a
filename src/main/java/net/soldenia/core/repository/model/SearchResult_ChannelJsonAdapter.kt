/*
 * Converts SearchResult.Channel to and from a JSON object with id and name keys, reading and
 * writing both through one nullable String adapter. fromJson tracks present keys in a mask. It
 * uses the plain constructor only when both keys appeared, and otherwise a reflective defaults
 * constructor cached in constructorRef.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SearchResult_ChannelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResult.Channel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Written after the first lookup; a race between threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchResult.Channel>? = null

    override fun fromJson(reader: JsonReader): SearchResult.Channel {
        // -1 & ~1 & ~2 = -4 when both keys are read; with only id the mask ends at -2, whose bit 2
        // makes the defaults constructor use the default for name.
        var mask = -1
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored.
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
            }
        }
        reader.endObject()
        if (mask == -4) {
            return SearchResult.Channel(
                id = id,
                name = name,
            )
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Parameters are id, name, the int mask and a DefaultConstructorMarker passed as
                // null.
                localConstructor = SearchResult.Channel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Integer.TYPE, DefaultConstructorMarker::class.java)
                this.constructorRef = localConstructor
            }
            val channel = localConstructor.newInstance(id, name, mask, null)
            return channel as SearchResult.Channel
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResult.Channel?) {
        // Each call with a non-null value writes both keys; a null Channel itself throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchResult.Channel)"
    }
}
