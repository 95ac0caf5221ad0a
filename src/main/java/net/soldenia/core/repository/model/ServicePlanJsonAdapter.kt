/*
 * Converts between a JSON service-plan object and ServicePlan. Each of its seven keys is handed to
 * a map, list or object adapter obtained from Moshi in the init block. fromJson uses the same mask
 * scheme as the channel adapter: each key read clears one bit, unknown keys are skipped, and only
 * a fully populated object goes to the primary constructor. Any other object goes through a
 * reflected defaults constructor, cached after first use. toJson writes all seven keys in table
 * order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ServicePlanJsonAdapter(moshi: Moshi) : JsonAdapter<ServicePlan>() {
    /**
     * A key's position is both the selectName result and its mask bit: channel_list is index 1 and
     * clears bit 2, and inapp is index 6 and clears bit 64.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channels",
        "channel_list",
        "packs",
        "portals",
        "vod_providers",
        "canal",
        "inapp"
    )

    /**
     * These are declared without initializers and assigned in init. Every one is nullable, so no
     * key at this level raises unexpectedNull, though nested adapters can still fail on their own
     * content.
     */
    private val mapStringChannelNullableAdapter: JsonAdapter<Map<String, ServicePlanChannel>?>
    private val listChannelNumberNullableAdapter: JsonAdapter<List<ChannelNumberInfo>?>
    private val mapStringPackNullableAdapter: JsonAdapter<Map<String, Pack>?>
    private val mapStringPortalNullableAdapter: JsonAdapter<Map<String, Portal>?>
    private val mapStringProviderNullableAdapter: JsonAdapter<Map<String, Provider>?>
    private val servicePlanNullableAdapter: JsonAdapter<CanalServicePlan?>
    private val listInAppNullableAdapter: JsonAdapter<List<InAppPurchaseOffer>?>

    @Volatile
    private var constructorRef: Constructor<ServicePlan>? = null

    /**
     * Types.newParameterizedType keeps the generic arguments, so Moshi picks adapters for the
     * element types, such as ServicePlanChannel for channels, instead of decoding untyped maps.
     * Map keys come from JSON object names and are therefore Strings.
     */
    init {
        val channelsType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            ServicePlanChannel::class.java
        )
        mapStringChannelNullableAdapter = moshi.adapter(channelsType, emptySet(), "channels")

        val channelListType = Types.newParameterizedType(
            List::class.java,
            ChannelNumberInfo::class.java
        )
        listChannelNumberNullableAdapter = moshi.adapter(channelListType, emptySet(), "channelList")

        val packsType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Pack::class.java
        )
        mapStringPackNullableAdapter = moshi.adapter(packsType, emptySet(), "packs")

        val portalsType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Portal::class.java
        )
        mapStringPortalNullableAdapter = moshi.adapter(portalsType, emptySet(), "portals")

        val providersType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Provider::class.java
        )
        mapStringProviderNullableAdapter = moshi.adapter(providersType, emptySet(), "vodProviders")

        // Despite its name, this adapter decodes the canal key into CanalServicePlan.
        servicePlanNullableAdapter = moshi.adapter(CanalServicePlan::class.java, emptySet(), "canal")

        val inAppType = Types.newParameterizedType(
            List::class.java,
            InAppPurchaseOffer::class.java
        )
        listInAppNullableAdapter = moshi.adapter(inAppType, emptySet(), "inApp")
    }

    override fun fromJson(reader: JsonReader): ServicePlan {
        reader.beginObject()
        // -1 marks every property as unseen. An explicit JSON null still clears its bit, so that
        // property becomes null rather than its declared default.
        var mask = -1
        var channels: Map<String, ServicePlanChannel>? = null
        var channelList: List<ChannelNumberInfo>? = null
        var packs: Map<String, Pack>? = null
        var portals: Map<String, Portal>? = null
        var vodProviders: Map<String, Provider>? = null
        var canal: CanalServicePlan? = null
        var inApp: List<InAppPurchaseOffer>? = null

        // Duplicate keys overwrite earlier values; unknown keys get -1 and are skipped along with
        // their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channels = mapStringChannelNullableAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    channelList = listChannelNumberNullableAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    packs = mapStringPackNullableAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    portals = mapStringPortalNullableAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    vodProviders = mapStringProviderNullableAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    canal = servicePlanNullableAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    inApp = listInAppNullableAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace, so the caller's reader resumes after this object.
        reader.endObject()

        // All 7 properties present: call the primary constructor; otherwise let the
        // synthetic defaults constructor fill in the ones whose bit is still set.
        return if (mask == 0xFFFFFF80.toInt()) {
            // 0xFFFFFF80 is -1 with bits 0 through 6 cleared, meaning all seven keys were seen. An
            // empty object {} leaves the mask at -1, so it takes the defaults branch with every
            // property defaulted.
            ServicePlan(
                channels = channels,
                channelList = channelList,
                packs = packs,
                portals = portals,
                vodProviders = vodProviders,
                canal = canal,
                inApp = inApp
            )
        } else {
            // Seven property types, then the Int mask and the marker, matching the synthetic
            // defaults constructor; the first lookup stores the result in constructorRef through
            // apply.
            val clazz = constructorRef ?: (ServicePlan::class.java.getDeclaredConstructor(
                Map::class.java,
                List::class.java,
                Map::class.java,
                Map::class.java,
                Map::class.java,
                CanalServicePlan::class.java,
                List::class.java,
                java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                constructorRef = this
            })
            // For each bit still set, the constructor uses the declared default rather than the
            // local passed in that position; the final null fills the marker parameter.
            clazz.newInstance(
                channels,
                channelList,
                packs,
                portals,
                vodProviders,
                canal,
                inApp,
                mask,
                null
            )
        }
    }

    /**
     * Emits all seven keys in option-table order. A null value raises NullPointerException, and
     * null properties go to the nullable delegates, so their output depends on the writer's null
     * handling.
     */
    override fun toJson(writer: JsonWriter, value: ServicePlan?) {
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("channels")
        mapStringChannelNullableAdapter.toJson(writer, nonNullValue.channels)
        writer.name("channel_list")
        listChannelNumberNullableAdapter.toJson(writer, nonNullValue.channelList)
        writer.name("packs")
        mapStringPackNullableAdapter.toJson(writer, nonNullValue.packs)
        writer.name("portals")
        mapStringPortalNullableAdapter.toJson(writer, nonNullValue.portals)
        writer.name("vod_providers")
        mapStringProviderNullableAdapter.toJson(writer, nonNullValue.vodProviders)
        writer.name("canal")
        servicePlanNullableAdapter.toJson(writer, nonNullValue.canal)
        writer.name("inapp")
        listInAppNullableAdapter.toJson(writer, nonNullValue.inApp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServicePlan)"
    }
}
