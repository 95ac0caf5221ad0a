package net.soldenia.core.repository.model

import L8.C_2
import L8.K_2
import L8.r_2
import L8.u_2
import L8.w_2
import M8.f_2
import java.lang.reflect.Constructor

class SubscribedServiceJsonAdapter(
    moshi: K_2,
) : r_2<SubscribedService>() {
    private val options: u_2 = u_2.a("ticket_id")

    private val nullableLongAdapter: r_2<Long?> =
        moshi.b(Long::class.javaObjectType, emptySet(), "ticketId")

    /**
     * Volatile so a lookup on one thread is seen by others; racing threads just store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SubscribedService>? = null

    override fun fromJson(reader: w_2): SubscribedService {
        var ticketId: Long? = null
        // All bits set means every parameter still takes its default; bit 0 stands for ticketId.
        var mask0 = -1
        reader.i()
        while (reader.s()) {
            when (reader.h0(options)) {
                0 -> {
                    ticketId = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as supplied.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.s0()
                    reader.C0()
                }
            }
        }
        reader.l()
        // -2 means bit 0 was cleared, so every parameter was supplied and the plain constructor is
        // enough.
        if (mask0 == -2) {
            return SubscribedService(
                ticketId = ticketId,
            )
        } else {
            // Otherwise the Kotlin synthetic defaults constructor gets the mask, so unread
            // parameters take their declared defaults.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                @Suppress("UNCHECKED_CAST")
                constructorRef = SubscribedService::class.java.getDeclaredConstructor(
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    f_2.c,
                ).also{ this.constructorRef = it }
            }
            return constructorRef.newInstance(
                ticketId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: C_2, value_: SubscribedService?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.i()
        writer.y("ticket_id")
        nullableLongAdapter.toJson(writer, value_.ticketId)

        writer.q()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SubscribedService").append(')')
    }
}
