/*
 * Reads the channel list that the Android TV provider holds for a DVB input and exposes it through
 * the ChannelEpgProvider contract, while the program and refresh operations stay empty. fetch
 * first runs a chain of guards: a context, the readAllowTnt preference, the READ_TV_LISTINGS
 * permission and a matching input. It then queries Channels.CONTENT_URI, turns each row into
 * ContentValues through buildContentValuesFromCursor, and derives number-to-id maps and
 * ChannelData from them. Results live in object-wide mutable fields shared by the property
 * accessors, the getLocal* and suspend getters, and channelsFlow, which is updated last.
 * findDvbInputId must run before tvInputManager is read, since that is the only place the field is
 * set.
 */
package contentprovider

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.tv.TvContract
import android.media.tv.TvContract.Channels
import android.media.tv.TvInputManager
import android.net.Uri
import android.os.Build
import android.util.Log
import content.ContentFormatter
import content.ContentKind
import kotlinx.coroutines.flow.MutableStateFlow
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.ChannelEpgProvider
import util.ProfileNotFoundEvent

/**
 * Provider for TNT EPG. Fills channelsFlow with Android TV channels.
 */
object TntChannelEpgProvider : ChannelEpgProvider {
    /**
     * Backing store for channels, getLocalChannels and getChannels; fetch and clear replace it
     * whole rather than changing it in place.
     */
    private var channelList: List<ChannelData> = emptyList()
    override var channels: List<ChannelData>
        get() = channelList
        set(value) {
            channelList = value
        }
    /**
     * Reads and writes channelMap, which is declared further down; the object's own code only
     * empties it in clear, so it holds programs only when a caller sets this property.
     */
    override var programsByChannelId: Map<String, List<ProgramData>>
        get() = channelMap
        set(value) {
            channelMap = value
        }
    /**
     * Only fetch fills this, with display numbers above 1000; clear empties it again.
     */
    override var channelNumberToId = emptyMap<Int, String>()
    /**
     * Never written by this object's own code, so it stays empty unless a caller assigns it; clear
     * does not reset it.
     */
    override var channelNumberMessage = emptyMap<Int, String>()

    /**
     * Set by each findDvbInputId call and read by getSetupIntent, so it is null until that lookup
     * has run at least once.
     */
    private var tvInputManager: TvInputManager? = null
    /**
     * Id of the input whose channels fetch keeps; updated only when findDvbInputId returns a
     * non-null id, so a failed lookup leaves the previous value.
     */
    private var selectedInputId: String = ""

    /**
     * Returns the id of the last DVB TV input found, or null when there is none.
     */
    fun findDvbInputId(context: Context): String? {
        // as? yields null instead of throwing when the service is missing or has another type, and
        // the check below turns that into a null result.
        tvInputManager = context.getSystemService(Context.TV_INPUT_SERVICE) as? TvInputManager
        if (tvInputManager == null) {
            Log.e("TntChannelEpgProvider", "Failed to get tv input manager instance")
            return null
        }

        var foundId: String = ""
        var found = false
        // The loop visits every input without breaking, so a later match overwrites an earlier
        // one: with matches A then B, B is returned.
        for (input in (tvInputManager!!.tvInputList)) {
            if (input.id.startsWith("org.dtvkit.inputsource/") || input.id.startsWith("fr.evlevel.tv/")) {
                foundId = input.id
                found = true
            }
        }

        if (!found) {
            Log.w(
                "TntChannelEpgProvider",
                "Failed to find dvb input with package name org.dtvkit.inputsource or fr.evlevel.tv"
            )
            return null
        }

        return foundId
    }


    /**
     * Resolves the DVB input first, which also refreshes tvInputManager and selectedInputId;
     * returns null when no input matches, when no TvInputInfo is found for the id, or when the
     * input offers no setup activity.
     */
    @JvmStatic
    fun getSetupIntent(context: Context): Intent? {
        findDvbInputId(context)?.let { selectedInputId = it } ?: return null
        val inputInfo = tvInputManager?.getTvInputInfo(selectedInputId)
        return inputInfo?.createSetupIntent()
    }

    /**
     * Only logs; channels come solely from fetch, so there is nothing to reload here.
     */
    override suspend fun forceRefreshEpg() {
        Log.i("TntChannelEpgProvider", "No epg to refresh")
    }

