package app.callbacks

/** Hilt entry point of MoreInformationActivity; the activity component implements it (no members are called). */
interface MoreInformationComponent
