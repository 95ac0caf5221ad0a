/*
 * Converts VodOrderItem to and from a JSON object with the keys type, pictures and vod_purchase,
 * handing each value to a nested adapter taken from the Moshi instance given at construction.
 * fromJson records in a bit mask which keys were present. When all three were seen it calls the
 * primary constructor. Otherwise it reflectively calls the Kotlin defaults constructor with that
 * mask, so absent properties take their declared defaults, and it caches that constructor in
 * constructorRef for later calls.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class VodOrderItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VodOrderItem>() {
    /**
     * The position of each key is the index that selectName returns in fromJson: 0 type, 1
     * pictures, 2 vod_purchase.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "pictures",
        "vod_purchase",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "type")

    private val nullableContentPicturesAdapter: JsonAdapter<ContentPictures?> =
        moshi.adapter<ContentPictures?>(ContentPictures::class.java, emptySet(), "pictures")

    private val nullableVodOrderAdapter: JsonAdapter<VodOrder?> =
        moshi.adapter<VodOrder?>(VodOrder::class.java, emptySet(), "vodPurchase")

    /**
     * Cached across calls; volatile makes a stored constructor visible to other threads, though
     * concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VodOrderItem>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter").append('(').append("VodOrderItem").append(')')
    }

    override fun fromJson(reader: JsonReader): VodOrderItem {
        var type: String? = null
        var pictures: ContentPictures? = null
        var vodPurchase: VodOrder? = null
        // All bits start set, and each key read clears its own bit (bit 0 type, bit 1 pictures,
        // bit 2 vod_purchase); a repeated key overwrites the value and leaves the mask as it was.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pictures = nullableContentPicturesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    vodPurchase = nullableVodOrderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: with only type in the input, mask0 is 0xfffffffe rather than 0xfffffff8, so the
        // defaults constructor runs with bits 1 and 2 still set and fills pictures and vodPurchase
        // itself.
        if (mask0 == 0xfffffff8.toInt()) {
            return VodOrderItem(
                type,
                pictures,
                vodPurchase
            )
        } else {
            val localConstructor = constructorRef ?: VodOrderItem::class.java.getDeclaredConstructor(
                String::class.java,
                ContentPictures::class.java,
                VodOrder::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { constructorRef = it }
            return localConstructor.newInstance(
                type,
                pictures,
                vodPurchase,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VodOrderItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("pictures")
        nullableContentPicturesAdapter.toJson(writer, value_.pictures)
        writer.name("vod_purchase")
        nullableVodOrderAdapter.toJson(writer, value_.vodPurchase)
        writer.endObject()
    }
}
