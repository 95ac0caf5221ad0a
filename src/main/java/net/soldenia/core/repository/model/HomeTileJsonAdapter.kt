/*
 * Converts HomeTile values to and from JSON objects keyed home_id, name, pictures and
 * need_parental_code, handing each value to a nullable adapter taken from the Moshi instance.
 * fromJson gathers values into locals and a bit mask of the keys it saw. It then builds the tile
 * with the plain constructor, or, when any key was missing, through HomeTile's default-argument
 * constructor found by reflection and cached in constructorRef. Every HomeTile default is null, so
 * a missing key and an explicit JSON null end up as the same null property.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HomeTileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeTile>() {
  /**
   * Option indices 0 to 3 match the when branches in fromJson. The JSON names differ from the
   * property names for id and needCydaZa.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("home_id", "name", "pictures",
      "need_parental_code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullablePortalPicturesAdapter: JsonAdapter<PortalPictures?> =
      moshi.adapter(PortalPictures::class.java, emptySet(), "pictures")

  /**
   * javaObjectType gives the boxed Boolean, so a JSON null can come back for the nullable
   * needCydaZa.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needCydaZa")

  @Volatile
  private var constructorRef: Constructor<HomeTile>? = null

  /**
   * Only a null tile throws; null properties are still handed to their nullable adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: HomeTile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("home_id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("pictures")
    nullablePortalPicturesAdapter.toJson(writer, value_.pictures)
    writer.name("need_parental_code")
    nullableBooleanAdapter.toJson(writer, value_.needCydaZa)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): HomeTile {
    var id: String? = null
    var name: String? = null
    var pictures: PortalPictures? = null
    var needCydaZa: Boolean? = null
    // Bit 0 tracks home_id, bit 1 name, bit 2 pictures and bit 3 need_parental_code, and each
    // branch below clears its bit with the matching AND mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pictures = nullablePortalPicturesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          needCydaZa = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared, so every key appeared. For example, reading
    // only home_id and name leaves 0xfffffff3, and pictures and needCydaZa take their
    // defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters present
      return HomeTile(
          id = id,
          name = name,
          pictures = pictures,
          needCydaZa = needCydaZa
      )
    } else {
      val localConstructor: Constructor<HomeTile>? = this.constructorRef
      val constructorToUse: Constructor<HomeTile>
      if (localConstructor == null) {
        // The parameter types must follow HomeTile's constructor order, then the Int mask and the
        // default-argument marker; a mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException on the first object with a missing key.
        constructorToUse = HomeTile::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            PortalPictures::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        this.constructorRef = constructorToUse
      } else {
        constructorToUse = localConstructor
      }
      // The trailing null fills the marker parameter, and set bits in mask0 make the constructor
      // ignore the passed values and use the defaults for those properties.
      return constructorToUse.newInstance(
          id,
          name,
          pictures,
          needCydaZa,
          mask0,
          null
      )
    }
  }

  /**
   * 30 is the length of GeneratedJsonAdapter(HomeTile).
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("HomeTile").append(')') }
}
