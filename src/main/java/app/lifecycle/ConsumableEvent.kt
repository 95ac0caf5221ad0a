package app.lifecycle

import event.SingleEvent

/** A one-shot event of a flow: the same wrapper as SingleEvent, under the name its collectors use. */
typealias ConsumableEvent<T> = SingleEvent<T>
