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
 * Generated JSON adapter for [BadOriginNetwork].
 */
class BadOriginNetworkJsonAdapter(
        moshi: K_2
) : r_2<BadOriginNetwork>() {

    private val options: u_2 = u_2.a("origin_ip")

    private val nullableStringAdapter: r_2<String?> = moshi.b(String::class.java,
            Defaults.EMPTY_SET, "originIp")

    /**
     * This is looked up once and reused. Volatile lets other threads see the stored constructor,
     * and a race only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BadOriginNetwork>? = null

    override fun toJson(writer: C_2, value_: BadOriginNetwork?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.i()
        writer.y("origin_ip")
        nullableStringAdapter.toJson(writer, value_.originIp)

        writer.q()
    }

    override fun fromJson(reader: w_2): BadOriginNetwork {
        reader.i()

        var originIp: String? = null
        // Set bits mark parameters that keep their default value; a bit is cleared once read
        var mask: Int = -1

        while (reader.s()) {
            when (reader.h0(options)) {
                0 -> {
                    originIp = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.s0()
                    reader.C0()
                }
            }
        }
        reader.l()
        // Exactly bit 0 cleared means origin_ip was read, so the plain constructor is enough. Any
        // other mask, such as -1 when the key is absent, goes to the constructor that takes the
        // mask so declared defaults apply.
        if (mask == 0xfffffffe.toInt()) {
            return BadOriginNetwork(
                    originIp = originIp
            )
        } else {
            val localConstructor: Constructor<BadOriginNetwork>? = constructorRef ?:
                    BadOriginNetwork::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, f_2.c)
                            .also { constructorRef = it }
            return localConstructor!!.newInstance(originIp, mask, null)
        }
    }

    override fun toString(): String = StringUtils.build(38,
            "GeneratedJsonAdapter(BadOriginNetwork)")
}
