package app.login

/** Hilt entry point of LoginActivity; the activity component implements it (no members are called). */
interface LoginComponent
