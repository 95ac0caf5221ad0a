/*
 * Wraps a MutableState as a setter function that stores each value.
 */
package app.channels3

import androidx.compose.runtime.MutableState

class ChannelStateUpdater<T>(
    private val state: MutableState<T>,
) : (T) -> Unit {
    override fun invoke(value: T) {
        state.value = value
    }
}
