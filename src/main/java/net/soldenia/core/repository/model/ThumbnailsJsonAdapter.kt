/*
 * Converts Thumbnails to and from JSON, mapping the keys nb_rows, nb_columns and interval to their
 * properties. toJson writes all six keys. fromJson records which keys appeared in a bitmask. When
 * every key was present it calls the primary constructor. Otherwise it reflectively calls the
 * Kotlin default-arguments constructor so that missing properties take their declared defaults.
 * That constructor is looked up once and cached.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThumbnailsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Thumbnails?>() {
	/**
	 * The index of each name here is what selectName returns, so the when branches 0–5 in fromJson
	 * depend on this order.
	 */
	private val options = Options.of("width", "height", "nb_rows", "nb_columns",
			"interval", "pattern")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
			emptySet(), "width")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "pattern")

	@Volatile
	private var constructorRef: Constructor<Thumbnails>? = null

	override fun toJson(writer: JsonWriter, value_: Thumbnails?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("width")
		nullableIntAdapter.toJson(writer, value_.width)
		writer.name("height")
		nullableIntAdapter.toJson(writer, value_.height)
		writer.name("nb_rows")
		nullableIntAdapter.toJson(writer, value_.nbRows)
		writer.name("nb_columns")
		nullableIntAdapter.toJson(writer, value_.nbColumns)
		writer.name("interval")
		nullableIntAdapter.toJson(writer, value_.intervalSeconds)
		writer.name("pattern")
		stringAdapter.toJson(writer, value_.pattern)
		writer.endObject()
	}

	override fun fromJson(reader: JsonReader): Thumbnails {
		var width: Int? = null
		var height: Int? = null
		var nbRows: Int? = null
		var nbColumns: Int? = null
		var interval: Int? = null
		var pattern: String? = null
		// The mask starts with all bits set, and each key seen clears its bit (bit 0 width … bit 5
		// pattern). For example, JSON with only width and pattern gives -1 & ~1 & ~32 = -34.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are dropped, both the name and its value.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					width = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0b1.inv()
				}
				1 -> {
					height = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0b10.inv()
				}
				2 -> {
					nbRows = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0b100.inv()
				}
				3 -> {
					nbColumns = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0b1000.inv()
				}
				4 -> {
					interval = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0b10000.inv()
				}
				5 -> {
					pattern = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0b100000.inv()
					// An explicit JSON null for pattern is rejected because the property is a
					// non-null String. An absent pattern instead falls back to "".
					if (pattern == null) {
						throw Util.unexpectedNull("pattern", "pattern", reader)
					}
				}
			}
		}
		reader.endObject()
		// ~0b111111 is -64, reached only when all six bits were cleared. The -34 example fails
		// this test and goes to the defaults path.
		if (mask0 == 0b111111.inv().toInt()) {
			return Thumbnails(
				width,
				height,
				nbRows,
				nbColumns,
				interval,
				pattern as String
			)
		}

		// Some values are missing: use the synthetic defaults constructor with the mask
		val constructorRef: Constructor<Thumbnails> = this.constructorRef
			?: Thumbnails::class.java.getDeclaredConstructor(
				Int::class.javaObjectType, Int::class.javaObjectType,
				Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
				String::class.java, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }

		// Set bits in mask0 tell the constructor which parameters to replace with defaults.
		// pattern can be null here only when its key was missing, in which case bit 5 is set and
		// "" is used.
		return constructorRef.newInstance(
			width,
			height,
			nbRows,
			nbColumns,
			interval,
			pattern,
			mask0,
			null
		)

	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(" + "Thumbnails" + ")"
	}
}
