package settings

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface SettingsHost
