package net.soldenia.core.repository.model

import L8.C_2
import L8.K_2
import L8.r_2
import L8.u_2
import L8.w_2
import common.Defaults
import util.StringUtils

/**
 * Generated JSON adapter for [CanalPlusActivation].
 */
class CanalPlusActivationJsonAdapter(
        moshi: K_2
) : r_2<CanalPlusActivation>() {

    private val options: u_2 = u_2.a("header", "title", "image_url", "legal_mentions")

    /**
     * One adapter serves all four fields since each is String?; "header" is only the name passed
     * to the lookup.
     */
    private val nullableStringAdapter: r_2<String?> = moshi.b(String::class.java,
            Defaults.EMPTY_SET, "header")

    override fun toJson(writer: C_2, value_: CanalPlusActivation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.i()
        writer.y("header")
        nullableStringAdapter.toJson(writer, value_.header)

        writer.y("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.y("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)

        writer.y("legal_mentions")
        nullableStringAdapter.toJson(writer, value_.legalMentions)

        writer.q()
    }

    override fun fromJson(reader: w_2): CanalPlusActivation {
        reader.i()

        var header: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var legalMentions: String? = null
        // No mask is kept because none of the four parameters has a default, so a missing key
        // simply leaves null.
        while (reader.s()) {
            // Branch numbers 0 to 3 follow the order of names given to options. Reordering one
            // without the other puts values in the wrong field.
            when (reader.h0(options)) {
                0 -> header = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                3 -> legalMentions = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.s0()
                    reader.C0()
                }
            }
        }
        reader.l()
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
