package app.profile.create

/** Why the profile creation runs. */
enum class ProfileScenario {
    ADD_PROFILE,
    ON_BOARDING,
    EDIT_AVATAR,
}
