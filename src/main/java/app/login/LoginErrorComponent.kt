package app.login

/** Hilt entry point of LoginErrorActivity; the activity component implements it (no members are called). */
interface LoginErrorComponent
