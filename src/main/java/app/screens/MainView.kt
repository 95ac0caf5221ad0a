package app.screens

/**
 * The main screen as the code-lock view model holds it (CydaZaViewModel's MainView constructor,
 * with the Default, IO and Main dispatchers); no caller uses a member of it.
 */
interface MainView
