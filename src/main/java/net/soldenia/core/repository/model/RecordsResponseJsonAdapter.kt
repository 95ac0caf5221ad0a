/*
 * Reads and writes RecordsResponse as a JSON object with "records" and "quota", handing the list
 * and quota values to adapters obtained from the given Moshi. Unknown keys are skipped. A bit mask
 * of which known keys appeared decides between the primary constructor and the reflected defaults
 * constructor.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecordsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("records", "quota")

    private val nullableListOfRecordsGroupAdapter: JsonAdapter<List<RecordsGroup>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RecordsGroup::class.java),
            emptySet(),
            "records",
        )
    private val nullableRecordQuotaAdapter: JsonAdapter<RecordQuota?> =
        moshi.adapter(
            RecordQuota::class.java,
            emptySet(),
            "quota",
        )

    @Volatile
    private var constructorRef: Constructor<RecordsResponse>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RecordsResponse {
        var records: List<RecordsGroup>? = null
        var quota: RecordQuota? = null
        // Bit 1 is cleared by records and bit 2 by quota, including when the value read is JSON
        // null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    records = nullableListOfRecordsGroupAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    quota = nullableRecordQuotaAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unmatched names are still unread, so the name and its value are both
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 means both keys appeared; if only quota came, mask is -2 and the defaults constructor
        // supplies null for records.
        return if (mask == -4) {
            RecordsResponse(records, quota)
        } else {
            // Found by reflection once and kept in the volatile field so later calls reuse it.
            val ctor = this.constructorRef ?: RecordsResponse::class.java.getDeclaredConstructor(
                List::class.java,
                RecordQuota::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            ctor.newInstance(records, quota, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecordsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written on every call, and null field values go through the nullable
        // adapters.
        writer.name("records")
        nullableListOfRecordsGroupAdapter.toJson(writer, value_.records)
        writer.name("quota")
        nullableRecordQuotaAdapter.toJson(writer, value_.quota)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordsResponse)"
}
