package app.di

/** Entry-point interface of the application component (Hilt generated; no members are called). */
interface Supplier2
