package net.soldenia.core.repository.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * A Pair as a JSON array of two strings, each the JSON of one half written with that half's
 * adapter. A null half is a null entry.
 */
class PairAdapter<A, B>(
  private val firstAdapter: JsonAdapter<A>,
  private val secondAdapter: JsonAdapter<B>,
  private val namesAdapter: JsonAdapter<List<String?>?>,
) : JsonAdapter<Pair<A?, B?>>() {

  override fun fromJson(reader: JsonReader): Pair<A?, B?>? {
    val halves = namesAdapter.fromJson(reader) ?: return null
    return Pair(
      halves.getOrNull(0)?.let { firstAdapter.fromJson(it) },
      halves.getOrNull(1)?.let { secondAdapter.fromJson(it) },
    )
  }

  override fun toJson(writer: JsonWriter, value: Pair<A?, B?>?) {
    namesAdapter.toJson(
      writer,
      value?.let { (first, second) ->
        listOf(
          first?.let { firstAdapter.toJson(it) },
          second?.let { secondAdapter.toJson(it) },
        )
      },
    )
  }
}
