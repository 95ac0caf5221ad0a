package app.profile2

import net.soldenia.core.repository.ApiException

/**
 * One-shot events of the profile menu, sent by [ProfileMenuViewModel] to its fragment.
 * [NameChangeSuccess] is declared in its own file.
 */
sealed interface ProfileMenuEvent {
    /** Loading or saving the profile failed. */
    data class ErrorEvent(val error: ApiException) : ProfileMenuEvent

    /** The active profile was asked to be deleted, which is not allowed. */
    data object CurrentProfileNotDeleted : ProfileMenuEvent

    /** The user asked to delete the profile with this id. */
    data class ProfileDeletionAsked(val profileId: String) : ProfileMenuEvent

    /** The edited profile is no longer in the profile list. */
    data object ProfileNotFoundEvent : ProfileMenuEvent
}
