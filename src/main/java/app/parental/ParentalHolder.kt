package app.parental

import kotlinx.coroutines.flow.MutableSharedFlow

/** Holds the flow the parental token watcher emits its events to. */
interface ParentalHolder {
    val flow: MutableSharedFlow<ParentalEvents>
}
