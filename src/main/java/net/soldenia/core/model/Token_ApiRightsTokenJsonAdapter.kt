/*
 * Converts Token.ApiRightsToken to and from a JSON object with twelve optional members, handing
 * each value to a nullable adapter obtained from the Moshi instance at construction. fromJson
 * records in a bit mask which members appeared. When all twelve appeared it calls the primary
 * constructor; otherwise it calls the defaults constructor through reflection, so absent members
 * take the class's default values. toJson writes every member name in one fixed order.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Token_ApiRightsTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Token.ApiRightsToken>() {
  /**
   * Positions here are the indices selectName returns, so this order must match the when branches
   * in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exp", "iat", "user_id", "sid",
      "iff", "ifc", "has_purchase_code", "has_parental_code", "rights", "canal_rights", "services",
      "tv_plan")

  /**
   * The third argument only names the property in error messages; the string adapter below is
   * shared by all six string members even though it names iat.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "expiration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iat")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasPurchaseCode")

  private val nullableRightsAdapter: JsonAdapter<Rights?> = moshi.adapter(Rights::class.java,
      emptySet(), "rights")

  private val nullableCanalPlusRightsAdapter: JsonAdapter<CanalPlusRights?> =
      moshi.adapter(CanalPlusRights::class.java, emptySet(), "canalPlusRights")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "services")

  @Volatile
  private var constructorRef: Constructor<Token.ApiRightsToken>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Token.ApiRightsToken").append(')')
  }

  override fun fromJson(reader: JsonReader): Token.ApiRightsToken {
    // Starts with all 32 bits set, and each member read clears its own bit (exp is bit 0 through
    // tv_plan at bit 11), so the low bits still set mark absent members. A member present with a
    // JSON null still clears its bit, so it yields null rather than the default.
    var mask0 = -1
    reader.beginObject()
    var expiration: Long? = null
    var iat: String? = null
    var userId: String? = null
    var sid: String? = null
    var iff: String? = null
    var ifc: String? = null
    var hasPurchaseCode: Boolean? = null
    var hasCydaZa: Boolean? = null
    var rights: Rights? = null
    var canalPlusRights: CanalPlusRights? = null
    var services: List<String>? = null
    var tvPlan: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          expiration = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          iat = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          sid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          iff = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          ifc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          hasPurchaseCode = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          hasCydaZa = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          rights = nullableRightsAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          canalPlusRights = nullableCanalPlusRightsAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          services = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x400.inv())
        }
        11 -> {
          tvPlan = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x800.inv())
        }
        else -> continue
      }
    }
    reader.endObject()
    // -4096 is -1 with bits 0 to 11 cleared, meaning all twelve members appeared. For example, an
    // object with only exp and iat gives -1 and ~1 and ~2 = -4, so the reflective path runs and
    // the other ten parameters take their defaults.
    if (mask0 == -4096) {
      return@fromJson Token.ApiRightsToken(expiration, iat, userId, sid, iff, ifc,
          hasPurchaseCode, hasCydaZa, rights, canalPlusRights, services, tvPlan)
    }
    val localConstructor: Constructor<Token.ApiRightsToken> =
        this.constructorRef ?: run {
      // The signature is the twelve properties, then an Int mask, then Moshi's default-constructor
      // marker; List is passed as its raw erased class here.
      val tempConstructorRef = Token.ApiRightsToken::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Rights::class.java, CanalPlusRights::class.java,
          List::class.java as Class<*>, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = tempConstructorRef
      tempConstructorRef
    }
    // The mask tells the constructor which parameters to replace with defaults, and the trailing
    // null fills the marker slot.
    return@fromJson localConstructor.newInstance(expiration, iat, userId, sid, iff, ifc,
        hasPurchaseCode, hasCydaZa, rights, canalPlusRights, services, tvPlan,
        mask0, null)
  }

  /**
   * Writes all twelve names in the same order as options; whether null members appear in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Token.ApiRightsToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exp")
    nullableLongAdapter.toJson(writer, value_.expiration)
    writer.name("iat")
    nullableStringAdapter.toJson(writer, value_.iat)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("sid")
    nullableStringAdapter.toJson(writer, value_.sid)
    writer.name("iff")
    nullableStringAdapter.toJson(writer, value_.iff)
    writer.name("ifc")
    nullableStringAdapter.toJson(writer, value_.ifc)
    writer.name("has_purchase_code")
    nullableBooleanAdapter.toJson(writer, value_.hasPurchaseCode)
    writer.name("has_parental_code")
    nullableBooleanAdapter.toJson(writer, value_.hasCydaZa)
    writer.name("rights")
    nullableRightsAdapter.toJson(writer, value_.rights)
    writer.name("canal_rights")
    nullableCanalPlusRightsAdapter.toJson(writer, value_.canalPlusRights)
    writer.name("services")
    nullableListOfStringAdapter.toJson(writer, value_.services)
    writer.name("tv_plan")
    nullableStringAdapter.toJson(writer, value_.tvPlan)
    writer.endObject()
  }
}
