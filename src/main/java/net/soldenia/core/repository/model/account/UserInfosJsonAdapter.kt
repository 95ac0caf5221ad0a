/*
 * Converts UserInfos to and from a JSON object whose only recognised key is postal_code. fromJson
 * walks the object and records in a bit mask which constructor arguments were supplied. If
 * postal_code appeared, it calls the constructor directly. If the key was absent, it calls the
 * default-filling constructor, found by reflection and cached in constructorRef. toJson writes the
 * key through the shared nullable string adapter.
 */
package net.soldenia.core.repository.model.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfosJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfos>() {
    /**
     * Index 0 of these options is what selectName returns for postal_code, and the when branches
     * below depend on that order.
     */
    private val options = JsonReader.Options.of("postal_code")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "zipCode")
    @Volatile
    private var constructorRef: Constructor<UserInfos>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"UserInfos"})"

    override fun fromJson(reader: JsonReader): UserInfos {
        // All bits start set, meaning every argument should take its default; a key that is
        // present clears its bit.
        var mask0 = -1
        var zipCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is equal only when bit 0 was cleared, meaning postal_code appeared, even if its
        // value was a JSON null.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserInfos(
                @Suppress("UNCHECKED_CAST") (zipCode as String?)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserInfos> = this.constructorRef ?:
                UserInfos::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                zipCode,
                mask0,
                /* DefaultConstructorMarker */null
            )!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserInfos?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.endObject()
    }
}
