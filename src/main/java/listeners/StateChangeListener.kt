package listeners

/** Told each state the web player reports, by its name. */
interface StateChangeListener {
    fun onStateChanged(state: String)
}
