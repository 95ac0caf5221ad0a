/*
 * Reads and writes InAppSubscriptionBody as a JSON object with keys "provider" and
 * "subscription_payload". fromJson accepts the keys in any order, skips unknown keys and records
 * in a bit mask whether provider appeared. It then calls either the plain constructor or a
 * reflected defaults constructor that fills in provider's default. toJson always writes both keys.
 */
package net.soldenia.core.repository.model.inappsubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InAppSubscriptionBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InAppSubscriptionBody>() {
  /**
   * The order of these keys fixes what selectName returns: 0 is provider, 1 is
   * subscription_payload and -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider",
      "subscription_payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  /**
   * Holds the defaults constructor after its first lookup; volatile makes it visible across
   * threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InAppSubscriptionBody>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("InAppSubscriptionBody").append(')') }

  override fun fromJson(reader: JsonReader): InAppSubscriptionBody {
    var provider: String? = null
    var token: String? = null
    // All bits set means every defaulted parameter still takes its default; only bit 0, for
    // provider, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // provider
              provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // token
              token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "subscription_payload", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With provider present, mask0 is -1 with bit 0 cleared (0xfffffffe), so the plain constructor
    // runs; when provider is absent, mask0 stays -1.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      InAppSubscriptionBody(
          provider = provider!!,
          token = token ?: throw Util.missingProperty("token", "subscription_payload", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<InAppSubscriptionBody> = this.constructorRef ?:
          InAppSubscriptionBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { this@InAppSubscriptionBodyJsonAdapter.constructorRef = this }
      // The set bit 0 in mask0 makes the constructor use the "google" default for provider, and
      // the trailing null fills the marker parameter.
      localConstructor.newInstance(
          provider,
          token ?: throw Util.missingProperty("token", "subscription_payload", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InAppSubscriptionBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.name("subscription_payload")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
