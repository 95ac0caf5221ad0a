/*
 * Converts VodOrderParam to and from JSON with the keys offer_id, purchase_code and price. The two
 * string keys are optional and tracked in a bit mask for defaults. price has no default and no
 * mask bit: a null result from its adapter throws during the read loop, and an absent price throws
 * after the object closes. toJson writes all three keys in order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class VodOrderParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VodOrderParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offer_id",
        "purchase_code",
        "price",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "offerId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<VodOrderParam>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter").append('(').append("VodOrderParam").append(')')
    }

    override fun fromJson(reader: JsonReader): VodOrderParam {
        var offerId: String? = null
        var purchaseCode: String? = null
        var price: Int? = null
        // Only bits 0 and 1 are used, for offer_id and purchase_code, so 0xfffffffc means both
        // were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    offerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    purchaseCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A null from the adapter throws unexpectedNull on the spot, naming price,
                    // before any later keys are read.
                    price = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "price",
                        "price",
                        reader
                    )
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: {"price": 5} leaves mask0 at -1, so the reflective branch builds the object
        // with default offerId and purchaseCode and a price of 5; {"offer_id": "a"} without price
        // throws missingProperty in either branch.
        if (mask0 == 0xfffffffc.toInt()) {
            val result = VodOrderParam(
                offerId,
                purchaseCode,
                price ?: throw missingProperty("price", "price", reader)
            )
            return result
        } else {
            // The signature is the two strings, the primitive price, the primitive int mask and
            // the marker class, in that order.
            val localConstructor = constructorRef ?: VodOrderParam::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }
            return localConstructor.newInstance(
                offerId,
                purchaseCode,
                price ?: throw missingProperty("price", "price", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VodOrderParam?) {
        // Null values are refused; a nullable use needs the adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer_id")
        nullableStringAdapter.toJson(writer, value_.offerId)
        writer.name("purchase_code")
        nullableStringAdapter.toJson(writer, value_.purchaseCode)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
