/*
 * Converts Channel to and from a JSON object with the keys price, promo_price, promo_msg, abo_msg
 * and engagement. fromJson matches each key by its position in options, reads the value with the
 * delegate adapter for its type, and clears that field's bit in a mask. The mask then decides
 * between the plain constructor and the reflective defaults constructor cached in constructorRef.
 * toJson writes the same keys in the same order. Moshi looks this class up by name because Channel
 * is annotated with generateAdapter.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelJsonAdapter (
    moshi: Moshi
) : JsonAdapter<Channel>() {
    /**
     * selectName returns each name's index here, so the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
    "price",
    "promo_price",
    "promo_msg",
    "abo_msg",
    "engagement")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "price")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "promoMessage")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "engagementMonths")

    @Volatile
    private var constructorRef: Constructor<Channel>? = null

    override fun fromJson(reader: JsonReader): Channel? {
        var price: Long? = null
        var promoPrice: Long? = null
        var promoMessage: String? = null
        var subscribeDescription: String? = null
        var engagementMonths: Int? = null
        // All bits start set, and branch n clears bit n, so a bit that is still set means that
        // property never appeared. A duplicate key overwrites the earlier value, and a JSON null
        // clears the bit like any other value.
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
                    price = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    promoPrice = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    promoMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    subscribeDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    engagementMonths = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing only the five low bits means every key was present. For example, -1 with bits 0
        // to 4 cleared gives 0xffffffe0, so every value is known and no default is needed.
        if (mask0 == 0xffffffe0.toInt()) {
            return Channel(
                price = price,
                promoPrice = promoPrice,
                promoMessage = promoMessage,
                subscribeDescription = subscribeDescription,
                engagementMonths = engagementMonths
            )
        }
        @Suppress("USELESS_ELVIS")
        val localConstructorRef = constructorRef ?:
                Channel::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    Long::class.javaObjectType, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The int after the five values is the mask: this constructor applies the declared
        // default, null here, to each parameter whose bit is still set. The final null fills the
        // marker slot.
        return localConstructorRef.newInstance(
            price,
            promoPrice,
            promoMessage,
            subscribeDescription,
            engagementMonths,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Channel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        nullableLongAdapter.toJson(writer, value_.price)

        writer.name("promo_price")
        nullableLongAdapter.toJson(writer, value_.promoPrice)

        writer.name("promo_msg")
        nullableStringAdapter.toJson(writer, value_.promoMessage)

        writer.name("abo_msg")
        nullableStringAdapter.toJson(writer, value_.subscribeDescription)

        writer.name("engagement")
        nullableIntAdapter.toJson(writer, value_.engagementMonths)

        writer.endObject()
    }

    /**
     * Capacity 29 equals the length of the appended text.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(Channel)") }
}
