/*
 * Deletes the named SharedPreferences file through the given Context.
 */
package app.preferences

import android.content.Context

public fun deletePreferences(context: Context, name: String): Boolean =
  context.deleteSharedPreferences(name)
