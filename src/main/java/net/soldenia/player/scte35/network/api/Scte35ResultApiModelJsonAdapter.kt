/*
 * Converts between a JSON object holding an "ads" key and Scte35ResultApiModel with Moshi. The
 * "ads" value is an object whose keys become map keys and whose values are parsed as
 * Scte35AdApiModel. Other keys are skipped, and a missing "ads" leaves ads null.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class Scte35ResultApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Scte35ResultApiModel>() {
    val options: JsonReader.Options = JsonReader.Options.of("ads")

    /**
     * The map type is built with Types.newParameterizedType because Map::class.java alone carries
     * no key or value types, and Moshi needs both to choose its map adapter.
     */
    val adsAdapter: JsonAdapter<Map<String, Scte35AdApiModel>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Scte35AdApiModel::class.java
        ), emptySet(), "ads")

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("Scte35ResultApiModel")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Scte35ResultApiModel {
        reader.beginObject()
        var ads: Map<String, Scte35AdApiModel>? = null
        while (reader.hasNext()) {
            // Index 0 is "ads", the only name in options; every other name yields -1.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // For example {"ads":{"a1":{...}}} yields a map with one entry under key "a1"; if
                // "ads" repeats, the last one wins.
                0 -> ads = adsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Scte35ResultApiModel(ads = ads)
    }

    override fun toJson(writer: JsonWriter, value: Scte35ResultApiModel?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("ads")
        adsAdapter.toJson(writer, value.ads)
        writer.endObject()
    }
}
