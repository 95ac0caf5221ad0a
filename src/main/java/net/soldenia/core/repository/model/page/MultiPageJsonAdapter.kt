/*
 * Converts MultiPage to and from a JSON object with three keys. type is read through the enum
 * adapter, and both content and collection go through the same MultiPageContent adapter. fromJson
 * clears one mask bit per key seen and uses the primary constructor when all three keys appear.
 * Otherwise it calls MultiPage's synthetic defaults constructor, which is resolved by reflection
 * once and cached.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

internal class MultiPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MultiPage>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "content",
        "collection"
    )
    /**
     * The adapter Moshi supplies for an enum accepts JSON null, so a null type is read as null.
     */
    private val nullableMultiPageTypeAdapter: JsonAdapter<MultiPageType?> = moshi.adapter(
        MultiPageType::class.java,
        emptySet(), "type"
    )
    /**
     * One adapter serves both the content and collection keys, so each nested object is decoded by
     * the MultiPageContent adapter's rules, including its own default handling.
     */
    private val nullableMultiPageContentAdapter: JsonAdapter<MultiPageContent?> = moshi.adapter(
        MultiPageContent::class.java,
        emptySet(),
        "content"
    )

    @Volatile
    private var constructorRef: Constructor<MultiPage>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MultiPage {
        var type: MultiPageType? = null
        var content: MultiPageContent? = null
        var collection: MultiPageContent? = null
        // Each cleared bit marks a field read from JSON; set bits fall back to the defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableMultiPageTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    content = nullableMultiPageContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    collection = nullableMultiPageContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 2 from -1 gives -8. With only "type" present the mask is -2, bits 1
        // and 2 stay set, and content and collection take MultiPage's defaults through the
        // reflective path.
        return if (mask0 == -8) {
            MultiPage(
                type = type,
                content = content,
                collection = collection
            )
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // This parameter list must mirror MultiPage's constructor order, with the int mask
                // and DefaultConstructorMarker appended, or the lookup throws.
                constructor = MultiPage::class.java.getDeclaredConstructor(
                    MultiPageType::class.java,
                    MultiPageContent::class.java,
                    MultiPageContent::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            constructor.newInstance(
                type,
                content,
                collection,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MultiPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are always named; null values are emitted or dropped according to the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        nullableMultiPageTypeAdapter.toJson(writer, value_.type)
        writer.name("content")
        nullableMultiPageContentAdapter.toJson(writer, value_.content)
        writer.name("collection")
        nullableMultiPageContentAdapter.toJson(writer, value_.collection)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MultiPage)"
}
