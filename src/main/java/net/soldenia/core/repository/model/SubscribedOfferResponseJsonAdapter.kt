package net.soldenia.core.repository.model

import L8.C_2
import L8.K_2
import L8.r_2
import L8.u_2
import L8.w_2

class SubscribedOfferResponseJsonAdapter(
    moshi: K_2,
) : r_2<SubscribedOfferResponse>() {
    private val options: u_2 = u_2.a("token")

    private val nullableStringAdapter: r_2<String?> =
        moshi.b(String::class.java, emptySet(), "token")

    /**
     * No mask is kept here, so a missing token key simply leaves token null.
     */
    override fun fromJson(reader: w_2): SubscribedOfferResponse {
        var token: String? = null
        reader.i()
        while (reader.s()) {
            when (reader.h0(options)) {
                0 -> token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name; skip it.
                    reader.s0()
                    reader.C0()
                }
            }
        }
        reader.l()
        return SubscribedOfferResponse(
            token = token,
        )
    }

    override fun toJson(writer: C_2, value_: SubscribedOfferResponse?) {
        // Null input is rejected rather than written; callers who need null output must wrap the
        // adapter as the message says.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.i()
        writer.y("token")
        nullableStringAdapter.toJson(writer, value_.token)

        writer.q()
    }

    /**
     * Capacity 45 is the exact output length: 21 for the prefix, 23 for the name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SubscribedOfferResponse").append(')')
    }
}
