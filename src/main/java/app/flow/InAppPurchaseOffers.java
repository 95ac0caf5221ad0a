/*
 * Offers outcome of a tile load wrapping a raw list; equality and hashing follow the list's
 * contents.
 */
package app.flow;

import java.util.ArrayList;

public final class InAppPurchaseOffers extends LoadNextTileContinuation {

   /**
    * The constructor stores the caller's list directly, so changing that list later changes equals
    * and hashCode results.
    */
   public final ArrayList offers;

   public InAppPurchaseOffers(ArrayList offers) {
      this.offers = offers;
   }


   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof InAppPurchaseOffers) {
            InAppPurchaseOffers purchaseOffers = (InAppPurchaseOffers)other;
            if(this.offers.equals(purchaseOffers.offers)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }


   @Override
   public int hashCode() {
      return this.offers.hashCode();
   }


   @Override
   public String toString() {
      return "InAppPurchaseOffer(offers=" + this.offers + ")";
   }
}
