/*
 * Custom Moshi adapter that builds PortalProgram from JSON by hand. It reads each known key into a
 * local and hands nested objects to adapters from its own Moshi instance. Identifiers accept
 * numbers or strings, a deeplink object is turned into a string through an optional hook in
 * AppConfig, and unknown keys are skipped. After the object ends, a missing id aborts with an
 * exception, while title and casting fall back to empty values. Writing produces no output.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import app.config.AppConfig

class PortalProgramJsonAdapter {
    /**
     * A private instance built with no added adapters and created on first use; the nested
     * adapters below come from it, not from the Moshi that registered this class.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    /**
     * Each nested adapter is created on first use, so a document that lacks its key never builds
     * it.
     */
    private val picturesAdapter: JsonAdapter<ContentPictures> by lazy {
        moshi.adapter(ContentPictures::class.java)
    }

    private val castingAdapter: JsonAdapter<List<Casting>> by lazy {
        moshi.adapter<List<Casting>>(Types.newParameterizedType(MutableList::class.java, Casting::class.java))
    }

    private val countriesAdapter: JsonAdapter<MutableList<String>> by lazy {
        moshi.adapter<MutableList<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java))
    }

    private val availabilityAdapter: JsonAdapter<PortalProgramAvailability> by lazy {
        moshi.adapter(PortalProgramAvailability::class.java)
    }

    private val previewPortalAdapter: JsonAdapter<PreviewPortal> by lazy {
        moshi.adapter(PreviewPortal::class.java)
    }

    private val deeplinkAdapter: JsonAdapter<DeepLink> by lazy {
        moshi.adapter(DeepLink::class.java)
    }

    private val mediametrieContentDataAdapter: JsonAdapter<Map<String, String>> by lazy {
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        )
    }

    @FromJson
    fun fromJson(reader: JsonReader): PortalProgram {
        // Every field starts null, so absent keys stay null; a repeated key overwrites the earlier
        // value.
        var id: String? = null
        var contentId: String? = null
        var title: String? = null
        var subTitle: String? = null
        var year: Int? = null
        var parentalRating: Int? = null
        var shortDescription: String? = null
        var duration: Int? = null
        var season: Int? = null
        var episode: Int? = null
        var genre: String? = null
        var pictures: ContentPictures? = null
        var casting: List<Casting>? = null
        var countries: MutableList<String>? = null
        var description: String? = null
        var firstAirDateStr: String? = null
        var availability: PortalProgramAvailability? = null
        var portal: PreviewPortal? = null
        var collectionId: String? = null
        var deeplink: String? = null
        var broadcastChannelId: String? = null
        var mediametrieInfo: Map<String, String>? = null
        var channelLogoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are matched by exact name; the scalar branches call nextString or nextInt,
            // which throw on a JSON null value.
            when (reader.nextName()) {
                // Identifiers may be sent either as numbers or as strings
                "id" -> when (reader.peek()) {
                    // nextInt turns 42 into "42"; a fractional number or one outside the Int range
                    // throws instead of being rounded.
                    JsonReader.Token.NUMBER -> id = "${reader.nextInt()}"
                    JsonReader.Token.STRING -> id = reader.nextString()
                    else -> throw JsonDataException("unexpected token for id")
                }
                "content_id" -> when (reader.peek()) {
                    // Same rule as id: a numeric content id becomes its decimal text.
                    JsonReader.Token.NUMBER -> contentId = "${reader.nextInt()}"
                    JsonReader.Token.STRING -> contentId = reader.nextString()
                    else -> throw JsonDataException("unexpected token for contentId")
                }
                "title" -> title = reader.nextString()
                "broadcast_channel_id" -> broadcastChannelId = reader.nextString()
                "channel_logo_url" -> channelLogoUrl = reader.nextString()
                "sub_title" -> subTitle = reader.nextString()
                "year" -> year = reader.nextInt()
                "parental_rating" -> parentalRating = reader.nextInt()
                "mediametrie_info" -> mediametrieInfo = mediametrieContentDataAdapter.fromJson(reader)
                "short_description" -> shortDescription = reader.nextString()
                "duration" -> duration = reader.nextInt()
                "season" -> season = reader.nextInt()
                "episode" -> episode = reader.nextInt()
                "genre" -> genre = reader.nextString()
                "collection_id" -> collectionId = reader.nextString()
                "pictures" -> pictures = picturesAdapter.fromJson(reader)
                "casting" -> casting = castingAdapter.fromJson(reader)
                "countries" -> countries = countriesAdapter.fromJson(reader)
                "availability" -> availability = availabilityAdapter.fromJson(reader)
                "description" -> description = reader.nextString()
                "first_air_date_str" -> firstAirDateStr = reader.nextString()
                "portal" -> portal = previewPortalAdapter.fromJson(reader)
                // A deeplink object is turned into a string by the optional transform hook
                "deeplink" -> when (reader.peek()) {
                    // If AppConfig has no hook set, an object deeplink yields null rather than a
                    // string.
                    JsonReader.Token.BEGIN_OBJECT -> deeplink = deeplinkAdapter.fromJson(reader)?.let {
                        AppConfig.secondaryDeeplinkTransformHook?.invoke(it)
                    }
                    // A plain string is stored unchanged and never passes through the hook.
                    JsonReader.Token.STRING -> deeplink = reader.nextString()
                    else -> {
                        // Any other token, including null or a number, is consumed so reading can
                        // continue, and the deeplink is cleared.
                        reader.skipValue()
                        deeplink = null
                    }
                }
                else -> reader.skipValue()
            }
        }
        // Called only after every name/value pair has been consumed, so the reader is left
        // positioned after this object.
        reader.endObject()

        // A plain Exception, not JsonDataException, so callers that catch only Moshi's data errors
        // will not catch a missing id.
        return if (id == null) {
            throw Exception("missing id in JSON")
        } else {
            // Only title and casting get fallbacks here; for example, {"id":7} yields id "7",
            // title "", an empty casting list and null everywhere else.
            PortalProgram(
                id = id,
                contentId = contentId,
                title = title ?: "",
                subTitle = subTitle,
                year = year,
                parentalRating = parentalRating,
                shortDescription = shortDescription,
                duration = duration,
                season = season,
                episode = episode,
                genre = genre,
                pictures = pictures,
                casting = casting ?: emptyList(),
                countries = countries,
                description = description,
                firstAirDateStr = firstAirDateStr,
                availability = availability,
                portal = portal,
                collectionId = collectionId,
                deeplink = deeplink,
                broadcastChannelId = broadcastChannelId,
                mediametrieInfo = mediametrieInfo,
                channelLogoUrl = channelLogoUrl,
            )
        }
    }

    // Writing is a no-op: nothing is serialized.
    @ToJson
    fun toJson(writer: JsonWriter, portalProgram: PortalProgram) {
    }
}
