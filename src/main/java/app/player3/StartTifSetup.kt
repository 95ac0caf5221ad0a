/*
 * A PipEvent that carries an Android Intent to its eventFlow consumers.
 */
package app.player3

import android.content.Intent

data class StartTifSetup(val intent: Intent) : PipEvent
