package app.channel

/**
 * Entry point of the fragment component that injects a ChannelsFragment; the component
 * implements it. HiltFragment reads the component's fields itself, so it declares no member.
 */
interface ChannelsComponent
