package app.program2

import app.preferences.PrefsHolder
import app.preferences.keys.createTag
import app.preferences.store.PrefKey
import app.preferences.store.PreferencesMap
import app.program.DetailedProgram
import app.program.ProgramItem

object SuspendingTransform {
  /**
   * Follows the order of ids. Ids missing from the map are skipped, and repeated ids repeat their
   * item.
   */
  suspend fun mapProgramItems(programById: Map<String, ProgramItem>, ids: List<String>): List<ProgramItem> {
    val list = mutableListOf<ProgramItem>()
    for (id in ids) {
      programById[id]?.let { list.add(it) }
    }
    return list
  }
  
  suspend fun pairProgram(program: DetailedProgram, items: List<ProgramItem>): Pair<DetailedProgram, List<ProgramItem>> {
    return program to items
  }
  
  /**
   * Adds stored prefs whose names aren't already in preferences. Existing entries always win.
   */
  suspend fun filterPreferences(prefsHolder: PrefsHolder, preferences: PreferencesMap): PreferencesMap {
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
      // A null key set lets every stored pref through.
      prefsHolder.keys?.let { allowedKeys ->
        shouldInclude = key in allowedKeys
      }
      if (shouldInclude) {
        filteredValues[key] = value
      }
    }
    
    val normalizedValues = mutableMapOf<String, Any?>()
    for ((key, value) in filteredValues) {
      // Sets are copied so the result doesn't share the stored instance.
      val normalizedValue = when (value) {
        is Set<*> -> value.toSet()
        else -> value
      }
      normalizedValues[key] = normalizedValue
    }
    
    val newPrefs = mutableMapOf<String, Any?>()
    for ((key, value) in normalizedValues) {
      if (key !in existingKeys) {
        newPrefs[key] = value
      }
    }
    
    val mutableMap = PreferencesMap(preferences.asMap().toMutableMap(), false)
    for ((key, value) in newPrefs) {
      // Values of any other type are dropped.
      when (value) {
        is Boolean -> mutableMap.set(PrefKey(key), value)
        is Float -> mutableMap.set(PrefKey(key), value)
        is Int -> mutableMap.set(PrefKey(key), value)
        is Long -> mutableMap.set(PrefKey(key), value)
        is String -> mutableMap.set(PrefKey(key), value)
        is Set<*> -> {
          @Suppress("UNCHECKED_CAST")
          mutableMap.set(createTag(key), value as Set<String>)
        }
        else -> Unit
      }
    }
    
    return PreferencesMap(mutableMap.asMap().toMutableMap(), true)
  }
}
