package app.events

/** Tells a details screen to show its generic loading error message. */
data object LoadingError : ProgramEvent()
