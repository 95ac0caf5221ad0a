/*
 * Program event carrying the MoreInformation to display.
 */
package app.events

import app.content.MoreInformation

data class ShowMoreInfo(val information: MoreInformation) : ProgramEvent()
