package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/** Generated code from Moshi Jsonclass annotation processor. DO NOT edit. */
class StreamVodInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamVodInfo>() {

    private val options: Options = Options.of("background_img", "external_links")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "backgroundImg")

    private val nullableDeepLinkAdapter: JsonAdapter<DeepLink?> =
            moshi.adapter(DeepLink::class.java, emptySet(), "externalLinks")

    @Volatile
    private var constructorRef: Constructor<StreamVodInfo>? = null

    override fun fromJson(reader: JsonReader): StreamVodInfo {
        var backgroundImg: String? = null
        var externalLinks: DeepLink? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    backgroundImg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    externalLinks = nullableDeepLinkAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // Every property was read, call the primary constructor directly
            return StreamVodInfo(backgroundImg, externalLinks)
        } else {
            // Some properties are missing, let the synthetic constructor apply the defaults
            val localConstructor: Constructor<StreamVodInfo> = this.constructorRef ?:
                    StreamVodInfo::class.java.getDeclaredConstructor(String::class.java, DeepLink::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                backgroundImg,
                externalLinks,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StreamVodInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background_img")
        nullableStringAdapter.toJson(writer, value_.backgroundImg)
        writer.name("external_links")
        nullableDeepLinkAdapter.toJson(writer, value_.externalLinks)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StreamVodInfo").append(')')
    }
}
