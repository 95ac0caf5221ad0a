/*
 * Reads and writes AppTileResponse as a JSON object whose only known key, apps, is parsed as a
 * List<AppTile>. Unknown keys are skipped. If apps is absent, the default-argument constructor is
 * called by reflection with the mask, so the property takes its declared default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppTileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppTileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("apps")

    /**
     * Built with Types.newParameterizedType so that Moshi resolves AppTile as the element type.
     */
    private val nullableListOfAppTileAdapter: JsonAdapter<List<AppTile>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AppTile::class.java), emptySet(),
            "apps")

    @Volatile
    private var constructorRef: Constructor<AppTileResponse>? = null

    override fun fromJson(reader: JsonReader): AppTileResponse {
        var apps: List<AppTile>? = null
        // Bit 0 is cleared once apps is read. A JSON null for apps still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    apps = nullableListOfAppTileAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only when apps was seen. An empty object {} leaves the mask
        // at -1 and goes through the reflective constructor.
        if (mask0 == 0xfffffffe.toInt()) {
            return AppTileResponse(
                    apps = apps
            )
        } else {
            // The constructor's parameters are List, the Int mask and the marker. It is looked up
            // once and then reused from constructorRef.
            val localConstructor: Constructor<AppTileResponse> = this.constructorRef ?: AppTileResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    apps,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppTileResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apps")
        nullableListOfAppTileAdapter.toJson(writer, value.apps)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AppTileResponse").append(')')
    }
}
