package listeners

/** Told each error the web player reports, as the JSON text its page sends. */
interface ErrorListener {
    fun onError(message: String)
}
