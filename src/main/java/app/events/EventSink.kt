package app.events

/** Something that lifecycle events can be handed to (see EventSinkImpl). */
interface EventSink
