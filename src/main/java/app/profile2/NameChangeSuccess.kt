/*
 * Profile menu event carrying the name a rename has just set.
 */
package app.profile2

data class NameChangeSuccess(val newName: String) : ProfileMenuEvent
