/*
 * Converts ChannelPack to and from a JSON object keyed price, promo_price, promo_msg, abo_msg and
 * engagement. fromJson matches each key against options, reads its value with one of three
 * nullable adapters, and clears one mask bit for each key it sees. The mask then chooses between
 * the plain constructor and a reflective defaults constructor, which is looked up once and kept in
 * constructorRef. toJson writes the same five keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see ChannelPack
 */
class ChannelPackJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelPack>() {

  /**
   * selectName returns a key's index in this list, or -1 for an unknown key. That index also picks
   * the bit cleared in mask0, so the order here must match the when branches.
   */
  private val options: Options = Options.of(
    "price",
    "promo_price",
    "promo_msg",
    "abo_msg",
    "engagement",
  )

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
    Long::class.javaObjectType,
    emptySet(),
    "price",
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "promoMessage",
  )

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
    Int::class.javaObjectType,
    emptySet(),
    "engagementMonths",
  )

  /**
   * Volatile so that one thread's lookup is visible to other threads; racing first lookups just
   * find the same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<ChannelPack>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ChannelPack)"

  override fun fromJson(reader: JsonReader): ChannelPack {
    var price: Long? = null
    var promoPrice: Long? = null
    var promoMessage: String? = null
    var subscribeDescription: String? = null
    var engagementMonths: Int? = null
    // All bits start set, and a set bit asks the defaults constructor for that property's default.
    // A key holding JSON null still clears its bit, so the property gets null instead of its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          price = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          promoPrice = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          promoMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }

        3 -> {
          subscribeDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }

        4 -> {
          engagementMonths = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }

        -1 -> {
          // Unknown keys are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every property was read: use the primary constructor
    // Otherwise the synthetic constructor fills in the defaults
    if (mask0 == 31.inv()) {
      return ChannelPack(
        price,
        promoPrice,
        promoMessage,
        subscribeDescription,
        engagementMonths,
      )
    }
    // Example: if only price and engagement are read, mask0 = -1 and ~1 and ~16 = ~17. Bits 2, 4
    // and 8 stay set, so promoPrice, promoMessage and subscribeDescription take the defaults
    // declared in ChannelPack.
    var constructor = constructorRef
    if (constructor == null) {
      val params = arrayOf<Class<*>>(
        Long::class.javaObjectType,
        Long::class.javaObjectType,
        String::class.java,
        String::class.java,
        Int::class.javaObjectType,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER!!,
      )
      constructor = ChannelPack::class.java.getDeclaredConstructor(*params)
      constructorRef = constructor
    }
    return constructor.newInstance(
      price,
      promoPrice,
      promoMessage,
      subscribeDescription,
      engagementMonths,
      mask0, // apply mask
      null, // default constructor marker
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChannelPack?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    nullableLongAdapter.toJson(writer, value_.price)
    writer.name("promo_price")
    nullableLongAdapter.toJson(writer, value_.promoPrice)
    writer.name("promo_msg")
    nullableStringAdapter.toJson(writer, value_.promoMessage)
    writer.name("abo_msg")
    nullableStringAdapter.toJson(writer, value_.subscribeDescription)
    writer.name("engagement")
    nullableIntAdapter.toJson(writer, value_.engagementMonths)
    writer.endObject()
  }
}
