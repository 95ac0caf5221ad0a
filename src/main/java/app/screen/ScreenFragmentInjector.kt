package app.screen

/**
 * Entry point of the fragment component that injects a HiltFragmentBase screen of viewType 1 (HomeFragment);
 * the component implements it. HiltFragmentBase only casts its component to it, so it declares no member.
 */
interface ScreenFragmentInjector
