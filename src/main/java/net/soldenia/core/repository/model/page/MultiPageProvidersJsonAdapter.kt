/*
 * Converts MultiPageProviders to and from a JSON object holding "text" and "providers_logo".
 * fromJson reads each known key through its Moshi adapter, skips other keys and tracks the keys it
 * saw in a bitmask. When both keys appear it calls the primary constructor; otherwise it uses a
 * cached reflective defaults constructor. toJson writes both keys.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class MultiPageProvidersJsonAdapter(moshi: Moshi) :
    JsonAdapter<MultiPageProviders>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "providers_logo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "text"
    )

    /**
     * The parameterized List<String> type makes Moshi build a list adapter that reads each element
     * as a String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "providersLogo"
    )

    /**
     * Filled on the first object missing a key and reused afterward; volatile publishes the
     * reference to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MultiPageProviders>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MultiPageProviders {
        var text: String? = null
        var providersLogo: List<String>? = null
        // Each cleared bit marks a field read from JSON; set bits fall back to the defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    providersLogo = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -4 means bits 0 and 1 were cleared, so both keys were present. An empty object
        // leaves -1, and both properties take their null defaults.
        return if (mask0 == -4) {
            MultiPageProviders(
                text = text,
                providersLogo = providersLogo
            )
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // List::class.java is the erased List type the JVM constructor declares; the
                // element type plays no part in the signature lookup.
                constructor = MultiPageProviders::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            constructor.newInstance(
                text,
                providersLogo,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MultiPageProviders?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("providers_logo")
        nullableListOfStringAdapter.toJson(writer, value_.providersLogo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MultiPageProviders)"
}
