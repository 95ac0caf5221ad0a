package app.player.deeplink

/** Hilt entry point of PlayerDeeplinkActivity; the activity component implements it (no members are called). */
interface PlayerDeeplinkComponent
