package app.analytics.events

/** A screen as analytics names it: [key] is the screen_name logged for it. */
interface EventKey {
    val key: String

    /** The my-list screen. */
    enum class MyList(override val key: String) : EventKey {
        MY_LIST("my_list"),
    }
}
