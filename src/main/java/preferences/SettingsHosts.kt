package preferences

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface SettingsHost2

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface SettingsHost3
