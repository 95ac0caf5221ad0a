package app.portal;

import android.os.Parcelable;

import app.lock.LockCornerState;

import net.soldenia.core.repository.model.PortalPictures;

/**
 * Parcelable, so instances can travel in Android intents and bundles.
 */
public abstract class PortalItemSummary implements Parcelable {

   public abstract PortalPictures getPictures();
   public abstract String getName();
   public abstract LockCornerState getStatus();
}
