/*
 * Reads and writes UnSubscribeOfferBody as a JSON object with keys offer_id, offer_type,
 * purchase_code and immediate. fromJson collects each key into a nullable local, then builds the
 * object only after the whole object is consumed. All four properties are required. A JSON null
 * fails on the spot, and an absent key fails after endObject. toJson writes the same four keys in
 * the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnSubscribeOfferBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UnSubscribeOfferBody>() {
    /**
     * selectName returns the index of the matching key here, and the when branches below depend on
     * that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offer_id", "offer_type", "purchase_code", "immediate"
    )
    /**
     * Shared by offer_id and purchase_code; the "id" name only labels lookup errors.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "id")
    private val channelOfferTypeAdapter = moshi
        .adapter<ChannelOfferType>(ChannelOfferType::class.java, emptySet<Annotation>(), "type")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet<Annotation>(), "immediate")
    override fun fromJson(reader: JsonReader): UnSubscribeOfferBody {
        var id: String? = null
        var type: ChannelOfferType? = null
        var code: String? = null
        var immediate: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull reports both the Kotlin name and the JSON key so the failing
                    // field can be located in the payload.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "offer_id",
                        reader
                    )
                }

                1 -> {
                    type = channelOfferTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "offer_type",
                        reader
                    )
                }

                2 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "purchase_code",
                        reader
                    )
                }

                3 -> {
                    immediate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "immediate",
                        "immediate",
                        reader
                    )
                }

                -1 -> {
                    // Keys outside options are skipped with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each property is checked in declaration order, so with several keys absent the error
        // names offer_id first.
        return UnSubscribeOfferBody(
            id = id ?: throw Util.missingProperty("id", "offer_id", reader),
            type = type ?: throw Util.missingProperty("type", "offer_type", reader),
            code = code ?: throw Util.missingProperty(
                "code",
                "purchase_code",
                reader
            ),
            immediate = immediate ?: throw Util.missingProperty(
                "immediate",
                "immediate",
                reader
            )
        )
    }

    /**
     * Null values are refused because a nullable body must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UnSubscribeOfferBody?) {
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
        writer.name("immediate")
        booleanAdapter.toJson(writer, value_.immediate)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 equals the length of "GeneratedJsonAdapter(UnSubscribeOfferBody)".
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(")
        sb.append("UnSubscribeOfferBody")
        sb.append(')')
        return sb.toString()
    }
}
