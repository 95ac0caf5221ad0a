/*
 * Converts ReplayHomeItem to and from a JSON object with the keys "type", "home_tile" and "tile",
 * passing each value to a nullable adapter obtained from Moshi. Reading fills locals and records
 * in a bit mask which keys appeared. It then builds the item either directly or through the
 * defaults constructor, which is found by reflection and cached in constructorRef.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReplayHomeItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReplayHomeItem>() {

    /**
     * The key order here fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "home_tile", "tile")

    private val nullableReplayHomeTypeAdapter: JsonAdapter<ReplayHomeType?> =
        moshi.adapter(ReplayHomeType::class.java, emptySet(), "type")

    private val nullableHomeTileAdapter: JsonAdapter<HomeTile?> =
        moshi.adapter(HomeTile::class.java, emptySet(), "homeTile")

    private val nullableTileAdapter: JsonAdapter<Tile?> =
        moshi.adapter(Tile::class.java, emptySet(), "tile")

    /**
     * Volatile so that a constructor found on one thread is seen by other threads; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReplayHomeItem>? = null

    override fun toJson(writer: JsonWriter, value_: ReplayHomeItem?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("type")
        nullableReplayHomeTypeAdapter.toJson(writer, value_.type)
        writer.name("home_tile")
        nullableHomeTileAdapter.toJson(writer, value_.homeTile)
        writer.name("tile")
        nullableTileAdapter.toJson(writer, value_.tile)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ReplayHomeItem {
        var type: ReplayHomeType? = null
        var homeTile: HomeTile? = null
        var tile: Tile? = null
        // Starts with every bit set, and each key read clears its bit, so a bit still set marks a
        // parameter to default. An explicit JSON null still clears the bit, which gives null
        // rather than the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableReplayHomeTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    homeTile = nullableHomeTileAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    tile = nullableTileAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // When all three keys were read, -1 with bits 0x1, 0x2 and 0x4 cleared equals 0xfffffff8.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReplayHomeItem(
                type = type,
                homeTile = homeTile,
                tile = tile
            )
        } else {
            // Otherwise the mask goes to the constructor that takes it plus the marker. For
            // example, if only "tile" is present, mask0 is left as 0xfffffffb, so type and
            // homeTile get their defaults.
            val localConstructor = this.constructorRef ?:
                ReplayHomeItem::class.java.getDeclaredConstructor(ReplayHomeType::class.java,
                HomeTile::class.java, Tile::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(type, homeTile, tile, mask0, null)
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReplayHomeItem)"
}
