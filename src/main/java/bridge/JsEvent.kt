package bridge

/** The web player events that the Canal+ player listens to, by the page's event names. */
enum class JsEvent(val eventName: String) {
    READY("ready"),
    TIME("time"),
}
