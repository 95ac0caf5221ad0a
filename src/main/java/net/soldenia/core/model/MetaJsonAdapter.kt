package net.soldenia.core.model

import L8.C_2
import L8.K_2
import L8.r_2
import L8.u_2
import L8.w_2
import M8.f_2
import java.lang.reflect.Constructor

@Suppress("unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class MetaJsonAdapter(moshi: K_2) : r_2<Meta>() {

    private val options: u_2 = u_2.a("key", "value")

    private val nullableStringAdapter: r_2<String?> = moshi.b(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: w_2): Meta? {
        var key1: String? = null
        var value: String? = null
        // Bit 0 stands for key and bit 1 for value. A bit is cleared once that field is read.
        var mask0 = -1

        reader.i()
        while (reader.s()) {
            when (reader.h0(options)) {
                0x0 -> {
                    key1 = nullableStringAdapter.fromJson(reader)
                    // Starting from -1, clearing bit 0 gives 0xfffffffe. Once both fields are
                    // read, mask0 is 0xfffffffc.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                0x1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -0x1 -> {
                    reader.s0()
                    reader.C0()
                }
            }
        }
        reader.l()
        // Both bits cleared means both fields were present, so the plain constructor is used.
        // Otherwise the mask goes to the Kotlin defaults constructor, which fills in the absent
        // fields.
        if (mask0 == 0xfffffffc.toInt()) {
            return Meta(
                key = key1,
                value = value
            )
        } else {
            // The constructor is looked up by reflection once and then cached. @Volatile publishes
            // it across threads, and a race only repeats the lookup.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = Meta::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, f_2.c)
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(
                key1,
                value,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: C_2, value_: Meta?) {
        when (value_) {
            // A null Meta cannot be written here.
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.i()
                writer.y("key")
                nullableStringAdapter.toJson(writer, value_.key)

                writer.y("value")
                nullableStringAdapter.toJson(writer, value_.value)

                writer.q()
            }
        }
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }
}
