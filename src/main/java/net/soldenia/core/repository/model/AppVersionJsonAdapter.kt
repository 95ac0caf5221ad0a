/*
 * Converts between JSON objects and AppVersion values, using the keys "min_version_code" and
 * "download_url". fromJson reads each key through a nullable delegate and clears one mask bit per
 * key seen. It then calls the plain constructor when both keys appeared. Otherwise it calls the
 * cached Kotlin defaults constructor, which puts null in place of a missing field. toJson writes
 * both keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

class AppVersionJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersion>() {
    /**
     * The order here sets the indices that selectName returns: 0 for min_version_code, 1 for
     * download_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min_version_code", "download_url")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "minVersionCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "downloadUrl")

    /**
     * Filled on the first read that lacks a key and reused afterwards; a concurrent first use may
     * look the constructor up twice, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<AppVersion>? = null
    override fun fromJson(reader: JsonReader): AppVersion {
        var resultMinVersionCode: Int? = null
        var resultDownloadUrl: String? = null
        // The low two bits track the two keys; a bit is cleared when its key is read, even if the
        // value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resultMinVersionCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    resultDownloadUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Both keys present gives 0xfffffffc. For {"download_url":"x"} only bit 1 is cleared,
        // leaving 0xfffffffd, so minVersionCode takes its default, null.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AppVersion(resultMinVersionCode, resultDownloadUrl)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: AppVersion::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
            // The mask marks parameters to default; the final null fills the marker argument.
            return localConstructor.newInstance(
                resultMinVersionCode,
                resultDownloadUrl,
                mask0,
                null
            )
        }
    }

    /**
     * Null values are rejected; wrapping the adapter with nullSafe() handles them instead.
     */
    override fun toJson(writer: JsonWriter, value_: AppVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min_version_code")
        nullableIntAdapter.toJson(writer, value_.minVersionCode)
        writer.name("download_url")
        nullableStringAdapter.toJson(writer, value_.downloadUrl)
        writer.endObject()
    }

    /**
     * 32 equals 21 + 10 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AppVersion").append(')')
    }
}
