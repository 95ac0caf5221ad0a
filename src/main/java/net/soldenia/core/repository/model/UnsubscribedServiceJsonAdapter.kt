/*
 * Converts UnsubscribedService to and from a JSON object whose only key is "ticket_id", and hands
 * the number to a nullable Long adapter from Moshi. While decoding, a bitmask records whether that
 * key appeared, and the mask then decides which constructor builds the result.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnsubscribedServiceJsonAdapter(moshi: Moshi) : JsonAdapter<UnsubscribedService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ticket_id")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(java.lang.Long::class.java, setOf(), "ticketId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UnsubscribedService)"
    }

    override fun fromJson(reader: JsonReader): UnsubscribedService {
        // All bits are set at first, meaning every parameter still takes its default. Bit 0 is
        // cleared once ticket_id is read, even when its value is null.
        var mask0 = -1

        var ticketId: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ticketId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // stop decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 means the key was present, so the plain constructor is used. Otherwise the synthetic
        // constructor gets the mask and applies the declared default of null.
        return if (mask0 == -2) {
            UnsubscribedService(ticketId)
        } else {
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?: UnsubscribedService::class.java.getDeclaredConstructor(java.lang.Long::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(ticketId, mask0, null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<UnsubscribedService>? = null

    override fun toJson(writer: JsonWriter, value: UnsubscribedService?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("ticket_id")
        nullableLongAdapter.toJson(writer, value.ticketId)

        writer.endObject()
    }
}
