/*
 * Adds no members to Android's Parcelable, so implementers must still provide Parcelable's own
 * methods.
 */
package app.badge;

import android.os.Parcelable;

public interface ControlParcelable extends Parcelable {
}
