/*
 * Reads and writes SubscriptionAllowedPackages as a JSON object whose only known key is the
 * property name "packagesByServiceId" itself, with no renaming. Its map value is handled by a
 * Moshi adapter built for Map<String, SignaturesByPackage>, so nested values go through whatever
 * adapter Moshi supplies for SignaturesByPackage. fromJson tracks presence of the key in a bit
 * mask. It then either calls the primary constructor or the reflective defaults constructor cached
 * in a volatile field.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionAllowedPackagesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionAllowedPackages>() {
    private val options: JsonReader.Options = JsonReader.Options.of("packagesByServiceId")

    /**
     * The parameterized type is needed because Map::class.java alone erases the key and value
     * types, so Moshi could not pick the adapter for SignaturesByPackage.
     */
    private val nullableMapOfStringSignaturesByPackageAdapter:
            JsonAdapter<Map<String, SignaturesByPackage>?> = moshi.adapter(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    SignaturesByPackage::class.java,
                ),
                emptySet(),
                "packagesByServiceId",
            )

    @Volatile
    private var constructorRef: Constructor<SubscriptionAllowedPackages>? = null

    override fun fromJson(reader: JsonReader): SubscriptionAllowedPackages {
        var packagesByServiceId: Map<String, SignaturesByPackage>? = null
        // Bit 0 stands for packagesByServiceId; a set bit asks the defaults constructor to use the
        // declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    packagesByServiceId = nullableMapOfStringSignaturesByPackageAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2, even when the JSON value was null.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when the key was present is the primary constructor used; an object without it,
        // such as {}, takes the reflective path.
        if (mask0 == -2) {
            return SubscriptionAllowedPackages(
                packagesByServiceId = packagesByServiceId,
            )
        } else {
            // The constructor is looked up once and shared by later calls through the volatile
            // field.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                @Suppress("UNCHECKED_CAST")
                constructorRef = SubscriptionAllowedPackages::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also{ this.constructorRef = it }
            }
            // Parameter order is the property, then the mask, then null for the marker, matching
            // the types given to getDeclaredConstructor.
            return constructorRef.newInstance(
                packagesByServiceId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionAllowedPackages?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("packagesByServiceId")
        nullableMapOfStringSignaturesByPackageAdapter.toJson(writer, value_.packagesByServiceId)

        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SubscriptionAllowedPackages").append(')')
    }
}
