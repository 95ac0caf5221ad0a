/*
 * Converts CanalPlusRight to and from a JSON object with the keys cat5 and mobility. Reading
 * matches each key to its position in `options`, skips unknown keys, and clears one bit of a mask
 * for each known key it finds. When both keys were seen, the primary constructor is called.
 * Otherwise a cached reflective constructor receives the mask so that missing properties get their
 * defaults.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CanalPlusRightJsonAdapter(moshi: Moshi) : JsonAdapter<CanalPlusRight>() {
    /**
     * Positions 0 and 1 here are the indexes handled by the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("cat5", "mobility")

    /**
     * A single adapter serves both Boolean properties.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "cat5")

    /**
     * Cached across calls. If two threads race, both may look up the constructor and the last
     * write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<CanalPlusRight>? = null

    /**
     * A null value throws; callers needing null support must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CanalPlusRight?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cat5")
        nullableBooleanAdapter.toJson(writer, value_.cat5)
        writer.name("mobility")
        nullableBooleanAdapter.toJson(writer, value_.mobility)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CanalPlusRight {
        var cat5: Boolean? = null
        var mobility: Boolean? = null
        // a bit is cleared once its property has been read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cat5 = nullableBooleanAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2. A repeated key clears the same bit again,
                    // and the later value replaces the earlier one.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mobility = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped right after the name so the reader moves on to the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, meaning both keys were present. Example: JSON with
        // only cat5 leaves -2, so parsing takes the reflective path, and the set bit 1 gives
        // mobility its default.
        if (mask0 == -4) {
            return CanalPlusRight(
                cat5 = cat5,
                mobility = mobility,
            )
        }
        // missing properties take their defaults through the synthetic constructor
        val localConstructor = constructorRef ?: CanalPlusRight::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Passes the mask in the constructor's Int slot and null as the marker argument.
        return localConstructor.newInstance(cat5, mobility, mask0, null)
    }

    override fun toString(): String = "GeneratedJsonAdapter(CanalPlusRight)"
}