    /**
     * Does nothing and changes no state.
     */
    override suspend fun forceRefreshNextEpg() {
    }

    override fun logRefreshCurrentState(): String {
        return "No refresh state"
    }

    /**
     * The rights are ignored; no field of this object depends on them.
     */
    override fun refreshRights(rights: Set<String>) {
    }

    /**
     * Long.MAX_VALUE leaves the EPG range open-ended.
     */
    override var endEpgRange: Long = Long.MAX_VALUE

    /**
     * These return the same fields as the suspend getters at the end of the object, for callers
     * outside a coroutine.
     */
    override fun getLocalChannels(): List<ChannelData> = channelList

    override fun getLocalChannelNumberToId(): Map<Int, String> = channelNumberToId

    override fun getLocalChannelNumberMessage(): Map<Int, String> = channelNumberMessage

    override fun getLocalPrograms(): Map<String, List<ProgramData>> = channelMap

    /**
     * Starts empty; fetch publishes channelList here as its last step and clear resets it, so
     * collectors only ever see whole lists.
     */
    override val channelsFlow = MutableStateFlow<List<ChannelData>>(emptyList())
    private var channelMap: Map<String, List<ProgramData>> = emptyMap()

    // Every channel number found during the last fetch, mapped to its channel id
    private var allChannelNumberToId: Map<Int, String> = emptyMap()

    /** Channel id to channel number, for every channel of the last fetch. */
    val channelMapping: Map<String, String>
        get() = allChannelNumberToId.entries.associate { (number, id) -> id to number.toString() }

    /**
     * Leaves allChannelNumberToId (and so channelMapping), channelNumberMessage and
     * selectedInputId unchanged.
     */
    override fun clear() {
        ProfileNotFoundEvent.logInfo("TntChannelEpgProvider", "clear()")
        channelList = emptyList()
        channelMap = emptyMap()
        channelNumberToId = emptyMap()
        channelsFlow.value = emptyList()
    }

