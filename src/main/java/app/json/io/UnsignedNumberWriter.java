/*
 * Writer that prints every integer width as its unsigned decimal value, through writeUnquoted when
 * unsigned is true and writeQuoted otherwise.
 */
package app.json.io;

import app.validation.BillingResultHolder;
import helpers.ContextHelper;

public final class UnsignedNumberWriter extends ContextHelper {
   public final boolean unsigned;

   public UnsignedNumberWriter(BillingResultHolder writer, boolean unsigned) {
      super(writer, 13, false);
      this.unsigned = unsigned;
   }

   @Override
   public final void writeByte(byte value) {
      if (this.unsigned) {
         // Masking with 255 maps a negative byte into 0 to 255, so -1 prints as 255.
         this.writeUnquoted(String.valueOf(value & 255));
      } else {
         this.writeQuoted(String.valueOf(value & 255));
      }
   }

   @Override
   public final void writeInt(int value) {
      boolean unsigned = this.unsigned;
      // Integer.toUnsignedString prints -1 as 4294967295.
      String text = Integer.toUnsignedString(value);
      if (unsigned) {
         this.writeUnquoted(text);
      } else {
         this.writeQuoted(text);
      }
   }

   @Override
   public final void writeLong(long value) {
      boolean unsigned = this.unsigned;
      String text = Long.toUnsignedString(value);
      if (unsigned) {
         this.writeUnquoted(text);
      } else {
         this.writeQuoted(text);
      }
   }

   @Override
   public final void writeShort(short value) {
      if (this.unsigned) {
         // Masking with 0xFFFF maps -1 to 65535.
         this.writeUnquoted(String.valueOf(value & '\uffff'));
      } else {
         this.writeQuoted(String.valueOf(value & '\uffff'));
      }
   }
}
