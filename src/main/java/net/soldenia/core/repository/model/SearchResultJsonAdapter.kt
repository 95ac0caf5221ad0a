/*
 * Converts SearchResult to and from JSON objects with the keys type, channel, collection,
 * replay_collection, pictures and content, passing each value to an adapter taken from the Moshi
 * instance. fromJson records in a bit mask which keys appeared. When all six did, it calls the
 * ordinary constructor; otherwise it calls the defaults constructor through reflection, cached in
 * constructorRef, so absent keys take their declared defaults. toJson writes the six keys in the
 * same order as the options table.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SearchResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResult>() {

    /**
     * selectName returns indices into this list, so the when branches 0 to 5 depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "channel", "collection", "replay_collection", "pictures", "content")

    private val nullableSearchResultTypeAdapter: JsonAdapter<SearchResultType?> = moshi.adapter(SearchResultType::class.java, emptySet(), "type")

    private val nullableChannelAdapter: JsonAdapter<SearchResult.Channel?> = moshi.adapter(SearchResult.Channel::class.java, emptySet(), "channel")

    /**
     * Shared by collection and replay_collection, since both fields are SearchCollection.
     */
    private val nullableSearchCollectionAdapter: JsonAdapter<SearchCollection?> = moshi.adapter(SearchCollection::class.java, emptySet(), "collection")

    private val nullableContentPicturesAdapter: JsonAdapter<ContentPictures?> = moshi.adapter(ContentPictures::class.java, emptySet(), "pictures")

    private val nullableSearchContentAdapter: JsonAdapter<SearchContent?> = moshi.adapter(SearchContent::class.java, emptySet(), "content")

    /**
     * Filled lazily on the first object with a missing key; if two threads race, both look up the
     * same constructor and either write is fine.
     */
    @Volatile
    private var constructorRef: Constructor<SearchResult>? = null

    override fun fromJson(reader: JsonReader): SearchResult {
        // Starts with every bit set; bit i is cleared when key i is read, even if its value is
        // null. A repeated key overwrites the earlier value.
        var mask = -1
        var type: SearchResultType? = null
        var channel: SearchResult.Channel? = null
        var collection: SearchCollection? = null
        var replayCollection: SearchCollection? = null
        var pictures: ContentPictures? = null
        var content: SearchContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped here along with
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableSearchResultTypeAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    channel = nullableChannelAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    collection = nullableSearchCollectionAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    replayCollection = nullableSearchCollectionAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    pictures = nullableContentPicturesAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    content = nullableSearchContentAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was present. With only type
        // and content, mask is -1 & ~1 & ~32 = -34. The bits 2, 4, 8 and 16 stay set, so the
        // defaults constructor uses the defaults for channel, collection, replayCollection and
        // pictures.
        if (mask == -64) {
            return SearchResult(
                type = type,
                channel = channel,
                collection = collection,
                replayCollection = replayCollection,
                pictures = pictures,
                content = content,
            )
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the six fields, then the int mask and a
                // DefaultConstructorMarker, which is passed as null.
                localConstructor = SearchResult::class.java.getDeclaredConstructor(SearchResultType::class.java, SearchResult.Channel::class.java, SearchCollection::class.java, SearchCollection::class.java, ContentPictures::class.java, SearchContent::class.java,
                    Integer.TYPE, DefaultConstructorMarker::class.java)
                this.constructorRef = localConstructor
            }
            val searchResult = localConstructor.newInstance(type, channel, collection, replayCollection, pictures, content, mask, null)
            return searchResult as SearchResult
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResult?) {
        if (value_ == null) {
            // A null SearchResult is rejected here; null fields inside a value are handed on to
            // their field adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("type")
            nullableSearchResultTypeAdapter.toJson(writer, value_.type)
            writer.name("channel")
            nullableChannelAdapter.toJson(writer, value_.channel)
            writer.name("collection")
            nullableSearchCollectionAdapter.toJson(writer, value_.collection)
            writer.name("replay_collection")
            nullableSearchCollectionAdapter.toJson(writer, value_.replayCollection)
            writer.name("pictures")
            nullableContentPicturesAdapter.toJson(writer, value_.pictures)
            writer.name("content")
            nullableSearchContentAdapter.toJson(writer, value_.content)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchResult)"
    }
}
