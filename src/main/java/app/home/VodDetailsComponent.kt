package app.home

/** Hilt entry point of VodDetailsActivity; the activity component implements it (no members are called). */
interface VodDetailsComponent
