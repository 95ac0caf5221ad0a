/*
 * Save outcome event; toString labels it OnSaved, not OnSavedEvent.
 */
package app.ui.subscription

data class OnSavedEvent(val userMadeChanges: Boolean, val toggleValue: Boolean?) {
    override fun toString(): String = "OnSaved(userMadeChanges=$userMadeChanges, toggleValue=$toggleValue)"
}
