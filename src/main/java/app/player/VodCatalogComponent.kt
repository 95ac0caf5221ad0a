package app.player

/**
 * Entry point of the fragment component that injects a [VodCatalogFragment]; the component
 * implements it. HiltFragment reads the component's fields itself, so it declares no member.
 */
interface VodCatalogComponent