    /**
     * Each early return leaves the previous lists and channelsFlow untouched. Only the
     * missing-input case and the no-channel case also turn the allow-tnt preference off, so later
     * calls stop at the second guard until that preference is written back to true.
     */
    override suspend fun fetch(context: Context?) {

        ProfileNotFoundEvent.logInfo("TntChannelEpgProvider", "fetch()")
        if (context == null) {
            ProfileNotFoundEvent.logWarning(
                "TntChannelEpgProvider",
                "fetch: cannot init, context is null"
            )
            return
        }

        if (!SharedPrefService.readAllowTnt()) {
            ProfileNotFoundEvent.logWarning(
                "TntChannelEpgProvider",
                "fetch: cannot init, tnt is not allowed"
            )
            return
        }
        // checkCallingOrSelfPermission passes when either the calling process or this app holds
        // the permission.
        if (context.checkCallingOrSelfPermission("android.permission.READ_TV_LISTINGS") != PackageManager.PERMISSION_GRANTED) {
            ProfileNotFoundEvent.logError(
                "TntChannelEpgProvider",
                "Permission is not granted"
            )
            return
        }

        // A found id replaces selectedInputId, which the row filter below compares against
        // COLUMN_INPUT_ID.
        findDvbInputId(context)?.let { selectedInputId = it } ?: run {
            ProfileNotFoundEvent.logError(
                "TntChannelEpgProvider",
                "fetch: could not find DVB input"
            )
            SharedPrefService.writeAllowTnt(false)
            return
        }
        // Query TV channels
        val channelsCursor: Cursor? =
            context.contentResolver.query(
                Channels.CONTENT_URI,
                arrayOf(
                    Channels._ID,
                    Channels.COLUMN_INPUT_ID,
                    Channels.COLUMN_SERVICE_ID,
                    Channels.COLUMN_SERVICE_TYPE,
                    Channels.COLUMN_DISPLAY_NAME,
                    Channels.COLUMN_DISPLAY_NUMBER,
                    Channels.COLUMN_INTERNAL_PROVIDER_DATA,
                    Channels.COLUMN_BROWSABLE
                ),
                null,
                null,
                Channels.COLUMN_DISPLAY_NUMBER + " ASC"
            )
        // Rows chosen during this fetch; every map and list built further down is derived from
        // this one list.
        val channels = mutableListOf<ContentValues>()
        if (channelsCursor != null) {
            // Iterate over channel informations
            while (channelsCursor.moveToNext()) {
                // Get ContentValue associated to the channel information
                val channel = buildContentValuesFromCursor(channelsCursor)
                channel.getAsLong(Channels._ID)
                // Columns that were missing or NULL were left out of the ContentValues, so these
                // reads give null rather than throwing; the condition below relies on that for the
                // name and number checks.
                val inputId = channel.getAsString(Channels.COLUMN_INPUT_ID)
                channel.getAsInteger(Channels.COLUMN_SERVICE_ID)
                val serviceType = channel.getAsString(Channels.COLUMN_SERVICE_TYPE)
                val displayName = channel.getAsString(Channels.COLUMN_DISPLAY_NAME)
                val displayNumber = channel.getAsString(Channels.COLUMN_DISPLAY_NUMBER)
                // Select channel of interest (using serviceType for example)
                if (selectedInputId == inputId &&
                    Channels.SERVICE_TYPE_AUDIO_VIDEO == serviceType &&
                    displayName != null && displayNumber != null
                ) {
                    when (ContentFormatter.kind) {
                        // The channel is not collected for this kind
                        ContentKind.DEFAULT -> Unit
                    }
                }
            }
            channelsCursor.close()
        }
        Log.i("TntChannelEpgProvider", "channels: $channels")
        // An empty result counts as no DVB channels: the preference is disabled and the lists from
        // an earlier fetch stay in place.
        if (channels.isEmpty()) {
            ProfileNotFoundEvent.logError(
                "TntChannelEpgProvider",
                "fetch: unable to find any dvb channels, disable TNT"
            )
            SharedPrefService.writeAllowTnt(false)
            return
        }
        // associate keeps the last entry for a repeated display number. The cursor is sorted on
        // the display number column, which holds text, so "10" comes before "2". A number with a
        // sub-channel part, such as "5-1", counts by its leading major number; one without leading
        // digits is left out.
        allChannelNumberToId = channels.mapNotNull {
            // For example, a row with display number "12b" and _ID 42 gives the pair 12 to "42";
            // the key is the leading digits as an Int and the value is the row _ID as text.
            it.getAsString(Channels.COLUMN_DISPLAY_NUMBER).takeWhile(Char::isDigit).toIntOrNull()?.to(it.getAsLong(Channels._ID).toString())
        }.toMap()
        // Only numbers above 1000 are exposed here: 1001 stays, while 1000 and 5 are dropped but
        // remain in allChannelNumberToId.
        channelNumberToId = allChannelNumberToId.filter { it.key > 1000 }

        // getAsInteger returns null for a missing browsable key, so such rows are dropped. A
        // missing name becomes "UNDEFINED".
        channelList = channels
            .filter { it.getAsInteger(Channels.COLUMN_BROWSABLE) == 1 }
            .map { channel ->
                ChannelData(
                    id = (channel.getAsLong(Channels._ID)).toString(), // unique value
                    channelType = ChannelType.CHANNEL,
                    name = (channel.getAsString(Channels.COLUMN_DISPLAY_NAME)
                        ?: "UNDEFINED"), // set on Android TV
                    iconLight = TvContract.buildChannelLogoUri(
                        channel.getAsLong(Channels._ID)
                    ).toString(),
                )
            }

        // The logged count comes after the browsable filter, so it can be lower than the number of
        // rows collected.
        ProfileNotFoundEvent.logInfo(
            "TntChannelEpgProvider", "fetch: size = ${channelList.size}"
        )
        // Assigned after channelList, so flow collectors and the getters agree on the new list.
        channelsFlow.value = channelList
    }

