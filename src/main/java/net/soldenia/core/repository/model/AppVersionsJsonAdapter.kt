/*
 * Converts AppVersions to and from a JSON object with five optional keys, passing each value to
 * one shared AppVersion adapter. fromJson records which keys appeared in a bit mask. When any key
 * is absent, it builds the object through Kotlin's synthetic default-arguments constructor, which
 * is found by reflection once and cached in constructorRef. toJson writes all five keys in a fixed
 * order, whatever the field values.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Extending [JsonAdapter], this adapter handles the data class [AppVersions]
 * ([AppVersions::androidMobile], [AppVersions::androidtvStore], [AppVersions::fireTv],
 * [AppVersions::androidtv], [AppVersions::mini4k]).
 * Options are the [com.squareup.moshi.Json] names of the fields.
 *
 * fromJson: JsonReader -> AppVersions
 * toJson: JsonWriter(AppVersions) ->
 */
class AppVersionsJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersions>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "androidmobile",
    "androidtv_store",
    "firetv",
    "androidtv",
    "mini4k"
  )

  /**
   * One adapter serves all five fields because they share the AppVersion type; the last argument
   * is the property name Moshi uses in its error messages.
   */
  private val nullableAppVersionAdapter: JsonAdapter<AppVersion?> = moshi.adapter(AppVersion::class.java, emptySet(), "androidMobile")

  /**
   * Volatile so a constructor stored by one thread is seen by others; concurrent first calls may
   * each look it up, and later calls reuse the stored one.
   */
  @Volatile
  private var constructorRef: Constructor<AppVersions>? = null
  override fun fromJson(reader: JsonReader): AppVersions {
    var androidMobile: AppVersion? = null
    var androidtvStore: AppVersion? = null
    var fireTv: AppVersion? = null
    var androidtv: AppVersion? = null
    var mini4k: AppVersion? = null
    // Starts with every bit set, and each key found clears its bit, bit 0 for androidmobile
    // through bit 4 for mini4k. A key given as explicit JSON null still clears its bit, and a
    // repeated key keeps its last value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // -1 -> the name wasn't handled by [options], skip it and its value
        -1 -> {
          // selectName leaves an unmatched name unread, so the name must be skipped before its
          // value can be.
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          androidMobile = nullableAppVersionAdapter.fromJson(reader)

          // unset 0 bit
          mask = mask and (0x1.inv())
        }
        1 -> {
          androidtvStore = nullableAppVersionAdapter.fromJson(reader)

          // unset 1 bit
          mask = mask and (0x2.inv())
        }
        2 -> {
          fireTv = nullableAppVersionAdapter.fromJson(reader)

          // unset 2 bit
          mask = mask and (0x4.inv())
        }
        3 -> {
          androidtv = nullableAppVersionAdapter.fromJson(reader)

          // unset 3 bit
          mask = mask and (0x8.inv())
        }
        4 -> {
          mini4k = nullableAppVersionAdapter.fromJson(reader)

          // unset 4 bit
          mask = mask and (0x10.inv())
        }
      }
    }
    reader.endObject()

    // -32 is -1 with bits 0 to 4 cleared, meaning all five keys were present; if only mini4k is
    // missing, mask ends as -16 and the reflective path runs.
    return if (mask == -32) {
      // all arguments are set
      AppVersions(androidMobile, androidtvStore, fireTv, androidtv, mini4k)
    } else {
      // some arguments were not set, need to call the reflexive constructor with mask
      var ctor = constructorRef
      if (ctor == null) {
        // Kotlin's synthetic constructor takes the five values, the mask and a marker; each set
        // bit makes it use that parameter's default, which is null for every field here.
        ctor = AppVersions::class.java.getDeclaredConstructor(AppVersion::class.java, AppVersion::class.java, AppVersion::class.java, AppVersion::class.java, AppVersion::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      }
      ctor.newInstance(androidMobile, androidtvStore, fireTv, androidtv, mini4k, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppVersions?) {
    // Writes non-null values only; callers that need null support wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("androidmobile")
    nullableAppVersionAdapter.toJson(writer, value_.androidMobile)

    writer.name("androidtv_store")
    nullableAppVersionAdapter.toJson(writer, value_.androidtvStore)

    writer.name("firetv")
    nullableAppVersionAdapter.toJson(writer, value_.fireTv)

    writer.name("androidtv")
    nullableAppVersionAdapter.toJson(writer, value_.androidtv)

    writer.name("mini4k")
    nullableAppVersionAdapter.toJson(writer, value_.mini4k)
    writer.endObject()
  }

  /**
   * Produces GeneratedJsonAdapter(AppVersions).
   */
  override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter").append('(').append("AppVersions").append(')')
    }
  }
}
