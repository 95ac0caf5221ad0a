package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/** Generated code from Moshi Jsonclass annotation processor. DO NOT edit. */
class SubscribeServiceBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscribeServiceBody>() {

    private val options: Options = Options.of("service_id", "description", "offer_id", "price",
            "purchase_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "serviceId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "offerId")

    override fun fromJson(reader: JsonReader): SubscribeServiceBody {
        var serviceId: String? = null
        var description: String? = null
        var offerId: Int? = null
        var price: Int? = null
        var purchaseCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serviceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serviceId",
                            "service_id", reader)
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("description", "description", reader)
                }
                2 -> {
                    offerId = intAdapter.fromJson(reader) ?: throw unexpectedNull("offerId",
                            "offer_id", reader)
                }
                3 -> {
                    price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price",
                            reader)
                }
                4 -> {
                    purchaseCode = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("purchaseCode", "purchase_code", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscribeServiceBody(
            serviceId = serviceId ?: throw missingProperty("serviceId", "service_id", reader),
            description = description ?: throw missingProperty("description", "description",
                    reader),
            offerId = offerId ?: throw missingProperty("offerId", "offer_id", reader),
            price = price ?: throw missingProperty("price", "price", reader),
            purchaseCode = purchaseCode ?: throw missingProperty("purchaseCode", "purchase_code",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscribeServiceBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service_id")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("offer_id")
        intAdapter.toJson(writer, value_.offerId)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("purchase_code")
        stringAdapter.toJson(writer, value_.purchaseCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SubscribeServiceBody").append(')')
    }
}
