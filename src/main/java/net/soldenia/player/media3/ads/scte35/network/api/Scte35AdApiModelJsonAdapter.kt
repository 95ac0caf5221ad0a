/*
 * Reads and writes Scte35AdApiModel as a JSON object through Moshi, handing each field to an
 * adapter obtained once from the Moshi instance at construction. fromJson walks the keys in any
 * order, fills local variables, and only then builds the model, so events_urls and creative must
 * be present and non-null while error_urls may be missing or null. toJson writes the three keys in
 * a fixed order.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Scte35AdApiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Scte35AdApiModel>() {
  /**
   * The order of these names fixes the indices selectName returns: 0 for error_urls, 1 for
   * events_urls, 2 for creative; reordering them means changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error_urls", "events_urls",
      "creative")

  private val errorUrlsAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "errorUrls")

  private val eventsUrlsAdapter: JsonAdapter<Map<String, List<String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "eventsUrls")

  private val creativeAdapter: JsonAdapter<Scte35AdCreativeApiModel> =
      moshi.adapter(Scte35AdCreativeApiModel::class.java, emptySet(), "creative")

  override fun toString(): String = "GeneratedJsonAdapter(Scte35AdApiModel)"

  override fun fromJson(reader: JsonReader): Scte35AdApiModel {
    var errorUrls: List<String>? = null
    var eventsUrls: Map<String, List<String>>? = null
    var creative: Scte35AdCreativeApiModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorUrls = errorUrlsAdapter.fromJson(reader)
        // An explicit JSON null for events_urls fails at once with unexpectedNull; a repeated key
        // overwrites the earlier value, so the last occurrence wins.
        1 -> eventsUrls = eventsUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventsUrls",
            "events_urls", reader)
        2 -> creative = creativeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creative",
            "creative", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its variable null, which missingProperty reports; for
    // example {"creative":{}} parses the creative and then fails for events_urls.
    return Scte35AdApiModel(
        errorUrls = errorUrls,
        eventsUrls = eventsUrls ?: throw Util.missingProperty("eventsUrls", "events_urls", reader),
        creative = creative ?: throw Util.missingProperty("creative", "creative", reader)
    )
  }

  /**
   * Writing a null model throws instead of emitting JSON null; a null errorUrls is passed on to
   * its adapter unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: Scte35AdApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error_urls")
    errorUrlsAdapter.toJson(writer, value_.errorUrls)
    writer.name("events_urls")
    eventsUrlsAdapter.toJson(writer, value_.eventsUrls)
    writer.name("creative")
    creativeAdapter.toJson(writer, value_.creative)
    writer.endObject()
  }
}
