/*
 * Holds the locally kept state of one startup message: its id, its type, when it may next show
 * (null means now) and how many times it has shown.
 */
package net.soldenia.core.services.startupmessages

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.StartupMsgType

@Parcelize
@JsonClass(generateAdapter = true)
data class StartupMessageStored(
    val id: Int,
    val type: StartupMsgType,
    val nextDisplayTimestamp: Long?,
    val displayCount: Long,
) : Parcelable
