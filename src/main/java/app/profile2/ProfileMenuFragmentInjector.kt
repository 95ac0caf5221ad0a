package app.profile2

/**
 * Entry-point interface of the profile menu screen that the fragment component implements (Hilt
 * generated; the fragment casts its component to it, no members are called).
 */
interface ProfileMenuFragmentInjector
