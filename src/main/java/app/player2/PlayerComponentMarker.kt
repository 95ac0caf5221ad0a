package app.player2

/** Hilt entry point of the v2 PlayerActivity; the activity component implements it (no members are called). */
interface PlayerComponentMarker
