/*
 * Converts BadCodeError to and from JSON with keys wait_time and attempts_left, both read through
 * one nullable Int adapter. fromJson records seen keys in a two-bit mask and uses the plain
 * constructor only when both appeared, otherwise the reflective default-argument one.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class BadCodeErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BadCodeError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wait_time", "attempts_left")

  /**
   * javaObjectType selects the boxed Integer type, matching the nullable Int properties.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "waitTime")

  @Volatile
  private var constructorRef: Constructor<BadCodeError>? = null

  override fun fromJson(reader: JsonReader): BadCodeError {
    var waitTime: Int? = null
    var attemptsLeft: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          waitTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          attemptsLeft = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc; e.g. only wait_time present leaves 0xfffffffe and takes
    // the else branch with attemptsLeft defaulted.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return BadCodeError(
        waitTime = waitTime,
        attemptsLeft = attemptsLeft,
      )
    } else {
      // Looks up the constructor taking both Integers plus the mask Int and
      // DefaultConstructorMarker, matching the arguments passed to newInstance.
      val constructorRef = this.constructorRef ?:
          BadCodeError::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
          java.lang.Integer::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
          this.constructorRef = it
        }
      return constructorRef.newInstance(
          waitTime,
          attemptsLeft,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BadCodeError?) {
    // A null value is rejected here, so writing a null BadCodeError needs the adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wait_time")
    nullableIntAdapter.toJson(writer, value_.waitTime)
    writer.name("attempts_left")
    nullableIntAdapter.toJson(writer, value_.attemptsLeft)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BadCodeError").append(')') }
}
