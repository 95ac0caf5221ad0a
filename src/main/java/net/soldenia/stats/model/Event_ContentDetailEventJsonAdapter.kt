/*
 * Converts Event.ContentDetailEvent to and from JSON with Moshi, mapping the thirteen names in
 * options one-to-one onto constructor properties. fromJson reads keys in any order into local
 * nullable holders and records in a bit mask which defaulted properties were seen. It then builds
 * the object through the plain constructor when all of them appeared, or otherwise through
 * Kotlin's synthetic defaults constructor. toJson writes all thirteen properties back in one fixed
 * order. The delegate adapters are fetched once from Moshi at construction, and the reflective
 * constructor is cached across calls.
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
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

public class Event_ContentDetailEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.ContentDetailEvent>() {
  /**
   * selectName returns the index into this list. The case numbers in fromJson and the bit
   * positions in mask0 must stay aligned with it, so inserting a name shifts every later case and
   * bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "profileId", "programId",
      "dateTimeSecs", "contentId", "programType", "variantId", "source", "column", "rank", "line",
      "createTimestampMs", "appVersion")

  private val eventTypeAdapter: JsonAdapter<EventType> = moshi.adapter(EventType::class.java,
      emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "profileId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "programId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "dateTimeSecs")

  private val programTypeAdapter: JsonAdapter<ProgramType> = moshi.adapter(ProgramType::class.java,
      emptySet(), "programType")

  private val nullableSourceAdapter: JsonAdapter<Source?> = moshi.adapter(Source::class.java,
      emptySet(), "source")

  /**
   * The boxed Integer type lets a JSON null map to Kotlin null instead of failing, as the nullable
   * column, rank and line require.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "column")

  /**
   * Volatile so a constructor cached by one thread is visible to others. If two threads race, both
   * look it up and either store wins, since they find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Event.ContentDetailEvent>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter").append('(').append("Event.ContentDetailEvent").append(')') }

  override fun fromJson(reader: JsonReader): Event.ContentDetailEvent {
    var type: EventType? = null
    var profileId: String? = null
    var programId: String? = null
    var dateTimeSecs: Long? = null
    var contentId: String? = null
    var programType: ProgramType? = null
    var variantId: String? = null
    var source: Source? = null
    var column: Int? = null
    var rank: Int? = null
    var line: Int? = null
    // 0L is only a placeholder for the primitive long slot of the defaults constructor. When the
    // key is absent, its bit stays set and the constructor's own default replaces this value.
    var createTimestampMs: Long? = 0L
    var appVersion: String? = null
    // All bits set means every defaulted parameter is still missing. Reading a defaulted property
    // clears the bit at its parameter index; only bits 0, 2, 6, 11 and 12 are ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so extra fields of any shape are
          // ignored.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for type fails with unexpectedNull; only an absent key lets the
          // constructor default apply. Clearing bit 0 marks type as supplied.
          type = eventTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> profileId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("profileId",
            "profileId", reader)
        2 -> {
          // An explicit JSON null still clears the bit, so null is passed and overrides the
          // property's default, unlike an absent key.
          programId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> dateTimeSecs = longAdapter.fromJson(reader) ?: throw unexpectedNull("dateTimeSecs",
            "dateTimeSecs", reader)
        4 -> contentId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("contentId",
            "contentId", reader)
        5 -> programType = programTypeAdapter.fromJson(reader) ?: throw unexpectedNull("programType",
            "programType", reader)
        6 -> {
          variantId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        // source, column, rank and line have no mask bit, so an absent key and a JSON null both
        // leave them null.
        7 -> source = nullableSourceAdapter.fromJson(reader)
        8 -> column = nullableIntAdapter.fromJson(reader)
        9 -> rank = nullableIntAdapter.fromJson(reader)
        10 -> line = nullableIntAdapter.fromJson(reader)
        11 -> {
          createTimestampMs = longAdapter.fromJson(reader) ?: throw unexpectedNull("createTimestampMs",
              "createTimestampMs", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          appVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appVersion",
              "appVersion", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffe7ba is -1 with 0x1845 (bits 0, 2, 6, 11, 12) cleared. Input carrying type, programId,
    // variantId, createTimestampMs and appVersion reaches this branch. Dropping only appVersion
    // leaves 0xfffff7ba, which falls through to the defaults constructor.
    if (mask0 == 0xffffe7ba.toInt()) {
      // Every parameter with a default value was present
      return Event.ContentDetailEvent(
          type = type as EventType,
          profileId = profileId ?: throw missingProperty("profileId", "profileId", reader),
          programId = programId,
          dateTimeSecs = dateTimeSecs ?: throw missingProperty("dateTimeSecs", "dateTimeSecs",
              reader),
          contentId = contentId ?: throw missingProperty("contentId", "contentId", reader),
          programType = programType ?: throw missingProperty("programType", "programType", reader),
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
    val localConstructorRef: Constructor<Event.ContentDetailEvent> = this.constructorRef ?:
        Event.ContentDetailEvent::class.java.getDeclaredConstructor(EventType::class.java,
        String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
        ProgramType::class.java, String::class.java, Source::class.java, Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, Long::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caches the looked-up constructor so later calls skip reflection. Its parameter list
        // mirrors the thirteen properties, followed by the int mask and the marker type.
        this.constructorRef = it }
    // Arguments follow the declared order. mask0 then tells the synthetic constructor which slots
    // to replace with defaults, and the trailing null fills the marker parameter. profileId,
    // dateTimeSecs, contentId and programType still throw missingProperty when absent, while type
    // is passed as is because it has a default.
    return localConstructorRef.newInstance(
        type,
        profileId ?: throw missingProperty("profileId", "profileId", reader),
        programId,
        dateTimeSecs ?: throw missingProperty("dateTimeSecs", "dateTimeSecs", reader),
        contentId ?: throw missingProperty("contentId", "contentId", reader),
        programType ?: throw missingProperty("programType", "programType", reader),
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
   * Writes every property, including null ones, through its delegate adapter; the writer's
   * serializeNulls setting decides whether a name with a null value is kept. A duplicate key in
   * the input to fromJson keeps the last value read, so a round trip emits each name once.
   */
  override fun toJson(writer: JsonWriter, value_: Event.ContentDetailEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    eventTypeAdapter.toJson(writer, value_.type)
    writer.name("profileId")
    stringAdapter.toJson(writer, value_.profileId)
    writer.name("programId")
    nullableStringAdapter.toJson(writer, value_.programId)
    writer.name("dateTimeSecs")
    longAdapter.toJson(writer, value_.dateTimeSecs)
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("programType")
    programTypeAdapter.toJson(writer, value_.programType)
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
