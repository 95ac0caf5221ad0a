package app.channel

/**
 * Entry point of the fragment component that injects the HiltFragmentBase screen of viewType 0 (the channels
 * main fragment); the component implements it. HiltFragmentBase only casts its component to it, so it declares
 * no member.
 */
interface ChannelListFragmentInjector
