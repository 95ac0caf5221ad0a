/*
 * Converts AdultSection to and from JSON with Moshi through a single Boolean field adapter.
 * fromJson records in a bitmask whether need_parental_code appeared. If it did, the primary
 * constructor gets the value read; if not, the reflective default-arguments constructor, cached
 * after first use, gives the field its false default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdultSectionJsonAdapter(moshi: Moshi) : JsonAdapter<AdultSection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("need_parental_code")

    /**
     * Boxed Boolean adapter, so a JSON null can be read into the nullable field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needCydaZa")

    @Volatile
    private var constructorRef: Constructor<AdultSection>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AdultSection").append(')')
    }

    override fun fromJson(reader: JsonReader): AdultSection {
        var needCydaZa: Boolean? = null
        // bit cleared when the field is present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null stays null: the key still counts as present, so the
                    // false default does not apply.
                    needCydaZa = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Other keys are skipped with their values, leaving the result unaffected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so the key was read. A missing key leaves -1, whose set bit
        // 0 makes the synthetic constructor use false.
        if (mask0 == -2) {
            return AdultSection(needCydaZa = needCydaZa)
        } else {
            // the field is missing: let the default-arguments constructor fill it in
            val localConstructor: Constructor<AdultSection> = this.constructorRef
                ?: AdultSection::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                needCydaZa,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdultSection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the single key under the same name that fromJson reads.
        writer.beginObject()
        writer.name("need_parental_code")
        nullableBooleanAdapter.toJson(writer, value_.needCydaZa)
        writer.endObject()
    }
}
