package channel

/**
 * Entry point of the fragment component that injects a [FavoriteChannelsEditFragment]; the
 * component implements it. HiltFragment reads the component's fields itself, so it declares no
 * member.
 */
interface FavoriteChannelsEditComponent
