/*
 * Program event carrying the channel id and name for subscribing.
 */
package app.events

data class NavigateToSubscribe(val channelId: String, val channelName: String) : ProgramEvent()
