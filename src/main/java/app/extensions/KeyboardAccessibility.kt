package app.extensions

import android.content.Context
import app.util.isTv

/** True where menus are driven by keys (a TV remote): items are then activated, not selected. */
val Context.isKeyboardAccessibility: Boolean
    get() = isTv()
