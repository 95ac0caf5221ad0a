/*
 * Converts InAppSubscription objects to and from a JSON object with ten snake_case keys. toJson
 * writes every property in a fixed key order. fromJson reads the keys in any order and skips
 * unknown ones. It records in a bit mask which keys it saw, then builds the object. If all ten
 * keys were present it calls the plain constructor. Otherwise it calls a reflected defaults
 * constructor, which it caches in constructorRef for later reads.
 */
package net.soldenia.core.repository.model.inappsubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InAppSubscriptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InAppSubscription>() {
  /**
   * The key order here fixes the indices 0 to 9 that selectName returns in fromJson. Reordering
   * these names without changing the when branches would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscription", "product_id", "provider",
      "subscription_payload", "expire_date", "start_date", "charge_amount", "list_price",
      "is_promotional", "promotion_end_date")

  /**
   * One nullable string adapter serves all six string properties. The last argument is only the
   * property name Moshi reports in errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subscription")

  private val nullableInAppSubscriptionProviderAdapter: JsonAdapter<InAppSubscriptionProvider?> =
      moshi.adapter(InAppSubscriptionProvider::class.java, emptySet(), "provider")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "chargeAmount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPromotional")

  @Volatile
  private var constructorRef: Constructor<InAppSubscription>? = null

  /**
   * A null value_ throws unless the adapter is wrapped with nullSafe(). Otherwise the ten keys are
   * written in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: InAppSubscription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscription")
    nullableStringAdapter.toJson(writer, value_.subscription)
    writer.name("product_id")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("provider")
    nullableInAppSubscriptionProviderAdapter.toJson(writer, value_.provider)
    writer.name("subscription_payload")
    nullableStringAdapter.toJson(writer, value_.payload)
    writer.name("expire_date")
    nullableStringAdapter.toJson(writer, value_.expiration)
    writer.name("start_date")
    nullableStringAdapter.toJson(writer, value_.start)
    writer.name("charge_amount")
    nullableIntAdapter.toJson(writer, value_.chargeAmount)
    writer.name("list_price")
    nullableIntAdapter.toJson(writer, value_.listPrice)
    writer.name("is_promotional")
    nullableBooleanAdapter.toJson(writer, value_.isPromotional)
    writer.name("promotion_end_date")
    nullableStringAdapter.toJson(writer, value_.promotionEndDate)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): InAppSubscription {
    reader.beginObject()
    var subscription: String? = null
    var productId: String? = null
    var provider: InAppSubscriptionProvider? = null
    var payload: String? = null
    var expiration: String? = null
    var start: String? = null
    var chargeAmount: Int? = null
    var listPrice: Int? = null
    var isPromotional: Boolean? = null
    var promotionEndDate: String? = null
    // Starts with every bit set. Each key read clears its own bit (key index n clears bit 2^n).
    // Bits that stay set mark parameters whose declared defaults should apply. For example, JSON
    // holding only subscription and provider leaves -1 and 1.inv() and 4.inv(), which is
    // 0xFFFFFFFA.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          subscription = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // its default. A repeated key overwrites the earlier value.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          productId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          provider = nullableInAppSubscriptionProviderAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          payload = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          expiration = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          start = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          chargeAmount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          listPrice = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          isPromotional = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          promotionEndDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with its low ten bits cleared, meaning all ten keys appeared. In that case
    // no defaults are needed and the normal constructor is called without reflection.
    if (mask0 == 0xfffffc00.toInt()) {
      return InAppSubscription(
        subscription = subscription,
        productId = productId,
        provider = provider,
        payload = payload,
        expiration = expiration,
        start = start,
        chargeAmount = chargeAmount,
        listPrice = listPrice,
        isPromotional = isPromotional,
        promotionEndDate = promotionEndDate
      )
    }
    // The parameter list is the ten property types, then an int mask and the marker type. A
    // mismatch with InAppSubscription's declared constructor makes getDeclaredConstructor throw.
    val localConstructor: Constructor<InAppSubscription> = this.constructorRef ?:
        InAppSubscription::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        InAppSubscriptionProvider::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
        Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 tells the constructor which of the ten arguments to replace with defaults. The final
    // null fills the marker parameter.
    return localConstructor.newInstance(
      subscription,
      productId,
      provider,
      payload,
      expiration,
      start,
      chargeAmount,
      listPrice,
      isPromotional,
      promotionEndDate,
      mask0,
      null
    )
  }

  override fun toString(): String {
    return buildString(39) { append("GeneratedJsonAdapter(InAppSubscription)") }
  }
}
