/*
 * Program event carrying a live item to record, plus nullable logo URL and ring colour.
 */
package app.events

import app.live.LiveItem2

data class RecordProgram(
    val liveItem: LiveItem2,
    val channelLogoUrl: String?,
    val channelRingColor: String?,
) : ProgramEvent()
