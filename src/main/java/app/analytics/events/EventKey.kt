package app.analytics.events

import android.os.Parcelable

/** A screen as analytics names it: [key] is the screen_name logged for it. */
interface EventKey {
    val key: String

    /** The my-list screen. */
    enum class MyList(override val key: String) : EventKey {
        MY_LIST("my_list"),
    }

    /** A screen key that travels in a fragment's arguments. */
    interface Screen : EventKey, Parcelable
}
