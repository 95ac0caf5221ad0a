/*
 * Converts StartupMessageStored to and from a JSON object with the keys id, type,
 * nextDisplayTimestamp and displayCount using Moshi. Each property goes through an adapter
 * obtained once from the given Moshi instance. fromJson accepts the keys in any order and builds
 * the object only after the whole object has been read. toJson writes the four keys back in a
 * fixed order.
 */
package net.soldenia.core.services.startupmessages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import net.soldenia.core.repository.model.StartupMsgType

public class StartupMessageStoredJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StartupMessageStored>() {
  /**
   * The order of these names fixes the indexes that selectName returns, so it must match the
   * branches in fromJson, where 0 is id and 3 is displayCount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "nextDisplayTimestamp",
      "displayCount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "id")

  private val startupMsgTypeAdapter: JsonAdapter<StartupMsgType> =
      moshi.adapter(StartupMsgType::class.java, emptySet(), "type")

  /**
   * A boxed Long adapter is used so that a JSON null timestamp can be read and written.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "nextDisplayTimestamp")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "displayCount")

  public override fun fromJson(reader: JsonReader): StartupMessageStored {
    var id: Int? = null
    var type: StartupMsgType? = null
    var nextDisplayTimestamp: Long? = null
    var displayCount: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here, while an absent key fails later
        // with missingProperty.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = startupMsgTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        // This is the only optional key: a null or absent value leaves the timestamp null without
        // error.
        2 -> nextDisplayTimestamp = nullableLongAdapter.fromJson(reader)
        3 -> displayCount = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayCount", "displayCount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are dropped, so extra fields in stored JSON do not break reading.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StartupMessageStored(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader),
      nextDisplayTimestamp = nextDisplayTimestamp,
      displayCount = displayCount ?: throw Util.missingProperty("displayCount",
          "displayCount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: StartupMessageStored?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The timestamp key is always named, even when its value is null; whether a null appears in
    // the output is left to the writer.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, `value`.id)
    writer.name("type")
    startupMsgTypeAdapter.toJson(writer, `value`.type)
    writer.name("nextDisplayTimestamp")
    nullableLongAdapter.toJson(writer, `value`.nextDisplayTimestamp)
    writer.name("displayCount")
    longAdapter.toJson(writer, `value`.displayCount)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("StartupMessageStored").append(')') }
}
