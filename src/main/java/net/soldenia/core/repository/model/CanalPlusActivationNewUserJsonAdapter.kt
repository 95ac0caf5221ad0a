/*
 * Converts CanalPlusActivationNewUser between its Kotlin form and a JSON object keyed header,
 * title, image_url and legal_mentions. A single nullable string adapter handles all four values in
 * both directions. The writer side emits the four keys in order. The reader side gathers them into
 * locals and calls the constructor once the object ends.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import common.Defaults
import util.StringUtils

/**
 * Generated JSON adapter for [CanalPlusActivationNewUser].
 */
class CanalPlusActivationNewUserJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CanalPlusActivationNewUser>() {

    private val options: JsonReader.Options = JsonReader.Options.of("header", "title", "image_url", "legal_mentions")

    /**
     * Named after header only, but shared by all four properties since each is a String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            Defaults.EMPTY_SET, "header")

    override fun toJson(writer: JsonWriter, value_: CanalPlusActivationNewUser?) {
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
        // Null fields are passed as null values, so the writer's serializeNulls setting decides
        // whether their names appear.
        nullableStringAdapter.toJson(writer, value_.legalMentions)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CanalPlusActivationNewUser {
        reader.beginObject()

        var header: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var legalMentions: String? = null
        while (reader.hasNext()) {
            // Any result outside 0 to 3 can only be -1 here, meaning an unknown key, whose name
            // and value are both skipped.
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
        return CanalPlusActivationNewUser(
                header = header,
                title = title,
                imageUrl = imageUrl,
                legalMentions = legalMentions
        )
    }

    override fun toString(): String = StringUtils.build(48,
            "GeneratedJsonAdapter(CanalPlusActivationNewUser)")
}
