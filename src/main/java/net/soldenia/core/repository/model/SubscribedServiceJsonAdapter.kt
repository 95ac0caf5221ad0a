/*
 * Reads and writes SubscribedService as a JSON object holding one "ticket_id" number. fromJson
 * records in a bit mask whether the key was seen. When it was seen, the primary constructor is
 * called directly. Otherwise the Kotlin synthetic defaults constructor is called through
 * reflection so the declared default value applies. That constructor is looked up on first need
 * and cached in a volatile field reused by later calls.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscribedServiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscribedService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ticket_id")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "ticketId")

    @Volatile
    private var constructorRef: Constructor<SubscribedService>? = null

    override fun fromJson(reader: JsonReader): SubscribedService {
        var ticketId: Long? = null
        // Every bit starts set, meaning "use the default"; reading ticket_id clears bit 0, turning
        // -1 into -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ticketId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means the only parameter came from the JSON, so no default is needed.
        if (mask0 == -2) {
            return SubscribedService(
                ticketId = ticketId,
            )
        } else {
            // Two threads may both perform the lookup; each stores an equivalent Constructor, and
            // volatile makes the stored reference visible across threads.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                @Suppress("UNCHECKED_CAST")
                constructorRef = SubscribedService::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also{ this.constructorRef = it }
            }
            // With mask0 still -1, the synthetic constructor substitutes the default for ticketId;
            // the trailing null fills the marker parameter.
            return constructorRef.newInstance(
                ticketId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscribedService?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("ticket_id")
        nullableLongAdapter.toJson(writer, value_.ticketId)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SubscribedService").append(')')
    }
}
