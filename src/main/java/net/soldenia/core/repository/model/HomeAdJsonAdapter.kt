/*
 * Converts HomeAd to and from a JSON object with keys img, target and on_click; one string adapter
 * serves all three. fromJson records which keys appeared by clearing one bit each in a mask. It
 * builds directly only when all three were seen, and otherwise goes through the cached
 * default-applying constructor. toJson writes every key, mapping statUrl back to on_click.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeAdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeAd>() {
    /**
     * Position in this list is the index selectName returns, so it must line up with the branches
     * 0, 1 and 2 below.
     */
    private val options: Options = Options.of("img", "target", "on_click")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "img")

    @Volatile
    private var constructorRef: Constructor<HomeAd>? = null

    override fun fromJson(reader: JsonReader): HomeAd {
        var img: String? = null
        var target: String? = null
        var statUrl: String? = null
        // Starts with every bit set; bits 0, 1 and 2 stand for img, target and statUrl and are
        // cleared as each key is read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    img = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    target = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    statUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three keys clear bits 0 to 2, which gives 0xfffffff8; for example, img and on_click
        // alone give 0xfffffffa and fall through to the default path.
        if (mask == 0xfffffff8.toInt()) {
            return HomeAd(
                img = img,
                target = target,
                statUrl = statUrl
            )
        }
        // Some properties were absent: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<HomeAd> = this.constructorRef
            ?: HomeAd::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in the mask tell the constructor which parameters take their default of
        // null; the last argument fills the marker parameter.
        return localConstructor.newInstance(img, target, statUrl, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: HomeAd?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("img")
        nullableStringAdapter.toJson(writer, value_.img)
        writer.name("target")
        nullableStringAdapter.toJson(writer, value_.target)
        writer.name("on_click")
        nullableStringAdapter.toJson(writer, value_.statUrl)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length of the produced text "GeneratedJsonAdapter(HomeAd)".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("HomeAd").append(')')
    }
}
