package entrypoints

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface ActivityMarker

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface ViewModelHolder
