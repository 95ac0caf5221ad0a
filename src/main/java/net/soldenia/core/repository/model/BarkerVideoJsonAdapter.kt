package net.soldenia.core.repository.model

import L8.C_2
import L8.K_2
import L8.r_2
import L8.u_2
import L8.w_2
import M8.f_2
import common.Defaults
import util.StringUtils
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [BarkerVideo].
 */
class BarkerVideoJsonAdapter(
        moshi: K_2
) : r_2<BarkerVideo>() {

    private val options: u_2 = u_2.a("dash")

    private val nullableStringAdapter: r_2<String?> = moshi.b(String::class.java,
            Defaults.EMPTY_SET, "dash")

    /**
     * The constructor is found by reflection once and reused across calls.
     */
    @Volatile
    private var constructorRef: Constructor<BarkerVideo>? = null

    override fun toJson(writer: C_2, value_: BarkerVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.i()
        writer.y("dash")
        nullableStringAdapter.toJson(writer, value_.dash)

        writer.q()
    }

    override fun fromJson(reader: w_2): BarkerVideo {
        reader.i()

        var dash: String? = null
        // Set bits mark parameters that keep their default value; a bit is cleared once read
        var mask: Int = -1

        while (reader.s()) {
            when (reader.h0(options)) {
                0 -> {
                    dash = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.s0()
                    reader.C0()
                }
            }
        }
        reader.l()
        // When dash was read the mask is 0xfffffffe and the plain constructor is used. When it is
        // absent the mask stays -1 and the mask-taking constructor fills the declared default,
        // which is also null.
        if (mask == 0xfffffffe.toInt()) {
            return BarkerVideo(
                    dash = dash
            )
        } else {
            val localConstructor: Constructor<BarkerVideo>? = constructorRef ?:
                    BarkerVideo::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, f_2.c)
                            .also { constructorRef = it }
            return localConstructor!!.newInstance(dash, mask, null)
        }
    }

    /**
     * 33 is the length of the text: 21 + 11 + 1.
     */
    override fun toString(): String = StringUtils.build(33,
            "GeneratedJsonAdapter(BarkerVideo)")
}
