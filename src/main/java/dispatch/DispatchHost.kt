package dispatch

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface DispatchHost

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface BadgeSectionArgs
