package binders

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface FragmentBinder

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface ScreenBinder
