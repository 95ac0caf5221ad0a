/*
 * Converts AdsInfo to and from JSON with Moshi, reading the six snake_case keys in any order and
 * skipping unknown ones. fromJson clears one bit of a mask for each key it meets. When all six
 * were read it calls the primary constructor; otherwise it calls the synthetic default-arguments
 * constructor through reflection, looked up once and cached. toJson writes all six keys in a fixed
 * order through the same field adapters. The field adapters are fetched from the given Moshi
 * instance once, at construction.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdsInfo>() {
    /**
     * The position of each name is the value selectName returns in fromJson, so this order must
     * match the when branches and their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ads_format", "payload", "count", "index", "duration", "total_duration")

    private val nullableAdsFormatAdapter: JsonAdapter<AdsFormat?> =
        moshi.adapter(AdsFormat::class.java, emptySet(), "adsFormat")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "payload")

    /**
     * One adapter serves count, index, duration and total_duration; the boxed type matches the
     * nullable Long fields.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "count")

    /**
     * Filled on the first object that lacks a key and reused afterwards; volatile so other threads
     * see the cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdsInfo>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AdsInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AdsInfo {
        var adsFormat: AdsFormat? = null
        var payload: String? = null
        var count: Long? = null
        var index: Long? = null
        var duration: Long? = null
        var totalDuration: Long? = null
        // one bit per field, cleared when the field is present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null still clears its bit, so the null reaches the
                    // constructor instead of the default.
                    adsFormat = nullableAdsFormatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    payload = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    count = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    index = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    duration = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    totalDuration = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown key: both its name and its value are skipped so the reader moves to
                    // the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was read. Example: JSON with
        // only ads_format and payload leaves mask0 = -1 and not 0x3 = -4, so the else branch runs.
        if (mask0 == -64) {
            return AdsInfo(
                adsFormat = adsFormat,
                payload = payload,
                count = count,
                index = index,
                duration = duration,
                totalDuration = totalDuration
            )
        } else {
            // some fields are missing: let the default-arguments constructor fill them in
            val localConstructor: Constructor<AdsInfo> = this.constructorRef
                ?: AdsInfo::class.java.getDeclaredConstructor(
                    AdsFormat::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Each set bit in mask0 tells the synthetic constructor to use that parameter's
            // default instead of the passed value; the final null fills the marker parameter.
            return localConstructor.newInstance(
                adsFormat,
                payload,
                count,
                index,
                duration,
                totalDuration,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdsInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names match those in options, so the output reads back through fromJson with no key
        // skipped.
        writer.beginObject()
        writer.name("ads_format")
        nullableAdsFormatAdapter.toJson(writer, value_.adsFormat)
        writer.name("payload")
        nullableStringAdapter.toJson(writer, value_.payload)
        writer.name("count")
        nullableLongAdapter.toJson(writer, value_.count)
        writer.name("index")
        nullableLongAdapter.toJson(writer, value_.index)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.name("total_duration")
        nullableLongAdapter.toJson(writer, value_.totalDuration)
        writer.endObject()
    }
}
