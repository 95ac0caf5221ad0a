package login

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface LoginHost

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface LoginHost2

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface LoginHost3
