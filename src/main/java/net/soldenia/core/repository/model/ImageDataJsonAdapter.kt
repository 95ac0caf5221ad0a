/*
 * Converts ImageData to and from a JSON object with the single required key display_duration_s.
 * fromJson skips other keys and throws rather than build an object without a duration.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ImageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("display_duration_s")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "displayDurationSeconds")

  public override fun toJson(writer: JsonWriter, value_: ImageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display_duration_s")
    intAdapter.toJson(writer, value_.displayDurationSeconds)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ImageData {
    // The boxed Int? lets null mean the key has not been seen yet; ImageData has no default here,
    // so no mask is kept.
    var displayDurationSeconds: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present key with a JSON null value throws here, and this is reported apart from a
          // key that never appears.
          displayDurationSeconds = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("displayDurationSeconds",
                  "display_duration_s", reader)
        }
      }
    }
    reader.endObject()
    // For {"display_duration_s": 5, "x": 1} the x pair is skipped and the result holds 5; for {}
    // missingProperty throws.
    return ImageData(
        displayDurationSeconds = displayDurationSeconds ?:
            throw Util.missingProperty("displayDurationSeconds", "display_duration_s",
            reader)
    )
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ImageData").append(')') }
}
