/*
 * Converts between a JSON channel object and ServicePlanChannel. fromJson reads the object's keys
 * once and matches each against a fixed option table. It decodes each value with one of the
 * delegate adapters built in the constructor and clears that key's bit in an Int mask. When the
 * object closes, the mask decides between calling the primary constructor directly and calling a
 * reflected defaults constructor, which is looked up on first need and cached. toJson writes the
 * same 27 keys back in table order.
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
 * Uses the Moshi instance only at construction, to obtain the delegate adapters; apart from the
 * cached constructor, the adapter keeps no state between calls.
 */
internal class ServicePlanChannelJsonAdapter(moshi: Moshi) : JsonAdapter<ServicePlanChannel>() {
    /**
     * A key's position here is the index selectName returns, the branch taken in fromJson and the
     * mask bit that branch clears; for example "color" is index 8 and clears bit 256. Adding or
     * reordering a key means renumbering all three and keeping the reflected constructor's
     * parameter order aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "evlevel_id",
        "name",
        "description",
        "adult",
        "kids",
        "icon_light",
        "icon_dark",
        "color",
        "placeholders",
        "npvr_allowed",
        "startover_allowed",
        "cast_allowed",
        "free_access",
        "streams",
        "promos",
        "mediametrie_serial",
        "mediametrie_channel_name",
        "mediametrie_vcid",
        "mediamat_live_id",
        "mediamat_replay_id",
        "is_test",
        "from_canalplus",
        "rash_timeout",
        "enable_anti_adskipping",
        "canalplus_id",
        "dvb_ids"
    )

    /**
     * One String adapter serves every nullable String property, so a JSON null simply yields null
     * for any of them.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Adapter for the non-null Boolean properties; each call site turns a null result into an
     * unexpectedNull error instead of storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "adult")
    private val contentPicturesNullableAdapter: JsonAdapter<ContentPictures?> = moshi.adapter(ContentPictures::class.java, emptySet(), "placeholders")
    private val streamIdsNullableAdapter: JsonAdapter<StreamIds?> = moshi.adapter(StreamIds::class.java, emptySet(), "streams")
    private val listPromoNullableAdapter: JsonAdapter<List<Promo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Promo::class.java),
        emptySet(),
        "promos"
    )
    /**
     * Boxed Int, so an absent or null number stays null; mediamat_live_id, mediamat_replay_id and
     * rash_timeout all share it.
     */
    private val intNullableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "mediamatLiveId")
    /**
     * Boxed Boolean used only for enable_anti_adskipping, the one Boolean property that may hold
     * null.
     */
    private val booleanNullableAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableAntiAdSkipping")
    /**
     * The nested parameterized type tells Moshi to decode dvb_ids as a list of string lists with
     * typed elements rather than untyped lists.
     */
    private val listListStringNullableAdapter: JsonAdapter<List<List<String>>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(List::class.java, String::class.java)
        ),
        emptySet(),
        "dvbIds"
    )

    @Volatile
    private var constructorRef: Constructor<ServicePlanChannel>? = null

    /**
     * Reads exactly one JSON object, starting with the reader at its opening brace. Locals start
     * at null, or at false for the non-null Booleans, so a primitive constructor parameter never
     * receives null.
     */
    override fun fromJson(reader: JsonReader): ServicePlanChannel {
        reader.beginObject()
        // -1 has every bit set, and a set bit n means property n was not seen. Each branch clears
        // its bit even when it reads JSON null, so an explicit null replaces the declared default
        // instead of falling back to it.
        var mask = -1
        var id: String? = null
        var evlevelId: String? = null
        var name: String? = null
        var description: String? = null
        var adult: Boolean? = false
        var kids: Boolean? = false
        var iconLight: String? = null
        var iconDark: String? = null
        var color: String? = null
        var placeholders: ContentPictures? = null
        var npvrAllowed: Boolean? = false
        var startoverAllowed: Boolean? = false
        var castAllowed: Boolean? = false
        var freeAccess: Boolean? = false
        var streams: StreamIds? = null
        var promos: List<Promo>? = null
        var mediamatSerial: String? = null
        var mediamatChannelName: String? = null
        var mediamatVcid: String? = null
        var mediamatLiveId: Int? = null
        var mediamatReplayId: Int? = null
        var isTest: Boolean? = false
        var isCanalPlusGroup: Boolean? = false
        var rashTimeout: Int? = null
        var enableAntiAdSkipping: Boolean? = null
        var canalPlusId: String? = null
        var dvbIds: List<List<String>>? = null

        // Keys may arrive in any order. A repeated key overwrites the earlier value, and its bit
        // stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringNullableAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    evlevelId = stringNullableAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = stringNullableAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    description = stringNullableAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // JSON null for a non-null property fails with both the Kotlin property name
                    // and the JSON key in the message; here both are adult, but other branches
                    // such as npvr_allowed pass differing pairs.
                    adult = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adult", "adult", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    kids = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kids", "kids", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    iconLight = stringNullableAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    iconDark = stringNullableAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    color = stringNullableAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    placeholders = contentPicturesNullableAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    npvrAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("npvrAllowed", "npvr_allowed", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    // The error names the property startOverAllowed while the key is
                    // startover_allowed; the local keeps the key's casing but is passed to
                    // startOverAllowed when the object is built.
                    startoverAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startOverAllowed", "startover_allowed", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    castAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("castAllowed", "cast_allowed", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    freeAccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeAccess", "free_access", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    streams = streamIdsNullableAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    promos = listPromoNullableAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    // The JSON key mediametrie_serial fills the property mediamatSerial, and
                    // toJson writes it back under the same mediametrie_ key; the two spellings are
                    // not interchangeable.
                    mediamatSerial = stringNullableAdapter.fromJson(reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    mediamatChannelName = stringNullableAdapter.fromJson(reader)
                    mask = mask and 131072.inv()
                }
                18 -> {
                    mediamatVcid = stringNullableAdapter.fromJson(reader)
                    mask = mask and 262144.inv()
                }
                19 -> {
                    mediamatLiveId = intNullableAdapter.fromJson(reader)
                    mask = mask and 524288.inv()
                }
                20 -> {
                    mediamatReplayId = intNullableAdapter.fromJson(reader)
                    mask = mask and 1048576.inv()
                }
                21 -> {
                    isTest = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTest", "is_test", reader)
                    mask = mask and 2097152.inv()
                }
                22 -> {
                    // The from_canalplus key is stored in the isCanalPlusGroup property, and
                    // toJson maps it back the same way.
                    isCanalPlusGroup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanalPlusGroup", "from_canalplus", reader)
                    mask = mask and 4194304.inv()
                }
                23 -> {
                    rashTimeout = intNullableAdapter.fromJson(reader)
                    mask = mask and 8388608.inv()
                }
                24 -> {
                    enableAntiAdSkipping = booleanNullableAdapter.fromJson(reader)
                    mask = mask and 16777216.inv()
                }
                25 -> {
                    canalPlusId = stringNullableAdapter.fromJson(reader)
                    mask = mask and 33554432.inv()
                }
                26 -> {
                    dvbIds = listListStringNullableAdapter.fromJson(reader)
                    // Bit 26 (1 shl 26) is the highest bit cleared; the five bits above it stay
                    // set in every case.
                    mask = mask and 67108864.inv()
                }
                -1 -> {
                    // selectName returned -1 for an unrecognized key, so the name and its whole
                    // value, including any nested object or array, are consumed to leave the
                    // reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the caller's reader continues after this object.
        reader.endObject()

        // All 27 properties present: call the primary constructor; otherwise let the
        // synthetic defaults constructor fill in the ones whose bit is still set.
        return if (mask == 0xF8000000.toInt()) {
            // Worked value: -1 (0xFFFFFFFF) with bits 0 through 26 cleared leaves 0xF8000000, so
            // equality means every key was seen at least once. The !! calls then cannot fail,
            // because each non-null Boolean was either read as non-null or kept its false start.
            ServicePlanChannel(
                id = id,
                evlevelId = evlevelId,
                name = name,
                description = description,
                adult = adult!!,
                kids = kids!!,
                iconLight = iconLight,
                iconDark = iconDark,
                color = color,
                placeholders = placeholders,
                npvrAllowed = npvrAllowed!!,
                startOverAllowed = startoverAllowed!!,
                castAllowed = castAllowed!!,
                freeAccess = freeAccess!!,
                streams = streams,
                promos = promos,
                mediamatSerial = mediamatSerial,
                mediamatChannelName = mediamatChannelName,
                mediamatVcid = mediamatVcid,
                mediamatLiveId = mediamatLiveId,
                mediamatReplayId = mediamatReplayId,
                isTest = isTest!!,
                isCanalPlusGroup = isCanalPlusGroup!!,
                rashTimeout = rashTimeout,
                enableAntiAdSkipping = enableAntiAdSkipping,
                canalPlusId = canalPlusId,
                dvbIds = dvbIds
            )
        } else {
            // The parameter list must match the synthetic defaults constructor: the 27 property
            // types in declaration order, primitive boolean for non-null Booleans, boxed Integer
            // and Boolean for nullable ones, then the Int mask and the marker class. A mismatch
            // surfaces as NoSuchMethodException on the first object that lacks a key.
            val clazz = constructorRef
                ?: (ServicePlanChannel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ContentPictures::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    StreamIds::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it })

            // Passing the mask makes every parameter whose bit is still set take the default
            // declared in ServicePlanChannel. For example, an object containing only id leaves
            // bits 1 through 26 set, so all other properties get their defaults. The trailing null
            // fills the marker parameter.
            clazz.newInstance(
                id,
                evlevelId,
                name,
                description,
                adult,
                kids,
                iconLight,
                iconDark,
                color,
                placeholders,
                npvrAllowed,
                startoverAllowed,
                castAllowed,
                freeAccess,
                streams,
                promos,
                mediamatSerial,
                mediamatChannelName,
                mediamatVcid,
                mediamatLiveId,
                mediamatReplayId,
                isTest,
                isCanalPlusGroup,
                rashTimeout,
                enableAntiAdSkipping,
                canalPlusId,
                dvbIds,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property in the option table's key order, so output read back by fromJson
     * clears all 27 bits. Null properties go through the nullable delegates, and whether they
     * appear as null entries depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ServicePlanChannel?) {
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringNullableAdapter.toJson(writer, nonNullValue.id)
        writer.name("evlevel_id")
        stringNullableAdapter.toJson(writer, nonNullValue.evlevelId)
        writer.name("name")
        stringNullableAdapter.toJson(writer, nonNullValue.name)
        writer.name("description")
        stringNullableAdapter.toJson(writer, nonNullValue.description)
        writer.name("adult")
        booleanAdapter.toJson(writer, nonNullValue.adult)
        writer.name("kids")
        booleanAdapter.toJson(writer, nonNullValue.kids)
        writer.name("icon_light")
        stringNullableAdapter.toJson(writer, nonNullValue.iconLight)
        writer.name("icon_dark")
        stringNullableAdapter.toJson(writer, nonNullValue.iconDark)
        writer.name("color")
        stringNullableAdapter.toJson(writer, nonNullValue.color)
        writer.name("placeholders")
        contentPicturesNullableAdapter.toJson(writer, nonNullValue.placeholders)
        writer.name("npvr_allowed")
        booleanAdapter.toJson(writer, nonNullValue.npvrAllowed)
        writer.name("startover_allowed")
        booleanAdapter.toJson(writer, nonNullValue.startOverAllowed)
        writer.name("cast_allowed")
        booleanAdapter.toJson(writer, nonNullValue.castAllowed)
        writer.name("free_access")
        booleanAdapter.toJson(writer, nonNullValue.freeAccess)
        writer.name("streams")
        streamIdsNullableAdapter.toJson(writer, nonNullValue.streams)
        writer.name("promos")
        listPromoNullableAdapter.toJson(writer, nonNullValue.promos)
        writer.name("mediametrie_serial")
        stringNullableAdapter.toJson(writer, nonNullValue.mediamatSerial)
        writer.name("mediametrie_channel_name")
        stringNullableAdapter.toJson(writer, nonNullValue.mediamatChannelName)
        writer.name("mediametrie_vcid")
        stringNullableAdapter.toJson(writer, nonNullValue.mediamatVcid)
        writer.name("mediamat_live_id")
        intNullableAdapter.toJson(writer, nonNullValue.mediamatLiveId)
        writer.name("mediamat_replay_id")
        intNullableAdapter.toJson(writer, nonNullValue.mediamatReplayId)
        writer.name("is_test")
        booleanAdapter.toJson(writer, nonNullValue.isTest)
        writer.name("from_canalplus")
        booleanAdapter.toJson(writer, nonNullValue.isCanalPlusGroup)
        writer.name("rash_timeout")
        intNullableAdapter.toJson(writer, nonNullValue.rashTimeout)
        writer.name("enable_anti_adskipping")
        booleanNullableAdapter.toJson(writer, nonNullValue.enableAntiAdSkipping)
        writer.name("canalplus_id")
        stringNullableAdapter.toJson(writer, nonNullValue.canalPlusId)
        writer.name("dvb_ids")
        listListStringNullableAdapter.toJson(writer, nonNullValue.dvbIds)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed, for example in Moshi's error and debug text.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ServicePlanChannel)"
    }
}
