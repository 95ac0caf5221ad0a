/*
 * Converts PlaybackInfoParam to and from JSON, mapping each of the nine properties to its
 * snake_case key through per-type Moshi adapters built once in the constructor. fromJson accepts
 * keys in any order, skips unknown ones and clears one bit of mask0 for each known key it sees.
 * The final mask decides whether the plain constructor can be called or whether the cached
 * synthetic defaults constructor must fill in the missing properties. toJson calls name for all
 * nine keys in declaration order and hands each value to its adapter.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PlaybackInfoParamJsonAdapter(moshi: Moshi) :
  JsonAdapter<PlaybackInfoParam>() {
  /**
   * The position of each name is the index selectName returns, so the when branches and the mask
   * bits below depend on this order; bit n belongs to the name at index n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("collection_id",
      "session_token", "playback_platform", "supported_stream_types", "supported_drms", "supported_ciphers",
      "supported_ads", "consent_string", "additional_consent_string")

  /**
   * Shared by all four String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "collectionId")

  private val nullablePlaybackPlatformAdapter: JsonAdapter<PlaybackPlatform?>
                = moshi.adapter(PlaybackPlatform::class.java, emptySet(), "playbackPlatform")

  private val listOfPlaybackStreamTypeAdapter: JsonAdapter<List<PlaybackStreamType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlaybackStreamType::class.java),
      emptySet(), "supportedStreamTypes")

  private val listOfPlaybackDrmAdapter: JsonAdapter<List<PlaybackDrm>> =
                                      moshi.adapter(Types.newParameterizedType(List::class.java, PlaybackDrm::class.java),
      emptySet(), "supportedDrms")

  private val listOfPlaybackCipherAdapter: JsonAdapter<List<PlaybackCipher>> =
                                      moshi.adapter(Types.newParameterizedType(List::class.java, PlaybackCipher::class.java),
      emptySet(), "supportedCiphers")

  private val listOfAdsFormatAdapter: JsonAdapter<List<AdsFormat>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdsFormat::class.java),
      emptySet(), "supportedAdsFormats")

  @Volatile
  private var constructorRef: Constructor<PlaybackInfoParam>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(PlaybackInfoParam)") }

  override fun fromJson(reader: JsonReader): PlaybackInfoParam {
    // Bit n is cleared when the key at options index n is read; mask0 stays -1 for an empty
    // object, which sends every property to its default.
    var mask0 = -1
    reader.beginObject()
    var collectionId: String? = null
    var sessionToken: String? = null
    var playbackPlatform: PlaybackPlatform? = null
    var supportedStreamTypes: List<PlaybackStreamType>? = null
    var supportedDrms: List<PlaybackDrm>? = null
    var supportedCiphers: List<PlaybackCipher>? = null
    var supportedAdsFormats: List<AdsFormat>? = null
    var consentString: String? = null
    var additionalConsent: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          collectionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          playbackPlatform = nullablePlaybackPlatformAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // The list properties are non-null, so an explicit JSON null throws through
          // Util.unexpectedNull instead of falling back to the default; only a missing key gets
          // the default.
          supportedStreamTypes = listOfPlaybackStreamTypeAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("supportedStreamTypes",
              "supported_stream_types", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          supportedDrms = listOfPlaybackDrmAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("supportedDrms", "supported_drms", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          supportedCiphers = listOfPlaybackCipherAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("supportedCiphers", "supported_ciphers", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          supportedAdsFormats = listOfAdsFormatAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("supportedAdsFormats", "supported_ads", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          consentString = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          additionalConsent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown keys and their values, including nested objects or arrays, are discarded so
          // that extra keys do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 means bits 0 to 8 were all cleared, so every key appeared and the non-null casts
    // of the list variables hold; a duplicate key only overwrites its variable and leaves the mask
    // unchanged.
    return if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PlaybackInfoParam(
        collectionId = collectionId,
        sessionToken = sessionToken,
        playbackPlatform = playbackPlatform,
        supportedStreamTypes = supportedStreamTypes as List<PlaybackStreamType>,
        supportedDrms = supportedDrms as List<PlaybackDrm>,
        supportedCiphers = supportedCiphers as List<PlaybackCipher>,
        supportedAdsFormats = supportedAdsFormats as List<AdsFormat>,
        consentString = consentString,
        additionalConsent = additionalConsent
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
      PlaybackInfoParam::class.java.getDeclaredConstructor(String::class.java,
          String::class.java,
          PlaybackPlatform::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: a body with only session_token leaves mask0 at 0xfffffffd, so each set bit asks
      // the constructor to compute that property's default, such as supportedDrms from the device,
      // while the trailing null fills the marker.
      localConstructor.newInstance(
          collectionId,
          sessionToken,
          playbackPlatform,
          supportedStreamTypes,
          supportedDrms,
          supportedCiphers,
          supportedAdsFormats,
          consentString,
          additionalConsent,
          mask0,
          null
      )
    }
  }

  /**
   * A null top-level value throws instead of being written as JSON null; nullable properties
   * inside the object are passed to their adapters unchanged.
   */
  override fun toJson(writer: JsonWriter, value_: PlaybackInfoParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collection_id")
    nullableStringAdapter.toJson(writer, value_.collectionId)
    writer.name("session_token")
    nullableStringAdapter.toJson(writer, value_.sessionToken)
    writer.name("playback_platform")
    nullablePlaybackPlatformAdapter.toJson(writer, value_.playbackPlatform)
    writer.name("supported_stream_types")
    listOfPlaybackStreamTypeAdapter.toJson(writer, value_.supportedStreamTypes)
    writer.name("supported_drms")
    listOfPlaybackDrmAdapter.toJson(writer, value_.supportedDrms)
    writer.name("supported_ciphers")
    listOfPlaybackCipherAdapter.toJson(writer, value_.supportedCiphers)
    writer.name("supported_ads")
    listOfAdsFormatAdapter.toJson(writer, value_.supportedAdsFormats)
    writer.name("consent_string")
    nullableStringAdapter.toJson(writer, value_.consentString)
    writer.name("additional_consent_string")
    nullableStringAdapter.toJson(writer, value_.additionalConsent)
    writer.endObject()
  }
}
