package net.soldenia.core.repository.model

import L8.C_2
import L8.K_2
import L8.P_2
import L8.r_2
import L8.u_2
import L8.w_2
import M8.f_2
import java.lang.reflect.Constructor

class SubscriptionAllowedPackagesJsonAdapter(
    moshi: K_2,
) : r_2<SubscriptionAllowedPackages>() {
    private val options: u_2 = u_2.a("packagesByServiceId")

    /**
     * Keys are always decoded as strings and each value goes through the SignaturesByPackage
     * adapter.
     */
    private val nullableMapOfStringSignaturesByPackageAdapter:
            r_2<Map<String, SignaturesByPackage>?> = moshi.b(
                P_2.g(
                    Map::class.java,
                    String::class.java,
                    SignaturesByPackage::class.java,
                ),
                emptySet(),
                "packagesByServiceId",
            )

    @Volatile
    private var constructorRef: Constructor<SubscriptionAllowedPackages>? = null

    override fun fromJson(reader: w_2): SubscriptionAllowedPackages {
        var packagesByServiceId: Map<String, SignaturesByPackage>? = null
        // Bit 0 tracks packagesByServiceId; a set bit means its default is still pending.
        var mask0 = -1
        reader.i()
        while (reader.s()) {
            when (reader.h0(options)) {
                0 -> {
                    packagesByServiceId = nullableMapOfStringSignaturesByPackageAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2, also when the JSON value is null.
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
        // -2 means the only parameter was read, so the reflective path is skipped.
        if (mask0 == -2) {
            return SubscriptionAllowedPackages(
                packagesByServiceId = packagesByServiceId,
            )
        } else {
            // The lookup happens once and is cached; the signature is the map, then the int mask,
            // then a marker passed as null.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                @Suppress("UNCHECKED_CAST")
                constructorRef = SubscriptionAllowedPackages::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    f_2.c,
                ).also{ this.constructorRef = it }
            }
            return constructorRef.newInstance(
                packagesByServiceId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: C_2, value_: SubscriptionAllowedPackages?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.i()
        // The key is always written, even when the map is null.
        writer.y("packagesByServiceId")
        nullableMapOfStringSignaturesByPackageAdapter.toJson(writer, value_.packagesByServiceId)

        writer.q()
    }

    /**
     * 21 + 27 + 1 = 49 characters, the exact output length.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SubscriptionAllowedPackages").append(')')
    }
}
