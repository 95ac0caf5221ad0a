/*
 * Reads and writes UnsubscribeServiceBody as a JSON object with service_id and purchase_code. Both
 * keys are required and non-null: a JSON null throws while reading, and an absent key throws once
 * the object has been closed. Unknown keys are skipped, and toJson emits the two keys in a fixed
 * order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnsubscribeServiceBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UnsubscribeServiceBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "service_id", "purchase_code"
    )
    /**
     * One String delegate serves both fields; "serviceId" only labels lookup errors.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "serviceId")
    override fun fromJson(reader: JsonReader): UnsubscribeServiceBody {
        var serviceId: String? = null
        var purchaseCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value; only the last one survives.
                    serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceId",
                        "service_id",
                        reader
                    )
                }

                1 -> {
                    purchaseCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purchaseCode",
                        "purchase_code",
                        reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Absence is checked only after endObject, so a malformed object fails at the reader
        // before a missing property is reported.
        return UnsubscribeServiceBody(
            serviceId = serviceId ?: throw Util.missingProperty(
                "serviceId",
                "service_id",
                reader
            ),
            purchaseCode = purchaseCode ?: throw Util.missingProperty(
                "purchaseCode",
                "purchase_code",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnsubscribeServiceBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("service_id")
            stringAdapter.toJson(writer, value_.serviceId)
            writer.name("purchase_code")
            stringAdapter.toJson(writer, value_.purchaseCode)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 44 equals the length of "GeneratedJsonAdapter(UnsubscribeServiceBody)".
        val sb = StringBuilder(44)
        sb.append("GeneratedJsonAdapter(")
        sb.append("UnsubscribeServiceBody")
        sb.append(')')
        return sb.toString()
    }
}
