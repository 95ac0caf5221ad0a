package app.util2

import androidx.compose.ui.input.key.Key

/** The Compose key of an Android key code (KeyEvent.keyCode). */
fun keyCodeToKey(keyCode: Int): Key = Key(keyCode)
