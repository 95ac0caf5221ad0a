/*
 * A parcelable portal item summary whose subclasses supply its pictures, optional name and
 * lock-corner state.
 */
package app.portal

import android.os.Parcelable

import app.lock.LockCornerState

import net.soldenia.core.repository.model.PortalPictures

abstract class PortalItemSummary : Parcelable {

   abstract val pictures: PortalPictures
   abstract val name: String?
   abstract val status: LockCornerState
}
