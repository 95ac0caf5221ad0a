/*
 * Converts Event.ContentEvent to and from JSON with Moshi, handling sixteen names that map
 * one-to-one onto constructor properties. fromJson gathers values into local holders in whatever
 * order the keys arrive. It tracks only variantId, createTimestampMs and appVersion in a bit mask,
 * since those are the defaulted parameters. Once the object ends, it calls the plain constructor
 * if all three appeared, or otherwise the cached synthetic defaults constructor. toJson emits all
 * sixteen properties in the declared order. Both directions share the same delegate adapters,
 * which are created once from the Moshi instance.
 */
package net.soldenia.stats.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import net.soldenia.stats.EventType
import net.soldenia.stats.enums.Source

public class Event_ContentEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.ContentEvent>() {
  /**
   * The position of each name here is the case number returned by selectName. For defaulted
   * properties, it is also the bit index cleared in mask0: variantId is 9, createTimestampMs 14
   * and appVersion 15.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "profileId", "contentId",
      "programId", "channelId", "recordId", "startSecs", "stopSecs", "dateTimeSecs", "variantId",
      "source", "column", "rank", "line", "createTimestampMs", "appVersion")

  private val eventTypeAdapter: JsonAdapter<EventType> = moshi.adapter(EventType::class.java,
      emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "profileId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "startSecs")

  /**
   * The boxed Long adapter lets stopSecs be null, matching the Long::class.javaObjectType slot in
   * the defaults constructor; startSecs and dateTimeSecs use the primitive adapter and must be
   * non-null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "stopSecs")

  private val nullableSourceAdapter: JsonAdapter<Source?> = moshi.adapter(Source::class.java,
      emptySet(), "source")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "column")

  /**
   * Volatile so the constructor found by one thread is visible to the rest. Concurrent first calls
   * may each look it up, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Event.ContentEvent>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter").append('(').append("Event.ContentEvent").append(')') }

  override fun fromJson(reader: JsonReader): Event.ContentEvent {
    var type: EventType? = null
    var profileId: String? = null
    var contentId: String? = null
    var programId: String? = null
    var channelId: String? = null
    var recordId: String? = null
    var startSecs: Long? = null
    var stopSecs: Long? = null
    var dateTimeSecs: Long? = null
    var variantId: String? = null
    var source: Source? = null
    var column: Int? = null
    var rank: Int? = null
    var line: Int? = null
    // This value is only a filler for the primitive long parameter. If the key never appears, bit
    // 14 stays set and the constructor substitutes its default.
    var createTimestampMs: Long? = 0L
    var appVersion: String? = null
    // Begins with every bit set, and each defaulted property clears the bit at its parameter index
    // once read. Sixteen properties fit in one Int, so one mask suffices.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader positioned at the next key, whatever the
          // skipped value's shape.
          reader.skipValue()
        }
        // type has no default in this class, so it sets no mask bit. A JSON null fails at once,
        // and an absent key fails later with missingProperty.
        0 -> type = eventTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        1 -> profileId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("profileId",
            "profileId", reader)
        // contentId, programId, channelId and recordId accept null and need no mask bit: absent
        // and null both yield null.
        2 -> contentId = nullableStringAdapter.fromJson(reader)
        3 -> programId = nullableStringAdapter.fromJson(reader)
        4 -> channelId = nullableStringAdapter.fromJson(reader)
        5 -> recordId = nullableStringAdapter.fromJson(reader)
        6 -> startSecs = longAdapter.fromJson(reader) ?: throw unexpectedNull("startSecs", "startSecs",
            reader)
        7 -> stopSecs = nullableLongAdapter.fromJson(reader)
        8 -> dateTimeSecs = longAdapter.fromJson(reader) ?: throw unexpectedNull("dateTimeSecs",
            "dateTimeSecs", reader)
        9 -> {
          variantId = nullableStringAdapter.fromJson(reader)
          // Reading variantId clears bit 9 even when the value is null, so an explicit null
          // replaces the default rather than triggering it.
          mask0 = mask0 and 0x200.inv()
        }
        10 -> source = nullableSourceAdapter.fromJson(reader)
        11 -> column = nullableIntAdapter.fromJson(reader)
        12 -> rank = nullableIntAdapter.fromJson(reader)
        13 -> line = nullableIntAdapter.fromJson(reader)
        14 -> {
          createTimestampMs = longAdapter.fromJson(reader) ?: throw unexpectedNull("createTimestampMs",
              "createTimestampMs", reader)
          // createTimestampMs must be non-null when present; clearing bit 14 tells the constructor
          // that a real value was supplied.
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          appVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appVersion", "appVersion",
              reader)
          mask0 = mask0 and 0x8000.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffff3dff equals -1 with 0xc200 (bits 9, 14, 15) cleared. JSON containing variantId,
    // createTimestampMs and appVersion takes this branch. If createTimestampMs is left out, the
    // mask is 0xffff7dff and the defaults constructor runs instead.
    if (mask0 == 0xffff3dff.toInt()) {
      // Every parameter with a default value was present
      return Event.ContentEvent(
          type = type ?: throw missingProperty("type", "type", reader),
          profileId = profileId ?: throw missingProperty("profileId", "profileId", reader),
          contentId = contentId,
          programId = programId,
          channelId = channelId,
          recordId = recordId,
          startSecs = startSecs ?: throw missingProperty("startSecs", "startSecs", reader),
          stopSecs = stopSecs,
          dateTimeSecs = dateTimeSecs ?: throw missingProperty("dateTimeSecs", "dateTimeSecs",
              reader),
          variantId = variantId,
          source = source,
          column = column,
          rank = rank,
          line = line,
          createTimestampMs = createTimestampMs!!,
          appVersion = appVersion as String
      )
    }

    // Use the synthetic defaults constructor, looked up reflectively and cached on first use.
    val localConstructorRef: Constructor<Event.ContentEvent> = this.constructorRef ?:
        Event.ContentEvent::class.java.getDeclaredConstructor(EventType::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Long::class.javaPrimitiveType, Long::class.javaObjectType, Long::class.javaPrimitiveType,
        String::class.java, Source::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
        Int::class.javaObjectType, Long::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the reflected constructor for reuse. Its signature is the sixteen property types
        // followed by the int mask and the marker class.
        this.constructorRef = it }
    // Required properties (type, profileId, startSecs, dateTimeSecs) still throw missingProperty
    // when absent. Unset defaulted slots carry null or 0L, which the constructor ignores because
    // their mask bits remain set. The final null satisfies the marker parameter.
    return localConstructorRef.newInstance(
        type ?: throw missingProperty("type", "type", reader),
        profileId ?: throw missingProperty("profileId", "profileId", reader),
        contentId,
        programId,
        channelId,
        recordId,
        startSecs ?: throw missingProperty("startSecs", "startSecs", reader),
        stopSecs,
        dateTimeSecs ?: throw missingProperty("dateTimeSecs", "dateTimeSecs", reader),
        variantId,
        source,
        column,
        rank,
        line,
        createTimestampMs,
        appVersion,
        mask0,
        /* deserialization constructor marker */ null)
  }

  /**
   * A null value is rejected with a NullPointerException rather than written as JSON null.
   * Nullable properties are delegated to their adapters, and the writer's serializeNulls setting
   * controls whether their names appear.
   */
  override fun toJson(writer: JsonWriter, value_: Event.ContentEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    eventTypeAdapter.toJson(writer, value_.type)
    writer.name("profileId")
    stringAdapter.toJson(writer, value_.profileId)
    writer.name("contentId")
    nullableStringAdapter.toJson(writer, value_.contentId)
    writer.name("programId")
    nullableStringAdapter.toJson(writer, value_.programId)
    writer.name("channelId")
    nullableStringAdapter.toJson(writer, value_.channelId)
    writer.name("recordId")
    nullableStringAdapter.toJson(writer, value_.recordId)
    writer.name("startSecs")
    longAdapter.toJson(writer, value_.startSecs)
    writer.name("stopSecs")
    nullableLongAdapter.toJson(writer, value_.stopSecs)
    writer.name("dateTimeSecs")
    longAdapter.toJson(writer, value_.dateTimeSecs)
    writer.name("variantId")
    nullableStringAdapter.toJson(writer, value_.variantId)
    writer.name("source")
    nullableSourceAdapter.toJson(writer, value_.source)
    writer.name("column")
    nullableIntAdapter.toJson(writer, value_.column)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("line")
    nullableIntAdapter.toJson(writer, value_.line)
    writer.name("createTimestampMs")
    longAdapter.toJson(writer, value_.createTimestampMs)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.endObject()
  }
}
