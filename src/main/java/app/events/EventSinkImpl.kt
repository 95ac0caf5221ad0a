package app.events

import androidx.lifecycle.Lifecycle

/** An EventSink that receives every lifecycle event of the owner it observes. */
abstract class EventSinkImpl : EventSink {

    abstract fun onEvent(event: Lifecycle.Event)
}
