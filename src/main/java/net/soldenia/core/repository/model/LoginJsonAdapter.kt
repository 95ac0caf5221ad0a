/*
 * Converts Login to and from a JSON object with eleven snake_case keys, and writing emits every
 * key in a fixed order. Reading fills one local per key and clears that key's bit in a mask as it
 * goes. When all keys were seen it calls the Login constructor directly. Otherwise it calls
 * Login's Kotlin default-argument constructor through reflection with the mask, so absent keys
 * take their declared defaults. That reflective constructor is found once and cached for later
 * calls.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * JsonAdapter for [Login].
 */
class LoginJsonAdapter(moshi: Moshi) : JsonAdapter<Login>() {
    /**
     * The index in this list equals the when branch in fromJson and the bit position cleared in
     * the mask, so reordering names means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "vod_purchases",
        "profiles",
        "max_profile_count",
        "didomi",
        "newsletter",
        "newsletter_partners",
        "features",
        "startup_msg_ids",
        "email",
        "has_premium_subscription"
    )

    /**
     * Shared by token and email, which both map to nullable strings.
     */
    private val contextOfStringNullable: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val contextOfVodPurchaseListNullable: JsonAdapter<List<VodPurchase>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, VodPurchase::class.java),
            emptySet(),
            "vodPurchases"
        )

    private val contextOfProfileListNullable: JsonAdapter<List<Profile>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Profile::class.java),
            emptySet(),
            "profiles"
        )

    /**
     * The boxed Integer type lets max_profile_count hold null.
     */
    private val contextOfIntNullable: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxProfileCount")

    private val contextOfDidomiNullable: JsonAdapter<Didomi?> =
        moshi.adapter(Didomi::class.java, emptySet(), "didomi")

    /**
     * Used for both newsletter and newsletter_partners.
     */
    private val contextOfNewsletterNullable: JsonAdapter<Newsletter?> =
        moshi.adapter(Newsletter::class.java, emptySet(), "newsletter")

    private val contextOfStringListNullable: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "features"
        )

    private val contextOfIntListNullable: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "messageIds"
        )

    /**
     * Primitive boolean adapter; fromJson rejects a JSON null for has_premium_subscription instead
     * of storing it.
     */
    private val contextOfBoolean: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "hasPremiumSubscription"
        )

    /**
     * Caches the reflected default-argument constructor. It is volatile so a lookup made on one
     * thread is visible to others, and two threads racing may both look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Login>? = null

    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(Login)") }

    /**
     * Throws for a null Login rather than writing JSON null; callers needing null go through
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Login?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.contextOfStringNullable.toJson(writer, value.token)
        writer.name("vod_purchases")
        this.contextOfVodPurchaseListNullable.toJson(writer, value.vodPurchases)
        writer.name("profiles")
        this.contextOfProfileListNullable.toJson(writer, value.profiles)
        writer.name("max_profile_count")
        this.contextOfIntNullable.toJson(writer, value.maxProfileCount)
        writer.name("didomi")
        this.contextOfDidomiNullable.toJson(writer, value.didomi)
        writer.name("newsletter")
        this.contextOfNewsletterNullable.toJson(writer, value.newsletter)
        writer.name("newsletter_partners")
        // partnersNewsletter is stored under the newsletter_partners key, not a name matching the
        // property.
        this.contextOfNewsletterNullable.toJson(writer, value.partnersNewsletter)
        writer.name("features")
        this.contextOfStringListNullable.toJson(writer, value.features)
        writer.name("startup_msg_ids")
        this.contextOfIntListNullable.toJson(writer, value.messageIds)
        writer.name("email")
        this.contextOfStringNullable.toJson(writer, value.email)
        writer.name("has_premium_subscription")
        this.contextOfBoolean.toJson(writer, value.hasPremiumSubscription)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Login {
        var localToken: String? = null
        var localVodPurchases: List<VodPurchase>? = null
        var localProfiles: List<Profile>? = null
        var localMaxProfileCount: Int? = null
        var localDidomi: Didomi? = null
        var localNewsletter: Newsletter? = null
        var localPartnersNewsletter: Newsletter? = null
        var localFeatures: List<String>? = null
        var localMessageIds: List<Int>? = null
        var localEmail: String? = null
        // false is only a placeholder: if the key is absent its mask bit stays set and the
        // constructor uses the declared default instead of this value.
        var localHasPremiumSubscription: Boolean = false
        // All bits start set, and bit n (1 shl n) is cleared when the key at index n in options is
        // read, so a set bit means the parameter should take its default.
        var mask0 = -1
        reader.beginObject()
        // Keys may come in any order; a repeated key overwrites the earlier value and clears the
        // same bit again.
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> {
                localToken = contextOfStringNullable.fromJson(reader)
                mask0 = mask0 and (1).inv()
            }
            1 -> {
                localVodPurchases = contextOfVodPurchaseListNullable.fromJson(reader)
                mask0 = mask0 and (2).inv()
            }
            2 -> {
                localProfiles = contextOfProfileListNullable.fromJson(reader)
                mask0 = mask0 and (4).inv()
            }
            3 -> {
                localMaxProfileCount = contextOfIntNullable.fromJson(reader)
                mask0 = mask0 and (8).inv()
            }
            4 -> {
                localDidomi = contextOfDidomiNullable.fromJson(reader)
                mask0 = mask0 and (0x10).inv()
            }
            5 -> {
                localNewsletter = contextOfNewsletterNullable.fromJson(reader)
                mask0 = mask0 and (0x20).inv()
            }
            6 -> {
                localPartnersNewsletter = contextOfNewsletterNullable.fromJson(reader)
                mask0 = mask0 and (0x40).inv()
            }
            7 -> {
                localFeatures = contextOfStringListNullable.fromJson(reader)
                mask0 = mask0 and (0x80).inv()
            }
            8 -> {
                localMessageIds = contextOfIntListNullable.fromJson(reader)
                mask0 = mask0 and (0x100).inv()
            }
            9 -> {
                localEmail = contextOfStringNullable.fromJson(reader)
                mask0 = mask0 and (0x200).inv()
            }
            10 -> {
                localHasPremiumSubscription =
                    contextOfBoolean.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasPremiumSubscription",
                        "has_premium_subscription",
                        reader
                    )
                mask0 = mask0 and (0x400).inv()
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // skipValue discards the whole value, including nested objects or arrays.
                reader.skipValue()
            }
        }
        reader.endObject()
        // -2048 is -1 with the low eleven bits cleared, meaning every key was present, so no
        // default is needed and the plain constructor is called. For example, a body holding only
        // token and email clears bits 0 and 9, leaves bits 1-8 and 10 set, and goes to the
        // reflective path.
        if (mask0 == -2048) {
            return Login(
                token = localToken,
                vodPurchases = localVodPurchases,
                profiles = localProfiles,
                maxProfileCount = localMaxProfileCount,
                didomi = localDidomi,
                newsletter = localNewsletter,
                partnersNewsletter = localPartnersNewsletter,
                features = localFeatures,
                messageIds = localMessageIds,
                email = localEmail,
                hasPremiumSubscription = localHasPremiumSubscription
            )
        }

        var constructor = constructorRef
        if (constructor == null) {
            // Parameter types mirror Login's eleven properties, followed by the Int mask and the
            // marker type that Kotlin's default-argument constructors take.
            constructor = Login::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Didomi::class.java,
                Newsletter::class.java,
                Newsletter::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // Locals for absent keys are passed as null or false but are replaced by defaults wherever
        // their mask bit is set; the trailing null fills the marker parameter.
        return constructor.newInstance(
            localToken,
            localVodPurchases,
            localProfiles,
            localMaxProfileCount,
            localDidomi,
            localNewsletter,
            localPartnersNewsletter,
            localFeatures,
            localMessageIds,
            localEmail,
            localHasPremiumSubscription,
            mask0,
            /* DefaultConstructorMarker */
            null
        )
    }
}
