/*
 * Program event carrying the VodItem2 whose trailer should be launched.
 */
package app.events

import app.vod.VodItem2

data class LaunchTrailer(val vodItem: VodItem2) : ProgramEvent()
