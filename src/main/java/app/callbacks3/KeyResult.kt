package app.callbacks3

/** Where focus goes on a key move: found as a plain view would ([TO_SUPER]), or kept on the view ([THIS]). */
enum class KeyResult {
    TO_SUPER,
    THIS,
}
