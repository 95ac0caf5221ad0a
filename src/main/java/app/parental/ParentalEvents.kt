package app.parental

/** What the parental gate must do: requestCode asks the user for the parental code. */
enum class ParentalEvents {
    requestCode,
}
