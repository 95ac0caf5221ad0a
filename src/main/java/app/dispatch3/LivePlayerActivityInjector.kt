package app.dispatch3

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface LivePlayerActivityInjector
