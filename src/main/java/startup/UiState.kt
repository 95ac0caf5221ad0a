/*
 * Pairs the startup message UI model to show, or null, with a flag saying the message flow has
 * finished.
 */
package startup

import startupui.StartupMessageUi

data class UiState(val startupMessageType: StartupMessageUi?, val isDone: Boolean)