    /**
     * Copies every known channel column present and not null in the current cursor row.
     */
    private fun buildContentValuesFromCursor(cursor: Cursor): ContentValues {
        val values = ContentValues()
        // Returns null both for a column the cursor lacks (index -1) and for a SQL NULL, so either
        // case leaves the key out of values.
        fun columnIndex(name: String): Int? {
            val index = cursor.getColumnIndex(name)
            return if (index >= 0 && !cursor.isNull(index)) index else null
        }
        // Any stored value other than 1 becomes 0; for example, 2 or -1 both map to 0.
        fun flag(index: Int): Int = if (cursor.getInt(index) == 1) 1 else 0

        // Only columns in the cursor's projection can be found; with the projection fetch uses,
        // eight of these keys can be filled and the rest are skipped.
        columnIndex("_id")?.let { values.put("_id", cursor.getLong(it)) }
        columnIndex("description")?.let { values.put("description", cursor.getString(it)) }
        columnIndex("display_name")?.let { values.put("display_name", cursor.getString(it)) }
        columnIndex("display_number")?.let { values.put("display_number", cursor.getString(it)) }
        columnIndex("input_id")?.let { values.put("input_id", cursor.getString(it)) }
        columnIndex("internal_provider_data")?.let { values.put("internal_provider_data", cursor.getBlob(it)) }
        columnIndex("network_affiliation")?.let { values.put("network_affiliation", cursor.getString(it)) }
        columnIndex("original_network_id")?.let { values.put("original_network_id", cursor.getInt(it)) }
        columnIndex("package_name")?.let { values.put("package_name", cursor.getString(it)) }
        columnIndex("searchable")?.let { values.put("searchable", flag(it)) }
        columnIndex("service_id")?.let { values.put("service_id", cursor.getInt(it)) }
        columnIndex("service_type")?.let { values.put("service_type", cursor.getString(it)) }
        columnIndex("transport_stream_id")?.let { values.put("transport_stream_id", cursor.getInt(it)) }
        columnIndex("type")?.let { values.put("type", cursor.getString(it)) }
        columnIndex("video_format")?.let { values.put("video_format", cursor.getString(it)) }
        columnIndex("browsable")?.let { values.put("browsable", flag(it)) }
        columnIndex("locked")?.let { values.put("locked", flag(it)) }
        columnIndex("app_link_color")?.let { values.put("app_link_color", cursor.getInt(it)) }
        // The stored text goes through Uri.parse and back to a string before it is put.
        columnIndex("app_link_icon_uri")?.let {
            values.put("app_link_icon_uri", Uri.parse(cursor.getString(it))?.toString())
        }
        columnIndex("app_link_intent_uri")?.let {
            values.put("app_link_intent_uri", Uri.parse(cursor.getString(it))?.toString())
        }
        columnIndex("app_link_poster_art_uri")?.let {
            values.put("app_link_poster_art_uri", Uri.parse(cursor.getString(it))?.toString())
        }
        columnIndex("app_link_text")?.let { values.put("app_link_text", cursor.getString(it)) }
        columnIndex("internal_provider_flag1")?.let { values.put("internal_provider_flag1", cursor.getLong(it)) }
        columnIndex("internal_provider_flag2")?.let { values.put("internal_provider_flag2", cursor.getLong(it)) }
        columnIndex("internal_provider_flag3")?.let { values.put("internal_provider_flag3", cursor.getLong(it)) }
        columnIndex("internal_provider_flag4")?.let { values.put("internal_provider_flag4", cursor.getLong(it)) }
        columnIndex("internal_provider_id")?.let { values.put("internal_provider_id", cursor.getString(it)) }
        columnIndex("transient")?.let { values.put("transient", flag(it)) }
        columnIndex("system_approved")?.let { values.put("system_approved", flag(it)) }
        columnIndex("configuration_display_order")?.let {
            values.put("configuration_display_order", cursor.getInt(it))
        }
        columnIndex("system_channel_key")?.let { values.put("system_channel_key", cursor.getString(it)) }
        // global_content_id is read only on API level 30 (R) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            columnIndex("global_content_id")?.let { values.put("global_content_id", cursor.getString(it)) }
        }
        return values
    }

    /**
     * Returns the same map as getLocalPrograms; nothing is loaded here.
     */
    override suspend fun getPrograms(): Map<String, List<ProgramData>> {
        return channelMap
    }

    /**
     * Returns the list from the last fetch or clear without querying the provider again.
     */
    override suspend fun getChannels(): List<ChannelData> {
        return channelList
    }

    /**
     * Holds only the numbers above 1000 kept by the filter in fetch.
     */
    override suspend fun getChannelNumberToId(): Map<Int, String> {
        return channelNumberToId
    }

}
