package utils

import androidx.media3.common.Tracks

/** This group as the only one of a list of groups. */
fun Tracks.Group.toGroupList(): List<Tracks.Group> = listOf(this)
