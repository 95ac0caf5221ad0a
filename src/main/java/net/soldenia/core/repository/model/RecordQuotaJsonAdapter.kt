/*
 * Converts between RecordQuota and a JSON object with its seven snake_case keys. fromJson reads
 * each known key through one shared nullable Int adapter, skips unknown keys, and tracks present
 * keys in a bit mask. When all seven appear, the primary constructor is used. Otherwise a cached
 * reflective constructor receives the values plus the mask so absent properties take their
 * defaults. toJson writes the seven keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordQuotaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordQuota>() {

  @Volatile
  private var constructorRef: Constructor<RecordQuota>? = null

  /**
   * Index i here is branch i in fromJson and bit 1 shl i in mask0; for example, max_quota is index
   * 6, bit 0x40.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_use",
      "period_max_usage",
      "limit",
      "free",
      "price_per_hour_ct",
      "period_billing_price",
          "max_quota")

  /**
   * One adapter serves all seven properties because each is an Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "currentUse")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("RecordQuota").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordQuota {
    var currentUse: Int? = null
    var periodMaxUsage: Int? = null
    var limit: Int? = null
    var free: Int? = null
    var pricePerHourCt: Int? = null
    var periodBillingPrice: Int? = null
      var maxQuota: Int? = null
    // Every bit starts set. Reading a key, even one with a null value, clears its bit, so the bits
    // still set mark absent keys.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          currentUse = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          periodMaxUsage = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          limit = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          free = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          pricePerHourCt = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          periodBillingPrice = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }

          6 -> {
              maxQuota = this.nullableIntAdapter.fromJson(reader)
              mask0 = mask0 and (0x40.inv())
          }
      }
    }
    reader.endObject()
    // Bits still set in mask0 mark absent fields, filled in by the synthetic defaults constructor.
    return if (mask0 == (-128)) {
      // All seven keys seen: -1 with bits 0 to 6 cleared is -1 - 127 = -128.
      RecordQuota(
          currentUse,
          periodMaxUsage,
          limit,
          free,
          pricePerHourCt,
          periodBillingPrice,
              maxQuota
      )
    } else {
      val localConstructor: Constructor<RecordQuota>? = this.constructorRef
      if (localConstructor == null) {
        // For JSON holding only limit and free, mask0 is -1 - 4 - 8 = -13. The parameter list is
        // seven boxed Ints in property order, then the primitive int mask and the marker type, for
        // which null is passed.
        val constructor: Constructor<RecordQuota> = RecordQuota::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
                Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = constructor
        constructor
      } else {
        localConstructor
      }.newInstance(
          currentUse,
          periodMaxUsage,
          limit,
          free,
          pricePerHourCt,
          periodBillingPrice,
          maxQuota,
          mask0,
          null
      )
    }
  }

  /**
   * A null RecordQuota is rejected rather than written. Every key is named, and null properties
   * are handed to the writer as nulls.
   */
  override fun toJson(writer: JsonWriter, value_: RecordQuota?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_use")
    this.nullableIntAdapter.toJson(writer, value_.currentUse)
    writer.name("period_max_usage")
    this.nullableIntAdapter.toJson(writer, value_.periodMaxUsage)
    writer.name("limit")
    this.nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("free")
    this.nullableIntAdapter.toJson(writer, value_.free)
    writer.name("price_per_hour_ct")
    this.nullableIntAdapter.toJson(writer, value_.pricePerHourCt)
    writer.name("period_billing_price")
    this.nullableIntAdapter.toJson(writer, value_.periodBillingPrice)
    writer.name("max_quota")
    this.nullableIntAdapter.toJson(writer, value_.maxQuota)
    writer.endObject()
  }
}
