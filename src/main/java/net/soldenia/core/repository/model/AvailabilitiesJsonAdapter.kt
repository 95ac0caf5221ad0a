/*
 * Converts Availabilities to and from a JSON object whose vod, replay and live keys each hold an
 * optional list. Each list is parsed by a list adapter for its element type, built in init.
 * fromJson tracks which keys appeared in a three-bit mask. When any key is missing, it calls the
 * synthetic default-arguments constructor through cached reflection, so parameters whose bits stay
 * set take their declared defaults. toJson always writes all three keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Extending [JsonAdapter], this adapter handles the data class [Availabilities]
 * ([Availabilities::vod], [Availabilities::replay], [Availabilities::live]).
 * Options are the field names.
 *
 * fromJson: JsonReader -> Availabilities
 * toJson: JsonWriter(Availabilities) ->
 */
class AvailabilitiesJsonAdapter(moshi: Moshi) : JsonAdapter<Availabilities>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "vod",
    "replay",
    "live"
  )

  private val nullableListOfContentVodAdapter: JsonAdapter<List<ContentVod>?>
  private val nullableListOfReplayAdapter: JsonAdapter<List<Replay>?>
  private val nullableListOfLiveAdapter: JsonAdapter<List<Live>?>

  /**
   * Types.newParameterizedType builds each List<T> type so Moshi supplies a list adapter for that
   * element type; the string is the property name used in Moshi's error messages.
   */
  init {
    nullableListOfContentVodAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, ContentVod::class.java), emptySet(), "vod")
    nullableListOfReplayAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Replay::class.java), emptySet(), "replay")
    nullableListOfLiveAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Live::class.java), emptySet(), "live")
  }

  /**
   * Volatile so a constructor stored by one thread is seen by others; concurrent first calls may
   * each look it up before one is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Availabilities>? = null
  override fun fromJson(reader: JsonReader): Availabilities {
    var vod: List<ContentVod>? = null
    var replay: List<Replay>? = null
    var live: List<Live>? = null
    // Bit 0 stands for vod, bit 1 for replay and bit 2 for live; a key present with JSON null
    // still clears its bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // -1 -> the name wasn't handled by [options], skip it and its value
        -1 -> {
          // The unmatched name is still unread after selectName, so it is skipped before its
          // value.
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          vod = nullableListOfContentVodAdapter.fromJson(reader)
          // unset 0 bit
          mask = mask and (0x1.inv())
        }
        1 -> {
          replay = nullableListOfReplayAdapter.fromJson(reader)

          // unset 1 bit
          mask = mask and (0x2.inv())
        }
        2 -> {
          live = nullableListOfLiveAdapter.fromJson(reader)

          // unset 2 bit
          mask = mask and (0x4.inv())
        }
      }
    }
    reader.endObject()

    // -8 is -1 with bits 0 to 2 cleared; with only vod and live present, mask is -6, so the
    // reflective constructor runs with bit 1 still set.
    return if (mask == -8) {
      // all parameters were set
      Availabilities(vod, replay, live)
    } else {
      // some values were not returned, fallback to reflexion
      var ctor = constructorRef
      if (ctor == null) {
        // Parameter types are the erased List class three times, then the mask int and Moshi's
        // marker class that identify the synthetic constructor.
        ctor = Availabilities::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      }
      ctor.newInstance(vod, replay, live, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Availabilities?) {
    // Writes non-null values only; callers that need null support wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("vod")
    nullableListOfContentVodAdapter.toJson(writer, value_.vod)

    writer.name("replay")
    nullableListOfReplayAdapter.toJson(writer, value_.replay)

    writer.name("live")
    nullableListOfLiveAdapter.toJson(writer, value_.live)
    writer.endObject()
  }

  /**
   * Produces GeneratedJsonAdapter(Availabilities).
   */
  override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter").append('(').append("Availabilities").append(')')
    }
  }
}
