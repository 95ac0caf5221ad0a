package net.soldenia.core.repository.model

import L8.C_2
import L8.K_2
import L8.P_2
import L8.r_2
import L8.u_2
import L8.w_2
import M8.f_2
import java.lang.reflect.Constructor

class SuggestedChannelsResponseJsonAdapter(
    moshi: K_2,
) : r_2<SuggestedChannelsResponse>() {
    /**
     * Index 0 is channels and index 1 is variant_id, matching the when branches below.
     */
    private val options: u_2 = u_2.a("channels", "variant_id")

    private val nullableListOfChannelAdapter: r_2<List<SuggestedChannelsResponse.Channel>?> =
        moshi.b(
            P_2.g(
                List::class.java,
                SuggestedChannelsResponse.Channel::class.java,
            ),
            emptySet(),
            "channels",
        )

    private val nullableStringAdapter: r_2<String?> =
        moshi.b(String::class.java, emptySet(), "variantId")

    @Volatile
    private var constructorRef: Constructor<SuggestedChannelsResponse>? = null

    override fun fromJson(reader: w_2): SuggestedChannelsResponse {
        var channels: List<SuggestedChannelsResponse.Channel>? = null
        var variantId: String? = null
        // Bit 0 tracks channels and bit 1 tracks variantId; a set bit means that default is still
        // pending.
        var mask0 = -1
        reader.i()
        while (reader.s()) {
            when (reader.h0(options)) {
                0 -> {
                    channels = nullableListOfChannelAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    variantId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1: -1 becomes -3, or -4 if channels was already read.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.s0()
                    reader.C0()
                }
            }
        }
        reader.l()
        // -4 only when both keys appeared; any missing key forces the reflective path so its
        // default applies.
        if (mask0 == -4) {
            return SuggestedChannelsResponse(
                channels = channels,
                variantId = variantId,
            )
        } else {
            // The lookup is done once and cached; the signature is both fields, then the int mask,
            // then a marker passed as null.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                @Suppress("UNCHECKED_CAST")
                constructorRef = SuggestedChannelsResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    f_2.c,
                ).also { this.constructorRef = it }
            }
            return constructorRef.newInstance(
                channels,
                variantId,
                mask0,
                null,
            )
        }
    }

    /**
     * Both keys are always written, even when a property is null.
     */
    override fun toJson(writer: C_2, value_: SuggestedChannelsResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.i()
        writer.y("channels")
        nullableListOfChannelAdapter.toJson(writer, value_.channels)

        writer.y("variant_id")
        nullableStringAdapter.toJson(writer, value_.variantId)

        writer.q()
    }

    /**
     * 21 + 25 + 1 = 47 characters, the exact output length.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SuggestedChannelsResponse").append(')')
    }
}
