/*
 * Converts LiveItem to and from JSON for Moshi. fromJson matches each key against the options
 * table, hands the value to a nullable adapter obtained from the Moshi instance, and records in a
 * bit mask which keys appeared. The mask decides whether the plain constructor is enough or the
 * defaults constructor must be looked up by reflection and cached in constructorRef. toJson writes
 * all three keys back in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveItemJsonAdapter(moshi: Moshi) : JsonAdapter<LiveItem>() {
    /**
     * Position in this list is the index selectName returns (type 0, pictures 1, live 2), and it
     * must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "pictures",
        "live")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java,
            emptySet(),
            "type")

    private val nullableContentPicturesAdapter: JsonAdapter<ContentPictures?> =
        moshi.adapter<ContentPictures?>(ContentPictures::class.java,
            emptySet(),
            "pictures")

    private val nullableProgramAdapter: JsonAdapter<Program?> =
        moshi.adapter<Program?>(Program::class.java, emptySet(), "live")

    /**
     * Volatile so that a constructor looked up on one thread is visible to readers on other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<LiveItem>? = null

    /**
     * A capacity of 30 is the exact length of "GeneratedJsonAdapter(LiveItem)": 20 + 1 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter").append('(').append("LiveItem").append(')')
    }

    override fun fromJson(
        reader: JsonReader,
    ): LiveItem {
        var type: String? = null
        var pictures: ContentPictures? = null
        var live: Program? = null

        // Starts with every bit set. Each key found clears its bit (type bit 0, pictures bit 1,
        // live bit 2), so a bit that is still set marks a parameter that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    pictures = nullableContentPicturesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    live = nullableProgramAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were present.
        // JSON with only "type" leaves 0xfffffffe, so the reflective path runs and pictures and
        // live fall back to their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LiveItem(
                type = type,
                pictures = pictures,
                live = live
            )
        }
         // Reflectively invoke the synthetic defaults constructor.
         @Suppress("UNCHECKED_CAST")
         val localConstructor: Constructor<LiveItem> =
             this.constructorRef ?: LiveItem::class.java.getDeclaredConstructor(
             String::class.java,
             ContentPictures::class.java,
            Program::class.java,
             Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }
        // mask0 tells the synthetic constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            type,
            pictures,
            live,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LiveItem?,
    ): Unit = value_.let {
        if (it == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A name is emitted for every property whether or not it is null. Whether a null value is
        // kept in the output depends on the writer's settings.
        writer.beginObject()
            writer.name("type")
            nullableStringAdapter.toJson(writer, it.type)

            writer.name("pictures")
            nullableContentPicturesAdapter.toJson(writer, it.pictures)

            writer.name("live")
            nullableProgramAdapter.toJson(writer, it.live)

        writer.endObject()
    }
}
