/*
 * Holds a SharedPreferences instance together with an optional set of keys.
 */
package app.preferences

import android.content.SharedPreferences

class PrefsHolder(@JvmField val prefs: SharedPreferences, @JvmField val keys: Set<*>?)
