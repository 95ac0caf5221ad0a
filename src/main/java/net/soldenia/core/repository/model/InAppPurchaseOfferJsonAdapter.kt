/*
 * Converts InAppPurchaseOffer to and from a JSON object, using one nested adapter per property
 * type; inapp objects go to the adapter Moshi supplies for InAppPurchaseOfferIds. fromJson reads
 * keys in any order into locals and records in an int mask which defaulted properties appeared. If
 * all five appeared, it calls the ordinary constructor. Otherwise it calls Kotlin's
 * default-arguments constructor, found by reflection once and cached, so absent properties get
 * their declared defaults. toJson writes all six keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InAppPurchaseOfferJsonAdapter(moshi: Moshi) : JsonAdapter<InAppPurchaseOffer>() {

    /**
     * Filled by the first fromJson call that needs defaults. Being volatile, a value stored by one
     * thread is seen by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InAppPurchaseOffer>? = null

    /**
     * A name's position in this list equals its branch number in fromJson's when, so reordering
     * the names would route values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "require_consent", "available", "unavailable", "inapp", "pack_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "requireConsent",
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "available",
    )

    private val nullableInAppPurchaseOfferIdsAdapter: JsonAdapter<InAppPurchaseOfferIds?> = moshi.adapter(
        InAppPurchaseOfferIds::class.java,
        emptySet(),
        "inApp",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "packId",
    )

    override fun fromJson(reader: JsonReader): InAppPurchaseOffer {
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was present in the JSON.
        var mask = -1
        var title: String? = null
        // Starts at the declared default false; if the key is absent, the mask makes the
        // constructor apply the default anyway.
        var requireConsent: Boolean = false
        var available: List<String>? = null
        var unavailable: List<String>? = null
        var inApp: InAppPurchaseOfferIds? = null
        var packId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader,
                )

                1 -> {
                    requireConsent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requireConsent",
                        "require_consent",
                        reader,
                    )
                    // Clears bit 1 (value 2). Properties 2 to 5 clear bits 2 to 5 (values 4, 8,
                    // 0x10, 0x20), while title has no default and gets no bit.
                    mask = mask and 2.inv()
                }

                2 -> {
                    // A JSON null is accepted here and still counts as present, so the bit is
                    // cleared even though the stored value is null.
                    available = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    unavailable = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    inApp = nullableInAppPurchaseOfferIdsAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    packId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -63 is -1 with bits 1 to 5 cleared (2+4+8+16+32 = 62), meaning every defaulted key
        // appeared. For example, JSON holding only title and require_consent leaves mask at -3, so
        // this branch is skipped.
        if (mask == -63) {
            return InAppPurchaseOffer(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                requireConsent = requireConsent,
                available = available,
                unavailable = unavailable,
                inApp = inApp,
                packId = packId,
            )
        }
        // Some defaulted values are missing: use the synthetic constructor that applies the defaults.
        val localConstructor: Constructor<InAppPurchaseOffer> = constructorRef
            ?: InAppPurchaseOffer::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                InAppPurchaseOfferIds::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The mask is passed through so the constructor substitutes defaults for set bits; the
        // trailing null fills the marker parameter. A missing title still throws before
        // construction.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            requireConsent,
            available,
            unavailable,
            inApp,
            packId,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: InAppPurchaseOffer?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("require_consent")
        booleanAdapter.toJson(writer, value.requireConsent)
        // Null lists go through the nullable adapter, so whether the key is written with a null
        // value depends on the writer's serializeNulls setting.
        writer.name("available")
        nullableListOfStringAdapter.toJson(writer, value.available)
        writer.name("unavailable")
        nullableListOfStringAdapter.toJson(writer, value.unavailable)
        writer.name("inapp")
        nullableInAppPurchaseOfferIdsAdapter.toJson(writer, value.inApp)
        writer.name("pack_id")
        nullableStringAdapter.toJson(writer, value.packId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InAppPurchaseOffer)"
    }
}
