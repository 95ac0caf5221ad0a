/*
 * Converts VodOrder to and from a JSON object of thirteen snake_case keys, from id to provider,
 * delegating each value to a nested adapter from the Moshi instance. Adapters are shared by type:
 * one String adapter serves id and provider_id, one Int adapter serves price and tvod_duration,
 * and one Long adapter serves the four date keys. fromJson collects the values along with a
 * presence bit mask. It then calls the primary constructor when every key was present, or the
 * reflectively found Kotlin defaults constructor otherwise. toJson writes the same keys back in
 * the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class VodOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VodOrder>() {
    /**
     * A key's position is both the index that selectName returns and the bit that fromJson clears,
     * so adding or reordering a key means updating the matching when branch and mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "offer",
        "program",
        "vod",
        "price",
        "tvod_duration",
        "purchase_date",
        "max_start_date",
        "start_date",
        "expire_date",
        "is_valid",
        "provider_id",
        "provider",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val nullableVodOfferAdapter: JsonAdapter<VodOffer?> =
        moshi.adapter<VodOffer?>(VodOffer::class.java, emptySet(), "offer")

    private val nullableVodItemAdapter: JsonAdapter<VodItem?> =
        moshi.adapter<VodItem?>(VodItem::class.java, emptySet(), "program")

    private val nullableVodAdapter: JsonAdapter<Vod?> =
        moshi.adapter<Vod?>(Vod::class.java, emptySet(), "vod")

    /**
     * Int, Long and Boolean use boxed class objects because every property they fill is nullable.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "price")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "purchaseDate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isValid")

    private val nullableProviderAdapter: JsonAdapter<Provider?> =
        moshi.adapter<Provider?>(Provider::class.java, emptySet(), "provider")

    /**
     * Holds the defaults constructor after its first lookup; volatile makes a stored reference
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<VodOrder>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter").append('(').append("VodOrder").append(')')
    }

    override fun fromJson(reader: JsonReader): VodOrder {
        var id: String? = null
        var offer: VodOffer? = null
        var program: VodItem? = null
        var vod: Vod? = null
        var price: Int? = null
        var tvodDuration: Int? = null
        var purchaseDate: Long? = null
        var maxStartDate: Long? = null
        var startDate: Long? = null
        var expireDate: Long? = null
        var isValid: Boolean? = null
        var providerId: String? = null
        var provider: Provider? = null
        // Starts with all 32 bits set; key index n clears bit n, so keys 0 through 12 use the low
        // thirteen bits, and a repeated key overwrites the value without changing the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped so parsing continues at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    offer = nullableVodOfferAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    program = nullableVodItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    vod = nullableVodAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    price = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    tvodDuration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // The four date keys are read as plain Long values, with no conversion
                    // applied.
                    purchaseDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    maxStartDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    startDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    expireDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    isValid = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    providerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    provider = nullableProviderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // With all thirteen low bits cleared, the mask is 0xffffe000. Example: if provider is
        // absent, bit 12 stays set and mask0 is 0xfffff000, so the reflective branch runs and the
        // constructor supplies provider.
        if (mask0 == 0xffffe000.toInt()) {
            return VodOrder(
                id,
                offer,
                program,
                vod,
                price,
                tvodDuration,
                purchaseDate,
                maxStartDate,
                startDate,
                expireDate,
                isValid,
                providerId,
                provider
            )
        } else {
            // These parameter types must match the declaration exactly: the thirteen properties
            // with boxed Int, Long and Boolean, then a primitive int mask, then the marker class;
            // any property change must be mirrored here and in the newInstance arguments.
            val localConstructor = constructorRef ?: VodOrder::class.java.getDeclaredConstructor(
                String::class.java,
                VodOffer::class.java,
                VodItem::class.java,
                Vod::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                Provider::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                offer,
                program,
                vod,
                price,
                tvodDuration,
                purchaseDate,
                maxStartDate,
                startDate,
                expireDate,
                isValid,
                providerId,
                provider,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VodOrder?) {
        // Null values are refused here; callers that need null support wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen names are written on every call whatever the values; the writer's own
        // settings decide whether null values appear in the output.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("offer")
        nullableVodOfferAdapter.toJson(writer, value_.offer)
        writer.name("program")
        nullableVodItemAdapter.toJson(writer, value_.program)
        writer.name("vod")
        nullableVodAdapter.toJson(writer, value_.vod)
        writer.name("price")
        nullableIntAdapter.toJson(writer, value_.price)
        writer.name("tvod_duration")
        nullableIntAdapter.toJson(writer, value_.tvodDuration)
        writer.name("purchase_date")
        nullableLongAdapter.toJson(writer, value_.purchaseDate)
        writer.name("max_start_date")
        nullableLongAdapter.toJson(writer, value_.maxStartDate)
        writer.name("start_date")
        nullableLongAdapter.toJson(writer, value_.startDate)
        writer.name("expire_date")
        nullableLongAdapter.toJson(writer, value_.expireDate)
        writer.name("is_valid")
        nullableBooleanAdapter.toJson(writer, value_.isValid)
        writer.name("provider_id")
        nullableStringAdapter.toJson(writer, value_.providerId)
        writer.name("provider")
        nullableProviderAdapter.toJson(writer, value_.provider)
        writer.endObject()
    }
}
