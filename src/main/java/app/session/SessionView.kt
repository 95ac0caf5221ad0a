package app.session

/**
 * A screen that the code-lock view model holds with the IO, Default and Main dispatchers
 * (CydaZaViewModel's SessionView constructor); no caller uses a member of it.
 */
interface SessionView
