/*
 * Error outcome of a tile load carrying a message; equality, hashing and toString all use that
 * message.
 */
package app.flow;

import app.ui.model.StrResource;

public final class ErrorState extends LoadNextTileContinuation {

   public final StrResource message;

   public ErrorState(StrResource message) {
      this.message = message;
   }


   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ErrorState) {
            ErrorState state = (ErrorState)other;
            // message is dereferenced without a null check, so a null message makes equals and
            // hashCode throw NullPointerException.
            if(this.message.equals(state.message)) {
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
      return this.message.hashCode();
   }


   @Override
   public String toString() {
      return "Error(message=" + this.message + ")";
   }
}
