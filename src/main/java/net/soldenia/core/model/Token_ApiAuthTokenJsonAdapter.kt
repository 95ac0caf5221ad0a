/*
 * Converts Token.ApiAuthToken to and from a JSON object with the keys exp, report_stats, tv_plan
 * and region. Each value goes through a nullable Long, Boolean or String adapter taken from the
 * Moshi instance at construction. Reading records in a bit mask which keys appeared. If all four
 * appeared, the primary constructor is called directly. Otherwise the Kotlin default-argument
 * constructor is looked up by reflection once, cached, and given the mask so absent properties
 * take their declared defaults. Writing emits the four properties in a fixed order.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Token_ApiAuthTokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Token.ApiAuthToken>() {
    /**
     * selectName returns the position in this list, which the when branches in fromJson match: 0
     * is exp, 1 is report_stats, 2 is tv_plan and 3 is region.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exp", "report_stats", "tv_plan",
            "region")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "expiration")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "reportStats")

    /**
     * Shared by both tv_plan and region.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "tvPlan")

    /**
     * Volatile makes a constructor found on one thread visible to the others. Two threads racing
     * here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Token.ApiAuthToken>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Token.ApiAuthToken").append(')')
    }

    override fun fromJson(reader: JsonReader): Token.ApiAuthToken? {
        reader.beginObject()
        var expiration: Long? = null
        var reportStats: Boolean? = null
        var tvPlan: String? = null
        var region: String? = null
        // Starts with all bits set, and each key read clears its own bit (1, 2, 4, 8). For
        // example, if only exp and region appear, the mask becomes -1 and not 1 and not 8, which
        // is -10.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    expiration = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    reportStats = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    tvPlan = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    region = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // -16 means the low four bits are all cleared, so every key was present, even if its value
        // was JSON null.
        if (mask0 == -16) {
            return Token.ApiAuthToken(
                expiration = expiration,
                reportStats = reportStats,
                tvPlan = tvPlan,
                region = region
            )
        } else {
            // A set bit in the mask tells this constructor to use that parameter's default, and
            // the trailing marker parameter only tells it apart from the primary constructor.
            val localConstructor: Constructor<Token.ApiAuthToken> = this.constructorRef ?:
                    Token.ApiAuthToken::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                expiration,
                reportStats,
                tvPlan,
                region,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Token.ApiAuthToken?) {
        // Throws instead of writing JSON null, so a nullable value needs the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exp")
        this.nullableLongAdapter.toJson(writer, value.expiration)
        writer.name("report_stats")
        this.nullableBooleanAdapter.toJson(writer, value.reportStats)
        writer.name("tv_plan")
        this.nullableStringAdapter.toJson(writer, value.tvPlan)
        writer.name("region")
        this.nullableStringAdapter.toJson(writer, value.region)
        writer.endObject()
    }
}
