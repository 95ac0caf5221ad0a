package stores

/** The profile store a screen belongs to; the profile screens use the default one. */
enum class ProfileStore {
    DEFAULT,
}
