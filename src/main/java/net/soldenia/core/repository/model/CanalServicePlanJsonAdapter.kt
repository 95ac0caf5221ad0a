/*
 * Reads and writes CanalServicePlan as a JSON object with the single key subscription_deeplink.
 * fromJson records in a bit mask whether the key was seen. If it was, the plain constructor is
 * called. Otherwise the Kotlin default-argument constructor is found by reflection, cached in
 * constructorRef and called with the mask, so the property takes its declared default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CanalServicePlanJsonAdapter(moshi: Moshi) : JsonAdapter<CanalServicePlan>() {
    private val options = JsonReader.Options.of("subscription_deeplink")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "subscriptionDeeplink")

    @Volatile
    private var constructorRef: Constructor<CanalServicePlan>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"CanalServicePlan"})"

    override fun fromJson(reader: JsonReader): CanalServicePlan {
        var subscriptionDeeplink: String? = null
        // Bits left set mark parameters that fall back to their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subscriptionDeeplink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 1 from -1 gives -2, so this holds only when subscription_deeplink was
        // present. That includes an explicit JSON null, which then yields null rather than the
        // default.
        if (mask0 == -2) {
            return CanalServicePlan(
                    subscriptionDeeplink = subscriptionDeeplink
            )
        }
        val localConstructor = constructorRef
                ?: CanalServicePlan::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        return localConstructor.newInstance(subscriptionDeeplink, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CanalServicePlan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscription_deeplink")
        nullableStringAdapter.toJson(writer, value_.subscriptionDeeplink)

        writer.endObject()
    }
}
