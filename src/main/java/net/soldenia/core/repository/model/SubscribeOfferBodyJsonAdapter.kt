package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/** Generated code from Moshi Jsonclass annotation processor. DO NOT edit. */
class SubscribeOfferBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscribeOfferBody>() {

    private val options: Options = Options.of("offer_id", "offer_type", "purchase_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val channelOfferTypeAdapter: JsonAdapter<ChannelOfferType> =
            moshi.adapter(ChannelOfferType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): SubscribeOfferBody {
        var id: String? = null
        var type: ChannelOfferType? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "offer_id",
                            reader)
                }
                1 -> {
                    type = channelOfferTypeAdapter.fromJson(reader) ?: throw
                            unexpectedNull("type", "offer_type", reader)
                }
                2 -> {
                    code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code",
                            "purchase_code", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscribeOfferBody(
            id = id ?: throw missingProperty("id", "offer_id", reader),
            type = type ?: throw missingProperty("type", "offer_type", reader),
            code = code ?: throw missingProperty("code", "purchase_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscribeOfferBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("offer_type")
        channelOfferTypeAdapter.toJson(writer, value_.type)
        writer.name("purchase_code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SubscribeOfferBody").append(')')
    }
}
