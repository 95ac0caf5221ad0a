package event

/** A one-shot event for a view, read once by the view that collects it. */
class ViewEvent<out T>(content: T) : SingleEvent<T>(content)
