package app.profile.create

/** Step of the profile edition. */
enum class ProfileStep {
    EDIT_AVATAR,
}
