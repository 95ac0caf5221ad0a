package app.profile.create

/** Stage of the profile creation. */
enum class CreateProfileStage {
    ADD_PROFILE,
}
