/*
 * Converts TvSubscription objects to and from a JSON object whose snake_case keys, listed in
 * options, map one-to-one onto fourteen constructor properties. fromJson walks the object once,
 * sends each key by its index in options to a per-type delegate adapter, and records in mask0
 * which of the defaultable properties were seen. If all were seen it calls the plain constructor.
 * Otherwise it looks up the defaults constructor once by reflection, caches it in constructorRef,
 * and passes the mask so that absent properties take their declared defaults. canUnsubscribe is
 * the one property that must be present and non-null, and toJson writes all fourteen keys in a
 * fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TvSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<TvSubscription>() {
    /**
     * The position of each key here is the index that selectName returns and that the when
     * branches in fromJson match on. It is also the mask bit each branch clears, so reordering
     * this list means renumbering both the branches and the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "type",
        "price",
        "promo_price",
        "promo_end_date",
        "promo_msg",
        "abo_methode",
        "desc",
        "abo_msg",
        "engagement",
        "state",
        "can_unsubscribe",
        "commitment_end_date"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "id")
    private val nullableChannelOfferTypeAdapter = moshi.adapter<ChannelOfferType?>(ChannelOfferType::class.java, emptySet<Annotation>(), "type")
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet<Annotation>(), "price")
    /**
     * One Int delegate serves both abo_methode (subscribeMethod) and engagement
     * (engagementMonths).
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet<Annotation>(), "subscribeMethod")
    private val nullableChannelOfferStateAdapter = moshi.adapter<ChannelOfferState?>(ChannelOfferState::class.java, emptySet<Annotation>(), "state")
    /**
     * Typed as non-null Boolean, but fromJson still checks its result for null, because a JSON
     * null reaches it as null.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet<Annotation>(), "canUnsubscribe")

    /**
     * Resolved lazily in fromJson and reused afterwards. Volatile makes a lookup done on one
     * thread visible to others. Two threads racing only repeat the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TvSubscription>? = null
    override fun fromJson(reader: JsonReader): TvSubscription {
        var canUnsubscribe: Boolean? = null
        // Starts with every bit set. Each key read clears the bit at its options index, so a set
        // bit means the property was absent from the JSON.
        var mask0 = -1
        var id: String? = null
        var name: String? = null
        var type: ChannelOfferType? = null
        var price: Long? = null
        var promoPrice: Long? = null
        var promoEndDate: Long? = null
        var promoMessage: String? = null
        var subscribeMethod: Int? = null
        var description: String? = null
        var subscribeDescription: String? = null
        var engagementMonths: Int? = null
        var state: ChannelOfferState? = null
        var commitmentEndDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null. An explicit null
                    // therefore overrides the property's default with null instead of falling back
                    // to it.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    type = nullableChannelOfferTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    price = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    promoPrice = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    promoEndDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    promoMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    subscribeMethod = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    subscribeDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    engagementMonths = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    state = nullableChannelOfferStateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    // canUnsubscribe clears no mask bit, so bit 12 stays set whether or not the
                    // key appears.
                    canUnsubscribe = booleanAdapter.fromJson(reader)
                    // This catches an explicit JSON null; a key that is absent altogether is
                    // reported after the loop as a missing property.
                    if (canUnsubscribe == null) {
                        throw Util.unexpectedNull(
                            "canUnsubscribe",
                            "can_unsubscribe",
                            reader
                        )
                    }
                }

                13 -> {
                    commitmentEndDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                -1 -> {
                    // Unknown keys are discarded along with their values, so extra fields from the
                    // server do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The expected value has bits 0–11 and 13 clear and bit 12 set, which means every
        // defaultable key was read. For example, a payload lacking only promo_msg leaves bit 6
        // set, giving 0xffffd040, and takes the else branch.
        if (mask0 == 0xffffd000.toInt()) {
            if (canUnsubscribe == null) {
                throw Util.missingProperty("canUnsubscribe", "can_unsubscribe", reader)
            }

            return TvSubscription(
                id,
                name,
                type,
                price,
                promoPrice,
                promoEndDate,
                promoMessage,
                subscribeMethod,
                description,
                subscribeDescription,
                engagementMonths,
                state,
                canUnsubscribe,
                commitmentEndDate
            )
        } else {
            // Defaulted properties were missing: go through the synthetic defaults constructor
            val localConstructor = constructorRef
            // The parameter list is the fourteen property types, with canUnsubscribe as a
            // primitive boolean, followed by an Int for the mask and the marker type. It must
            // match TvSubscription's constructor exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructor = localConstructor ?: TvSubscription::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                ChannelOfferType::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                ChannelOfferState::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { constructorRef = this }
            // Checked before the reflective call because the constructor's primitive boolean slot
            // cannot accept null.
            val canUnsubscribeValue = canUnsubscribe ?: throw Util.missingProperty(
                "canUnsubscribe",
                "can_unsubscribe",
                reader
            )
            // mask0 tells the constructor which arguments to replace with defaults. The trailing
            // null fills the marker parameter.
            return constructor.newInstance(
                id,
                name,
                type,
                price,
                promoPrice,
                promoEndDate,
                promoMessage,
                subscribeMethod,
                description,
                subscribeDescription,
                engagementMonths,
                state,
                canUnsubscribeValue,
                commitmentEndDate,
                mask0,
                null
            )
        }
    }

    /**
     * Every key is written, nulls included, with the same names and order as options. Whether a
     * null value's key actually appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TvSubscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.name("type")
            nullableChannelOfferTypeAdapter.toJson(writer, value_.type)
            writer.name("price")
            nullableLongAdapter.toJson(writer, value_.price)
            writer.name("promo_price")
            nullableLongAdapter.toJson(writer, value_.promoPrice)
            writer.name("promo_end_date")
            nullableLongAdapter.toJson(writer, value_.promoEndDate)
            writer.name("promo_msg")
            nullableStringAdapter.toJson(writer, value_.promoMessage)
            writer.name("abo_methode")
            nullableIntAdapter.toJson(writer, value_.subscribeMethod)
            writer.name("desc")
            nullableStringAdapter.toJson(writer, value_.description)
            writer.name("abo_msg")
            nullableStringAdapter.toJson(writer, value_.subscribeDescription)
            writer.name("engagement")
            nullableIntAdapter.toJson(writer, value_.engagementMonths)
            writer.name("state")
            nullableChannelOfferStateAdapter.toJson(writer, value_.state)
            writer.name("can_unsubscribe")
            booleanAdapter.toJson(writer, value_.canUnsubscribe)
            writer.name("commitment_end_date")
            nullableLongAdapter.toJson(writer, value_.commitmentEndDate)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 36 is the exact length of "GeneratedJsonAdapter(TvSubscription)".
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(")
        sb.append("TvSubscription")
        sb.append(')')
        return sb.toString()
    }
}
