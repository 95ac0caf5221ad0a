/*
 * Converts InAppPurchaseOfferIds to and from a JSON object with the keys subscription_id and
 * product_id. Reading walks the object's names once and matches each against the options table. It
 * stores each recognised string in a local and skips any other key. After the closing brace it
 * builds the object, failing if either key was absent. Writing emits both keys in a fixed order
 * through the one shared string adapter.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InAppPurchaseOfferIdsJsonAdapter(moshi: Moshi) :
    JsonAdapter<InAppPurchaseOfferIds>() {

    /**
     * The position of each name here is the branch number selectName returns in fromJson, so this
     * order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscription_id", "product_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subscriptionId",
    )

    override fun fromJson(reader: JsonReader): InAppPurchaseOfferIds {
        reader.beginObject()
        var subscriptionId: String? = null
        var productId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws a JsonDataException at once instead of being stored; a
                // repeated key simply overwrites the earlier value.
                0 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subscriptionId", "subscription_id", reader,
                )

                1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId", "product_id", reader,
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, so a missing key is reported once the whole
        // object has been consumed.
        return InAppPurchaseOfferIds(
            subscriptionId = subscriptionId ?: throw Util.missingProperty(
                "subscriptionId",
                "subscription_id",
                reader,
            ),
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: InAppPurchaseOfferIds?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("subscription_id")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InAppPurchaseOfferIds)"
    }
}
