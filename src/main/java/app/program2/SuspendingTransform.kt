/*
 * Suspending helpers that look up program items by id, pair a program with its items, and copy
 * values from a PrefsHolder into a DataStore Preferences snapshot. filterPreferences keeps only
 * allowed keys and never overwrites a key the snapshot already holds. It returns a new immutable
 * Preferences.
 */
package app.program2

import app.preferences.PrefsHolder
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.program.DetailedProgram
import app.program.ProgramItem

object SuspendingTransform {
  suspend fun mapProgramItems(programById: Map<String, ProgramItem>, ids: List<String>): List<ProgramItem> {
    val list = mutableListOf<ProgramItem>()
    // Result follows ids order; unknown ids are skipped and repeated ids give repeated items.
    for (id in ids) {
      programById[id]?.let { list.add(it) }
    }
    return list
  }
  
  suspend fun pairProgram(program: DetailedProgram, items: List<ProgramItem>): Pair<DetailedProgram, List<ProgramItem>> {
    return program to items
  }
  
  suspend fun filterPreferences(prefsHolder: PrefsHolder, preferences: Preferences): Preferences {
    val keys = preferences.asMap().keys
    val existingKeys = mutableListOf<String>().apply {
      for (key in keys) {
        add(key.name)
      }
    }
    
    val allPrefs = prefsHolder.prefs.all
    val filteredValues = mutableMapOf<String, Any?>()
    for ((key, value) in allPrefs) {
      var shouldInclude = true
      // A null allowed-key set lets every stored key through.
      prefsHolder.keys?.let { allowedKeys ->
        shouldInclude = key in allowedKeys
      }
      if (shouldInclude) {
        filteredValues[key] = value
      }
    }
    
    val normalizedValues = mutableMapOf<String, Any?>()
    for ((key, value) in filteredValues) {
      val normalizedValue = when (value) {
        is Set<*> -> value.toSet()
        else -> value
      }
      normalizedValues[key] = normalizedValue
    }
    
    val newPrefs = mutableMapOf<String, Any?>()
    for ((key, value) in normalizedValues) {
      // Existing snapshot keys win: a key present in both keeps its DataStore value.
      if (key !in existingKeys) {
        newPrefs[key] = value
      }
    }
    
    val mutableMap = preferences.toMutablePreferences()
    for ((key, value) in newPrefs) {
      // Values of other types, including null, are dropped; sets are assumed to hold only strings.
      when (value) {
        is Boolean -> mutableMap.set(booleanPreferencesKey(key), value)
        is Float -> mutableMap.set(floatPreferencesKey(key), value)
        is Int -> mutableMap.set(intPreferencesKey(key), value)
        is Long -> mutableMap.set(longPreferencesKey(key), value)
        is String -> mutableMap.set(stringPreferencesKey(key), value)
        is Set<*> -> {
          @Suppress("UNCHECKED_CAST")
          mutableMap.set(stringSetPreferencesKey(key), value as Set<String>)
        }
        else -> Unit
      }
    }
    
    return mutableMap.toPreferences()
  }
}
