/*
 * Converts HomeAdResponse to and from a JSON object holding a single ads key. The list itself goes
 * through a Moshi adapter built for List of HomeAd, so each element is handled by whatever adapter
 * Moshi resolves for HomeAd. fromJson ignores every other key. It uses the plain constructor when
 * ads appeared and the cached default-applying constructor when it did not. toJson always writes
 * the ads key.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeAdResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeAdResponse>() {
    private val options: Options = Options.of("ads")

    private val nullableListOfHomeAdAdapter: JsonAdapter<List<HomeAd>?> =
        moshi.adapter<List<HomeAd>?>(newParameterizedType(MutableList::class.java, HomeAd::class.java), emptySet(), "ads")

    @Volatile
    private var constructorRef: Constructor<HomeAdResponse>? = null

    override fun fromJson(reader: JsonReader): HomeAdResponse {
        var ads: List<HomeAd>? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ads = nullableListOfHomeAdAdapter.fromJson(reader)
                    // With one property, the mask can be set outright instead of cleared bit by
                    // bit; a repeated ads key keeps the last list read.
                    mask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffe.toInt()) {
            return HomeAdResponse(
                ads = ads
            )
        }
        // The property was absent: use the synthetic constructor that applies the default
        val localConstructor: Constructor<HomeAdResponse> = this.constructorRef
            ?: HomeAdResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Reached only when ads was absent, so the mask is still -1 and the constructor applies
        // the default of null.
        return localConstructor.newInstance(ads, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: HomeAdResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ads")
        nullableListOfHomeAdAdapter.toJson(writer, value_.ads)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of "GeneratedJsonAdapter(HomeAdResponse)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("HomeAdResponse").append(')')
    }
}
