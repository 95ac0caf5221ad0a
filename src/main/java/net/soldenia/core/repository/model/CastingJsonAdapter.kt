/*
 * Reads and writes Casting as a JSON object with the keys name, role and function, all through one
 * nullable String adapter. While reading, fromJson clears bit 1, 2 or 4 of mask0 for each key it
 * meets. With all three keys present it calls the plain constructor. Otherwise it calls the Kotlin
 * default-argument constructor, looked up once by reflection and kept in constructorRef, and
 * passes the mask so the unseen properties take their defaults.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CastingJsonAdapter(moshi: Moshi) : JsonAdapter<Casting>() {
    private val options = JsonReader.Options.of("name", "role", "function")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorRef: Constructor<Casting>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Casting"})"

    override fun fromJson(reader: JsonReader): Casting {
        var name: String? = null
        var role: String? = null
        var function: String? = null
        // Bits left set mark parameters that fall back to their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    function = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8. For example, JSON with only name and role
        // gives -1 and ~1 and ~2 = -4, so the reflective path runs and the remaining bit 4 makes
        // function use its default.
        if (mask0 == -8) {
            return Casting(
                    name = name,
                    role = role,
                    function = function
            )
        }
        val localConstructor = constructorRef
                ?: Casting::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker parameter, which only sets this
        // constructor apart from the others.
        return localConstructor.newInstance(name, role, function, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Casting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("role")
        nullableStringAdapter.toJson(writer, value_.role)

        writer.name("function")
        nullableStringAdapter.toJson(writer, value_.function)

        writer.endObject()
    }
}
