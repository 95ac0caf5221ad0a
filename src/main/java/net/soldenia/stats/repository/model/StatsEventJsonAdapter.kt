/*
 * Converts StatsEvent to and from a JSON object with snake_case keys through Moshi. fromJson
 * matches each key to an index in options, reads its value with the adapter for that value type,
 * and keeps a bitmask of which optional properties were present. If every optional key was seen,
 * it calls the primary constructor directly. Otherwise it calls, by reflection, the
 * Kotlin-generated defaults constructor, which it caches in constructorRef and passes the mask to.
 * toJson writes the twenty keys in one fixed order.
 */
package net.soldenia.stats.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source

internal class StatsEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatsEvent>() {
  /**
   * The position of each name is the index selectName returns and the when branch that handles it,
   * and indexes 4 to 19 also give the mask bit. Reordering this list means renumbering the
   * branches and the bit constants to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "app_version",
      "device_type", "profile_id", "content_id", "program_id", "channel_id", "npvr_id", "start",
      "stop", "date_time", "program_type", "variant_id", "source", "rank", "h_position",
      "v_position", "app_name", "class_name", "version")

  private val eventTypeAdapter: JsonAdapter<EventType> = moshi.adapter(EventType::class.java,
      emptySet(), "type")

  /**
   * Adapters are shared by value type: stringAdapter also reads and writes device_type and
   * profile_id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appVersion")

  /**
   * Uses the boxed Integer type so that a JSON null decodes to null, whereas intAdapter below uses
   * the primitive int for version.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "contentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "recordId")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "start")

  private val nullableProgramTypeAdapter: JsonAdapter<ProgramType?> =
      moshi.adapter(ProgramType::class.java, emptySet(), "programType")

  private val nullableSourceAdapter: JsonAdapter<Source?> = moshi.adapter(Source::class.java,
      emptySet(), "source")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "version")

  /**
   * Lazily looked up once and reused. Two threads may both look it up at the same time, and either
   * result is then stored.
   */
  @Volatile
  private var constructorRef: Constructor<StatsEvent>? = null

  override fun fromJson(reader: JsonReader): StatsEvent {
    var type: EventType? = null
    var appVersion: String? = null
    var deviceType: String? = null
    var profileId: String? = null
    var contentId: Int? = null
    var programId: Int? = null
    var channelId: Int? = null
    var recordId: String? = null
    var start: Long? = null
    var stop: Long? = null
    var dateTime: Long? = null
    var programType: ProgramType? = null
    var variantId: String? = null
    var source: Source? = null
    var rank: Int? = null
    var column: Int? = null
    var line: Int? = null
    var packageName: String? = null
    var activityName: String? = null
    // Only a placeholder when the key is absent: bit 19 stays set then, so the defaults
    // constructor ignores this 0.
    var version: Int = 0
    // Starts with every bit set. Reading the optional property at parameter index n clears bit n,
    // and a set bit tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in the input don't fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The four required properties reject an explicit null here. A missing key is only
          // detected after the object ends, when construction throws missingProperty.
          type = eventTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
              "app_version", reader)
        }
        2 -> {
          deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
              "device_type", reader)
        }
        3 -> {
          profileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileId",
              "profile_id", reader)
        }
        4 -> {
          contentId = nullableIntAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // its declared default.
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          programId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          channelId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          recordId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          start = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          stop = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          dateTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          programType = nullableProgramTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          variantId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          source = nullableSourceAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          rank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          column = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          line = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          packageName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          activityName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          // A null version throws like the required strings, but when the key is absent the
          // default is used.
          mask0 = mask0 and 0x00080000.inv()
        }
      }
    }
    reader.endObject()
    // Bits 4 to 19 all cleared leaves exactly 0xfff0000f, meaning every optional key was present.
    // For example, input with only the four required keys and content_id gives 0xffffffef, which
    // takes the reflective branch.
    if (mask0 == 0xfff0000f.toInt()) {
      return StatsEvent(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          appVersion = appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
          deviceType = deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
          profileId = profileId ?: throw Util.missingProperty("profileId", "profile_id", reader),
          contentId = contentId,
          programId = programId,
          channelId = channelId,
          recordId = recordId,
          start = start,
          stop = stop,
          dateTime = dateTime,
          programType = programType,
          variantId = variantId,
          source = source,
          rank = rank,
          column = column,
          line = line,
          packageName = packageName,
          activityName = activityName,
          version = version
      )
    } else {
      // Reads the volatile field once, so the null check and the call use the same reference.
      @Suppress("UNCHECKED_CAST") var constructorRef =
          this.constructorRef
      if (constructorRef == null) {
        // The 19 property types are followed by a primitive int for version, a primitive int for
        // the mask, and the marker type that distinguishes the defaults constructor from the
        // primary one.
        constructorRef = StatsEvent::class.java.getDeclaredConstructor(EventType::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
            ProgramType::class.java, String::class.java, Source::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      // Absent optional properties are passed as null or 0 with their mask bits still set, so the
      // constructor replaces them with their defaults.
      return constructorRef.newInstance(
      type ?: throw Util.missingProperty("type", "type", reader),
      appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
      deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
      profileId ?: throw Util.missingProperty("profileId", "profile_id", reader),
      contentId,
      programId,
      channelId,
      recordId,
      start,
      stop,
      dateTime,
      programType,
      variantId,
      source,
      rank,
      column,
      line,
      packageName,
      activityName,
      version,
      mask0,
      /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Every property is written, and the nullable adapters emit JSON null for null values. A null
   * event is rejected, so callers wanting null support wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: StatsEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    eventTypeAdapter.toJson(writer, value.type)
    writer.name("app_version")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("device_type")
    stringAdapter.toJson(writer, value.deviceType)
    writer.name("profile_id")
    stringAdapter.toJson(writer, value.profileId)
    writer.name("content_id")
    nullableIntAdapter.toJson(writer, value.contentId)
    writer.name("program_id")
    nullableIntAdapter.toJson(writer, value.programId)
    writer.name("channel_id")
    nullableIntAdapter.toJson(writer, value.channelId)
    writer.name("npvr_id")
    nullableStringAdapter.toJson(writer, value.recordId)
    writer.name("start")
    nullableLongAdapter.toJson(writer, value.start)
    writer.name("stop")
    nullableLongAdapter.toJson(writer, value.stop)
    writer.name("date_time")
    nullableLongAdapter.toJson(writer, value.dateTime)
    writer.name("program_type")
    nullableProgramTypeAdapter.toJson(writer, value.programType)
    writer.name("variant_id")
    nullableStringAdapter.toJson(writer, value.variantId)
    writer.name("source")
    nullableSourceAdapter.toJson(writer, value.source)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value.rank)
    writer.name("h_position")
    nullableIntAdapter.toJson(writer, value.column)
    writer.name("v_position")
    nullableIntAdapter.toJson(writer, value.line)
    writer.name("app_name")
    nullableStringAdapter.toJson(writer, value.packageName)
    writer.name("class_name")
    nullableStringAdapter.toJson(writer, value.activityName)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  /**
   * Returns the text GeneratedJsonAdapter(StatsEvent).
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("StatsEvent").append(')')
  }
}
