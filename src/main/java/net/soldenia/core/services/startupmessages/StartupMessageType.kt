/*
 * Models the kinds of startup message and decides when each may appear next. Each subclass pairs a
 * StartupMessage with its stored display state. canShow says whether the message is eligible, and
 * generateNextMessageToStore returns a copy of the stored state with displayCount raised by one
 * and a new nextDisplayTimestamp for the caller to persist. The Canal+ variants share a fixed
 * back-off, Adsl spaces displays by how near a DSL shutdown is, and Generic is never rescheduled.
 */
package net.soldenia.core.services.startupmessages

import kotlin.time.Duration.Companion.days

import net.soldenia.core.repository.RightsToken
import net.soldenia.core.repository.model.StartupMessage

sealed class StartupMessageType {
  abstract fun canShow(): Boolean

  /**
   * This receives the count after the current display has been added. For example, currentTime
   * 1000 with displayCount 1 gives 1000 + 1296000000 = 1296001000. A count of 0, or of 3 or more,
   * gives Long.MAX_VALUE, which no clock time reaches.
   */
  fun computeNextDisplayCanal(currentTime: Long, displayCount: Long): Long = when (displayCount) {
    // display again after 15 days
    1L -> 15.days.inWholeMilliseconds + currentTime
    // display again after 30 days
    2L -> 30.days.inWholeMilliseconds + currentTime
    // never display again
    else -> Long.MAX_VALUE
  }

  abstract fun generateNextMessageToStore(currentTime: Long): StartupMessageStored

  class Adsl(val startupMessage: StartupMessage, private val startupMessageStored: StartupMessageStored): StartupMessageType() {
    /**
     * The shutdown timestamp is multiplied by 1000 to compare it with the millisecond currentTime,
     * which gives the time left before shutdown. Because the comparisons are strict, exactly 150
     * days left picks the 15-day gap. For example, 100 days left falls in the 90-day band, so the
     * next display is currentTime plus 15 days. A past shutdown gives a negative value and the
     * daily gap, and missing shutdown data gives currentTime, so the message stays due.
     */
    private fun computeNextDisplay(currentTime: Long, displayCount: Long): Long =
      if (displayCount == 0L) {
        currentTime
      } else {
        startupMessage.dslShutdown?.shutdownTimestamp?.let {
          it * 1000 - currentTime
        }?.let {
          currentTime + when {
            // if shutoff is more than 150 days ahead, display every 30 days
            it > 150.days.inWholeMilliseconds -> 30.days.inWholeMilliseconds
            // if shutoff is more than 90 days ahead, display every 15 days
            it > 90.days.inWholeMilliseconds -> 15.days.inWholeMilliseconds
            // if shutoff is more than 30 days ahead, display every 7 days
            it > 30.days.inWholeMilliseconds -> 7.days.inWholeMilliseconds
            // if shutoff is less than 30 days ahead, display every day from now on
            else -> 1.days.inWholeMilliseconds
          }
        } ?: currentTime
      }

    override fun canShow(): Boolean = true
    override fun generateNextMessageToStore(currentTime: Long): StartupMessageStored {
      // computeNextDisplay sees the incremented count, so the first display passes 1, not 0.
      val displayCount = startupMessageStored.displayCount + 1
      val nextDisplayTime = this.computeNextDisplay(currentTime, displayCount)
      return startupMessageStored.copy(
        nextDisplayTimestamp = nextDisplayTime,
        displayCount = displayCount
      )
    }
  }

  data class Generic(val startupMessage: StartupMessage, private val startupMessageStored: StartupMessageStored): StartupMessageType() {
    override fun canShow(): Boolean = true
    override fun generateNextMessageToStore(currentTime: Long): StartupMessageStored {
      // Long.MAX_VALUE schedules the message never to appear again, though the count still rises.
      return startupMessageStored.copy(
        nextDisplayTimestamp = Long.MAX_VALUE,
        displayCount = startupMessageStored.displayCount + 1
      )
    }
  }

  data class CanalPlus(val startupMessage: StartupMessage, val startupMessageStored: StartupMessageStored, val rightsToken: RightsToken): StartupMessageType() {
    /**
     * Eligibility depends only on the rights token, not on the stored schedule.
     */
    override fun canShow(): Boolean = rightsToken.canActivateCanalPlus
    override fun generateNextMessageToStore(currentTime: Long): StartupMessageStored {
      val displayCount = startupMessageStored.displayCount + 1
      return startupMessageStored.copy(
        nextDisplayTimestamp = this.computeNextDisplayCanal(currentTime = currentTime, displayCount = displayCount),
        displayCount = displayCount
      )
    }
  }


  data class CanalPlusNewUser(val startupMessage: StartupMessage,private val startupMessageStored: StartupMessageStored, val rightsToken: RightsToken): StartupMessageType() {
    override fun canShow(): Boolean = rightsToken.canActivateCanalPlus
    override fun generateNextMessageToStore(currentTime: Long): StartupMessageStored {
      val displayCount = startupMessageStored.displayCount + 1
      return startupMessageStored.copy(
        nextDisplayTimestamp = this.computeNextDisplayCanal(currentTime = currentTime, displayCount = displayCount),
        displayCount = displayCount
      )
    }
  }

  data class CanalPlusQrCode(val startupMessage: StartupMessage,private val startupMessageStored: StartupMessageStored, val rightsToken: RightsToken): StartupMessageType() {
    override fun canShow(): Boolean = rightsToken.canActivateCanalPlus
    override fun generateNextMessageToStore(currentTime: Long): StartupMessageStored {
      val displayCount = startupMessageStored.displayCount + 1
      return startupMessageStored.copy(
        nextDisplayTimestamp = this.computeNextDisplayCanal(currentTime = currentTime, displayCount = displayCount),
        displayCount = displayCount
      )
    }
  }

}
