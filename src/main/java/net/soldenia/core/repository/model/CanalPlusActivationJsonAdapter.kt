/*
 * Maps CanalPlusActivation to and from a JSON object with the keys header, title, image_url and
 * legal_mentions, all handled by one nullable string adapter. toJson emits every key in that fixed
 * order. fromJson collects the values in local variables and then builds the object in one
 * constructor call.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import common.Defaults
import util.StringUtils

/**
 * Generated JSON adapter for [CanalPlusActivation].
 */
class CanalPlusActivationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CanalPlusActivation>() {

    /**
     * The order of these names sets the indices that selectName returns in fromJson, so it must
     * match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "title", "image_url", "legal_mentions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            Defaults.EMPTY_SET, "header")

    override fun toJson(writer: JsonWriter, value_: CanalPlusActivation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)

        writer.name("legal_mentions")
        nullableStringAdapter.toJson(writer, value_.legalMentions)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CanalPlusActivation {
        reader.beginObject()

        var header: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var legalMentions: String? = null
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped with their values; a key seen twice
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> header = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                3 -> legalMentions = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No mask is needed because the constructor has no default arguments; any key absent from
        // the input, or an empty object, leaves its property null.
        return CanalPlusActivation(
                header = header,
                title = title,
                imageUrl = imageUrl,
                legalMentions = legalMentions
        )
    }

    override fun toString(): String = StringUtils.build(41,
            "GeneratedJsonAdapter(CanalPlusActivation)")
}
