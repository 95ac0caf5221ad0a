/*
 * Gives Moshi an adapter for parameterized Pair types. It is built from the adapters Moshi already
 * has for the pair's two type arguments, plus one for a list of strings.
 */
package net.soldenia.core.repository.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class PairJsonAdapterFactory : JsonAdapter.Factory {
  override fun create(
    type: Type,
    annotations: Set<Annotation>,
    moshi: Moshi
  ): JsonAdapter<*>? {
    // A raw Pair without type arguments is not matched here and falls through to other factories.
    if (type is ParameterizedType && Pair::class.java == type.rawType) {
      val namesType = Types.newParameterizedType(
        List::class.java, String::class.java
      )
      val namesAdapter: JsonAdapter<List<String?>?> = moshi.adapter(namesType)
      return PairAdapter<Any?, Any?>(
        firstAdapter = moshi.adapter(type.actualTypeArguments[0]),
        secondAdapter = moshi.adapter(type.actualTypeArguments[1]),
        namesAdapter = namesAdapter
      )
    }
    return null
  }
}
